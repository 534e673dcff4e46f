// Stand-in for the Spigot 1.18.2 API (not a server): a living entity with a player inventory.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.inventory.PlayerInventory;

public class HumanEntity extends LivingEntity {

    private final PlayerInventory inventory = new PlayerInventory();

    protected HumanEntity(UUID uniqueId, Location location) {
        super(EntityType.PLAYER, uniqueId, location);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }
}
