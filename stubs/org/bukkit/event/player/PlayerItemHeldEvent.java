// Stand-in for the Spigot 1.18.2 API (not a server): a player switches the hotbar slot.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

public class PlayerItemHeldEvent extends PlayerEvent {

    private static final HandlerList handlers = new HandlerList();
    private final int newSlot;

    public PlayerItemHeldEvent(Player player, int previous, int current) {
        super(player);
        this.newSlot = current;
    }

    public int getNewSlot() {
        return newSlot;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
