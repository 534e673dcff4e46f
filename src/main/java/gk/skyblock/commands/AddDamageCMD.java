/*
 * Adds a signed whole number to the baseDamage value in the held item's ExtraAttributes NBT
 * compound and redraws the item's lore to match. Control runs from parsing the argument, through
 * rejecting an empty hand and writing the NBT, to a rarity lookup on the updated item.
 * ReforgeUse.changeReforgeLore then rebuilds the lore from StatsUtils.getAttributes, and the
 * result replaces the held item. If the rarity lookup fails, the command returns before the hand
 * is updated. Messages come from commands.damage in Files.cfg.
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

public class AddDamageCMD implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if (sender instanceof Player) {
            Player p = (Player) sender;

            if (args.length == 1) {

                ItemStack is = p.getItemInHand();

                int added;
                // Signed integers parse, so "-10" lowers damage. Text that is not a whole number
                // ends the command with a red error.
                try {
                    added = Integer.parseInt(args[0]);
                } catch (Exception ex) {
                    p.sendMessage(ChatColor.RED + args[0] + " is not a number!");
                    return true;
                }


                // An empty hand (air) gets the usage message and nothing is edited.
                if (p.getItemInHand().getType() == XMaterial.AIR.parseMaterial() || p.getItemInHand() == null) {

                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.cfg.getString("commands.damage.usage")));
                    return true;

                }

                NBTItem nbtItem = new NBTItem(is);

                // The current value is read and the sum written back: 100.0 stored plus "30" gives
                // 130.0.
                nbtItem.getOrCreateCompound("ExtraAttributes").setDouble("baseDamage", nbtItem.getOrCreateCompound("ExtraAttributes").getDouble("baseDamage") + added);

                is = nbtItem.getItem();

                Rarity r;
                try {
                    // An empty or unknown rarity string makes valueOf throw
                    // IllegalArgumentException. The player is then told to set a rarity first.
                    r = Rarity.valueOf(new NBTItem(is).getOrCreateCompound("ExtraAttributes").getString("rarity").toUpperCase());
                } catch (IllegalArgumentException e) {
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cPlease assign a rarity before adding stats"));
                    return true;
                }

                is = ReforgeUse.changeReforgeLore(is, is.getItemMeta(), r, "", is.getItemMeta().getDisplayName(), is.getItemMeta().getLore(), StatsUtils.getAttributes(is), false, null, "", Integer.MIN_VALUE);

                // The held stack is replaced only after the lore has been rebuilt.
                p.setItemInHand(is);

                // The raw argument text fills the [damage] placeholder.
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.cfg.getString("commands.damage.damage").replace("[damage]", args[0])));
                return true;

            } else {

                p.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.cfg.getString("commands.damage.usage")));
                return true;

            }

        }
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.cfg.getString("no_player")));
        return false;

    }

}
