/*
 * Handles an enchanting command with several forms, chosen by how many arguments are given and
 * what they say. The diagnostic subcommands "check", "checkkeys" and "checkbonusstats" are tried
 * first and answer only one hard-coded player UUID. "<name> <level>" resolves a custom Enchants or
 * supported XEnchantment name and passes a list of "name level" entries to
 * Enchanting.applyEnchant. "addall" builds such a list from the enchants that apply to the held
 * item, at capped levels, and applies it in one call. Any other input gets the configured usage
 * message.
 */
package gk.skyblock.commands;

import com.cryptomorin.xseries.XEnchantment;
import com.cryptomorin.xseries.XMaterial;

import gk.skyblock.Files;
import gk.skyblock.PClass;
import gk.skyblock.enchants.Enchanting;
import gk.skyblock.listeners.ReforgeUse;
import gk.skyblock.utils.enums.Enchants;
import gk.skyblock.utils.enums.ItemType;
import gk.skyblock.utils.enums.SkyblockStats;
import gk.skyblock.utils.nbt.NBTItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.EnchantmentTarget;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;

public class AddEnchant implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if (sender instanceof Player) {
            Player p = (Player) sender;

            // Any first argument that matches no case falls through to the checks below, so a name
            // like "sharpness" reaches the two-argument branch.
            if (args.length != 0) {

                switch (args[0]) {

                    case "check":

                        // Every diagnostic case returns true even when the UUID does not match, so
                        // other players get no reply and do not fall through.
                        if (Objects.equals(p.getUniqueId(), UUID.fromString("00000000-0000-0000-0000-000000000001"))) { //UUID check
                            // The Enchants NBT string is split on commas into entries. An empty
                            // string yields a list holding one empty entry.
                            ArrayList<String> enchs = new ArrayList<>(Arrays.asList(new NBTItem(p.getItemInHand()).getOrCreateCompound("ExtraAttributes").getString("Enchants").split(",")));

                            if (args.length == 2) {
                                if (args[1].equals("order")) {

                                    // The list is sorted alphabetically first, then entries whose
                                    // first word is an ultimate enchant are moved to the front.
                                    // For example, ["A I", "U I"] with U ultimate becomes ["U I",
                                    // "A I"].
                                    Collections.sort(enchs);

                                    for (int i = 0; i < enchs.size(); i++) {
                                        try {
                                            if (Enchanting.ultimateEnchants.contains(enchs.get(i).split(" ")[0])) {
                                                String enc = enchs.get(i);
                                                // After remove(i) and add(0), the entries before i
                                                // shift right by one. The entry now at i has already
                                                // been checked, so advancing i skips nothing.
                                                enchs.remove(i);
                                                enchs.add(0, enc);
                                            }
                                        } catch (Exception ignored) {
                                        }
                                    }

                                }
                            }

                            p.sendMessage(String.valueOf(enchs));
                        }

                        return true;

                    case "checkkeys":

                        if (Objects.equals(p.getUniqueId(), UUID.fromString("00000000-0000-0000-0000-000000000001"))) { //UUID check

                            for (String key : new NBTItem(p.getItemInHand()).getOrCreateCompound("ExtraAttributes").getKeys()) {

                                // A key is printed only if its string is non-empty, its double is
                                // non-zero or its boolean is true. Each key is read three ways
                                // because its stored type is not known here.
                                if (!Objects.equals(new NBTItem(p.getItemInHand()).getOrCreateCompound("ExtraAttributes").getString(key), "") || new NBTItem(p.getItemInHand()).getOrCreateCompound("ExtraAttributes").getDouble(key) != 0 || new NBTItem(p.getItemInHand()).getOrCreateCompound("ExtraAttributes").getBoolean(key)) {
                                    // Whole numbers print without ".0", for example 5.0 prints as
                                    // 5.
                                    p.sendMessage(key + ", " + new NBTItem(p.getItemInHand()).getOrCreateCompound("ExtraAttributes").getString(key) + ", " + String.valueOf(new NBTItem(p.getItemInHand()).getCompound("ExtraAttributes").getDouble(key)).replace(".0", "") + ", " + new NBTItem(p.getItemInHand()).getCompound("ExtraAttributes").getBoolean(key));
                                }

                            }
                            // The keys come from getOrCreateCompound, but the values are read with
                            // getCompound on fresh NBTItem wrappers.
                            for (String key : new NBTItem(p.getItemInHand()).getOrCreateCompound("Gemstones").getKeys()) {
                                if (!Objects.equals(new NBTItem(p.getItemInHand()).getCompound("Gemstones").getString(key), "") || new NBTItem(p.getItemInHand()).getCompound("Gemstones").getDouble(key) != 0 || new NBTItem(p.getItemInHand()).getCompound("Gemstones").getBoolean(key)) {
                                    p.sendMessage(key + ", " + new NBTItem(p.getItemInHand()).getCompound("Gemstones").getString(key) + ", " + String.valueOf(new NBTItem(p.getItemInHand()).getCompound("Gemstones").getDouble(key)).replace(".0", "") + ", " + new NBTItem(p.getItemInHand()).getCompound("Gemstones").getBoolean(key));
                                }
                            }

                        }

                        return true;

                    case "checkbonusstats":

                        if (Objects.equals(p.getUniqueId(), UUID.fromString("00000000-0000-0000-0000-000000000001"))) { //UUID check

                            // Lists each stat in the player's bonus-stat map alongside its value.
                            for (SkyblockStats sbS : PClass.getPlayer(p).getBonusStats().keySet()) {
                                p.sendMessage(sbS.getName() + ", " + PClass.getPlayer(p).getBonusStats().get(sbS));
                            }
                        }

                        return true;

                }
            }

            // The two-argument form is "<enchant name> <level>".
            if (args.length == 2) {
                if (p.getItemInHand() == null) {
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cHold an actual item!"));
                    return true;
                }

                // Only items whose ExtraAttributes flag allowEnchants is true can be enchanted.
                if (!new NBTItem(p.getItemInHand()).getCompound("ExtraAttributes").getBoolean("allowEnchants")) {
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cThis item cannot be enchanted!"));
                    return true;
                }

                int level = 0;
                try {
                    level = Integer.parseInt(args[1]);
                } catch (NumberFormatException ex) {
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.cfg.getString("numberformatexception")));
                    return true;
                }

                String enchantName = "";
                boolean found = false;
                // A custom enchant matches when the argument equals its name with spaces removed,
                // ignoring case. That space-free name becomes enchantName.
                for (Enchants e : Enchants.values()) {
                    if (args[0].equalsIgnoreCase(e.getName().replace(" ", ""))) {
                        found = true;
                        enchantName = e.getName().replace(" ", "");
                        break;
                    }
                }
                // This loop runs even after a custom match, so a vanilla enchant of the same name
                // replaces it in enchantName. Vanilla names keep their underscores.
                for (XEnchantment e : XEnchantment.values()) {
                    // A vanilla enchant matches with underscores stripped, ignoring case, and is
                    // skipped when this server version does not support it.
                    if (e.isSupported() && (args[0].equalsIgnoreCase(e.getEnchant().getName().replace("_", "")))) {
                        found = true;
                        enchantName = e.getEnchant().getName();
                        break;
                    }
                }
                if (!found) {
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c" + args[0] + " is not a valid enchant"));
                    // Returning false here also makes Bukkit print the command's usage line.
                    return false;
                }

                if (p.getItemInHand() != null) {
                    // A level of zero or below changes nothing, yet the command still returns
                    // true.
                    if (level > 0) {
                        ItemStack is = p.getItemInHand();

                        if (!new NBTItem(is).getOrCreateCompound("ExtraAttributes").getBoolean("allowEnchants")) {
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cThis item doesn't allow enchants!"));
                            return false;

                        }

                        ArrayList<String> enchs = new ArrayList<>();

                        // For enchanted books, the stored enchants are listed first so that
                        // applyEnchant receives the existing ones plus the new one.
                        if (is.getType() == XMaterial.ENCHANTED_BOOK.parseMaterial()) {
                            for (XEnchantment ench : XEnchantment.values()) {
                                if (ench.isSupported() && ((EnchantmentStorageMeta) is.getItemMeta()).getStoredEnchants().containsKey(ench.getEnchant())) {
                                    enchs.add(ench.getEnchant().getName() + " " + Enchanting.translateEnchLevel((((EnchantmentStorageMeta) is.getItemMeta()).getStoredEnchants().get(ench.getEnchant()))));
                                }
                            }
                        }

                        // The requested enchant goes last, with its level formatted by
                        // Enchanting.translateEnchLevel.
                        enchs.add(enchantName + " " + Enchanting.translateEnchLevel(level));

                        is = Enchanting.applyEnchant(is, enchs);

                        p.setItemInHand(is);
                    }
                }

                return true;
            }

            if (args.length == 1) {
                if (args[0].equalsIgnoreCase("addall")) {
                    ArrayList<String> enchants = new ArrayList<>();

                    // Thirteen vanilla enchants are candidates for addall; only those that fit the
                    // held item are added.
                    ArrayList<XEnchantment> enchantsWanted = new ArrayList<>(Arrays.asList(XEnchantment.ARROW_DAMAGE, XEnchantment.ARROW_FIRE, XEnchantment.ARROW_INFINITE,
                            XEnchantment.DAMAGE_ALL, XEnchantment.DEPTH_STRIDER, XEnchantment.DIG_SPEED, XEnchantment.FIRE_ASPECT, XEnchantment.LOOT_BONUS_MOBS,
                            XEnchantment.OXYGEN, XEnchantment.PROTECTION_ENVIRONMENTAL, XEnchantment.PROTECTION_FALL, XEnchantment.THORNS, XEnchantment.WATER_WORKER));

                    // The map is keyed by Object so that XEnchantment and Enchants constants can
                    // share it. Enchants that are not listed fall back to their own maximum level.
                    HashMap<Object, Integer> maxSkyblockLevel = new HashMap<>();

                    maxSkyblockLevel.put(XEnchantment.DAMAGE_ALL, 7);
                    maxSkyblockLevel.put(XEnchantment.LOOT_BONUS_MOBS, 5);
                    maxSkyblockLevel.put(XEnchantment.ARROW_DAMAGE, 7);
                    maxSkyblockLevel.put(XEnchantment.PROTECTION_FALL, 20);
                    maxSkyblockLevel.put(XEnchantment.PROTECTION_ENVIRONMENTAL, 7);

                    maxSkyblockLevel.put(Enchants.First_Strike, 5);
                    maxSkyblockLevel.put(Enchants.Life_Steal, 5);
                    maxSkyblockLevel.put(Enchants.Experience, 4);
                    maxSkyblockLevel.put(Enchants.Growth, 7);
                    maxSkyblockLevel.put(Enchants.Critical, 7);
                    maxSkyblockLevel.put(Enchants.Cubism, 6);
                    maxSkyblockLevel.put(Enchants.Execute, 6);
                    maxSkyblockLevel.put(Enchants.Scavenger, 5);
                    maxSkyblockLevel.put(Enchants.Vapirism, 6);
                    maxSkyblockLevel.put(Enchants.Thunderlord, 6);
                    maxSkyblockLevel.put(Enchants.Ender_Slayer, 7);

                    for (XEnchantment eT : enchantsWanted) {
                        try {
                            // Helmets also accept enchants aimed at head or general armor, even
                            // when the target check alone would refuse them. Any exception skips
                            // that enchant instead of ending the command.
                            if (eT.getEnchant().getItemTarget().includes(p.getItemInHand()) || (ReforgeUse.getSubType(p.getItemInHand()).equals(ItemType.Helmet) && (eT.getEnchant().getItemTarget().equals(EnchantmentTarget.ARMOR_HEAD) || eT.getEnchant().getItemTarget().equals(EnchantmentTarget.ARMOR)))) {
                                // DAMAGE_ALL is added at 7 from the map, while FIRE_ASPECT is not
                                // listed and uses getMaxLevel.
                                enchants.add(eT.getEnchant().getName() + " " + Enchanting.translateEnchLevel(maxSkyblockLevel.getOrDefault(eT, eT.getEnchant().getMaxLevel())));
                            }
                        } catch (Exception ignored) {
                        }
                    }

                    for (Enchants e : Enchants.values()) {
                        for (EnchantmentTarget target : e.getEnchantmentTargets()) {
                            // Ultimate enchants are never added by addall. The break adds each
                            // custom enchant once, even if several of its targets match.
                            if ((target.includes(p.getItemInHand()) || (ReforgeUse.getSubType(p.getItemInHand()).equals(ItemType.Helmet) && (target.equals(EnchantmentTarget.ARMOR_HEAD) || target.equals(EnchantmentTarget.ARMOR)))) && !e.isUltimateEnchant()) {
                                enchants.add(e.getName().replace(" ", "") + " " + Enchanting.translateEnchLevel(maxSkyblockLevel.getOrDefault(e, e.getMaxLevel())));
                                break;
                            }
                        }
                    }
                    // If no enchant fits, the held item is left as it was.
                    if (enchants.isEmpty()) {
                        return true;
                    }

                    // All chosen enchants are applied in one applyEnchant call on the held item.
                    p.setItemInHand(Enchanting.applyEnchant(p.getItemInHand(), enchants));

                    return true;
                }
            }

            // No arguments, or a single argument other than addall, ends up here.
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.cfg.getString("commands.addench.usage")));
            return true;
        }

        // Non-player senders get the no_player text plus Bukkit's usage line.
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.cfg.getString("no_player")));
        return false;

    }

}
