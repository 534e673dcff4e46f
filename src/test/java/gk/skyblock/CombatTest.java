/*
 * Sends damage and death events through the loaded plugin and checks the effect on health, stats,
 * messages, sounds and entity names. The cases cover player hits scaled by stats, enchants, skill
 * and pet; crits and ferocity; arrows credited to their shooter; NPCs and armour stands; defense
 * and absorption against mob hits; true damage; deaths; the kill command; and the ender dragon.
 * Every test starts from fighter(), whose fixed base hit of 195 turns each expected number into a
 * short product.
 */
package gk.skyblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.common.util.concurrent.AtomicDouble;

import gk.skyblock.dragonsimulator.CustomDragonDamageEvent;
import gk.skyblock.entity.SEntity;
import gk.skyblock.pets.TigerPet;
import gk.skyblock.utils.enums.Rarity;
import gk.skyblock.utils.enums.SkyblockStats;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.Test;

class CombatTest extends PluginTest {

    /**
     * A joined player whose stats are refreshed once, then set to 95 damage and 100 strength (a
     * base hit of 5 + 95 * 2 = 195) and a crit chance that never crits.
     */
    private Player fighter(ItemStack held) {
        Player p = join(held);
        // The two ticks let the join-time stat refresh run first, as JoinTest shows, so the values
        // set below are the ones in force.
        server.tick(2);
        PClass pClass = PClass.getPlayer(p);
        pClass.setStat(SkyblockStats.DAMAGE, 95);
        pClass.setStat(SkyblockStats.STRENGTH, 100);
        pClass.setStat(SkyblockStats.CRIT_CHANCE, -1);
        return p;
    }

    private LivingEntity spawn(EntityType type) {
        World world = server.getWorlds().get(0);
        LivingEntity mob = (LivingEntity) world.spawnEntity(new Location(world, 3, 64, 0), type);
        // Max health is raised before health because health may not exceed the max. At 1000, no
        // hit in these tests kills, so each one reads the damage as 1000 minus the remaining
        // health.
        mob.setMaxHealth(1000);
        mob.setHealth(1000);
        return mob;
    }

    private static List<Double> xyz(Location location) {
        // Compares coordinates only, leaving out yaw, pitch and world.
        return List.of(location.getX(), location.getY(), location.getZ());
    }

    private static List<String> names(World world) {
        List<String> names = new ArrayList<>();
        // Damage indicators show up as entity custom names, so tests look for the expected text
        // among every entity's name.
        world.getEntities().forEach(entity -> names.add(entity.getCustomName()));
        return names;
    }

    @Test
    void hitDealsStatDamageTimesCombatEnchantAndPetBonuses() throws IOException {
        Player p = fighter(item(Material.DIAMOND_SWORD, "{\"Enchants\":\"DAMAGE_ALL V,DAMAGE_UNDEAD V\"}"));
        // getStatLvl reloads the file on each call, so raising combat on disk after the join still
        // counts for this hit.
        File file = new File(dataFolder, "players/" + p.getUniqueId() + ".yml");
        FileConfiguration data = YamlConfiguration.loadConfiguration(file);
        data.set("skills.combat", 10);
        data.save(file);
        // The pet goes straight into the live pet map rather than through the data file.
        PClass.getPlayerPets().put(p, new TigerPet(Rarity.LEGENDARY, 100));
        LivingEntity zombie = spawn(EntityType.ZOMBIE);

        EntityDamageByEntityEvent hit = server.attack(p, zombie, 1);

        // 195 * (1 + 10 * 0.04 + 5 * 0.05 + 5 * 0.08 + 100 * 0.002), smite counting on the undead zombie
        assertEquals(1000 - 438.75, zombie.getHealth(), 1e-9);
        // The bracket in the comment above sums to 2.25, so 438.75 comes off. The event's own
        // damage is zeroed because the health is taken off directly, and the indicator shows 439.
        assertEquals(0, hit.getFinalDamage());
        assertTrue(names(p.getWorld()).contains("§7439"));
    }

    @Test
    void critsMultiplyAndFerocityLandsExtraHits() {
        Player p = fighter(null);
        PClass pClass = PClass.getPlayer(p);
        pClass.setStat(SkyblockStats.CRIT_CHANCE, 100);
        pClass.setStat(SkyblockStats.FEROCITY, 200);
        LivingEntity zombie = spawn(EntityType.ZOMBIE);

        server.attack(p, zombie, 1);

        // three crits of 195 * 1.5: the hit and two sure extra hits, none for the 0 left over
        assertEquals(1000 - 3 * 292.5, zombie.getHealth(), 1e-9);
        // There is one flint-and-steel sound for each extra hit and none for the first hit.
        assertEquals(List.of(Sound.ITEM_FLINTANDSTEEL_USE, Sound.ITEM_FLINTANDSTEEL_USE), p.sounds);
        assertTrue(names(p.getWorld()).contains("§f✧§e292§c✧"));
        // Five ticks are enough for the ferocity cooldown to be clear again.
        server.tick(5);
        assertFalse(pClass.ferocityCooldown);
    }

    @Test
    void arrowHitsThroughItsShooter() {
        Player p = fighter(null);
        LivingEntity zombie = spawn(EntityType.ZOMBIE);
        Arrow arrow = (Arrow) p.getWorld().spawnEntity(p.getLocation(), EntityType.ARROW);
        arrow.setShooter(p);

        // The arrow's own 10 damage is ignored; the hit counts as the shooter's and deals the
        // plain 195.
        server.attack(arrow, zombie, 10);

        assertEquals(1000 - 195, zombie.getHealth());
    }

    @Test
    void npcsAreNotHurtAndArmourStandsTakeVanillaDamage() {
        Player p = fighter(null);
        LivingEntity npc = spawn(EntityType.ZOMBIE);
        // The NPC metadata marks this mob, so its hit is cancelled and its health stays full.
        npc.setMetadata("NPC", new FixedMetadataValue(Main.getMain(), true));
        LivingEntity stand = (LivingEntity) p.getWorld().spawnEntity(p.getLocation(), EntityType.ARMOR_STAND);

        assertTrue(server.attack(p, npc, 5).isCancelled());
        server.attack(p, stand, 5);

        assertEquals(1000, npc.getHealth());
        // The armour stand, spawned without the helper, keeps vanilla handling: its default health
        // less the raw 5 leaves 15.
        assertEquals(15, stand.getHealth());
    }

    @Test
    void mobHitIsCutByDefenseThenAbsorption() {
        Player p = fighter(null);
        PClass pClass = PClass.getPlayer(p);
        pClass.setStat(SkyblockStats.DEFENSE, 100);
        pClass.setAbsorption(30);

        EntityDamageByEntityEvent hit = server.attack(spawn(EntityType.ZOMBIE), p, 200);

        // 200 halved by 100 defense, then 30 of it taken by absorption
        assertEquals(30, pClass.getStat(SkyblockStats.HEALTH));
        // That takes 70 off the 100 current health, so HEALTH is 30. The player's real health
        // follows it, the absorption is spent and the event's own damage is zeroed.
        assertEquals(30, p.getHealth());
        assertEquals(0, pClass.getAbsorption());
        assertEquals(0, hit.getFinalDamage());
    }

    @Test
    void customMobDealsItsTrueDamageAgainstTrueDefense() {
        Player p = fighter(null);
        PClass pClass = PClass.getPlayer(p);
        pClass.setStat(SkyblockStats.DEFENSE, 1000);
        pClass.setStat(SkyblockStats.TRUE_DEFENSE, 500);
        List<EntityDamageByEntityEvent> attacks = new ArrayList<>();
        LivingEntity mob = spawn(EntityType.ZOMBIE);
        // onAttack records each attack the mob makes, so the test can check that it fires exactly
        // once.
        new SEntity(mob, new SEntity.Statistics("Custom", 300, true), new SEntity.Function() {
            @Override
            public void onDamage(SEntity sEntity, Entity damager, EntityDamageByEntityEvent e, AtomicDouble damage) {
            }

            @Override
            public void onAttack(EntityDamageByEntityEvent e) {
                attacks.add(e);
            }
        });

        server.attack(mob, p, 1);

        assertEquals(1, attacks.size());
        // The 50 matches 300 * 100 / (100 + 500): only the 500 true defense cuts the hit, not the
        // 1000 defense.
        assertEquals(100 - 50, pClass.getStat(SkyblockStats.HEALTH));
    }

    @Test
    void deathTellsEveryoneTakesHalfThePurseAndRespawns() {
        Player p = fighter(null);
        Player other = join("Alex", UUID.randomUUID(), null);
        server.tick(2);
        World world = p.getWorld();
        Location bed = new Location(world, 10, 70, 10);
        p.setBedSpawnLocation(bed);
        other.teleport(bed);
        // A balance of 1000 makes the lost half exactly 500.
        Main.getMain().econ.depositPlayer(p, 1000);
        // An active slayer quest is what leads to the failed-quest message and the cleared quest
        // checked below.
        PClass.getPlayer(p).slayerQuest = new PClass.SlayerQuest();
        LivingEntity zombie = spawn(EntityType.ZOMBIE);

        // 500 raw damage is far above the fighter's 100 health, so it kills at once; Alex, with
        // default stats, dies the same way.
        server.attack(zombie, p, 500);
        server.attack(zombie, other, 500);

        // Each death is told to every player online: the one who died reads "You were killed" and
        // the other reads the dead player's name. Only Steve's list has the quest failure and the
        // coin loss.
        assertEquals(List.of("§c§lSLAYER QUEST FAILED!", "§c ☠ §7You were killed by Zombie§7.", "§cYou died and lost 500 coins!",
                "§c ☠ §7Alex was killed by Zombie§7."), p.messages);
        assertEquals(List.of("§c ☠ §7Steve was killed by Zombie§7.", "§c ☠ §7You were killed by Zombie§7."), other.messages);
        assertEquals(500, Main.getMain().econ.getBalance(p));
        assertNull(PClass.getPlayer(p).getSlayerQuest());
        // Respawn happens within two ticks. Steve goes to his bed, Alex goes to the world spawn
        // even though he stood at that bed, and health is back at 100.
        server.tick(2);
        assertEquals(xyz(bed), xyz(p.getLocation()));
        assertEquals(xyz(world.getSpawnLocation()), xyz(other.getLocation()));
        assertEquals(100, p.getHealth());
        assertEquals(List.of(Sound.ENTITY_ZOMBIE_ATTACK_IRON_DOOR), p.sounds);
    }

    @Test
    void killCommandDeathRespawnsAndKicks() {
        Player p = fighter(null);
        p.teleport(new Location(p.getWorld(), 50, 80, 50));

        // A death event fired directly, with no mob hit behind it, is handled as /kill: the player
        // is sent to spawn and kicked.
        server.getPluginManager().callEvent(new PlayerDeathEvent(p, List.of(), 0, "Steve died"));

        assertEquals(xyz(p.getWorld().getSpawnLocation()), xyz(p.getLocation()));
        assertTrue(p.kickMessage.startsWith("Don't /kill!"), p.kickMessage);
        assertFalse(p.isOnline());
    }

    static class DragonListener implements Listener {

        /**
         * Collects every dragon damage event, so the test can tell when it fires.
         */
        final List<CustomDragonDamageEvent> heard = new ArrayList<>();

        @EventHandler
        public void onDragonDamage(CustomDragonDamageEvent e) {
            heard.add(e);
        }
    }

    @Test
    void dragonHitStopsTheDragonAndFiresTheDragonEventNextTick() {
        Player p = fighter(null);
        LivingEntity dragon = spawn(EntityType.ENDER_DRAGON);
        dragon.setVelocity(new Vector(1, 0, 0));
        DragonListener listener = new DragonListener();
        server.getPluginManager().registerEvents(listener, Main.getMain());

        server.attack(p, dragon, 1);

        // The hit stops the dragon at once, but the dragon event and its damage come only a tick
        // later.
        assertEquals(0, dragon.getVelocity().length());
        assertTrue(listener.heard.isEmpty());
        server.tick(1);
        assertEquals(1, listener.heard.size());
        assertEquals(1000 - 195, dragon.getHealth());
    }

    @Test
    void dragonTracerArrowTurnsTowardTheDragon() {
        ItemStack bow = item(Material.BOW, "{\"Enchants\":\"DragonTracer V\"}");
        Player p = fighter(bow);
        spawn(EntityType.ENDER_DRAGON);
        Arrow arrow = (Arrow) p.getWorld().spawnEntity(p.getLocation(), EntityType.ARROW);
        arrow.setShooter(p);
        // The arrow starts along +z at speed 2.
        arrow.setVelocity(new Vector(0, 0, 2));

        server.getPluginManager().callEvent(new EntityShootBowEvent(p, bow, arrow, 1));
        server.tick(1);

        // One tick after the shot it moves along +x at the same speed 2, toward the dragon spawned
        // at x 3.
        assertEquals(2, arrow.getVelocity().getX(), 1e-9);
        assertEquals(0, arrow.getVelocity().getZ(), 1e-9);
    }
}
