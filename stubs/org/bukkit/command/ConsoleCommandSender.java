// Stand-in for the Spigot 1.18.2 API (not a server): the server console; what it is told is printed and kept.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public class ConsoleCommandSender implements CommandSender {

    public final List<String> messages = new ArrayList<>();

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[Console] " + message);
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }
}
