// Stand-in for the Spigot 1.18.2 API (not a server): an entity takes damage. Only the BASE modifier is
// applicable, as for an event made with a plain damage amount.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;

/**
 * DamageCause and DamageModifier hold only some of the server's values, so code naming another,
 * such as BLOCKING or ABSORPTION, does not compile against this stub.
 */
public class EntityDamageEvent extends EntityEvent implements Cancellable {

    public enum DamageCause {
        CONTACT, ENTITY_ATTACK, PROJECTILE, FALL, FIRE, LAVA, VOID, MAGIC, POISON, LIGHTNING, ENTITY_EXPLOSION, THORNS, CUSTOM
    }

    public enum DamageModifier {
        BASE, ARMOR
    }

    private static final HandlerList handlers = new HandlerList();
    private final DamageCause cause;
    private double damage;
    private boolean cancelled;

    public EntityDamageEvent(Entity damagee, DamageCause cause, double damage) {
        super(damagee);
        this.cause = cause;
        this.damage = damage;
    }

    public DamageCause getCause() {
        return cause;
    }

    public double getDamage() {
        return damage;
    }

    public void setDamage(double damage) {
        this.damage = damage;
    }

    public void setDamage(DamageModifier type, double damage) {
        if (type != DamageModifier.BASE) {
            throw new UnsupportedOperationException(type + " is not applicable to " + getEntity().getName());
        }
        setDamage(damage);
    }

    public double getFinalDamage() {
        return damage;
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
