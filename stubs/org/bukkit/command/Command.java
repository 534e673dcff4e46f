// Stand-in for the Spigot 1.18.2 API (not a server): a command with the usage from plugin.yml.
package org.bukkit.command;

public class Command {

    private final String usage;

    protected Command(String usage) {
        this.usage = usage;
    }

    public String getUsage() {
        return usage;
    }
}
