/*
 * Handles a player command that adds a whole number to baseStrength in the held item's
 * ExtraAttributes NBT compound and then regenerates the item's lore. The player, argument, number
 * and empty-hand checks all reply and return before any NBT is touched. The stat is written first
 * and the rarity is resolved from the updated item. Only if that succeeds does the result of
 * ReforgeUse.changeReforgeLore replace the item in the hand.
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

public class AddStrengthCMD implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String s, String[] args) {
        if(!(commandSender instanceof Player)) {
            // Returning false here also makes Bukkit send the usage text from the plugin
            // description.
            commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.cfg.getString("no_player")));
            return false;
        }
        Player p = (Player) commandSender;

        if (args.length != 1) {
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.cfg.getString("commands.strength.usage")));
            return true;
        }
        ItemStack is = p.getItemInHand();
        int added;
        try {
            // Whole numbers only; a negative argument such as -5 subtracts strength.
            added = Integer.parseInt(args[0]);
        } catch (final Exception ex) {
            p.sendMessage(ChatColor.RED + args[0] + " is not a number!");
            return true;
        }
        if (p.getItemInHand().getType() == XMaterial.AIR.parseMaterial() || p.getItemInHand() == null) {
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.cfg.getString("commands.strength.usage")));
            return true;
        }
        NBTItem nbtItem = new NBTItem(is);
        // The amount is added to the existing value, so a stored 30 with the argument 5 becomes
        // 35.0.
        nbtItem.getOrCreateCompound("ExtraAttributes")
                .setDouble("baseStrength", (nbtItem.getOrCreateCompound("ExtraAttributes").getDouble("baseStrength") + added));
        is = nbtItem.getItem();
        Rarity r = null;
        try {
            // Upper-cased so lowercase stored names match. A missing or unknown rarity throws, and
            // the command ends without calling setItemInHand.
            r = Rarity.valueOf(new NBTItem(is).getOrCreateCompound("ExtraAttributes")
                    .getString("rarity").toUpperCase());
        } catch (final IllegalArgumentException e) {
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cPlease assign a rarity before adding stats"));
            return true;
        }
        is = ReforgeUse.changeReforgeLore(is, is.getItemMeta(), r, "", is.getItemMeta().getDisplayName(), is.getItemMeta().getLore(), StatsUtils.getAttributes(is), false, null, "", Integer.MIN_VALUE);
        p.setItemInHand(is);
        // Echoes the argument as typed into the [strength] placeholder.
        p.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.cfg.getString("commands.strength.strength").replace("[strength]", args[0])));
        return true;
        
    }
}
