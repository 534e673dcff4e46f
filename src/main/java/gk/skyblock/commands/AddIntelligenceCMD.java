/*
 * Handles a player command that adds an integer to the held item's intelligence, which is stored
 * as baseMaxMana in the ExtraAttributes NBT compound, and then regenerates the item's lore. The
 * checks run in order: player sender, one argument, a valid int and a non-air hand. After that the
 * stat is written, the item's rarity is resolved, and ReforgeUse.changeReforgeLore builds the item
 * that goes back into the hand. Replies come from the commands.intelligence keys in Files.cfg.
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

public class AddIntelligenceCMD implements CommandExecutor {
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
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.cfg.getString("commands.intelligence.usage")));
            return true;
        }
        ItemStack is = p.getItemInHand();
        int added;
        try {
            // Only whole numbers pass; for example, 7.5 or abc gets the red 'is not a number'
            // reply.
            added = Integer.parseInt(args[0]);
        } catch (final Exception ex) {
            p.sendMessage(ChatColor.RED + args[0] + " is not a number!");
            return true;
        }
        if (p.getItemInHand().getType() == XMaterial.AIR.parseMaterial() || p.getItemInHand() == null) {
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.cfg.getString("commands.intelligence.usage")));
            return true;
        }
        NBTItem nbtItem = new NBTItem(is);
        // Intelligence is kept under the baseMaxMana key, and the amount is added to it: a stored
        // 50 plus 25 becomes 75.0.
        nbtItem.getOrCreateCompound("ExtraAttributes")
                .setDouble("baseMaxMana", (nbtItem.getOrCreateCompound("ExtraAttributes").getDouble("baseMaxMana") + added));
        is = nbtItem.getItem();
        Rarity r = null;
        try {
            // Upper-casing lets lowercase stored names resolve. An unknown name throws
            // IllegalArgumentException and stops the command, so the updated item is not placed in
            // the hand.
            r = Rarity.valueOf(new NBTItem(is).getOrCreateCompound("ExtraAttributes")
                    .getString("rarity").toUpperCase());
        } catch (final IllegalArgumentException e) {
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cPlease assign a rarity before adding stats"));
            return true;
        }
        is = ReforgeUse.changeReforgeLore(is, is.getItemMeta(), r, "", is.getItemMeta().getDisplayName(), is.getItemMeta().getLore(), StatsUtils.getAttributes(is), false, null, "", Integer.MIN_VALUE);
        p.setItemInHand(is);
        // The message echoes the argument text as typed, for example +25 stays +25.
        p.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.cfg.getString("commands.intelligence.intelligence").replace("[intelligence]", args[0])));
        return true;

    }
}
