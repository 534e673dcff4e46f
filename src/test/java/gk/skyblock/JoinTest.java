/*
 * Checks what joining does with the player's data file. A first join writes the defaults. A join
 * with a prepared file restores the active pet, follows each player's canSeePets setting and fills
 * the skills menu. Two ticks later it sets world rules and refreshes stats from the held item and
 * the armour.
 */
package gk.skyblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gk.skyblock.pets.PlayerPet;
import gk.skyblock.skills.SkillLevelsInventory;
import gk.skyblock.utils.enums.Rarity;
import gk.skyblock.utils.enums.SkyblockStats;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class JoinTest extends PluginTest {

    private File dataFile(UUID id) {
        // The same players/<uuid>.yml path that PlayerData reads.
        return new File(dataFolder, "players/" + id + ".yml");
    }

    @Test
    void firstJoinMakesTheDataFileWithDefaults() {
        Player p = join(null);

        FileConfiguration data = YamlConfiguration.loadConfiguration(dataFile(p.getUniqueId()));
        assertEquals("None", data.getString("activePet"));
        assertTrue(data.getBoolean("canSeePets"));
        assertEquals(0, data.getInt("skills.combat"));
        // Current health starts at 100 when the player has no gear.
        assertEquals(100, PClass.getPlayer(p).getStat(SkyblockStats.HEALTH));
        assertNull(PClass.getPlayerPets().get(p));
    }

    @Test
    void joinRestoresThePetAndSkillsSetsRulesAndRefreshesStats() throws IOException {
        UUID steveId = UUID.randomUUID();
        UUID watcherId = UUID.randomUUID();
        UUID petId = UUID.randomUUID();
        FileConfiguration data = new YamlConfiguration();
        data.set("canSeePets", false);
        // Alex's file holds only canSeePets false; because the file already exists, the join keeps
        // it instead of writing defaults.
        data.save(dataFile(watcherId));
        data = new YamlConfiguration();
        data.set("activePet", petId.toString());
        data.set("pets." + petId + ".type", "TIGER");
        data.set("pets." + petId + ".rarity", "LEGENDARY");
        data.set("pets." + petId + ".level", 50);
        data.set("canSeePets", true);
        data.set("skills.combat", 7);
        data.save(dataFile(steveId));
        Player watcher = join("Alex", watcherId, null);
        // Steve is built outside join() so his item and armour are in place before the server
        // joins him.
        Player steve = new Player("Steve", steveId);
        steve.setItemInHand(item(Material.DIAMOND_SWORD, "{\"baseDamage\":100.0,\"baseStrength\":50.0}"));
        steve.getInventory().setArmorContents(new ItemStack[] {item(Material.DIAMOND_BOOTS, "{\"Enchants\":\"Growth V\"}"), null,
                item(Material.DIAMOND_CHESTPLATE, "{\"Enchants\":\"PROTECTION_ENVIRONMENTAL IV\"}"), null});

        server.join(steve);

        PlayerPet pet = PlayerPet.get(steveId);
        World world = steve.getWorld();
        assertEquals(Rarity.LEGENDARY, PClass.getPlayerPets().get(steve).getRarity());
        assertTrue(world.getEntities().containsAll(List.of(pet.getFirstArmorStand(), pet.getSecondArmorStand())));
        // The pet shows as two armour stands, hidden from Alex, whose file sets canSeePets false,
        // but shown to Steve.
        assertFalse(watcher.canSee(pet.getFirstArmorStand()));
        assertTrue(steve.canSee(pet.getSecondArmorStand()));
        // Slot 10 of Steve's skills menu shows the combat level from his file.
        assertEquals("§aCombat 7", SkillLevelsInventory.inventories.get(steveId).getItem(10).getItemMeta().getDisplayName());
        assertEquals(petId.toString(), YamlConfiguration.loadConfiguration(dataFile(steveId)).getString("activePet"));

        // The game rules and the stat refresh take effect only after these two ticks.
        server.tick(2);

        assertEquals(List.of("false", "0", "false"), List.of(world.getGameRuleValue("mobGriefing"),
                world.getGameRuleValue("randomTickSpeed"), world.getGameRuleValue("naturalRegeneration")));
        PClass pClass = PClass.getPlayer(steve);
        assertEquals(100, pClass.getStat(SkyblockStats.DAMAGE));
        assertEquals(50, pClass.getStat(SkyblockStats.STRENGTH));
        assertEquals(12, pClass.getStat(SkyblockStats.DEFENSE));
        // The sword's tags give damage and strength directly. The Growth boots and the Protection
        // chestplate bring defense to 12 and max health from 100 to 175, and the player's real max
        // health follows.
        assertEquals(175, pClass.getStat(SkyblockStats.MAX_HEALTH));
        assertEquals(175, steve.getMaxHealth());
    }
}
