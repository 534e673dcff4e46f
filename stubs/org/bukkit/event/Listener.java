// Stand-in for the Spigot 1.18.2 API (not a server): a class whose @EventHandler methods get events.
package org.bukkit.event;

public interface Listener {
}
