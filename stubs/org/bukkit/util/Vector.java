// Stand-in for the Spigot 1.18.2 API (not a server): a mutable 3D vector.
package org.bukkit.util;

/**
 * Unlike Bukkit's Vector, this stub overrides neither equals nor hashCode, so equality is
 * identity.
 */
public class Vector {

    private double x;
    private double y;
    private double z;

    public Vector() {
    }

    public Vector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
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

    public Vector subtract(Vector other) {
        x -= other.x;
        y -= other.y;
        z -= other.z;
        return this;
    }

    public Vector multiply(double factor) {
        x *= factor;
        y *= factor;
        z *= factor;
        return this;
    }

    public double length() {
        return Math.sqrt(x * x + y * y + z * z);
    }

    public Vector normalize() {
        return multiply(1 / length());
    }

    public float angle(Vector other) {
        double dot = Math.min(Math.max((x * other.x + y * other.y + z * other.z) / (length() * other.length()), -1), 1);
        return (float) Math.acos(dot);
    }

    public Vector clone() {
        return new Vector(x, y, z);
    }
}
