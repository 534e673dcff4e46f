package gk.skyblock.utils;

import gk.skyblock.Main;
import gk.skyblock.skills.SkillLevelsInventory;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * A player's saved data: one YAML file a player, players/<uuid>.yml in the plugin's data folder.
 */
public class PlayerData {

    private static File getFile(Player p) {
        return new File(Main.getMain().getDataFolder(), "players/" + p.getUniqueId() + ".yml");
    }

    public static FileConfiguration getData(Player p) {
        return YamlConfiguration.loadConfiguration(getFile(p));
    }

    /**
     * Writes a new player's file: no active pet, no pets (each is kept under pets.<uuid> with its
     * type, rarity and level), pets shown, every skill at level 0. An existing file is kept.
     */
    public static void createPlayer(Player p) throws IOException {
        File file = getFile(p);
        if (file.exists()) {
            return;
        }
        FileConfiguration data = new YamlConfiguration();
        data.set("activePet", "None");
        data.set("pets", new LinkedHashMap<String, Object>());
        data.set("canSeePets", true);
        for (String skill : SkillLevelsInventory.SKILLS) {
            data.set("skills." + skill, 0);
        }
        data.save(file);
    }

    /**
     * "None", or the UUID of the active pet.
     */
    public static String getActivePet(Player p) {
        return getData(p).getString("activePet");
    }

    public static boolean canSeePets(Player p) {
        return getData(p).getBoolean("canSeePets");
    }

    public static int getStatLvl(Player p, String skill) {
        return getData(p).getInt("skills." + skill);
    }

    /**
     * The purse is the player's Vault balance, the same money that a death takes half of.
     */
    public static double getPurseCoins(Player p) {
        return Main.getMain().econ.getBalance(p);
    }
}
