package gk.skyblock.utils;

import gk.skyblock.Main;

import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.scheduler.BukkitRunnable;

public class ItemStackUtil {

    /**
     * Shows the damage of a hit as the name of an invisible armour stand, removed a second later.
     * A crit shows in colour between stars.
     */
    public static void setDamageIndicator(Location loc, boolean crit, double damage) {
        ArmorStand stand = (ArmorStand) loc.getWorld().spawnEntity(loc, EntityType.ARMOR_STAND);
        stand.setVisible(false);
        stand.setCustomName(crit ? "§f✧§e" + Main.commaify(damage) + "§c✧" : "§7" + Main.commaify(damage));
        stand.setCustomNameVisible(true);
        new BukkitRunnable() {
            @Override
            public void run() {
                stand.remove();
            }
        }.runTaskLater(Main.getMain(), 20L);
    }
}
