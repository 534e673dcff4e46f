/*
 * Builds a 27-slot "Your Skills" menu for a player, with one icon per skill named with the skill
 * and the player's level from PlayerData, and stores it by UUID in inventories.
 */
package gk.skyblock.skills;

import gk.skyblock.PClass;
import gk.skyblock.utils.PlayerData;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * The skills menu: an item for each skill, named with the player's level in it.
 */
public class SkillLevelsInventory {

    /**
     * Read by index together with ICONS, so both lists must keep the same length and order: the
     * icon at i belongs to the skill at i.
     */
    public static final List<String> SKILLS = List.of("combat", "mining", "farming", "foraging", "fishing", "enchanting", "alchemy", "taming");
    private static final List<Material> ICONS = List.of(Material.STONE_SWORD, Material.STONE_PICKAXE, Material.GOLDEN_HOE,
            Material.JUNGLE_SAPLING, Material.FISHING_ROD, Material.ENCHANTING_TABLE, Material.BREWING_STAND, Material.BONE);

    // Each player's menu, by player UUID.
    public static final HashMap<UUID, Inventory> inventories = new HashMap<>();

    public static void createInventory(PClass pClass) {
        Player p = pClass.getBukkitPlayer();
        // 27 slots are three rows of nine.
        Inventory inventory = Bukkit.createInventory(null, 27, "Your Skills");
        for (int i = 0; i < SKILLS.size(); i++) {
            String skill = SKILLS.get(i);
            ItemStack icon = new ItemStack(ICONS.get(i));
            ItemMeta meta = icon.getItemMeta();
            // The first letter is upper-cased, so "combat" shows as "§aCombat" followed by a space
            // and the level.
            meta.setDisplayName("§a" + Character.toUpperCase(skill.charAt(0)) + skill.substring(1) + " " + PlayerData.getStatLvl(p, skill));
            icon.setItemMeta(meta);
            // Slots 10 to 17 are the middle row from its second slot onward, which fits all eight
            // skills.
            inventory.setItem(10 + i, icon);
        }
        // Replaces any menu built earlier for the same player.
        inventories.put(p.getUniqueId(), inventory);
    }
}
