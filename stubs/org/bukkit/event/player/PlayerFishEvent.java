// Stand-in for the Spigot 1.18.2 API (not a server): a player uses a fishing rod.
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.FishHook;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

/**
 * Drops the caught entity and is not Cancellable, unlike the server's event.
 */
public class PlayerFishEvent extends PlayerEvent {

    public enum State {
        FISHING, IN_GROUND, REEL_IN
    }

    private static final HandlerList handlers = new HandlerList();
    private final FishHook hook;
    private final State state;

    public PlayerFishEvent(Player player, Entity caught, FishHook hook, State state) {
        super(player);
        this.hook = hook;
        this.state = state;
    }

    public FishHook getHook() {
        return hook;
    }

    public State getState() {
        return state;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
