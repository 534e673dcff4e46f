// Stand-in for the Spigot 1.18.2 API (not a server): an enchanted book's stored enchantments.
package org.bukkit.inventory.meta;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;

/**
 * addStoredEnchant ignores ignoreLevelRestriction and keeps any level; the server refuses
 * out-of-range ones.
 */
public class EnchantmentStorageMeta extends ItemMeta {

    private Map<Enchantment, Integer> storedEnchants = new LinkedHashMap<>();

    public Map<Enchantment, Integer> getStoredEnchants() {
        return new LinkedHashMap<>(storedEnchants);
    }

    public boolean addStoredEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        return storedEnchants.put(enchantment, level) == null;
    }

    @Override
    public EnchantmentStorageMeta clone() {
        EnchantmentStorageMeta copy = (EnchantmentStorageMeta) super.clone();
        copy.storedEnchants = getStoredEnchants();
        return copy;
    }
}
