/*
 * Holds per-player Skyblock state in a static registry keyed by UUID. addPlayer files an instance
 * under its uuid field, which the constructor does not set, so setUUID has to be called before
 * addPlayer for getPlayer to find it. Stats sit in an EnumMap that the constructor fills for every
 * stat. Active pets are kept in a separate static map keyed by the Player object.
 */
package gk.skyblock;

import gk.skyblock.api.Pet;
import gk.skyblock.utils.enums.SkyblockStats;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

/**
 * A player's Skyblock state: stats, absorption, bonuses, cooldowns, pet and slayer quest.
 */
public class PClass {

    private static final HashMap<UUID, PClass> players = new HashMap<>();
    /**
     * PlayerPet.newPet puts each owner's active Pet here.
     */
    private static final HashMap<Player, Pet> playerPets = new HashMap<>();

    private UUID uuid;
    private Player player;
    public Inventory lastInventory;
    /**
     * Holds a value for every stat from the constructor onward, so getStat never unboxes a missing
     * entry.
     */
    private final EnumMap<SkyblockStats, Double> stats = new EnumMap<>(SkyblockStats.class);
    private double absorption;
    // Stat bonuses by what gives them, such as an armour piece's enchant.
    public HashMap<String, HashMap<SkyblockStats, Double>> bonusWithReason = new HashMap<>();
    /**
     * A UUID rather than an entity reference.
     */
    private UUID lastAttackedEntity;
    public boolean ferocityCooldown;
    /**
     * Cooldown name to seconds; a name that was never set reads as 0.
     */
    private final HashMap<String, Integer> cooldowns = new HashMap<>();
    /**
     * Null when the player has no slayer quest; failSlayerQuest sets it back to null.
     */
    SlayerQuest slayerQuest;

    /**
     * A slayer quest and how many kills count toward it.
     */
    public static class SlayerQuest {

        int killed;

        public int getKilled() {
            return killed;
        }
    }

    /**
     * Starts with the default stats.
     */
    public PClass(Player player) {
        this.player = player;
        for (SkyblockStats stat : SkyblockStats.values()) {
            stats.put(stat, 0d);
        }
        // Overrides the zero start value for the stats that have a non-zero default.
        stats.put(SkyblockStats.HEALTH, 100d);
        stats.put(SkyblockStats.MAX_HEALTH, 100d);
        stats.put(SkyblockStats.MANA, 100d);
        stats.put(SkyblockStats.MAX_MANA, 100d);
        stats.put(SkyblockStats.SPEED, 100d);
        stats.put(SkyblockStats.CRIT_CHANCE, 30d);
        stats.put(SkyblockStats.CRIT_DAMAGE, 50d);
    }

    public static void addPlayer(PClass pClass) {
        // Keyed by the uuid field, so setUUID must come first or the entry lands under a null key.
        players.put(pClass.uuid, pClass);
    }

    public static PClass getPlayer(Player player) {
        // Null for a player who was never added.
        return players.get(player.getUniqueId());
    }

    /**
     * Each player's active pet.
     */
    public static HashMap<Player, Pet> getPlayerPets() {
        return playerPets;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public Player getBukkitPlayer() {
        return player;
    }

    public double getStat(SkyblockStats stat) {
        return stats.get(stat);
    }

    public void setStat(SkyblockStats stat, double value) {
        stats.put(stat, value);
    }

    public double getAbsorption() {
        return absorption;
    }

    public void setAbsorption(double absorption) {
        this.absorption = absorption;
    }

    /**
     * The sum of all bonuses in bonusWithReason, by stat.
     */
    public HashMap<SkyblockStats, Double> getBonusStats() {
        // For example, reasons {STRENGTH 5} and {STRENGTH 3, SPEED 10} sum to {STRENGTH 8, SPEED
        // 10}; a stat no reason names is absent, not 0.
        HashMap<SkyblockStats, Double> bonusStats = new HashMap<>();
        for (HashMap<SkyblockStats, Double> bonus : bonusWithReason.values()) {
            bonus.forEach((stat, value) -> bonusStats.merge(stat, value, Double::sum));
        }
        return bonusStats;
    }

    public SlayerQuest getSlayerQuest() {
        return slayerQuest;
    }

    public void failSlayerQuest() {
        slayerQuest = null;
        // Uses the player field, so it must be set.
        player.sendMessage("§c§lSLAYER QUEST FAILED!");
    }

    public UUID getLastAttackedEntity() {
        return lastAttackedEntity;
    }

    public void setLastAttackedEntity(UUID lastAttackedEntity) {
        this.lastAttackedEntity = lastAttackedEntity;
    }

    public int getCooldown(String name) {
        return cooldowns.getOrDefault(name, 0);
    }

    public void setCooldown(String name, int seconds) {
        cooldowns.put(name, seconds);
    }
}
