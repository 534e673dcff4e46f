/*
 * Rewrites the lore of the item a player switches to, based on the "ability" string in the item's
 * "ExtraAttributes" NBT compound. For "emeraldblade" it evaluates a configured formula with the
 * player's purse coins, updates two lore lines and stores the result as "baseDamage" NBT. For
 * "witherimpact" and "heatseekingrose" it updates one lore line from the player's MANA or MAX_MANA
 * stat. Any exception, such as from an empty slot or an item without lore, ends the handler
 * silently.
 */
package gk.skyblock.listeners;

import gk.skyblock.Files;
import gk.skyblock.PClass;
import gk.skyblock.utils.PlayerData;
import gk.skyblock.utils.enums.SkyblockStats;
import gk.skyblock.utils.nbt.NBTItem;

import java.util.ArrayList;
import java.util.List;

import net.objecthunter.exp4j.Expression;
import net.objecthunter.exp4j.ExpressionBuilder;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemLoreChecker implements Listener {

    @EventHandler
    public void onItemHeld(PlayerItemHeldEvent e) {
        Player p = e.getPlayer();
        ItemStack iS;
        try {
            iS = p.getInventory().getItem(e.getNewSlot());
            ItemMeta iM = iS.getItemMeta();
            List<String> lore = iM.getLore();
            if (new NBTItem(iS).getOrCreateCompound("ExtraAttributes").hasKey("ability")) {
                if (new NBTItem(iS).getOrCreateCompound("ExtraAttributes").getString("ability").equals("emeraldblade")) {
                    // The "%coins%" placeholder in the configured formula is replaced by the purse
                    // balance before exp4j parses it, so a formula that stays invalid after
                    // substitution throws and falls into the catch.
                    Expression expression = new ExpressionBuilder(Files.getString("emeraldblade","calculation").replace("%coins%",String.valueOf(PlayerData.getPurseCoins(e.getPlayer())))).build();
                    double dmg = expression.evaluate();
                    // Only the lore shows the truncated int; the unrounded dmg is what gets stored
                    // as baseDamage below.
                    int damage = (int) dmg;
                    // Loops over a copy while writing into lore; lastIndexOf finds the position,
                    // so if two lines are identical the last one is rewritten.
                    for (String line: new ArrayList<String>(lore)) {
                        if (line.contains("§7Current Damage Bonus:"))
                            lore.set(lore.lastIndexOf(line),"§7Current Damage Bonus: §a"+(damage-130));

                        if (line.contains("§7Damage: "))
                            lore.set(lore.lastIndexOf(line),"§7Damage: §c+"+damage);
                    }

                    // The meta is set before wrapping in NBTItem so the NBT copy carries the new
                    // lore.
                    iM.setLore(lore);
                    iS.setItemMeta(iM);

                    NBTItem item = new NBTItem(iS);
                    item.getOrCreateCompound("ExtraAttributes").setDouble("baseDamage",dmg);
                    // The NBT-tagged copy must be put back in the slot, or baseDamage would not
                    // reach the inventory.
                    p.getInventory().setItem(e.getNewSlot(),item.getItem());
                }
                if (new NBTItem(iS).getOrCreateCompound("ExtraAttributes").getString("ability").equals("witherimpact")) {
                    for (String line: new ArrayList<String>(lore)) {
                        if (line.contains("§7damage to nearby")) {
                            PClass pS = PClass.getPlayer(p);
                            double intel = pS.getStat(SkyblockStats.MANA);
                            // Damage is 10000 × (1 + MANA/100 × 0.3); MANA 200 gives 10000 × 1.6 =
                            // 16000.
                            double damage = 10000*(1+(intel/100)*0.3);
                            lore.set(lore.lastIndexOf(line),"§c"+(int)damage+" §7damage to nearby");
                        } 
                    }
                    iM.setLore(lore);
                    iS.setItemMeta(iM);
                }
                if (new NBTItem(iS).getCompound("ExtraAttributes").getString("ability").equals("heatseekingrose")) {
                    for (String line: new ArrayList<String>(lore)) {
                        if (line.contains("§8Mana Cost:")) {
                            PClass pS = PClass.getPlayer(p);
                            // The shown cost is a tenth of MAX_MANA, truncated, e.g. 455 becomes
                            // 45.
                            double mana = pS.getStat(SkyblockStats.MAX_MANA)/10.0;
                            lore.set(lore.lastIndexOf(line),"§8Mana Cost: §3"+(int)mana);
                        } 
                    }
                    iM.setLore(lore);
                    iS.setItemMeta(iM);
                }
            }
        } catch (Exception e1) {
            return;
        }
    }
    
}
