/*
 * Handles a player command that adds an integer to baseSpeed in the held item's ExtraAttributes
 * NBT compound and then rebuilds the item's lore through ReforgeUse.changeReforgeLore. It follows
 * the same checks as the other stat commands: a player sender, one argument, an int value and a
 * non-air hand. The rarity lookup, however, runs twice: once to reject items without a valid
 * rarity, and again to pass the Rarity into the lore rebuild. Replies use the commands.speed keys
 * from Files.cfg.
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

public class AddSpeedCMD implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String s, String[] args) {
        if(!(commandSender instanceof Player)) {
            // A false return makes Bukkit also print the usage text from the plugin description.
            commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.cfg.getString("no_player")));
            return false;
        }

        Player p = (Player) commandSender;

        if (args.length != 1) {
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.cfg.getString("commands.speed.usage")));
            return true;
        }
        ItemStack is = p.getItemInHand();
        int added;
        try {
            // A leading minus is accepted, so -10 reduces speed; non-integer text is caught and
            // reported.
            added = Integer.parseInt(args[0]);
        } catch (final Exception ex) {
            p.sendMessage(ChatColor.RED + args[0] + " is not a number!");
            return true;
        }
        if (p.getItemInHand().getType() == XMaterial.AIR.parseMaterial() || p.getItemInHand() == null) {
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.cfg.getString("commands.speed.usage")));
            return true;
        }
        NBTItem nbtItem = new NBTItem(is);
        // Adds to the stored base: a stored 100 with the argument 10 becomes 110.0.
        nbtItem.getOrCreateCompound("ExtraAttributes")
                .setDouble("baseSpeed", (nbtItem.getOrCreateCompound("ExtraAttributes").getDouble("baseSpeed") + added));
        is = nbtItem.getItem();
        try {
            // This lookup only validates and its result is discarded. getCompound is used because
            // the compound was written a few lines above.
            Rarity.valueOf(new NBTItem(is).getCompound("ExtraAttributes")
                    .getString("rarity").toUpperCase());
        } catch (final IllegalArgumentException e) {
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cPlease assign a rarity before adding stats"));
            return true;
        }
        is = ReforgeUse.changeReforgeLore(is, is.getItemMeta(), Rarity.valueOf(new NBTItem(is).getCompound("ExtraAttributes")
                .getString("rarity").toUpperCase()), "", is.getItemMeta().getDisplayName(), is.getItemMeta().getLore(), StatsUtils.getAttributes(is), false, null, "", Integer.MIN_VALUE);
        p.setItemInHand(is);
        // The [speed] placeholder receives the raw argument string rather than the parsed int.
        p.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.cfg.getString("commands.speed.speed").replace("[speed]", args[0])));
        return true;

    }
}
