package gk.skyblock.enchants;

import gk.skyblock.utils.enums.Enchants;
import gk.skyblock.utils.enums.Rarity;
import gk.skyblock.utils.nbt.NBTItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * An item's enchants live in its ExtraAttributes "Enchants" tag as "Name LEVEL,Name LEVEL" with
 * Roman levels: custom enchants by their names without spaces, vanilla ones by their Bukkit names.
 */
public class Enchanting {

    public static final List<String> ultimateEnchants = Arrays.stream(Enchants.values())
            .filter(Enchants::isUltimateEnchant).map(e -> e.getName().replace(" ", "")).toList();

    private static final String[] NUMERALS = {"M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I"};
    private static final int[] VALUES = {1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};

    // An enchant lore line: blue, or bold pink for an ultimate, then the name and a Roman level.
    private static final String ENCHANT_LINE = "(§9|§d§l)[A-Za-z ]+ [IVXLCDM]+";

    public static String translateEnchLevel(int level) {
        StringBuilder numeral = new StringBuilder();
        for (int i = 0; i < VALUES.length; i++) {
            for (; level >= VALUES[i]; level -= VALUES[i]) {
                numeral.append(NUMERALS[i]);
            }
        }
        return numeral.toString();
    }

    private static int readLevel(String numeral) {
        int level = 0;
        for (int i = 0; i < VALUES.length; i++) {
            for (; numeral.startsWith(NUMERALS[i]); numeral = numeral.substring(NUMERALS[i].length())) {
                level += VALUES[i];
            }
        }
        return level;
    }

    /**
     * Puts a "Name LEVEL" entry into the map; a later level of the same name replaces the earlier one.
     */
    private static void putEntry(HashMap<String, Integer> enchants, String entry) {
        int space = entry.lastIndexOf(' ');
        if (space > 0) {
            enchants.put(entry.substring(0, space), readLevel(entry.substring(space + 1)));
        }
    }

    private static HashMap<String, Integer> parse(String entries) {
        HashMap<String, Integer> enchants = new LinkedHashMap<>();
        for (String entry : entries.split(",")) {
            putEntry(enchants, entry);
        }
        return enchants;
    }

    /**
     * The item's enchants, name to level, in the order of its tag.
     */
    public static HashMap<String, Integer> getEnchants(ItemStack is) {
        return parse(new NBTItem(is).getCompound("ExtraAttributes").getString("Enchants"));
    }

    /**
     * Merges the "Name LEVEL" entries into the item's tag and redraws its enchant lore.
     */
    public static ItemStack applyEnchant(ItemStack is, ArrayList<String> enchs) {
        HashMap<String, Integer> enchants = getEnchants(is);
        enchs.forEach(entry -> putEntry(enchants, entry));
        StringJoiner tag = new StringJoiner(",");
        enchants.forEach((name, level) -> tag.add(name + " " + translateEnchLevel(level)));
        NBTItem nbtItem = new NBTItem(is);
        nbtItem.getOrCreateCompound("ExtraAttributes").setString("Enchants", tag.toString());
        ItemStack item = nbtItem.getItem();
        removeEnchantingLore(item, false);
        addEnchantingLore(item, tag.toString());
        return item;
    }

    /**
     * Takes the enchant lines out of the item's lore, and with clearTag its Enchants tag too.
     */
    public static void removeEnchantingLore(ItemStack is, boolean clearTag) {
        ItemMeta meta = is.getItemMeta();
        if (clearTag) {
            NBTItem nbtItem = new NBTItem(is);
            nbtItem.getOrCreateCompound("ExtraAttributes").setString("Enchants", "");
            meta = nbtItem.getItem().getItemMeta();
        }
        if (meta == null) {
            return;
        }
        if (meta.hasLore()) {
            List<String> lore = meta.getLore();
            lore.removeIf(line -> line.matches(ENCHANT_LINE));
            meta.setLore(lore);
        }
        is.setItemMeta(meta);
    }

    /**
     * Adds a lore line for each "Name LEVEL" entry, above the rarity line when the lore ends with one.
     */
    public static void addEnchantingLore(ItemStack is, String enchants) {
        ItemMeta meta = is.getItemMeta();
        if (meta == null) {
            return;
        }
        List<String> lore = meta.hasLore() ? meta.getLore() : new ArrayList<>();
        String last = lore.isEmpty() ? "" : lore.get(lore.size() - 1);
        int at = Arrays.stream(Rarity.values()).anyMatch(r -> r.toString().equals(last)) ? lore.size() - 1 : lore.size();
        for (Map.Entry<String, Integer> enchant : parse(enchants).entrySet()) {
            String name = enchant.getKey();
            lore.add(at++, (ultimateEnchants.contains(name) ? "§d§l" : "§9") + getDisplayName(name) + " " + translateEnchLevel(enchant.getValue()));
        }
        meta.setLore(lore);
        is.setItemMeta(meta);
    }

    // "FirstStrike" shows as "First Strike", "DAMAGE_ALL" by its key as "Sharpness".
    private static String getDisplayName(String name) {
        for (Enchants e : Enchants.values()) {
            if (e.getName().replace(" ", "").equals(name)) {
                return e.getName();
            }
        }
        Enchantment vanilla = Enchantment.getByName(name);
        StringJoiner words = new StringJoiner(" ");
        for (String word : (vanilla == null ? name : vanilla.getKey().getKey()).split("_")) {
            words.add(Character.toUpperCase(word.charAt(0)) + word.substring(1).toLowerCase());
        }
        return words.toString();
    }
}
