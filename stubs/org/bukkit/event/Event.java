// Stand-in for the Spigot 1.18.2 API (not a server): an event; each kind keeps its own HandlerList.
package org.bukkit.event;

public abstract class Event {

    public abstract HandlerList getHandlers();
}
