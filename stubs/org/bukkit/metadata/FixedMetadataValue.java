// Stand-in for the Spigot 1.18.2 API (not a server): a fixed metadata value; only its presence is read.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public class FixedMetadataValue implements MetadataValue {

    public FixedMetadataValue(Plugin owningPlugin, Object value) {
    }
}
