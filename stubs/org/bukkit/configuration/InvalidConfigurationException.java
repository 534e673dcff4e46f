// Stand-in for the Spigot 1.18.2 API (not a server): a configuration that cannot be read.
package org.bukkit.configuration;

public class InvalidConfigurationException extends Exception {

    public InvalidConfigurationException(String message) {
        super(message);
    }
}
