// Stand-in for the Spigot 1.18.2 API (not a server): a point in a world.
package org.bukkit;

import org.bukkit.util.Vector;

/**
 * No yaw or pitch here, unlike Bukkit's Location.
 */
public class Location {

    private final World world;
    private double x;
    private double y;
    private double z;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public Location add(double x, double y, double z) {
        this.x += x;
        this.y += y;
        this.z += z;
        return this;
    }

    public Vector toVector() {
        return new Vector(x, y, z);
    }

    public Location clone() {
        return new Location(world, x, y, z);
    }
}
