// Stand-in for the Spigot 1.18.2 API (not a server): one world that holds its entities and game rules.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FishHook;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public class World {

    private final List<Entity> entities = new ArrayList<>();
    private final Map<String, String> gameRules = new HashMap<>();
    private final Location spawnLocation = new Location(this, 0, 64, 0);

    public Entity spawnEntity(Location location, EntityType type) {
        Entity entity = switch (type) {
            case ARMOR_STAND -> new ArmorStand(location);
            case ENDER_DRAGON -> new EnderDragon(location);
            case ARROW -> new Arrow(location);
            case FISHING_HOOK -> new FishHook(location);
            default -> new LivingEntity(type, location);
        };
        addEntity(entity);
        return entity;
    }

    void addEntity(Entity entity) {
        entities.add(entity);
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    public List<Entity> getEntities() {
        return new ArrayList<>(entities);
    }

    public List<Player> getPlayers() {
        List<Player> players = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity instanceof Player player) {
                players.add(player);
            }
        }
        return players;
    }

    /**
     * Spawn is fixed at 0, 64, 0 in this stub.
     */
    public Location getSpawnLocation() {
        return spawnLocation.clone();
    }

    /**
     * Any rule is stored and true is returned; Bukkit returns false for an unknown rule.
     */
    public boolean setGameRuleValue(String rule, String value) {
        gameRules.put(rule, value);
        return true;
    }

    public String getGameRuleValue(String rule) {
        return gameRules.get(rule);
    }
}
