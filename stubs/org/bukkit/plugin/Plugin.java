// Stand-in for the Spigot 1.18.2 API (not a server): a loaded plugin.
package org.bukkit.plugin;

import java.io.File;

public interface Plugin {

    String getName();

    File getDataFolder();
}
