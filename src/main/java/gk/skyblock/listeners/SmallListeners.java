/*
 * Unrelated gameplay handlers. Hunger loss is blocked by a config flag, and natural regeneration
 * is scaled by Rejuvenate on armor. Enchantment lore is rebuilt from "Enchants" NBT whenever an
 * inventory opens. Fishing with an item whose NBT ability is "grapplinghook" launches the player
 * toward the hook on a two-second cooldown. Clicks in the player's own inventory force a client
 * refresh.
 */
package gk.skyblock.listeners;

import com.cryptomorin.xseries.XEnchantment;
import com.cryptomorin.xseries.XMaterial;

import gk.skyblock.Files;
import gk.skyblock.Main;
import gk.skyblock.PClass;
import gk.skyblock.enchants.Enchanting;
import gk.skyblock.utils.nbt.NBTItem;

import java.util.HashMap;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class SmallListeners implements Listener {

    @EventHandler
    public void onHungerLoss(FoodLevelChangeEvent e) {
        // Cancels only drops or unchanged levels while "loseHunger" is false; gains still go
        // through.
        if (!Files.cfg.getBoolean("loseHunger") && e.getFoodLevel() <= ((Player) e.getEntity()).getFoodLevel()) {
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void onRegen(EntityRegainHealthEvent e) {
        if (e.getRegainReason().equals(EntityRegainHealthEvent.RegainReason.REGEN)) {
            if (e.getEntity() instanceof Player) {
                Player p = (Player) e.getEntity();
                for (ItemStack is : p.getInventory().getArmorContents()) {
                    if (is != null) {
                        HashMap<String, Integer> enchants = Enchanting.getEnchants(is);
                        if (enchants.containsKey("Rejuvenate")) {
                            // Each armor piece scales the running amount, so bonuses compound:
                            // amount 1.0 with Rejuvenate 5 on two pieces gives 1.1, then 1.21.
                            e.setAmount(e.getAmount() + (0.02 * enchants.get("Rejuvenate") * e.getAmount()));
                        }
                    }
                }
            }
        }
    }

    @EventHandler
    public void onInvOpen(InventoryOpenEvent e) {
        ItemStack is;
        for (int slot = 0; slot < e.getPlayer().getInventory().getSize(); slot++) {
            if (e.getPlayer().getInventory().getItem(slot) != null) {
                is = e.getPlayer().getInventory().getItem(slot);
                // Only items carrying "Enchants" NBT or enchanted books are rebuilt.
                if (new NBTItem(is).getOrCreateCompound("ExtraAttributes").hasKey("Enchants") || is.getType().equals(XMaterial.ENCHANTED_BOOK.parseMaterial())) {
                    // Lore is stripped first so rebuilding on every open does not stack duplicate
                    // enchant lines.
                    Enchanting.removeEnchantingLore(is, false);
                    if (is.getType().equals(XMaterial.ENCHANTED_BOOK.parseMaterial())) {
                        // Builds a comma-separated "Name Level" list, starting from any enchants
                        // already stored in NBT.
                        StringBuilder sb = new StringBuilder();
                        if (new NBTItem(is).getOrCreateCompound("ExtraAttributes").hasKey("Enchants")) {
                            sb.append(new NBTItem(is).getOrCreateCompound("ExtraAttributes").getString("Enchants"));
                        }
                        for (XEnchantment ench : XEnchantment.values()) {
                            if (ench.isSupported() && ((EnchantmentStorageMeta) is.getItemMeta()).getStoredEnchants().containsKey(ench.getEnchant())) {
                                // The first entry has no leading comma; later ones get one.
                                String text = sb.toString().equals("") ? ench.getEnchant().getName() + " " + Enchanting.translateEnchLevel(((EnchantmentStorageMeta) is.getItemMeta()).getStoredEnchants().get(ench.getEnchant())) : "," + ench.getEnchant().getName() + " " + Enchanting.translateEnchLevel(((EnchantmentStorageMeta) is.getItemMeta()).getStoredEnchants().get(ench.getEnchant()));
                                // A name already in the list, even as a substring, is skipped, so
                                // repeated opens do not duplicate book enchants.
                                if (!sb.toString().contains(ench.getEnchant().getName())) {
                                    sb.append(text);
                                }
                            }
                        }
                        Enchanting.addEnchantingLore(is, sb.toString());

                        // Wrapped after the lore is added so the returned item keeps both the new
                        // lore and the merged "Enchants" string.
                        NBTItem nbtI = new NBTItem(is);

                        nbtI.getOrCreateCompound("ExtraAttributes").setString("Enchants", sb.toString());

                        is = nbtI.getItem();
                    } else {
                        Enchanting.removeEnchantingLore(is, false);
                        // Non-book items rebuild their lore straight from the stored "Enchants"
                        // string.
                        Enchanting.addEnchantingLore(is, new NBTItem(is).getCompound("ExtraAttributes").getString("Enchants"));
                    }
                    // Each rebuilt item is written back to the same slot.
                    e.getPlayer().getInventory().setItem(slot, is);
                }
            }
        }
    }


    @EventHandler
    public void onPlayerFish(PlayerFishEvent e) {
        // FISHING is the cast; only the later states, such as reeling in, trigger abilities.
        if (e.getState() == PlayerFishEvent.State.FISHING) {
            return;
        }
        Player p = e.getPlayer();
        final PClass pS = PClass.getPlayer(p);
        if (p.getItemInHand() == null) {
            return;
        }
        if (!p.getItemInHand().hasItemMeta())
            return;
        if (!new NBTItem(p.getItemInHand()).getCompound("ExtraAttributes").hasKey("ability")) {
            return;
        }
        // Lowercased so the switch matches regardless of how the NBT value is capitalised.
        String ability = new NBTItem(p.getItemInHand()).getCompound("ExtraAttributes").getString("ability").toLowerCase();
        switch (ability) {
            case "grapplinghook": {
                // A nonzero cooldown blocks use and reports the seconds left.
                if (pS.getCooldown("grapplinghook") != 0) {
                    p.sendMessage("§cPlease wait " + pS.getCooldown("grapplinghook") + "s before using Grappling Hook again!");
                    return;
                }
                // Counts the cooldown down once per second until it reaches zero
                new BukkitRunnable() {
                    @Override
                    public void run() {
                        if (pS.getCooldown("grapplinghook") != 0) {
                            pS.setCooldown("grapplinghook", pS.getCooldown("grapplinghook") - 1);
                        } else {
                            cancel();
                        }
                    }
                }.runTaskTimer(Main.getMain(), 0L, 20L);
                // Set after the timer is scheduled, but the timer's first run comes on a later
                // tick, so it sees 2 and counts 2, 1, 0 before cancelling.
                pS.setCooldown("grapplinghook", 2);
                Location loc1 = p.getLocation();
                Location loc2 = e.getHook().getLocation();
                // Horizontal pull is the offset to the hook, vertical is fixed at 1.0; a hook 6
                // blocks east gives (6, 1, 0).
                Vector v = new Vector(loc2.getX() - loc1.getX(), 1.0, loc2.getZ() - loc1.getZ());
                p.setVelocity(v);
                break;
            }
        }
    }

    @EventHandler
    public void onInventoryChange(InventoryClickEvent e) {
        // Only clicks where the open inventory is the player's own trigger a resend of the
        // inventory to the client.
        if (e.getInventory().equals(e.getWhoClicked().getInventory())) {
            ((Player)e.getWhoClicked()).updateInventory();
        }
    }
}
