// Example of the stand-in server (not a server): it starts the stand-in, loads the plugin, lets a
// player join holding a rare sword, has the player type /adddamage 25, and prints what the player
// was told and the sword's lore.
package example;

import gk.skyblock.utils.nbt.NBTItem;

import java.nio.file.Files;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Example {

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        server.load(Files.createTempDirectory("skyblock").toFile());

        NBTItem sword = new NBTItem(new ItemStack(Material.DIAMOND_SWORD));
        sword.getOrCreateCompound("ExtraAttributes").setString("rarity", "RARE");
        Player player = new Player("Steve", UUID.randomUUID());
        player.setItemInHand(sword.getItem());
        server.join(player);

        server.dispatchCommand(player, "adddamage 25");

        System.out.println("Told to Steve:");
        player.messages.forEach(message -> System.out.println("  " + message));
        System.out.println("Lore of the sword in Steve's hand:");
        player.getItemInHand().getItemMeta().getLore().forEach(line -> System.out.println("  " + line));
    }
}
