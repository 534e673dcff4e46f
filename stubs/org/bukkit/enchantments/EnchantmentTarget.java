// Stand-in for the Spigot 1.18.2 API (not a server): which items an enchantment fits, told by material name.
package org.bukkit.enchantments;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public enum EnchantmentTarget {
    ARMOR("_HELMET", "_CHESTPLATE", "_LEGGINGS", "_BOOTS"), ARMOR_FEET("_BOOTS"), ARMOR_HEAD("_HELMET"),
    WEAPON("_SWORD"), TOOL("_SHOVEL", "_PICKAXE", "_AXE", "_HOE"), BOW("BOW");

    private final String[] suffixes;

    EnchantmentTarget(String... suffixes) {
        this.suffixes = suffixes;
    }

    public boolean includes(Material material) {
        for (String suffix : suffixes) {
            if (material.name().endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    public boolean includes(ItemStack item) {
        return includes(item.getType());
    }
}
