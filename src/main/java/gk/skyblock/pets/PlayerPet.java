package gk.skyblock.pets;

import gk.skyblock.PClass;
import gk.skyblock.api.Pet;
import gk.skyblock.utils.PlayerData;
import gk.skyblock.utils.enums.Rarity;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

/**
 * A player's active pet as it stands in the world: a name stand above a body stand beside the owner.
 */
public class PlayerPet {

    private static final HashMap<UUID, PlayerPet> playerPets = new HashMap<>();

    private int level;
    private double xp;
    private String type;
    private Rarity rarity;
    private UUID uuid;
    private final Player owner;
    private ArmorStand firstArmorStand;
    private ArmorStand secondArmorStand;

    /**
     * Becomes the owner's pet, so that get(owner's UUID) returns it.
     */
    public PlayerPet(int level, double xp, String type, Rarity rarity, UUID uuid, Player owner) {
        this.level = level;
        this.xp = xp;
        this.type = type;
        this.rarity = rarity;
        this.uuid = uuid;
        this.owner = owner;
        playerPets.put(owner.getUniqueId(), this);
    }

    public static PlayerPet get(UUID owner) {
        return playerPets.get(owner);
    }

    /**
     * Loads the pet from the owner's data file (pets.<uuid>: type, rarity, level), makes it the
     * owner's active pet and spawns its stands by the owner.
     */
    public void newPet(UUID uuid) {
        FileConfiguration data = PlayerData.getData(owner);
        String path = "pets." + uuid + ".";
        this.uuid = uuid;
        this.type = data.getString(path + "type");
        this.rarity = Rarity.valueOf(data.getString(path + "rarity"));
        this.level = data.getInt(path + "level");
        Pet pet = switch (type) {
            case "TIGER" -> new TigerPet(rarity, level);
            default -> throw new IllegalArgumentException("Unknown pet type " + type);
        };
        PClass.getPlayerPets().put(owner, pet);

        Location location = owner.getLocation().add(1, 1, 1);
        firstArmorStand = (ArmorStand) location.getWorld().spawnEntity(location, EntityType.ARMOR_STAND);
        firstArmorStand.setVisible(false);
        firstArmorStand.setCustomName("§8[§7Lv" + level + "§8] §7" + owner.getName() + "'s " + type.charAt(0) + type.substring(1).toLowerCase());
        firstArmorStand.setCustomNameVisible(true);
        secondArmorStand = (ArmorStand) location.getWorld().spawnEntity(location.add(0, -0.5, 0), EntityType.ARMOR_STAND);
        secondArmorStand.setVisible(false);
    }

    public ArmorStand getFirstArmorStand() {
        return firstArmorStand;
    }

    public ArmorStand getSecondArmorStand() {
        return secondArmorStand;
    }
}
