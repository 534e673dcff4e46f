// Stand-in for the Spigot 1.18.2 API (not a server): the materials the plugin and its tests use.
package org.bukkit;

public enum Material {
    AIR, DIAMOND_SWORD, BOW, FISHING_ROD, DIAMOND_HELMET, DIAMOND_CHESTPLATE, DIAMOND_LEGGINGS, DIAMOND_BOOTS, ENCHANTED_BOOK,
    STONE_SWORD, STONE_PICKAXE, GOLDEN_HOE, JUNGLE_SAPLING, ENCHANTING_TABLE, BREWING_STAND, BONE;

    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }
}
