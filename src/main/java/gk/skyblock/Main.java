/*
 * Plugin entry point. On enable it stores its instance for the static getters, sets up config.yml
 * for Files, looks up a Vault Economy provider, binds the ten stat commands and registers four
 * listeners. onJoin depends on the player's PClass already being registered, because both its
 * first line and every timer run read PClass.getPlayer(p). Each run rebuilds every stat except
 * HEALTH and MANA from the defaults, so a value set straight on a PClass is overwritten within a
 * second unless it comes from bonusWithReason or an item's attributes.
 */
package gk.skyblock;

import gk.skyblock.commands.AddCritChanceCMD;
import gk.skyblock.commands.AddCritDamageCMD;
import gk.skyblock.commands.AddDamageCMD;
import gk.skyblock.commands.AddDefenseCMD;
import gk.skyblock.commands.AddEnchant;
import gk.skyblock.commands.AddFerocityCMD;
import gk.skyblock.commands.AddHealthCMD;
import gk.skyblock.commands.AddIntelligenceCMD;
import gk.skyblock.commands.AddSpeedCMD;
import gk.skyblock.commands.AddStrengthCMD;
import gk.skyblock.listeners.EntityDamageListeners;
import gk.skyblock.listeners.ItemLoreChecker;
import gk.skyblock.listeners.PlayerJoin;
import gk.skyblock.listeners.SmallListeners;
import gk.skyblock.utils.StatsUtils;
import gk.skyblock.utils.enums.SkyblockStats;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Main extends JavaPlugin {

    /**
     * Set in onEnable; getMain and getInstance both return it, and both give null before the
     * plugin is enabled.
     */
    private static Main main;

    /**
     * The services manager's load returns null when no Economy provider is registered, so this can
     * be null.
     */
    public Economy econ;

    @Override
    public void onEnable() {
        main = this;
        // Writes the bundled config.yml only when the data folder has none, so a server's edits to
        // it are kept.
        saveDefaultConfig();
        Files.cfg = getConfig();
        econ = getServer().getServicesManager().load(Economy.class);

        // getCommand returns null for a name not declared in plugin.yml, so each of these names
        // must be declared there.
        getCommand("addcritchance").setExecutor(new AddCritChanceCMD());
        getCommand("addcritdamage").setExecutor(new AddCritDamageCMD());
        getCommand("adddamage").setExecutor(new AddDamageCMD());
        getCommand("adddefense").setExecutor(new AddDefenseCMD());
        getCommand("addench").setExecutor(new AddEnchant());
        getCommand("addferocity").setExecutor(new AddFerocityCMD());
        getCommand("addhealth").setExecutor(new AddHealthCMD());
        getCommand("addintelligence").setExecutor(new AddIntelligenceCMD());
        getCommand("addspeed").setExecutor(new AddSpeedCMD());
        getCommand("addstrength").setExecutor(new AddStrengthCMD());

        getServer().getPluginManager().registerEvents(new EntityDamageListeners(), this);
        getServer().getPluginManager().registerEvents(new ItemLoreChecker(), this);
        getServer().getPluginManager().registerEvents(new PlayerJoin(this), this);
        getServer().getPluginManager().registerEvents(new SmallListeners(), this);
    }

    public static Main getMain() {
        return main;
    }

    public static Main getInstance() {
        return main;
    }

    /**
     * The amount as a whole number with thousands separated by commas: 1234.4 gives "1,234".
     */
    public static String commaify(double amount) {
        // DecimalFormat rounds half-even by default, so 1234.5 gives "1,234" while 1235.5 gives
        // "1,236".
        return new DecimalFormat("#,###").format(amount);
    }

    /**
     * Brings the Bukkit max health to the MAX_HEALTH stat, since the server refuses a health above
     * it, then refreshes the stats every second while the player is online: the defaults, plus the
     * stats of the held item and worn armour, plus the bonuses. HEALTH and MANA keep their amounts
     * up to their maximums.
     */
    public void onJoin(Player p) {
        // Runs once before the timer, so Bukkit's max health matches the stored MAX_HEALTH from
        // the first tick.
        p.setMaxHealth(PClass.getPlayer(p).getStat(SkyblockStats.MAX_HEALTH));
        // Starts with no delay and repeats every 20 ticks.
        new BukkitRunnable() {
            @Override
            public void run() {
                if (!p.isOnline()) {
                    cancel();
                    return;
                }
                PClass pClass = PClass.getPlayer(p);
                // A new PClass supplies the constructor defaults, such as 30 for CRIT_CHANCE, as
                // the base for each rebuild.
                PClass defaults = new PClass(p);
                // getBonusStats builds a new map on each call, so merging item attributes into it
                // leaves bonusWithReason unchanged.
                HashMap<SkyblockStats, Double> added = pClass.getBonusStats();
                // Armour slots plus the held item; an empty armour slot can be null, which the
                // next check skips.
                List<ItemStack> items = new ArrayList<>(Arrays.asList(p.getInventory().getArmorContents()));
                items.add(p.getItemInHand());
                for (ItemStack item : items) {
                    if (item != null) {
                        // For example, a STRENGTH bonus of 10, a helmet with 5 and a sword with 20
                        // add up to STRENGTH 35 in added.
                        StatsUtils.getAttributes(item).forEach((stat, value) -> added.merge(stat, value, Double::sum));
                    }
                }
                for (SkyblockStats stat : SkyblockStats.values()) {
                    // HEALTH and MANA are current amounts, not derived totals, so they are kept
                    // and only clamped below.
                    if (stat != SkyblockStats.HEALTH && stat != SkyblockStats.MANA) {
                        pClass.setStat(stat, defaults.getStat(stat) + added.getOrDefault(stat, 0d));
                    }
                }
                // If armour giving 50 MAX_HEALTH comes off while HEALTH is 150, MAX_HEALTH drops
                // to 100 and HEALTH is cut to 100.
                pClass.setStat(SkyblockStats.HEALTH, Math.min(pClass.getStat(SkyblockStats.HEALTH), pClass.getStat(SkyblockStats.MAX_HEALTH)));
                pClass.setStat(SkyblockStats.MANA, Math.min(pClass.getStat(SkyblockStats.MANA), pClass.getStat(SkyblockStats.MAX_MANA)));
                p.setMaxHealth(pClass.getStat(SkyblockStats.MAX_HEALTH));
            }
        }.runTaskTimer(this, 0L, 20L);
    }
}
