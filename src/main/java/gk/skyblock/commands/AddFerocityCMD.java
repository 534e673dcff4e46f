/*
 * Handles a player command that adds a whole number to the baseFerocity value in the held item's
 * ExtraAttributes NBT compound, then rebuilds the item through ReforgeUse.changeReforgeLore. The
 * checks run in order: the sender must be a player, exactly one argument, an int argument and a
 * non-air hand. The item must also store a rarity name that matches a Rarity constant; otherwise
 * the edited item is never put back in the hand. All replies except the rarity and number errors
 * come from keys in Files.cfg.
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

public class AddFerocityCMD implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String s, String[] args) {
        // Returning false makes Bukkit also print the usage text from the plugin description,
        // after the configured no_player message.
        if(!(commandSender instanceof Player)) {
            commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.cfg.getString("no_player")));
            return false;
        }
        Player p = (Player) commandSender;

        if (args.length != 1) {
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.cfg.getString("commands.ferocity.usage")));
            return true;
        }
        ItemStack is = p.getItemInHand();
        int added;
        try {
            // Only whole numbers pass, and a negative value such as -3 lowers the stat; input like
            // 2.5 or text falls into the catch.
            added = Integer.parseInt(args[0]);
        } catch (final Exception ex) {
            p.sendMessage(ChatColor.RED + args[0] + " is not a number!");
            return true;
        }
        if (p.getItemInHand().getType() == XMaterial.AIR.parseMaterial() || p.getItemInHand() == null) {
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.cfg.getString("commands.ferocity.usage")));
            return true;
        }
        NBTItem nbtItem = new NBTItem(is);
        // The value is added to what is already stored, so a stored 5 with the argument 10 becomes
        // 15.0.
        nbtItem.getOrCreateCompound("ExtraAttributes")
                .setDouble("baseFerocity", (nbtItem.getOrCreateCompound("ExtraAttributes").getDouble("baseFerocity") + added));
        is = nbtItem.getItem();
        Rarity r = null;
        try {
            // The stored rarity is upper-cased before the lookup, so lowercase names still match;
            // a name with no matching constant throws and ends the command before setItemInHand.
            r = Rarity.valueOf(new NBTItem(is).getOrCreateCompound("ExtraAttributes")
                    .getString("rarity").toUpperCase());
        } catch (final IllegalArgumentException e) {
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cPlease assign a rarity before adding stats"));
            return true;
        }
        is = ReforgeUse.changeReforgeLore(is, is.getItemMeta(), r, "", is.getItemMeta().getDisplayName(), is.getItemMeta().getLore(), StatsUtils.getAttributes(is), false, null, "", Integer.MIN_VALUE);
        p.setItemInHand(is);
        // The reply shows the argument exactly as typed, so +10 appears as +10 rather than as the
        // parsed number.
        p.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.cfg.getString("commands.ferocity.ferocity").replace("[ferocity]", args[0])));
        return true;
    }
}
