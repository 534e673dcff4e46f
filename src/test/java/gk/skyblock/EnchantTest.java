/*
 * Exercises the /addench command and the enchant listeners on items built with PluginTest.item.
 * Results are read back through the lore and through the Enchants tag, a comma-separated list of
 * names with Roman levels.
 */
package gk.skyblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import gk.skyblock.utils.enums.SkyblockStats;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent.RegainReason;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.junit.jupiter.api.Test;

class EnchantTest extends PluginTest {

    /**
     * The id of the player that the debug subcommands are expected to answer; the other player
     * gets nothing.
     */
    private static final UUID ADMIN = UUID.fromString("00000000-0000-0000-0000-000000000001");

    private static ItemStack book(String extraAttributes, String enchantKey, int level) {
        ItemStack book = item(Material.ENCHANTED_BOOK, extraAttributes);
        EnchantmentStorageMeta meta = (EnchantmentStorageMeta) book.getItemMeta();
        // The stored vanilla enchant is added with level limits ignored, and the book also carries
        // the given ExtraAttributes.
        meta.addStoredEnchant(Enchantment.getByKey(org.bukkit.NamespacedKey.minecraft(enchantKey)), level, true);
        book.setItemMeta(meta);
        return book;
    }

    @Test
    void addsCustomAndVanillaEnchantsByNameInAnyCase() {
        Player p = join(item(Material.DIAMOND_SWORD, "{\"allowEnchants\":true}", "§7Damage: §c+10", "§9§lRARE"));

        // Names match in any case and without spaces. The third command sets FirstStrike again,
        // which replaces its level in place rather than adding a second entry.
        server.dispatchCommand(p, "addench firststrike 3");
        server.dispatchCommand(p, "addench DamageAll 5");
        server.dispatchCommand(p, "addench FIRSTSTRIKE 4");

        assertEquals("FirstStrike IV,DAMAGE_ALL V", tags(p.getItemInHand()).getString("Enchants"));
        // Enchant lines go between the stat line and the rarity line, which stays last, and
        // vanilla enchants show under their usual names.
        assertEquals(List.of("§7Damage: §c+10", "§9First Strike IV", "§9Sharpness V", "§9§lRARE"), lore(p.getItemInHand()));
        assertTrue(p.messages.isEmpty());
    }

    @Test
    void bookKeepsItsStoredEnchants() {
        Player p = join(book("{\"allowEnchants\":true}", "sharpness", 4));

        server.dispatchCommand(p, "addench critical 2");

        // The book's stored Sharpness IV is merged into the tag ahead of the enchant added by
        // command.
        assertEquals("DAMAGE_ALL IV,Critical II", tags(p.getItemInHand()).getString("Enchants"));
    }

    @Test
    void addallTakesWhatFitsTheItemAtTheCaps() {
        Player p = join(item(Material.DIAMOND_SWORD, "{}"));
        server.dispatchCommand(p, "addench addall");
        // A sword gets its vanilla enchants first, then every custom enchant with a WEAPON target
        // except Soul_Eater, the ultimate one. Dragon_Tracer, which targets bows only, and the
        // armour enchants are left out. Levels here can exceed getMaxLevel, as FirstStrike V does
        // against its 4.
        assertEquals("DAMAGE_ALL VII,FIRE_ASPECT II,LOOT_BONUS_MOBS V,FirstStrike V,LifeSteal V,Experience IV,Critical VII,Cubism VI,"
                + "Execute VI,Scavenger V,Vampirism VI,Thunderlord VI,EnderSlayer VII,DragonHunter V,Impaling III", tags(p.getItemInHand()).getString("Enchants"));

        p.setItemInHand(item(Material.DIAMOND_HELMET, "{}"));
        server.dispatchCommand(p, "addench addall");
        // A helmet gets its vanilla set plus Growth and Rejuvenate, the two ARMOR enchants.
        assertEquals("OXYGEN III,PROTECTION_ENVIRONMENTAL VII,THORNS III,WATER_WORKER I,Growth VII,Rejuvenate V", tags(p.getItemInHand()).getString("Enchants"));
    }

    @Test
    void debugSubcommandsAnswerOnlyTheGatedPlayer() {
        ItemStack sword = item(Material.DIAMOND_SWORD, "{\"Enchants\":\"Growth V,SoulEater V,Critical I\",\"baseDamage\":5.0}");
        Player other = join(sword);
        Player admin = join("Admin", ADMIN, sword);
        HashMap<SkyblockStats, Double> protection = new HashMap<>();
        protection.put(SkyblockStats.DEFENSE, 12d);
        PClass.getPlayer(admin).bonusWithReason.put("EnchantsProtectionHELMET", protection);

        for (Player p : List.of(other, admin)) {
            server.dispatchCommand(p, "addench check");
            server.dispatchCommand(p, "addench check order");
            server.dispatchCommand(p, "addench checkkeys");
            server.dispatchCommand(p, "addench checkbonusstats");
        }

        assertTrue(other.messages.isEmpty());
        // check lists the tag in stored order, and check order puts SoulEater first and Growth
        // last. checkkeys prints each key with its string, number and boolean readings, so text
        // reads 0 and a number reads as empty text. checkbonusstats prints each bonus stat by its
        // display name.
        assertEquals(List.of("[Growth V, SoulEater V, Critical I]", "[SoulEater V, Critical I, Growth V]",
                "Enchants, Growth V,SoulEater V,Critical I, 0, false", "baseDamage, , 5, false", "Defense, 12.0"), admin.messages);
    }

    @Test
    void openingAnInventoryRedrawsEnchantLoreOnce() {
        Player p = join(item(Material.DIAMOND_SWORD, "{\"Enchants\":\"Critical II\"}", "§9Critical II", "§9§lRARE"));
        p.getInventory().setItem(1, book("{\"Enchants\":\"Growth I\"}", "sharpness", 3));

        // Opening the inventory twice checks that redrawing does not stack duplicate lore lines.
        server.getPluginManager().callEvent(new InventoryOpenEvent(p));
        server.getPluginManager().callEvent(new InventoryOpenEvent(p));

        assertEquals(List.of("§9Critical II", "§9§lRARE"), lore(p.getInventory().getItem(0)));
        // The book's stored Sharpness III joins its tag after Growth I, and both get lore lines;
        // with no rarity line, nothing follows them.
        assertEquals("Growth I,DAMAGE_ALL III", tags(p.getInventory().getItem(1)).getString("Enchants"));
        assertEquals(List.of("§9Growth I", "§9Sharpness III"), lore(p.getInventory().getItem(1)));
    }

    @Test
    void rejuvenateRaisesNaturalRegenerationOnly() {
        Player p = join(null);
        ItemStack rejuvenate = item(Material.DIAMOND_BOOTS, "{\"Enchants\":\"Rejuvenate V\"}");
        // Armour contents run boots, leggings, chestplate, helmet, so the boots item fills the
        // boots and chestplate slots.
        p.getInventory().setArmorContents(new ItemStack[] {rejuvenate, null, rejuvenate, null});
        EntityRegainHealthEvent regen = new EntityRegainHealthEvent(p, 1, RegainReason.REGEN);
        EntityRegainHealthEvent magic = new EntityRegainHealthEvent(p, 1, RegainReason.MAGIC);

        server.getPluginManager().callEvent(regen);
        server.getPluginManager().callEvent(magic);

        // Two Rejuvenate V pieces raise natural regeneration from 1 to 1.21, while magic healing
        // keeps its 1.
        assertEquals(1.21, regen.getAmount(), 1e-9);
        assertEquals(1, magic.getAmount());
    }

    @Test
    void enchantErrorPaths() {
        Player p = join(item(Material.DIAMOND_SWORD, "{\"allowEnchants\":true}"));
        String usage = "§cUsage: /addench <enchant> <level> or /addench addall";

        server.dispatchCommand(p, "addench");
        server.dispatchCommand(p, "addench critical");
        server.dispatchCommand(p, "addench critical two");
        server.dispatchCommand(p, "addench sharpness 1");
        server.dispatchCommand(p, "addench critical 0");
        assertEquals("", tags(p.getItemInHand()).getString("Enchants"));
        // A plain sword has no ExtraAttributes entry at all, and an empty hand has no item; both
        // are refused.
        p.setItemInHand(new ItemStack(Material.DIAMOND_SWORD));
        server.dispatchCommand(p, "addench critical 1");
        p.setItemInHand(null);
        server.dispatchCommand(p, "addench critical 1");

        // Level 0 is answered with a different usage line from the cases with missing arguments.
        assertEquals(List.of(usage, usage, "§cThe level must be a whole number.", "§csharpness is not a valid enchant",
                "/addench <enchant> <level> | addall", "§cThis item cannot be enchanted!", "§cThis item cannot be enchanted!"), p.messages);
    }
}
