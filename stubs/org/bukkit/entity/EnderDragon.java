// Stand-in for the Spigot 1.18.2 API (not a server): the ender dragon.
package org.bukkit.entity;

import org.bukkit.Location;

public class EnderDragon extends LivingEntity {

    public EnderDragon(Location location) {
        super(EntityType.ENDER_DRAGON, location);
    }
}
