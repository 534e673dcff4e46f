// Stand-in for the Spigot 1.18.2 API (not a server): the data type the plugin stores.
package org.bukkit.persistence;

public interface PersistentDataType<T, Z> {

    PersistentDataType<String, String> STRING = new PersistentDataType<>() {
    };
}
