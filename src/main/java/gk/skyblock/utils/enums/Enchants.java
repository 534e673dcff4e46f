/*
 * Each constant carries a display name, whether it is ultimate, a maximum level and the item
 * targets it may go on, all fixed at construction and read back through plain getters.
 */
package gk.skyblock.utils.enums;

import org.bukkit.enchantments.EnchantmentTarget;

/**
 * The custom enchants. Item tags and commands use their names with the spaces removed.
 */
public enum Enchants {
    /**
     * The arguments run display name, ultimate flag, max level, then one or more targets.
     */
    First_Strike("First Strike", false, 4, EnchantmentTarget.WEAPON),
    Life_Steal("Life Steal", false, 3, EnchantmentTarget.WEAPON),
    Experience("Experience", false, 3, EnchantmentTarget.WEAPON),
    Growth("Growth", false, 5, EnchantmentTarget.ARMOR),
    Critical("Critical", false, 5, EnchantmentTarget.WEAPON),
    /**
     * An enchant can fit several targets; Cubism fits both WEAPON and BOW.
     */
    Cubism("Cubism", false, 5, EnchantmentTarget.WEAPON, EnchantmentTarget.BOW),
    Execute("Execute", false, 5, EnchantmentTarget.WEAPON),
    Scavenger("Scavenger", false, 3, EnchantmentTarget.WEAPON),
    Vapirism("Vampirism", false, 5, EnchantmentTarget.WEAPON),
    Thunderlord("Thunderlord", false, 5, EnchantmentTarget.WEAPON),
    Ender_Slayer("Ender Slayer", false, 5, EnchantmentTarget.WEAPON),
    Dragon_Hunter("Dragon Hunter", false, 5, EnchantmentTarget.WEAPON, EnchantmentTarget.BOW),
    Impaling("Impaling", false, 3, EnchantmentTarget.WEAPON),
    /**
     * Soul_Eater is the only constant marked ultimate.
     */
    Soul_Eater("Soul Eater", true, 5, EnchantmentTarget.WEAPON, EnchantmentTarget.BOW),
    Rejuvenate("Rejuvenate", false, 5, EnchantmentTarget.ARMOR),
    /**
     * Dragon_Tracer is the only constant whose sole target is BOW.
     */
    Dragon_Tracer("Dragon Tracer", false, 5, EnchantmentTarget.BOW);

    private final String name;
    private final boolean ultimateEnchant;
    private final int maxLevel;
    private final EnchantmentTarget[] enchantmentTargets;

    Enchants(String name, boolean ultimateEnchant, int maxLevel, EnchantmentTarget... enchantmentTargets) {
        this.name = name;
        this.ultimateEnchant = ultimateEnchant;
        this.maxLevel = maxLevel;
        this.enchantmentTargets = enchantmentTargets;
    }

    public String getName() {
        return name;
    }

    public boolean isUltimateEnchant() {
        return ultimateEnchant;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    /**
     * Returns the array built from the constructor's varargs itself, not a copy.
     */
    public EnchantmentTarget[] getEnchantmentTargets() {
        return enchantmentTargets;
    }
}
