package gk.skyblock.utils.nbt;

import org.bukkit.inventory.ItemStack;

/**
 * Named compounds of typed values on a copy of an item. Reads and writes go to that copy, which
 * getItem() returns.
 */
public class NBTItem {

    private final ItemStack item;

    public NBTItem(ItemStack item) {
        this.item = item.clone();
    }

    /**
     * The compound comes into being on its first write, so reading a missing one gives empty values.
     */
    public NBTCompound getOrCreateCompound(String name) {
        return new NBTCompound(this, name);
    }

    /**
     * Never null: a missing compound reads as empty.
     */
    public NBTCompound getCompound(String name) {
        return getOrCreateCompound(name);
    }

    public ItemStack getItem() {
        return item;
    }
}
