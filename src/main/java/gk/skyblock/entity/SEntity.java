package gk.skyblock.entity;

import com.google.common.util.concurrent.AtomicDouble;

import java.util.HashMap;

import org.bukkit.entity.Entity;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

/**
 * A custom mob: a Bukkit entity with its own statistics and hooks, kept in a registry by entity.
 */
public class SEntity {

    private static final HashMap<Entity, SEntity> entities = new HashMap<>();

    private final Entity entity;
    private final Statistics statistics;
    private final Function function;

    /**
     * What a custom mob deals and is called.
     */
    public record Statistics(String getEntityName, double getDamageDealt, boolean dealsTrueDamage) {
    }

    /**
     * A custom mob's hooks into combat.
     */
    public interface Function {

        void onDamage(SEntity sEntity, Entity damager, EntityDamageByEntityEvent e, AtomicDouble damage);

        void onAttack(EntityDamageByEntityEvent e);
    }

    public SEntity(Entity entity, Statistics statistics, Function function) {
        this.entity = entity;
        this.statistics = statistics;
        this.function = function;
        entities.put(entity, this);
    }

    /**
     * The custom mob of the entity, or null for a plain one.
     */
    public static SEntity findSEntity(Entity entity) {
        return entities.get(entity);
    }

    public Function getFunction() {
        return function;
    }

    public Statistics getStatistics() {
        return statistics;
    }

    public Entity getEntity() {
        return entity;
    }

    /**
     * Shows the mob's name with its health, such as "Zombie §a80§f/§a100§c❤".
     */
    public void updateName(Entity entity, int max, int health) {
        entity.setCustomName(statistics.getEntityName() + " §a" + health + "§f/§a" + max + "§c❤");
        entity.setCustomNameVisible(true);
    }
}
