package gk.skyblock.pets.listeners;

import gk.skyblock.Main;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;

public class PetInventoryClickListener {

    // Whether each player sees pets; a player not in it does.
    private static final HashMap<UUID, Boolean> visible = new HashMap<>();

    public static void setVisible(Player p, boolean canSee) {
        visible.put(p.getUniqueId(), canSee);
    }

    /**
     * Hides the stands from each online player who does not see pets, and shows them to the others.
     */
    public static void refreshVisibility(ArrayList<ArmorStand> stands) {
        for (Player p : Bukkit.getOnlinePlayers()) {
            for (ArmorStand stand : stands) {
                if (visible.getOrDefault(p.getUniqueId(), true)) {
                    p.showEntity(Main.getMain(), stand);
                } else {
                    p.hideEntity(Main.getMain(), stand);
                }
            }
        }
    }
}
