/*
 * Handles a player command that raises the baseMaxHealth value in the held item's ExtraAttributes
 * NBT compound by a given integer, then refreshes the item's lore through
 * ReforgeUse.changeReforgeLore. The item must already have a rarity string that names a Rarity
 * constant. If it does not, the player is told to assign one first and the hand keeps its old
 * item. The flow matches the other stat commands; only the NBT key and the config message keys
 * differ.
 */
package gk.skyblock.commands;

import com.cryptomorin.xseries.XMaterial;

import gk.skyblock.Files;
import gk.skyblock.listeners.ReforgeUse;
import gk.skyblock.utils.StatsUtils;
import gk.skyblock.utils.enums.Rarity;
import gk.skyblock.utils.nbt.NBTItem;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class AddHealthCMD implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String s, String[] args) {
        // A false return adds Bukkit's own usage line from the plugin description to the no_player
        // reply.
        if(!(commandSender instanceof Player)) {
            commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.cfg.getString("no_player")));
            return false;
        }
        else
        {
            // The else only wraps the player path, so it behaves like the early returns in the
            // other stat commands.
            Player p = (Player) commandSender;

            if (args.length != 1) {
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.cfg.getString("commands.health.usage")));
                return true;
            }
            ItemStack is = p.getItemInHand();
            int added;
            try {
                // Integer.parseInt accepts a leading sign, so -20 removes health and +20 adds it;
                // decimals and words are rejected here.
                added = Integer.parseInt(args[0]);
            } catch (final Exception ex) {
                p.sendMessage(ChatColor.RED + args[0] + " is not a number!");
                return true;
            }
            if (p.getItemInHand().getType() == XMaterial.AIR.parseMaterial() || p.getItemInHand() == null) {
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.cfg.getString("commands.health.usage")));
                return true;
            }
            NBTItem nbtItem = new NBTItem(is);
            // Adds the amount to the current stored health: a stored 100 with the argument 20
            // gives 120.0.
            nbtItem.getOrCreateCompound("ExtraAttributes")
                    .setDouble("baseMaxHealth", (nbtItem.getOrCreateCompound("ExtraAttributes").getDouble("baseMaxHealth") + added));
            is = nbtItem.getItem();
            Rarity r = null;
            try {
                // The rarity is looked up after the stat is written, and the edited item only
                // reaches the hand if this lookup succeeds.
                r = Rarity.valueOf(new NBTItem(is).getOrCreateCompound("ExtraAttributes")
                        .getString("rarity").toUpperCase());
            } catch (final IllegalArgumentException e) {
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cPlease assign a rarity before adding stats"));
                return true;
            }
            is = ReforgeUse.changeReforgeLore(is, is.getItemMeta(), r, "", is.getItemMeta().getDisplayName(), is.getItemMeta().getLore(), StatsUtils.getAttributes(is), false, null, "", Integer.MIN_VALUE);
            p.setItemInHand(is);
            // The [health] placeholder gets the raw argument string, not the parsed int.
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.cfg.getString("commands.health.health").replace("[health]", args[0])));
            return true;
        }
    }
}
