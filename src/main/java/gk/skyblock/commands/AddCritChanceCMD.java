/*
 * Adds a signed whole number to the baseCritChance value in the held item's ExtraAttributes NBT
 * compound, then rebuilds the item's lore. The steps run in this order: parse the argument, check
 * the hand, write the NBT, read the rarity back from the updated item, let
 * ReforgeUse.changeReforgeLore redraw the lore from StatsUtils.getAttributes, and put the item
 * back in the hand. If the rarity is missing or unknown, the command stops before setItemInHand,
 * so the player's hand is not replaced.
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

public class AddCritChanceCMD implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if (sender instanceof Player) {
            Player p = (Player) sender;

            if (args.length == 1) {

                ItemStack is = p.getItemInHand();

                int added;
                try {
                    // Integer.parseInt accepts a sign, so "-5" lowers the stored chance and "+5"
                    // raises it. Decimals such as "2.5" end the command here.
                    added = Integer.parseInt(args[0]);
                } catch (Exception ex) {
                    p.sendMessage(ChatColor.RED + args[0] + " is not a number!");
                    return true;
                }


                if (p.getItemInHand().getType() == XMaterial.AIR.parseMaterial() || p.getItemInHand() == null) {

                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.cfg.getString("commands.crit_chance.usage")));
                    return true;

                }

                NBTItem nbtItem = new NBTItem(is);

                // This reads and writes the same key, so a stored 10.0 with argument 5 becomes
                // 15.0.
                nbtItem.getOrCreateCompound("ExtraAttributes").setDouble("baseCritChance", nbtItem.getOrCreateCompound("ExtraAttributes").getDouble("baseCritChance") + added);

                is = nbtItem.getItem();

                Rarity r;
                try {
                    // The stored rarity is upper-cased to match an enum constant name. An empty or
                    // unknown string makes valueOf throw IllegalArgumentException.
                    r = Rarity.valueOf(new NBTItem(is).getOrCreateCompound("ExtraAttributes").getString("rarity").toUpperCase());
                } catch (IllegalArgumentException e) {
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cPlease assign a rarity before adding stats"));
                    return true;
                }

                is = ReforgeUse.changeReforgeLore(is, is.getItemMeta(), r, "", is.getItemMeta().getDisplayName(), is.getItemMeta().getLore(), StatsUtils.getAttributes(is), false, null, "", Integer.MIN_VALUE);

                // Only this call puts the changed stat and lore into the player's hand.
                p.setItemInHand(is);

                // The message echoes the raw argument text, so "+5" is shown as "+5".
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.cfg.getString("commands.crit_chance.crit_chance").replace("[crit_chance]", args[0])));

                return true;

            } else {

                p.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.cfg.getString("commands.crit_chance.usage")));
                return true;

            }

        }
        // Returning false makes Bukkit also show the command's usage to non-player senders.
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.cfg.getString("no_player")));
        return false;

    }

}
