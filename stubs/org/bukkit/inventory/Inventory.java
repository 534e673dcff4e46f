// Stand-in for the Spigot 1.18.2 API (not a server): slots of items; an empty slot is null.
package org.bukkit.inventory;

public class Inventory {

    protected final ItemStack[] contents;

    public Inventory(int size) {
        contents = new ItemStack[size];
    }

    public int getSize() {
        return contents.length;
    }

    public ItemStack getItem(int index) {
        return contents[index];
    }

    public void setItem(int index, ItemStack item) {
        contents[index] = item;
    }
}
