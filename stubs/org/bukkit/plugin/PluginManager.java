// Stand-in for the Spigot 1.18.2 API (not a server): hands events to the @EventHandler methods of
// registered listeners, by priority. As on the server, a handler joins the HandlerList of the nearest
// class of its parameter that declares getHandlerList, and an event reaches the handlers in its own list.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;

public class PluginManager {

    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            EventHandler handler = method.getAnnotation(EventHandler.class);
            if (handler != null) {
                method.setAccessible(true);
                handlerList(method.getParameterTypes()[0]).register(handler.priority(), listener, method);
            }
        }
    }

    private static HandlerList handlerList(Class<?> eventClass) {
        for (Class<?> c = eventClass; c != null; c = c.getSuperclass()) {
            try {
                return (HandlerList) c.getDeclaredMethod("getHandlerList").invoke(null);
            } catch (NoSuchMethodException e) {
                // look further up
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("Unable to find handler list for event " + eventClass.getName());
    }

    /** Runs the handlers; like the server, one that throws is reported and the others still run. */
    public void callEvent(Event event) {
        for (HandlerList.Registered registered : event.getHandlers().getRegisteredListeners()) {
            try {
                registered.method().invoke(registered.listener(), event);
            } catch (InvocationTargetException e) {
                System.err.println("Could not pass event " + event.getClass().getSimpleName() + " to " + registered.listener().getClass().getName()
                        + ": " + e.getCause() + " at " + e.getCause().getStackTrace()[0]);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
