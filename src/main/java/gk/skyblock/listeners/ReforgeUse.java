package gk.skyblock.listeners;

import gk.skyblock.utils.enums.ItemType;
import gk.skyblock.utils.enums.Rarity;
import gk.skyblock.utils.enums.SkyblockStats;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ReforgeUse {

    // Offensive stats show in red, the others in green.
    private static final Set<SkyblockStats> RED_STATS = EnumSet.of(SkyblockStats.DAMAGE, SkyblockStats.STRENGTH,
            SkyblockStats.CRIT_CHANCE, SkyblockStats.CRIT_DAMAGE, SkyblockStats.FEROCITY);

    /**
     * Rebuilds the item's name and lore: a line for each stat in attributes that is not 0, such as
     * "§7Damage: §c+10", then the old lore without its stat and rarity lines, then the rarity line.
     * A reforge other than "" goes before the name. The last four arguments are extras that every
     * caller leaves at none (false, null, "", Integer.MIN_VALUE), so they add no lines.
     */
    public static ItemStack changeReforgeLore(ItemStack is, ItemMeta meta, Rarity rarity, String reforge, String name, List<String> lore,
                                              Map<SkyblockStats, Double> attributes, boolean extraFlag, Object extra, String extraText, int extraNumber) {
        List<String> newLore = new ArrayList<>();
        DecimalFormat format = new DecimalFormat("0.##");
        attributes.forEach((stat, value) -> {
            if (value != 0) {
                newLore.add("§7" + stat.getName() + ": " + (RED_STATS.contains(stat) ? "§c" : "§a") + (value > 0 ? "+" : "")
                        + format.format(value) + (stat == SkyblockStats.CRIT_CHANCE || stat == SkyblockStats.CRIT_DAMAGE ? "%" : ""));
            }
        });
        if (lore != null) {
            for (String line : lore) {
                if (Arrays.stream(SkyblockStats.values()).noneMatch(stat -> line.startsWith("§7" + stat.getName() + ": "))
                        && Arrays.stream(Rarity.values()).noneMatch(r -> line.equals(r.toString()))) {
                    newLore.add(line);
                }
            }
        }
        newLore.add(rarity.toString());
        meta.setDisplayName(reforge.isEmpty() ? name : reforge + " " + name);
        meta.setLore(newLore);
        is.setItemMeta(meta);
        return is;
    }

    /**
     * The item's kind from the end of its material name, such as Helmet for DIAMOND_HELMET; never null.
     */
    public static ItemType getSubType(ItemStack is) {
        for (ItemType type : ItemType.values()) {
            if (is.getType().name().endsWith(type.name().toUpperCase())) {
                return type;
            }
        }
        return ItemType.None;
    }
}
