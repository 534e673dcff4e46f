// Stand-in for the Spigot 1.18.2 API (not a server): what owns an inventory.
package org.bukkit.inventory;

public interface InventoryHolder {
}
