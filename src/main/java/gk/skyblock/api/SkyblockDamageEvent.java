/*
 * Carries one player hit through Bukkit's event system: the damager, the target, a damage value
 * listeners can replace through setFinalDamage, a fixed multiplier and the Bukkit damage event
 * behind it. The event is cancellable, and getHandlers and getHandlerList return the same static
 * list, which Bukkit needs to register and call listeners for this event type.
 */
package gk.skyblock.api;

import gk.skyblock.PClass;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

/**
 * A hit by a player, or by a player's arrow, that Skyblock's stats decide.
 */
public class SkyblockDamageEvent extends Event implements Cancellable {

    /**
     * One list shared by all instances, found by Bukkit through the static getHandlerList.
     */
    private static final HandlerList handlers = new HandlerList();

    private final Entity damager;
    private final Entity target;
    /**
     * Not final, since listeners change it through setFinalDamage.
     */
    private double damage;
    private final double multiplier;
    private final EntityDamageByEntityEvent damageEvent;
    private boolean cancelled;

    public SkyblockDamageEvent(Entity damager, Entity target, double damage, double multiplier, EntityDamageByEntityEvent damageEvent) {
        this.damager = damager;
        this.target = target;
        this.damage = damage;
        this.multiplier = multiplier;
        this.damageEvent = damageEvent;
    }

    /**
     * The damager: the player, or the arrow they shot.
     */
    public Entity getPlayer() {
        return damager;
    }

    public Entity getEntity() {
        return target;
    }

    public double getDamage() {
        return damage;
    }

    public void setFinalDamage(double damage) {
        this.damage = damage;
    }

    public double getMultiplier() {
        return multiplier;
    }

    public EntityDamageByEntityEvent getDamageEvent() {
        return damageEvent;
    }

    /**
     * The PClass of the damager, or of the player who shot it.
     */
    public PClass getPlayerClass() {
        // A projectile's shooter is cast to Player, so the shooter must be a player; the result is
        // null if that player has no registered PClass.
        return PClass.getPlayer((Player) (damager instanceof Projectile projectile ? projectile.getShooter() : damager));
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
