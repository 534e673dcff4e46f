// Stand-in for the Spigot 1.18.2 API (not a server): a task the plugin schedules.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/**
 * Plugin arguments are ignored here; Bukkit's scheduling methods return a BukkitTask, these void.
 */
public abstract class BukkitRunnable implements Runnable {

    long nextRun;
    long period;
    private boolean cancelled;

    public void runTask(Plugin plugin) {
        runTaskLater(plugin, 0);
    }

    public void runTaskLater(Plugin plugin, long delay) {
        Bukkit.getServer().getScheduler().schedule(this, delay, 0);
    }

    public void runTaskTimer(Plugin plugin, long delay, long period) {
        Bukkit.getServer().getScheduler().schedule(this, delay, Math.max(1, period));
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        cancelled = true;
    }
}
