// Stand-in for the Spigot 1.18.2 API (not a server): the static entry to the running stand-in Server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.entity.Player;

public final class Bukkit {

    private static Server server;

    public static Server getServer() {
        return server;
    }

    public static void setServer(Server server) {
        Bukkit.server = server;
    }

    public static String getVersion() {
        return server.getVersion();
    }

    public static PluginManager getPluginManager() {
        return server.getPluginManager();
    }

    public static Collection<Player> getOnlinePlayers() {
        return server.getOnlinePlayers();
    }

    /**
     * Owner and title are dropped here, unlike in Bukkit.
     */
    public static Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new Inventory(size);
    }
}
