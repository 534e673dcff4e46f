// Stand-in for the Spigot 1.18.2 API (not a server): the vanilla enchantments that the plugin resolves,
// found by key as XSeries asks for them on 1.18.
package org.bukkit.enchantments;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.NamespacedKey;

/**
 * Only the fifteen enchantments below exist, so getByKey and getByName give null for any other,
 * unlike Bukkit, which has every vanilla enchantment.
 */
public class Enchantment {

    private static final List<Enchantment> registered = new ArrayList<>();

    static {
        new Enchantment("sharpness", "DAMAGE_ALL", 5, EnchantmentTarget.WEAPON);
        new Enchantment("smite", "DAMAGE_UNDEAD", 5, EnchantmentTarget.WEAPON);
        new Enchantment("bane_of_arthropods", "DAMAGE_ARTHROPODS", 5, EnchantmentTarget.WEAPON);
        new Enchantment("power", "ARROW_DAMAGE", 5, EnchantmentTarget.BOW);
        new Enchantment("flame", "ARROW_FIRE", 1, EnchantmentTarget.BOW);
        new Enchantment("infinity", "ARROW_INFINITE", 1, EnchantmentTarget.BOW);
        new Enchantment("depth_strider", "DEPTH_STRIDER", 3, EnchantmentTarget.ARMOR_FEET);
        new Enchantment("efficiency", "DIG_SPEED", 5, EnchantmentTarget.TOOL);
        new Enchantment("fire_aspect", "FIRE_ASPECT", 2, EnchantmentTarget.WEAPON);
        new Enchantment("looting", "LOOT_BONUS_MOBS", 3, EnchantmentTarget.WEAPON);
        new Enchantment("respiration", "OXYGEN", 3, EnchantmentTarget.ARMOR_HEAD);
        new Enchantment("protection", "PROTECTION_ENVIRONMENTAL", 4, EnchantmentTarget.ARMOR);
        new Enchantment("feather_falling", "PROTECTION_FALL", 4, EnchantmentTarget.ARMOR_FEET);
        new Enchantment("thorns", "THORNS", 3, EnchantmentTarget.ARMOR);
        new Enchantment("aqua_affinity", "WATER_WORKER", 1, EnchantmentTarget.ARMOR_HEAD);
    }

    private final NamespacedKey key;
    private final String name;
    private final int maxLevel;
    private final EnchantmentTarget itemTarget;

    private Enchantment(String key, String name, int maxLevel, EnchantmentTarget itemTarget) {
        this.key = NamespacedKey.minecraft(key);
        this.name = name;
        this.maxLevel = maxLevel;
        this.itemTarget = itemTarget;
        registered.add(this);
    }

    public static Enchantment getByKey(NamespacedKey key) {
        return registered.stream().filter(enchantment -> enchantment.key.equals(key)).findFirst().orElse(null);
    }

    public static Enchantment getByName(String name) {
        return registered.stream().filter(enchantment -> enchantment.name.equals(name)).findFirst().orElse(null);
    }

    public NamespacedKey getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public EnchantmentTarget getItemTarget() {
        return itemTarget;
    }
}
