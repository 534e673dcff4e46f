// Stand-in for the Spigot 1.18.2 API (not a server): an event that can be cancelled.
package org.bukkit.event;

public interface Cancellable {

    boolean isCancelled();

    void setCancelled(boolean cancel);
}
