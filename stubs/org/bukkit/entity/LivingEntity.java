// Stand-in for the Spigot 1.18.2 API (not a server): an entity with health. setHealth refuses values
// outside 0 to the maximum, as the server does.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.projectiles.ProjectileSource;

/**
 * setMaxHealth accepts any value here, zero and negatives included, unlike the server, which
 * throws unless it is above 0.
 */
public class LivingEntity extends Entity implements ProjectileSource {

    private double health = 20;
    private double maxHealth = 20;

    public LivingEntity(EntityType type, Location location) {
        this(type, UUID.randomUUID(), location);
    }

    protected LivingEntity(EntityType type, UUID uniqueId, Location location) {
        super(type, uniqueId, location);
    }

    public double getHealth() {
        return health;
    }

    public void setHealth(double health) {
        if (health < 0 || health > maxHealth) {
            throw new IllegalArgumentException("Health must be between 0 and " + maxHealth + "(" + health + ")");
        }
        this.health = health;
    }

    public double getMaxHealth() {
        return maxHealth;
    }

    public void setMaxHealth(double maxHealth) {
        this.maxHealth = maxHealth;
        health = Math.min(health, maxHealth);
    }

    @Override
    public boolean isDead() {
        return super.isDead() || health <= 0;
    }
}
