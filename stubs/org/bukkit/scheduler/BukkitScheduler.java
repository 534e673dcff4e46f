// Stand-in for the Spigot 1.18.2 API (not a server): runs tasks as the host advances ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

/**
 * Bukkit declares this as an interface; here the host drives it through tick().
 */
public class BukkitScheduler {

    private final List<BukkitRunnable> tasks = new ArrayList<>();
    private long currentTick;

    void schedule(BukkitRunnable task, long delay, long period) {
        task.nextRun = currentTick + Math.max(1, delay);
        task.period = period;
        tasks.add(task);
    }

    public void tick() {
        currentTick++;
        for (BukkitRunnable task : new ArrayList<>(tasks)) {
            if (!task.isCancelled() && task.nextRun == currentTick) {
                task.run();
                task.nextRun += task.period;
            }
        }
        tasks.removeIf(task -> task.isCancelled() || task.nextRun <= currentTick);
    }
}
