/*
 * Homes an arrow in on a living target as a repeating task that cancels itself once the arrow or
 * the target is dead.
 */
package gk.skyblock.listeners;

import org.bukkit.entity.Arrow;
import org.bukkit.entity.LivingEntity;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Turns an arrow toward its target every tick, keeping its speed, until either is gone.
 */
public class HomingArrows extends BukkitRunnable {

    private final Arrow arrow;
    private final LivingEntity target;

    public HomingArrows(Arrow arrow, LivingEntity target, Plugin plugin) {
        this.arrow = arrow;
        this.target = target;
        // Scheduling from the constructor starts the homing at once: first run one tick later,
        // then every tick.
        runTaskTimer(plugin, 1L, 1L);
    }

    @Override
    public void run() {
        if (arrow.isDead() || target.isDead()) {
            cancel();
            return;
        }
        // The direction is normalized to length 1 and then scaled, so an arrow moving at 3 blocks
        // per tick keeps that speed.
        double speed = arrow.getVelocity().length();
        arrow.setVelocity(target.getLocation().toVector().subtract(arrow.getLocation().toVector()).normalize().multiply(speed));
    }
}
