// Stand-in for the Spigot 1.18.2 API (not a server): a player, online or not.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {

    UUID getUniqueId();
}
