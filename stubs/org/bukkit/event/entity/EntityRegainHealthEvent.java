// Stand-in for the Spigot 1.18.2 API (not a server): an entity regains health.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.HandlerList;

/**
 * Not Cancellable here, unlike the server's event, and RegainReason has only two of its reasons.
 */
public class EntityRegainHealthEvent extends EntityEvent {

    public enum RegainReason {
        REGEN, MAGIC
    }

    private static final HandlerList handlers = new HandlerList();
    private final RegainReason regainReason;
    private double amount;

    public EntityRegainHealthEvent(Entity entity, double amount, RegainReason regainReason) {
        super(entity);
        this.amount = amount;
        this.regainReason = regainReason;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public RegainReason getRegainReason() {
        return regainReason;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
