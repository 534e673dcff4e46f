/*
 * Checks the nine stat commands, each of which writes a number into an NBT tag of the held item
 * and into a matching first lore line. Each table row names the command, its tag, the lore line
 * expected after a sum of 15, and the word used in the reply. Every command is run once on the
 * success path and once through its error messages.
 */
package gk.skyblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class StatCommandsTest extends PluginTest {

    private static final String STAT_COMMANDS = """
            addcritchance, baseCritChance, §7Crit Chance: §c+15%, crit chance
            addcritdamage, baseCritDamage, §7Crit Damage: §c+15%, crit damage
            adddamage, baseDamage, §7Damage: §c+15, damage
            adddefense, baseDefense, §7Defense: §a+15, defense
            addferocity, baseFerocity, §7Ferocity: §c+15, ferocity
            addhealth, baseMaxHealth, §7Health: §a+15, health
            addintelligence, baseMaxMana, §7Intelligence: §a+15, intelligence
            addspeed, baseSpeed, §7Speed: §a+15, speed
            addstrength, baseStrength, §7Strength: §c+15, strength""";

    @Test
    void consoleIsToldOnlyPlayersMayAndGetsTheUsage() {
        server.dispatchCommand(server.getConsoleSender(), "adddamage 5");

        assertEquals(List.of("§cOnly players can use this command.", "/adddamage <amount>"), server.getConsoleSender().messages);
    }

    @ParameterizedTest
    @CsvSource(textBlock = STAT_COMMANDS)
    void commandRunTwiceSumsItsTagAndKeepsOneLoreLine(String command, String tag, String line, String stat) {
        Player p = join(item(Material.DIAMOND_SWORD, "{\"rarity\":\"rare\"}", "§7A fine sword", "§9§lRARE"));

        // 20 then -5 leaves 15 in the tag. Running twice also checks that the stat line is
        // replaced rather than added again, and that it sits above the existing lore.
        server.dispatchCommand(p, command + " 20");
        server.dispatchCommand(p, command + " -5");

        ItemStack held = p.getItemInHand();
        assertEquals(15, tags(held).getDouble(tag));
        assertEquals(List.of(line, "§7A fine sword", "§9§lRARE"), lore(held));
        assertEquals("§aAdded -5 " + stat + " to the item in your hand.", p.messages.get(1));
    }

    @ParameterizedTest
    @CsvSource(textBlock = STAT_COMMANDS)
    void commandErrorPaths(String command, String tag, String line, String stat) {
        String usage = "§cUsage: /" + command + " <amount>";
        // The item has no rarity tag, so the first valid amount is refused and no tag is written.
        Player p = join(item(Material.DIAMOND_SWORD, "{}"));

        server.dispatchCommand(p, command + " ten");
        server.dispatchCommand(p, command + " 1");
        assertFalse(tags(p.getItemInHand()).hasKey(tag));
        server.dispatchCommand(p, command + " 1 2");
        p.setItemInHand(null);
        server.dispatchCommand(p, command + " 1");

        // Only the plugin's own red usage line appears, twice, so neither the extra argument nor
        // the empty hand falls back to the plugin.yml usage.
        assertEquals(List.of("§cten is not a number!", "§cPlease assign a rarity before adding stats", usage, usage), p.messages);
    }
}
