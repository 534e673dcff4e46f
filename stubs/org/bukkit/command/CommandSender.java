// Stand-in for the Spigot 1.18.2 API (not a server): who types a command.
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);

    String getName();
}
