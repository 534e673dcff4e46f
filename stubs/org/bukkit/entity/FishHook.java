// Stand-in for the Spigot 1.18.2 API (not a server): a fishing hook.
package org.bukkit.entity;

import org.bukkit.Location;

public class FishHook extends Projectile {

    public FishHook(Location location) {
        super(EntityType.FISHING_HOOK, location);
    }
}
