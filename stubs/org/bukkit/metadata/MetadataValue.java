// Stand-in for the Spigot 1.18.2 API (not a server): a value other plugins attach to an entity.
package org.bukkit.metadata;

public interface MetadataValue {
}
