/*
 * Sets up a joining player's session: it ensures the data file exists, creates and registers a
 * PClass, restores the saved active pet, applies the pet-visibility preference and builds the
 * skill levels inventory. World setup runs one tick later through the scheduler. Finally the armor
 * slots are scanned, and Protection and Growth enchants are turned into DEFENSE and MAX_HEALTH
 * bonuses stored per slot in the PClass's bonusWithReason map.
 */
package gk.skyblock.listeners;

import com.cryptomorin.xseries.XEnchantment;

import gk.skyblock.Main;
import gk.skyblock.PClass;
import gk.skyblock.enchants.Enchanting;
import gk.skyblock.pets.PlayerPet;
import gk.skyblock.pets.listeners.PetInventoryClickListener;
import gk.skyblock.skills.SkillLevelsInventory;
import gk.skyblock.utils.PlayerData;
import gk.skyblock.utils.enums.Enchants;
import gk.skyblock.utils.enums.SkyblockStats;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class PlayerJoin implements Listener {

    /**
     * Owning plugin, needed to schedule the delayed task below.
     */
    private final Main plugin;

    public PlayerJoin(Main plugin) {
        this.plugin = plugin;
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerJoin(PlayerJoinEvent e) throws IOException, InvalidConfigurationException {
        Player p = e.getPlayer();
        try {
            // A failure to create the data file is only printed; the join continues with the rest
            // of the setup.
            PlayerData.createPlayer(p);
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        PClass pS = new PClass(p);
        pS.setUUID(p.getUniqueId());
        pS.setPlayer(p);
        pS.lastInventory = p.getInventory();
        // Registration must come before the later PClass.getPlayer calls, which look this instance
        // up.
        PClass.addPlayer(pS);

        // Built with zero and null values; its armor stands are what refreshVisibility receives
        // below.
        PlayerPet pp = new PlayerPet(0, 0.0, null, null, null, e.getPlayer());

        try {
            // "None" marks no active pet; otherwise the stored string is parsed as a UUID, and any
            // failure there is ignored by the empty catch.
            if (!PlayerData.getActivePet(p).equals("None")) {
                PlayerPet.get(p.getUniqueId())
                        .newPet(UUID.fromString(PlayerData.getActivePet(p)));
                PetInventoryClickListener.refreshVisibility(new ArrayList<>(Arrays.asList(new ArmorStand[]{
                        pp.getFirstArmorStand(),
                        pp.getSecondArmorStand()})));
            }
        } catch (Exception ex) {  }

        PetInventoryClickListener.setVisible(p, PlayerData.canSeePets(p));

        SkillLevelsInventory.createInventory(PClass.getPlayer(p));

        // Delayed by one tick (1L); the three game rules are set on the player's current world on
        // every join.
        new BukkitRunnable() {
            @Override
            public void run() {
                Main.getMain().onJoin(p);
                p.getWorld().setGameRuleValue("mobGriefing", "false");
                p.getWorld().setGameRuleValue("randomTickSpeed", "0");
                p.getWorld().setGameRuleValue("naturalRegeneration", "false");
            }
        }.runTaskLater(this.plugin, 1L);
        for (int i = 0; i < p.getInventory().getArmorContents().length; i++) {
            ItemStack is = p.getInventory().getArmorContents()[i];
            if (is == null || is.getType() == Material.AIR) {
                continue;
            }
            // getArmorContents runs BOOTS, LEGGINGS, CHESTPLATE, HELMET
            String type = null;
            // Index 0 to 3 maps to the slot name, so each armor piece gets its own bonus key.
            switch (i) {
                case 0 -> type = "BOOTS";
                case 1 -> type = "LEGGINGS";
                case 2 -> type = "CHESTPLATE";
                case 3 -> type = "HELMET";
            }
            HashMap<String,Integer> enchants = Enchanting.getEnchants(is);
            if (enchants.containsKey(XEnchantment.PROTECTION_ENVIRONMENTAL.getEnchant().getName())) {
                HashMap<SkyblockStats, Double> map = new HashMap<>();
                // DEFENSE is 3 per Protection level, e.g. level 4 gives 12.
                map.put(SkyblockStats.DEFENSE,3d*enchants.get(XEnchantment.PROTECTION_ENVIRONMENTAL.getEnchant().getName()));
                // Keyed by slot, so a later put for the same slot replaces that piece's bonus
                // rather than adding to it.
                PClass.getPlayer(e.getPlayer()).bonusWithReason.put("EnchantsProtection"+type, map);
            }
            // Growth's enchant name is looked up with spaces removed.
            if (enchants.containsKey(Enchants.Growth.getName().replace(" ",""))) {
                HashMap<SkyblockStats, Double> map = new HashMap<>();
                // MAX_HEALTH is 15 per Growth level, e.g. level 5 gives 75.
                map.put(SkyblockStats.MAX_HEALTH,15d*enchants.get(Enchants.Growth.getName().replace(" ","")));
                PClass.getPlayer(e.getPlayer()).bonusWithReason.put("EnchantsGrowth"+type, map);
            }
        }
    }
}
