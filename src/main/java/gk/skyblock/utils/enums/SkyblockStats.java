package gk.skyblock.utils.enums;

/**
 * A player's stats. HEALTH and MANA are the current amounts, MAX_HEALTH and MAX_MANA their caps.
 */
public enum SkyblockStats {
    TRUE_DEFENSE("True Defense"),
    DEFENSE("Defense"),
    HEALTH("Current Health"),
    MAX_HEALTH("Health"),
    DAMAGE("Damage"),
    STRENGTH("Strength"),
    CRIT_CHANCE("Crit Chance"),
    CRIT_DAMAGE("Crit Damage"),
    FEROCITY("Ferocity"),
    MANA("Current Mana"),
    MAX_MANA("Intelligence"),
    SPEED("Speed");

    private final String name;

    SkyblockStats(String name) {
        this.name = name;
    }

    /**
     * The name shown to players, as in the item lore line "§7Damage: §c+10".
     */
    public String getName() {
        return name;
    }
}
