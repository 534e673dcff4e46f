// Stand-in for the Spigot 1.18.2 API (not a server): an arrow.
package org.bukkit.entity;

import org.bukkit.Location;

public class Arrow extends Projectile {

    public Arrow(Location location) {
        super(EntityType.ARROW, location);
    }
}
