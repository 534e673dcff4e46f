// Stand-in for the Spigot 1.18.2 API (not a server): the handlers of one kind of event, by priority.
package org.bukkit.event;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class HandlerList {

    public record Registered(EventPriority priority, Listener listener, Method method) {
    }

    private static final List<HandlerList> allLists = new ArrayList<>();
    private final List<Registered> registered = new ArrayList<>();

    public HandlerList() {
        allLists.add(this);
    }

    /** Empties every list, as when the server's plugins are disabled. */
    public static void unregisterAll() {
        allLists.forEach(list -> list.registered.clear());
    }

    public void register(EventPriority priority, Listener listener, Method method) {
        registered.add(new Registered(priority, listener, method));
        registered.sort(Comparator.comparing(Registered::priority));
    }

    public List<Registered> getRegisteredListeners() {
        return new ArrayList<>(registered);
    }
}
