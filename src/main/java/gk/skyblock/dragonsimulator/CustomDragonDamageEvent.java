package gk.skyblock.dragonsimulator;

import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * A player's hit on the ender dragon, fired the tick after the hit with its final damage.
 */
public class CustomDragonDamageEvent extends Event {

    private static final HandlerList handlers = new HandlerList();

    private final Player player;
    private final EnderDragon dragon;
    private final double damage;

    public CustomDragonDamageEvent(Player player, EnderDragon dragon, double damage) {
        this.player = player;
        this.dragon = dragon;
        this.damage = damage;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
