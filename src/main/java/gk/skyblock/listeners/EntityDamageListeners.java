/*
 * Turns Bukkit damage into the plugin's own stat-based combat and death handling. The
 * HIGHEST-priority EntityDamageByEntityEvent handler turns player melee and player-shot projectile
 * hits into a SkyblockDamageEvent, lets custom mobs (SEntity) set their own attack damage, and
 * sends every hit on a real player through death(). onSkyblockDamage works out an attacker's
 * damage from PClass stats, enchants, combat level, pets, crits and ferocity, then writes it
 * straight to the target's health. Per-player state lives in PClass and in RightClick's shared
 * maps. A separate bow handler starts homing arrows at the nearest dragon.
 */
package gk.skyblock.listeners;

import com.cryptomorin.xseries.XEnchantment;
import com.cryptomorin.xseries.XEntity;
import com.cryptomorin.xseries.XSound;
import com.google.common.util.concurrent.AtomicDouble;

import gk.skyblock.Main;
import gk.skyblock.PClass;
import gk.skyblock.api.Pet;
import gk.skyblock.api.PetAbility;
import gk.skyblock.api.SkyblockDamageEvent;
import gk.skyblock.customitems.RightClick;
import gk.skyblock.dragonsimulator.CustomDragonDamageEvent;
import gk.skyblock.enchants.Enchanting;
import gk.skyblock.entity.SEntity;
import gk.skyblock.utils.ItemStackUtil;
import gk.skyblock.utils.PlayerData;
import gk.skyblock.utils.enums.Enchants;
import gk.skyblock.utils.enums.SkyblockStats;

import java.util.HashMap;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.projectiles.ProjectileSource;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class EntityDamageListeners implements Listener {

    /**
     * Plugin instance used to schedule the five-tick ferocity cooldown resets.
     */
    private final Main main = Main.getMain();

    @EventHandler
    public void onDamage(EntityDamageEvent e) {
    }

    /**
     * A vanilla player death is not part of normal play here: the player is moved to their bed
     * spawn, or to the world spawn if that teleport throws, and is then kicked.
     */
    @EventHandler
    public void entityDeath(PlayerDeathEvent e) {
        // move the player back to a spawn point
        try {
            e.getEntity().teleport(e.getEntity().getBedSpawnLocation());
        } catch (Exception ex) {
            e.getEntity().teleport(e.getEntity().getWorld().getSpawnLocation());
        }
        // kick the player
        e.getEntity().kickPlayer("Don't /kill! It completely breaks GKSkyblock (you won't like what happens after)!");
    }

    /**
     * HIGHEST priority makes this run after lower-priority handlers, so its damage and cancel
     * settings are the ones left for later stages.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onDamage(EntityDamageByEntityEvent e) {
        // Stays null unless a player, or a projectile a player shot, hits an eligible target.
        // Later steps use it to choose between the plugin's damage and vanilla's.
        SkyblockDamageEvent skyblockEvent = null;

        if (e.getCause() == EntityDamageEvent.DamageCause.THORNS) return;

        if(e.getDamager() instanceof Player) {
            // Custom-cause hits from a player go to the target's SEntity function with the
            // incoming damage, then are zeroed so vanilla applies nothing.
            if(e.getCause() == EntityDamageEvent.DamageCause.CUSTOM) {
                SEntity found = SEntity.findSEntity(e.getEntity());
                if(found != null) {
                    found.getFunction().onDamage(found, e.getDamager(), e, new AtomicDouble(e.getDamage()));
                }

                e.setDamage(0);
            }

            // Clears the dragon's velocity so a player's hit does not push it.
            if (e.getEntity() instanceof EnderDragon) {
                e.getEntity().setVelocity(new Vector());
            }

            if (e.getEntity() != null) {
                // Hits on NPC-tagged entities are cancelled unless the damager is also an NPC.
                if(e.getEntity().hasMetadata("NPC")) {
                    if(!e.getDamager().hasMetadata("NPC"))
                        e.setCancelled(true);
                } else {
                    // Only ordinary targets get a SkyblockDamageEvent: not NPCs, not entities
                    // tagged "identifier", and not armor stands. It starts with a multiplier of 0,
                    // and onSkyblockDamage works out the real damage.
                    if (!e.getDamager().hasMetadata("NPC") && !e.getEntity().hasMetadata("NPC") && !e.getEntity().hasMetadata("identifier") && !e.getEntity().getType().equals(EntityType.ARMOR_STAND)) {
                        skyblockEvent = new SkyblockDamageEvent(e.getDamager(), e.getEntity(), e.getDamage(), 0, e);
                        Bukkit.getPluginManager().callEvent(skyblockEvent);
                    }
                }
            }
        } else if(e.getDamager() instanceof Projectile) {
            Projectile projectile = (Projectile) e.getDamager();

            if(projectile.getShooter() instanceof Player) {
                // Player-shot projectiles hitting players return at once, so they skip the SEntity
                // and death() handling below.
                if(e.getEntity() instanceof Player) return;

                if(!e.getEntity().getType().equals(EntityType.ARMOR_STAND)) {
                    skyblockEvent = new SkyblockDamageEvent((Entity) projectile.getShooter(), e.getEntity(), e.getDamage(), 0, e);
                    Bukkit.getPluginManager().callEvent(skyblockEvent);
                }
            }
        }

        SEntity sEntity = null;
        // For any non-player damager, finds the custom mob behind the hit. For arrows this is the
        // entity that shot them, so a skeleton's arrow counts as the skeleton's attack.
        if(!(e.getDamager() instanceof Player)) {
            Entity source = e.getDamager();

            if(e.getDamager() instanceof Arrow) {
                Arrow arrow = (Arrow) e.getDamager();
                ProjectileSource shooter = arrow.getShooter();

                if(shooter instanceof Entity) {
                    source = (Entity) shooter;
                }
            }

            sEntity = SEntity.findSEntity(source);

            if(sEntity != null) {
                sEntity.getFunction().onAttack(e);

                // A custom mob's configured damage replaces vanilla's, and the armor modifier is
                // zeroed. The catch covers events that do not support that modifier.
                e.setDamage(sEntity.getStatistics().getDamageDealt());

                try {
                    e.setDamage(EntityDamageEvent.DamageModifier.ARMOR, 0);
                } catch(UnsupportedOperationException ignored) {}
            }
        }

        // Real player victims take damage only through death(), and vanilla damage is then zeroed
        // so the health stat alone decides health. PvP melee uses the plugin's damage; everything
        // else uses the event's.
        if(e.getEntity() instanceof Player && !e.getEntity().hasMetadata("NPC") && !e.isCancelled()) {
            double rawDamage = skyblockEvent != null ? skyblockEvent.getDamage() : e.getDamage();

            death(e.getCause(), sEntity, rawDamage, e, (Player) e.getEntity());
            e.setDamage(0);
        }

        // Non-player targets get the SkyblockDamageEvent's resulting damage and cancel state
        // copied onto the Bukkit event.
        if(skyblockEvent != null && !(e.getEntity() instanceof  Player)) {
            e.setDamage(skyblockEvent.getDamage());
            e.setCancelled(skyblockEvent.isCancelled());
        }
    }

    /**
     * Applies a hit to a player's plugin-side health and handles death. Defense first scales the
     * raw damage by 1 - def/(def+100): 100 raw damage against 100 defense gives 50. True defense
     * replaces defense when the attacking SEntity deals true damage.
     */
    public static void death(EntityDamageEvent.DamageCause cause, SEntity sEntity, double rawDamage, EntityDamageByEntityEvent e, Player p) {
        PClass pClass = PClass.getPlayer(p);

        double damage;

        if(sEntity != null && sEntity.getStatistics().dealsTrueDamage()) {
            damage = rawDamage - rawDamage * (pClass.getStat(SkyblockStats.TRUE_DEFENSE) / (pClass.getStat(SkyblockStats.TRUE_DEFENSE) + 100));
        } else {
            damage = rawDamage - rawDamage * (pClass.getStat(SkyblockStats.DEFENSE) / (pClass.getStat(SkyblockStats.DEFENSE) + 100));
        }

        if(PClass.getPlayerPets().get(p) != null) {

            Pet pet = PClass.getPlayerPets().get(p);

            // Each pet ability valid for the pet's current rarity may rewrite the damage, in the
            // order the abilities are listed, and each one receives the previous one's result.
            for(PetAbility ability : pet.getAbilities()) {

                if(!ability.validRarities().contains(pet.getRarity())) continue;

                damage = ability.onTakeDamage(e, damage);

            }

        }

        // Absorption damage reduction
        if (pClass.getAbsorption() > 0) {
            // Absorption soaks damage first. For example, 30 absorption against 50 damage leaves 0
            // absorption and 20 damage, while 80 against 50 leaves 30 and no damage.
            if (pClass.getAbsorption() > damage) {
                pClass.setAbsorption(pClass.getAbsorption() - damage);
                damage = 0;
            } else {
                damage -= pClass.getAbsorption();
                pClass.setAbsorption(0);
            }
        }

        if(cause == EntityDamageEvent.DamageCause.VOID) {
            // Void damage is forced to the largest double so the death branch is always taken. No
            // damage indicator is shown for it.
            damage = Double.MAX_VALUE;
        } else {
            ItemStackUtil.setDamageIndicator(pClass.getBukkitPlayer().getLocation(), false, damage);
        }

        // The remaining health is cut to an int before the check. With 10 health, 9.5 damage gives
        // (int) 0.5 = 0, which counts as death.
        if((int) (pClass.getStat(SkyblockStats.HEALTH) - damage) <= 0) {
            // Death stuff
            pClass.setStat(SkyblockStats.HEALTH, pClass.getStat(SkyblockStats.MAX_HEALTH));

            String name;

            if(sEntity != null) {
                // The killer's name comes from the custom mob's statistics when there is one,
                // otherwise from the damager entity. Only the attack and explosion messages use
                // it.
                name = sEntity.getStatistics().getEntityName();
            } else {
                name = e.getDamager().getName();
            }

            String message = "You died.";
            String out = "%s died.";

            // Causes not listed here keep the generic "You died." text.
            switch (cause) {
                case VOID:
                    message = "You fell into the void.";
                    out = "%s fell into the void.";
                    break;
                case FALL:
                    message = "You fell to your death.";
                    out = "%s fell to their death.";
                    break;
                case ENTITY_ATTACK:
                    message = "You were killed by " + name + ChatColor.GRAY + ".";
                    out = "%s was killed by " + name + ChatColor.GRAY + ".";
                    break;
                case ENTITY_EXPLOSION:
                    message = "You were killed by " + name + ChatColor.GRAY + "'s explosion.";
                    out = "%s was killed by " + name + ChatColor.GRAY + "'s explosion.";
                    break;
                case FIRE:
                case LAVA:
                    message = "You burned to death.";
                    out = "%s burned to death.";
                    break;
                case MAGIC:
                    message = "You died by magic.";
                    out = "%s was killed by magic.";
                    break;
                case POISON:
                    message = "You died by poisoning.";
                    out = "%s was killed by poisoning.";
                    break;
                case LIGHTNING:
                    message = "You were struck by lightning and died.";
                    out = "%s was struck by lightning and killed.";
                    break;
            }
            if (pClass.getSlayerQuest() != null) {
                // A slayer quest fails on death only if no kills have been counted for it yet.
                if (pClass.getSlayerQuest().getKilled() == 0) {
                    pClass.failSlayerQuest();
                }
            }
            pClass.getBukkitPlayer().sendMessage(ChatColor.RED + " \u2620 " + ChatColor.GRAY + message);
            // Other players in the victim's world get the third-person line, with %s filled by the
            // victim's name. The victim is skipped because they got the first-person line.
            for(Player onlinePlayer : pClass.getBukkitPlayer().getWorld().getPlayers()) {
                if(onlinePlayer == pClass.getBukkitPlayer())
                    continue;

                onlinePlayer.sendMessage(ChatColor.RED + " \u2620 " + ChatColor.GRAY + String.format(out, pClass.getBukkitPlayer().getName()));
            }
            // Half the balance is taken on every death. The loss message is sent only when the
            // balance is positive.
            if (Main.getMain().econ.getBalance(pClass.getBukkitPlayer()) > 0) {
                pClass.getBukkitPlayer().sendMessage(ChatColor.RED + "You died and lost "+Main.commaify(Main.getMain().econ.getBalance(pClass.getBukkitPlayer())/2)+" coins!");
            }
            Main.getMain().econ.withdrawPlayer(p, Main.getMain().econ.getBalance(p)/2);

            // Respawn is delayed two ticks. It plays the sound, moves the player to their bed
            // spawn, or to the world spawn if that throws a NullPointerException, and restores
            // both the stat and the Bukkit health to max.
            new BukkitRunnable() {
                public void run() {
                    pClass.getBukkitPlayer().playSound(pClass.getBukkitPlayer().getLocation(), XSound.ENTITY_ZOMBIE_ATTACK_IRON_DOOR.parseSound(), Integer.MAX_VALUE, 2.0F);

                    try {
                        pClass.getBukkitPlayer().teleport(pClass.getBukkitPlayer().getBedSpawnLocation());
                    } catch(NullPointerException ex) {
                        pClass.getBukkitPlayer().teleport(pClass.getBukkitPlayer().getWorld().getSpawnLocation());
                    }

                    pClass.setStat(SkyblockStats.HEALTH, pClass.getStat(SkyblockStats.MAX_HEALTH));
                    pClass.getBukkitPlayer().setHealth((int) pClass.getStat(SkyblockStats.MAX_HEALTH));
                }
            }.runTaskLater(Main.getMain(), 2);
        } else {
            // On survival the stored health is truncated to an int, and Bukkit health is set to
            // match.
            pClass.setStat(SkyblockStats.HEALTH, (int) (pClass.getStat(SkyblockStats.HEALTH) - damage));
            pClass.getBukkitPlayer().setHealth(pClass.getStat(SkyblockStats.HEALTH));
        }
    }

    /**
     * Works out a player attacker's damage and applies it to the target's health directly. Two
     * separate 0-99 rolls decide crit and ferocity.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onSkyblockDamage(SkyblockDamageEvent e) {
        PClass pClass = e.getPlayerClass();

        int critRoll = new Random().nextInt(100);
        int ferocityRoll = new Random().nextInt(100);

        // Base damage is 5 + DAMAGE × (1 + STRENGTH/100). With DAMAGE 100 and STRENGTH 100 that is
        // 5 + 100 × 2 = 205.
        double damage = 5 + pClass.getStat(SkyblockStats.DAMAGE) * (1 + pClass.getStat(SkyblockStats.STRENGTH) / 100);

        Player p;
        // When the recorded attacker is an arrow, the player who shot it is used for held-item and
        // pet lookups.
        if(e.getPlayer() instanceof Arrow) {
            p = (Player) ((Projectile) e.getPlayer()).getShooter();
        } else {
            p = (Player) e.getPlayer();
        }

        // Enchantment damage bonus
        double enchants = 0;

        int soulEaterLvl = 0;

        try {
            HashMap<String, Integer> itemEnchants = Enchanting.getEnchants(p.getItemInHand());

            // Each matching enchant adds level × rate to one additive bonus, and only with the
            // right weapon type (the held material name contains SWORD or BOW). Sharpness 5 on a
            // sword adds 0.25. Any exception ends the loop but keeps the bonuses already added.
            for(String enchantName : itemEnchants.keySet()) {
                if(enchantName.equals(XEnchantment.DAMAGE_ALL.getEnchant().getName()) && p.getItemInHand().getType().toString().contains("SWORD"))
                    enchants += 0.05 * itemEnchants.get(enchantName);
                if(enchantName.equals(XEnchantment.DAMAGE_UNDEAD.getEnchant().getName()) && XEntity.isUndead(e.getEntity().getType()) && p.getItemInHand().getType().toString().contains("SWORD"))
                    enchants += 0.08 * itemEnchants.get(enchantName);
                if(enchantName.equals(XEnchantment.DAMAGE_ARTHROPODS.getEnchant().getName()) && (e.getEntity().getType().equals(EntityType.CAVE_SPIDER) || e.getEntity().getType().equals(EntityType.SPIDER)) && p.getItemInHand().getType().toString().contains("SWORD"))
                    enchants += 0.08 * itemEnchants.get(enchantName);
                if(enchantName.equals(Enchants.Ender_Slayer.getName().replace(" ", "")) && (e.getEntity().getType().equals(EntityType.ENDERMAN) || e.getEntity().getType().equals(EntityType.ENDER_DRAGON)) && p.getItemInHand().getType().toString().contains("SWORD"))
                    enchants += 0.12 * itemEnchants.get(enchantName);
                if(enchantName.equals(Enchants.Dragon_Hunter.getName().replace(" ", "")) && e.getEntity().getType().equals(EntityType.ENDER_DRAGON)
                        && (p.getItemInHand().getType().toString().contains("SWORD") || p.getItemInHand().getType().toString().contains("BOW")))
                    enchants += 0.08 * itemEnchants.get(enchantName);
                if(enchantName.equals(Enchants.Impaling.getName().replace(" ", "")) && (e.getEntity().getType().equals(EntityType.GUARDIAN) || e.getEntity().getType().equals(EntityType.SQUID) && p.getItemInHand().getType().toString().contains("SWORD")))
                    enchants += 0.125 * itemEnchants.get(enchantName);
                if(enchantName.equals(Enchants.Cubism.getName().replace(" ", "")) && (e.getEntity().getType().equals(EntityType.CREEPER) || e.getEntity().getType().equals(EntityType.MAGMA_CUBE)
                        || e.getEntity().getType().equals(EntityType.SLIME)) && (p.getItemInHand().getType().toString().contains("SWORD") || p.getItemInHand().getType().toString().contains("BOW")))
                    enchants += 0.1 * itemEnchants.get(enchantName);
                // First Strike applies when this target differs from the last entity the player
                // hit, which is stored just after this loop.
                if(enchantName.equals(Enchants.First_Strike.getName().replace(" ", "")) && (pClass.getLastAttackedEntity() == null || !pClass.getLastAttackedEntity().equals(e.getEntity().getUniqueId())) && p.getItemInHand().getType().toString().contains("SWORD"))
                    enchants += 0.25 * itemEnchants.get(enchantName);
                if(enchantName.equals(XEnchantment.ARROW_DAMAGE.getEnchant().getName()) && p.getItemInHand().getType().toString().contains("BOW"))
                    enchants += 0.08 * itemEnchants.get(enchantName);
                if(enchantName.equals(Enchants.Execute.getName().replace(" ", "")) && p.getItemInHand().getType().toString().contains("SWORD")) {
                    LivingEntity entity = (LivingEntity) e.getEntity();

                    // Execute scales with the target's missing health. Level 5 against a target at
                    // half health adds 0.5 × 0.002 × 5 × 100 = 0.5.
                    enchants += ((entity.getMaxHealth() - entity.getHealth()) / entity.getMaxHealth()) * 0.002 * itemEnchants.get(enchantName) * 100;
                }
                if(enchantName.equals(Enchants.Soul_Eater.getName().replace(" ", ""))  && (p.getItemInHand().getType().toString().contains("SWORD") || p.getItemInHand().getType().toString().contains("BOW"))) {
                    // Soul Eater adds no multiplier here. Its level is kept for the flat bonus
                    // after the crit roll.
                    soulEaterLvl = itemEnchants.get(enchantName);
                }
            }
        } catch(Exception ignored) {}

        pClass.setLastAttackedEntity(e.getEntity().getUniqueId());

        // Combat level adds 4% per level. Combat 10 with Sharpness 5 and no event multiplier gives
        // 1 + 0.4 + 0.25 = 1.65.
        double dmgMultiplier = 1 + PlayerData.getStatLvl(pClass.getBukkitPlayer(), "combat") * 0.04 + enchants + e.getMultiplier();

        // A pending double-damage flag doubles the multiplier built so far and is used up by this
        // one hit.
        if(RightClick.doubleDamageMap.getOrDefault(p, false)) {
            dmgMultiplier *= 2;
            RightClick.doubleDamageMap.remove(p);
        }

        if(PClass.getPlayerPets().get(p) != null) {

            Pet pet = PClass.getPlayerPets().get(p);

            for(PetAbility ability : pet.getAbilities()) {

                if(!ability.validRarities().contains(pet.getRarity())) continue;

                // Pet abilities valid for the pet's rarity add to the multiplier after any
                // doubling, so their share is not doubled.
                dmgMultiplier += ability.onDealDamage(e.getDamageEvent());

            }

        }

        double finalDamage = damage * dmgMultiplier;

        // The crit passes when the 0-99 roll is at most CRIT_CHANCE. A chance of 50 passes on
        // rolls 0 to 50. Crit damage 50 multiplies the damage by 1.5.
        if (critRoll <= pClass.getStat(SkyblockStats.CRIT_CHANCE)) {
            finalDamage *= 1 + pClass.getStat(SkyblockStats.CRIT_DAMAGE) / 100;

            try {
                SEntity sEntity = SEntity.findSEntity(e.getEntity());
                // The Soul Eater bonus is twice the target mob's damage stat per level, times the
                // crit multiplier on crits. If the mob lookup or stats call throws, the bonus is
                // skipped.
                finalDamage += (sEntity.getStatistics().getDamageDealt() * 2) * soulEaterLvl * (1 + pClass.getStat(SkyblockStats.CRIT_DAMAGE) / 100);
            } catch(Exception ignored) {}

            e.setFinalDamage(finalDamage);
            ItemStackUtil.setDamageIndicator(e.getEntity().getLocation(), true, finalDamage);
        } else {
            try {
                SEntity sEntity = SEntity.findSEntity(e.getEntity());
                finalDamage += (sEntity.getStatistics().getDamageDealt() * 2) * soulEaterLvl;
            } catch(Exception ignored) {}

            e.setFinalDamage(finalDamage);
            ItemStackUtil.setDamageIndicator(e.getEntity().getLocation(), false, finalDamage);
        }
        if (e.getEntity() instanceof LivingEntity) {
            if (!pClass.ferocityCooldown) {
                // Extra hits are new EntityDamageByEntityEvents that run back through onDamage
                // into this handler. The cooldown flag is set first, so those re-entered hits add
                // no ferocity of their own. It clears five ticks later.
                double ferocity = pClass.getStat(SkyblockStats.FEROCITY);
                // Every full 100 ferocity gives one guaranteed extra hit, and the remainder is a
                // chance. For example, 250 ferocity gives 2 hits, plus one more when the roll
                // (0-99) is below 50.
                int amount = (int) Math.floor(ferocity / 100);
                for (int hit = 0; hit < amount; hit++) {
                    pClass.getBukkitPlayer().playSound(pClass.getBukkitPlayer().getLocation(), XSound.ITEM_FLINTANDSTEEL_USE.parseSound(), 100, 0);
                    pClass.ferocityCooldown = true;
                    // If an extra hit's base damage would finish the target, the player is
                    // recorded in killerMap as its killer.
                    if (((LivingEntity) e.getEntity()).getHealth() - damage <= 0) {
                        RightClick.killerMap.put(e.getEntity(), p);
                    }
                    // Extra hits carry the base damage computed before multipliers and crits.
                    Bukkit.getPluginManager().callEvent(new EntityDamageByEntityEvent(pClass.getBukkitPlayer(), e.getEntity(), EntityDamageEvent.DamageCause.ENTITY_ATTACK, damage));
                    new BukkitRunnable() {
                        public void run() {
                            pClass.ferocityCooldown = false;
                        }
                    }.runTaskLater(main, 5);
                }
                // Roll is 0-99, so the remainder chance passes on remainder of 100 rolls.
                if (ferocityRoll < ferocity - (100 * amount)) {
                    pClass.getBukkitPlayer().playSound(pClass.getBukkitPlayer().getLocation(), XSound.ITEM_FLINTANDSTEEL_USE.parseSound(), 100, 0);
                    pClass.ferocityCooldown = true;
                    if (((LivingEntity) e.getEntity()).getHealth() - damage <= 0) {
                        RightClick.killerMap.put(e.getEntity(), p);
                    }
                    Bukkit.getPluginManager().callEvent(new EntityDamageByEntityEvent(pClass.getBukkitPlayer(), e.getEntity(), EntityDamageEvent.DamageCause.ENTITY_ATTACK, damage));
                    new BukkitRunnable() {
                        public void run() {
                            pClass.ferocityCooldown = false;
                        }
                    }.runTaskLater(main, 5);
                }
            }
        }

        // Player targets stop here: death() manages their health from the listener.
        if(e.getEntity() instanceof Player) {
            return;
        }

        try {
            SEntity sEntity = SEntity.findSEntity(e.getEntity());

            if(sEntity != null) {
                // The mob function gets the final damage in a new AtomicDouble, and it may cancel
                // the underlying Bukkit event.
                sEntity.getFunction().onDamage(sEntity, p, e.getDamageEvent(), new AtomicDouble(finalDamage));
            }

            // A cancelled underlying event means the target's health is left unchanged.
            if(e.getDamageEvent().isCancelled()) return;

            // Vanilla damage is set to zero because health is written directly here, floored at 0.
            e.setFinalDamage(0);

            try {
                ((LivingEntity) e.getEntity()).setHealth(Math.max(0, ((LivingEntity) e.getEntity()).getHealth() - finalDamage));
            } catch(Exception ignored) {}

            if (e.getEntity() instanceof EnderDragon) {
                // The copy gives the scheduled task a final value. The dragon damage event fires
                // on the next tick, and the dragon's velocity is cleared one tick later to undo
                // knockback.
                double damageCopy = finalDamage;
                new BukkitRunnable() {
                    public void run() {
                        CustomDragonDamageEvent dde = new CustomDragonDamageEvent(p, (EnderDragon) e.getEntity(), damageCopy);
                        Bukkit.getServer().getPluginManager().callEvent(dde);
                    }
                }.runTask(Main.getInstance());
                new BukkitRunnable() {
                    public void run() {
                        e.getEntity().setVelocity(new Vector());
                    }
                }.runTaskLater(Main.getMain(), 1);
            }
        } catch(Exception ignored) {}

        SEntity s = SEntity.findSEntity(e.getEntity());
        if(s != null) {
            // Refreshes the mob's displayed name with its max and current health cut to ints.
            s.updateName(s.getEntity(),(int) ((LivingEntity) e.getEntity()).getMaxHealth(), (int) ((LivingEntity) e.getEntity()).getHealth());
        }
    }

    /**
     * Arrows shot while holding an item with DragonTracer home onto a dragon. A non-player shooter
     * makes the Player cast throw, and the catch ends the handler.
     */
    @EventHandler
    public void eventArrowFired(EntityShootBowEvent e) {
        try {
            LivingEntity shooter = e.getEntity();
            if(!Enchanting.getEnchants(((Player) shooter).getItemInHand()).containsKey("DragonTracer")) return;
            if(e.getEntity() != null && e.getProjectile() instanceof Arrow) {
                // Starting at 2π, larger than any angle between two vectors, means the first
                // eligible dragon always becomes the candidate.
                double minAngle = Math.PI * 2;
                Entity minEntity = null;
                // The search box reaches twice the enchant level in each direction: level 3 checks
                // 6 blocks.
                int radius = (Enchanting.getEnchants(((Player) shooter).getItemInHand()).get("DragonTracer")) * 2;
                for(Entity entity : e.getProjectile().getNearbyEntities(radius, radius, radius)) {
                    // Nearby entities that are not dragons, such as the shooter, are skipped.
                    if(!(entity instanceof EnderDragon)) {
                        continue;
                    } else if(entity.isDead() || entity instanceof  Player) {
                        continue;
                    }

                    Vector toTarget = entity.getLocation().toVector().clone().subtract(shooter.getLocation().toVector());

                    // Picks the dragon whose direction from the shooter is closest to the arrow's
                    // flight direction.
                    double angle = e.getProjectile().getVelocity().angle(toTarget);

                    if (angle < minAngle) {
                        minAngle = angle;
                        minEntity = entity;
                    }
                }

                if(minEntity != null) {
                    // HomingArrows is given the arrow, the chosen dragon and the plugin instance.
                    new HomingArrows((Arrow) e.getProjectile(), (LivingEntity) minEntity, Main.getInstance());
                }
            }
        } catch(Exception ignored) {}
    }
}
