/*
 * Gives each test a new server over a fresh temporary data folder, plus helpers that join players
 * and build and read tagged items, so each test starts with no player files.
 */
package gk.skyblock;

import gk.skyblock.utils.nbt.NBTCompound;
import gk.skyblock.utils.nbt.NBTItem;

import java.io.File;
import java.util.List;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the stand-in server with the plugin loaded from plugin.yml into a fresh data folder.
 */
abstract class PluginTest {

    /**
     * JUnit makes a new temporary directory for each test, so data files written in one test never
     * reach another.
     */
    @TempDir
    File dataFolder;
    Server server;

    @BeforeEach
    void start() throws Exception {
        server = new Server();
        server.load(dataFolder);
    }

    Player join(String name, UUID id, ItemStack held) {
        Player player = new Player(name, id);
        player.setItemInHand(held);
        return server.join(player);
    }

    Player join(ItemStack held) {
        // A random id makes each call a new player, all of them named Steve.
        return join("Steve", UUID.randomUUID(), held);
    }

    /**
     * An item whose ExtraAttributes compound is the given JSON object, with the given lore.
     */
    static ItemStack item(Material type, String extraAttributes, String... lore) {
        ItemStack item = new ItemStack(type);
        ItemMeta meta = item.getItemMeta();
        // The JSON is stored under extraattributes, the lowercased key NBTCompound uses for
        // ExtraAttributes, so tags() reads it back.
        meta.getPersistentDataContainer().set(new NamespacedKey(Main.getMain(), "extraattributes"), PersistentDataType.STRING, extraAttributes);
        meta.setLore(lore.length == 0 ? null : List.of(lore));
        item.setItemMeta(meta);
        return item;
    }

    static NBTCompound tags(ItemStack item) {
        return new NBTItem(item).getCompound("ExtraAttributes");
    }

    static List<String> lore(ItemStack item) {
        return item.getItemMeta().getLore();
    }
}
