/*
 * Turns an item's stat tags into a map from stat to value: it opens the ExtraAttributes compound
 * on a clone of the item and reads one double for each entry of TAGS, in TAGS order.
 */
package gk.skyblock.utils;

import gk.skyblock.utils.enums.SkyblockStats;
import gk.skyblock.utils.nbt.NBTCompound;
import gk.skyblock.utils.nbt.NBTItem;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.inventory.ItemStack;

public class StatsUtils {

    // The ExtraAttributes tag that holds each stat an item gives.
    private static final Map<SkyblockStats, String> TAGS = new LinkedHashMap<>();

    static {
        // Only these nine stats are read, so TRUE_DEFENSE, HEALTH and MANA never appear as keys in
        // the result.
        TAGS.put(SkyblockStats.DAMAGE, "baseDamage");
        TAGS.put(SkyblockStats.STRENGTH, "baseStrength");
        TAGS.put(SkyblockStats.CRIT_CHANCE, "baseCritChance");
        TAGS.put(SkyblockStats.CRIT_DAMAGE, "baseCritDamage");
        TAGS.put(SkyblockStats.DEFENSE, "baseDefense");
        TAGS.put(SkyblockStats.MAX_HEALTH, "baseMaxHealth");
        TAGS.put(SkyblockStats.MAX_MANA, "baseMaxMana");
        TAGS.put(SkyblockStats.SPEED, "baseSpeed");
        TAGS.put(SkyblockStats.FEROCITY, "baseFerocity");
    }

    /**
     * The stats the item gives, read from its ExtraAttributes tags. A missing tag gives 0.
     */
    public static LinkedHashMap<SkyblockStats, Double> getAttributes(ItemStack is) {
        NBTCompound extraAttributes = new NBTItem(is).getCompound("ExtraAttributes");
        LinkedHashMap<SkyblockStats, Double> attributes = new LinkedHashMap<>();
        // A tag holding text also reads as 0, so {"baseDamage":100.0} yields DAMAGE 100.0 and 0.0
        // for each of the other eight.
        TAGS.forEach((stat, tag) -> attributes.put(stat, extraAttributes.getDouble(tag)));
        return attributes;
    }
}
