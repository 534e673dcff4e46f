package gk.skyblock.utils.enums;

/**
 * Item and pet rarities. The names are what the "rarity" tag holds, upper-cased.
 */
public enum Rarity {
    COMMON("§f"), UNCOMMON("§a"), RARE("§9"), EPIC("§5"), LEGENDARY("§6"), MYTHIC("§d"), SPECIAL("§c");

    private final String color;

    Rarity(String color) {
        this.color = color;
    }

    /**
     * The rarity's lore line, such as "§6§lLEGENDARY", which stands last in an item's lore.
     */
    @Override
    public String toString() {
        return color + "§l" + name();
    }
}
