package gk.skyblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gk.skyblock.utils.enums.SkyblockStats;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FishHook;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerFishEvent.State;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.Test;

class SmallListenersTest extends PluginTest {

    @Test
    void hotbarSwitchRewritesTheAbilityLore() {
        Player p = join(null);
        // Coins and max mana are set before any switch; the expected lore below is for 10000 coins
        // and max mana 500.
        Main.getMain().econ.depositPlayer(p, 10000);
        PClass.getPlayer(p).setStat(SkyblockStats.MAX_MANA, 500);
        PlayerInventory inventory = p.getInventory();
        inventory.setItem(1, item(Material.DIAMOND_SWORD, "{\"ability\":\"emeraldblade\"}", "§7Damage: §c+130", "§7Current Damage Bonus: §a0"));
        inventory.setItem(2, item(Material.DIAMOND_SWORD, "{\"ability\":\"witherimpact\"}", "§c10000 §7damage to nearby"));
        inventory.setItem(3, item(Material.BOW, "{\"ability\":\"heatseekingrose\"}", "§8Mana Cost: §30"));

        // Switches from slot 0 to slots 1 to 4 in turn; slot 4 is empty, so the last switch must
        // leave it null.
        for (int slot = 1; slot <= 4; slot++) {
            server.getPluginManager().callEvent(new PlayerItemHeldEvent(p, 0, slot));
        }

        // 130 + 2.5 * 10000 ^ 0.25 from config.yml
        assertEquals(List.of("§7Damage: §c+155", "§7Current Damage Bonus: §a25"), lore(inventory.getItem(1)));
        // The new total also goes into the baseDamage tag: 130 + 25 = 155.
        assertEquals(155, tags(inventory.getItem(1)).getDouble("baseDamage"));
        assertEquals(List.of("§c13000 §7damage to nearby"), lore(inventory.getItem(2)));
        assertEquals(List.of("§8Mana Cost: §350"), lore(inventory.getItem(3)));
        assertNull(inventory.getItem(4));
    }

    @Test
    void hungerLossIsCancelledButEatingIsNot() {
        Player p = join(null);
        p.setFoodLevel(10);
        // From food level 10, one event goes down to 9 and the other up to 14, so the two differ
        // only in the direction of change.
        FoodLevelChangeEvent loss = new FoodLevelChangeEvent(p, 9);
        FoodLevelChangeEvent eating = new FoodLevelChangeEvent(p, 14);

        server.getPluginManager().callEvent(loss);
        server.getPluginManager().callEvent(eating);

        assertTrue(loss.isCancelled());
        assertFalse(eating.isCancelled());
    }

    @Test
    void grapplingHookPullsTowardTheHookAfterItsCooldown() {
        Player p = join(item(Material.FISHING_ROD, "{\"ability\":\"grapplinghook\"}"));
        World world = p.getWorld();
        FishHook hook = (FishHook) world.spawnEntity(new Location(world, 6, 70, 0), EntityType.FISHING_HOOK);
        Runnable reel = () -> server.getPluginManager().callEvent(new PlayerFishEvent(p, null, hook, State.REEL_IN));

        server.getPluginManager().callEvent(new PlayerFishEvent(p, null, hook, State.FISHING));
        // Casting alone must not move the player; only reeling in pulls.
        assertEquals(0, p.getVelocity().length());
        reel.run();
        assertEquals(List.of(6.0, 1.0, 0.0), List.of(p.getVelocity().getX(), p.getVelocity().getY(), p.getVelocity().getZ()));
        // Velocity is zeroed so that the final x of 6 can only come from a second pull.
        p.setVelocity(new Vector());
        // This reel comes right after the pull and is refused with 2s. After one tick the next
        // reel is refused with 1s, and after 20 more ticks the last reel pulls again.
        reel.run();
        server.tick(1);
        reel.run();
        server.tick(20);
        reel.run();

        assertEquals(List.of("§cPlease wait 2s before using Grappling Hook again!", "§cPlease wait 1s before using Grappling Hook again!"), p.messages);
        assertEquals(6, p.getVelocity().getX());
    }

    @Test
    void clickInOwnInventoryResendsIt() {
        Player p = join(null);

        // Only the click in the player's own inventory counts; the click in the 27-slot chest adds
        // no update.
        server.getPluginManager().callEvent(new InventoryClickEvent(p, p.getInventory()));
        server.getPluginManager().callEvent(new InventoryClickEvent(p, Bukkit.createInventory(null, 27, "Chest")));

        assertEquals(1, p.inventoryUpdates);
    }
}
