// Stand-in for the Spigot 1.18.2 server (not a server): the host's part only. It loads the plugin named
// by plugin.yml into a data folder, lets players join, runs typed commands, hands attacks to the
// listeners and runs scheduled tasks as ticks are advanced.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.milkbowl.vault.economy.BalanceMapEconomy;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.HandlerList;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ServicesManager servicesManager = new ServicesManager();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Player> players = new ArrayList<>();
    private final World world = new World();

    public Server() {
        Bukkit.setServer(this);
        HandlerList.unregisterAll();
        servicesManager.register(Economy.class, new BalanceMapEconomy());
    }

    /** Loads the plugin that plugin.yml on the class path names, with its commands, and enables it. */
    @SuppressWarnings("unchecked")
    public JavaPlugin load(File dataFolder) throws Exception {
        Map<String, Object> description;
        try (InputStream in = Server.class.getResourceAsStream("/plugin.yml")) {
            description = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init((String) description.get("name"), dataFolder);
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.getOrDefault("commands", Map.of());
        declared.forEach((name, values) -> commands.put(name, new PluginCommand(values == null ? "" : String.valueOf(values.getOrDefault("usage", "")))));
        plugin.onEnable();
        return plugin;
    }

    /** The player comes online in the world's spawn and PlayerJoinEvent is fired. */
    public Player join(Player player) {
        players.add(player);
        world.addEntity(player);
        pluginManager.callEvent(new PlayerJoinEvent(player, player.getName() + " joined the game"));
        return player;
    }

    public void quit(Player player) {
        players.remove(player);
        world.removeEntity(player);
    }

    /** An attack as the game makes it: the event goes to the listeners, then its final damage is applied unless cancelled. */
    public EntityDamageByEntityEvent attack(Entity damager, Entity target, double damage) {
        EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(damager, target, damager instanceof Projectile ? DamageCause.PROJECTILE : DamageCause.ENTITY_ATTACK, damage);
        pluginManager.callEvent(event);
        if (!event.isCancelled() && target instanceof LivingEntity living) {
            living.setHealth(Math.max(0, living.getHealth() - event.getFinalDamage()));
        }
        return event;
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        if (!command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length)) && !command.getUsage().isEmpty()) {
            for (String line : command.getUsage().replace("<command>", words[0]).split("\n")) {
                sender.sendMessage(line);
            }
        }
        return true;
    }

    /** Advances the game by the given number of ticks, running the tasks that fall due. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            scheduler.tick();
        }
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    public List<Player> getOnlinePlayers() {
        return new ArrayList<>(players);
    }

    public List<World> getWorlds() {
        return List.of(world);
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public String getVersion() {
        return "stand-in (MC: 1.18.2)";
    }
}
