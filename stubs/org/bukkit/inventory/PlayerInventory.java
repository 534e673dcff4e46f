// Stand-in for the Spigot 1.18.2 API (not a server): 36 storage slots, then boots, leggings,
// chestplate and helmet (36 to 39), then the off hand.
package org.bukkit.inventory;

import java.util.Arrays;

public class PlayerInventory extends Inventory {

    public PlayerInventory() {
        super(41);
    }

    public ItemStack[] getArmorContents() {
        return Arrays.copyOfRange(contents, 36, 40);
    }

    public void setArmorContents(ItemStack[] items) {
        System.arraycopy(items, 0, contents, 36, 4);
    }

    /** The stand-in's players keep to the first hotbar slot. */
    public int getHeldItemSlot() {
        return 0;
    }
}
