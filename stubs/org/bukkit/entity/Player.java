// Stand-in for the Spigot 1.18.2 API (not a server): a player. What the server would send to the
// client (chat, sounds, the kick screen, inventory updates) is kept in public fields for the host.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

/**
 * playSound keeps only the sound and drops location, volume and pitch; hideEntity and showEntity
 * ignore the plugin, so one show undoes every hide, unlike the server, which tracks hides per
 * plugin.
 */
public class Player extends HumanEntity implements CommandSender, OfflinePlayer {

    public final List<String> messages = new ArrayList<>();
    public final List<Sound> sounds = new ArrayList<>();
    public String kickMessage;
    public int inventoryUpdates;
    private final String name;
    private final Set<Entity> hidden = new HashSet<>();
    private Location bedSpawnLocation;
    private int foodLevel = 20;

    public Player(String name, UUID uniqueId) {
        super(uniqueId, Bukkit.getServer().getWorlds().get(0).getSpawnLocation());
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
    }

    public ItemStack getItemInHand() {
        ItemStack item = getInventory().getItem(getInventory().getHeldItemSlot());
        return item == null ? new ItemStack(Material.AIR) : item;
    }

    public void setItemInHand(ItemStack item) {
        getInventory().setItem(getInventory().getHeldItemSlot(), item);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        sounds.add(sound);
    }

    public void kickPlayer(String message) {
        kickMessage = message;
        Bukkit.getServer().quit(this);
    }

    public boolean isOnline() {
        return Bukkit.getOnlinePlayers().contains(this);
    }

    public Location getBedSpawnLocation() {
        return bedSpawnLocation == null ? null : bedSpawnLocation.clone();
    }

    public void setBedSpawnLocation(Location location) {
        bedSpawnLocation = location;
    }

    public void hideEntity(Plugin plugin, Entity entity) {
        hidden.add(entity);
    }

    public void showEntity(Plugin plugin, Entity entity) {
        hidden.remove(entity);
    }

    public boolean canSee(Entity entity) {
        return !hidden.contains(entity);
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public void updateInventory() {
        inventoryUpdates++;
    }
}
