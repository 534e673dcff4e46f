/*
 * Adds a signed whole number to the baseDefense value in the held item's ExtraAttributes NBT
 * compound, then regenerates the lore. The argument is parsed first, an empty hand is rejected,
 * and the NBT sum is written. The rarity is then read from the updated item, and
 * ReforgeUse.changeReforgeLore redraws the lore using StatsUtils.getAttributes before
 * setItemInHand. If the rarity lookup fails, the command returns before setItemInHand. Message
 * templates live under commands.defense in Files.cfg.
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

public class AddDefenseCMD implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if (sender instanceof Player) {
            Player p = (Player) sender;

            // Only a single argument is handled; other counts print usage.
            if (args.length == 1) {

                ItemStack is = p.getItemInHand();

                int added;
                try {
                    // "-15" parses and reduces defense. A value like "7.5" or "x" ends the command
                    // after an error message.
                    added = Integer.parseInt(args[0]);
                } catch (Exception ex) {
                    p.sendMessage(ChatColor.RED + args[0] + " is not a number!");
                    return true;
                }


                // Air in the hand is treated as no item and gets the usage text.
                if (p.getItemInHand().getType() == XMaterial.AIR.parseMaterial() || p.getItemInHand() == null) {

                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.cfg.getString("commands.defense.usage")));
                    return true;

                }

                NBTItem nbtItem = new NBTItem(is);

                // The old value plus the argument is stored: 40.0 with "15" becomes 55.0.
                nbtItem.getOrCreateCompound("ExtraAttributes").setDouble("baseDefense", nbtItem.getOrCreateCompound("ExtraAttributes").getDouble("baseDefense") + added);

                is = nbtItem.getItem();


                Rarity r;
                try {
                    // The rarity is looked up on the updated item, upper-cased to match a Rarity
                    // constant. Empty or unknown text throws IllegalArgumentException.
                    r = Rarity.valueOf(new NBTItem(is).getOrCreateCompound("ExtraAttributes").getString("rarity").toUpperCase());
                } catch (IllegalArgumentException e) {
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cPlease assign a rarity before adding stats"));
                    return true;
                }

                is = ReforgeUse.changeReforgeLore(is, is.getItemMeta(), r, "", is.getItemMeta().getDisplayName(), is.getItemMeta().getLore(), StatsUtils.getAttributes(is), false, null, "", Integer.MIN_VALUE);

                // Nothing reaches the player's hand until this call.
                p.setItemInHand(is);

                p.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.cfg.getString("commands.defense.defense").replace("[defense]", args[0])));

                return true;

            } else {

                p.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.cfg.getString("commands.defense.usage")));
                return true;

            }

        }
        // Non-player senders get the no_player text, and the false return also shows Bukkit's
        // usage line.
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.cfg.getString("no_player")));
        return false;
    }
}
