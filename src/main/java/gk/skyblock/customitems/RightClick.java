package gk.skyblock.customitems;

import java.util.HashMap;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class RightClick {

    // Players whose next hit deals double damage.
    public static HashMap<Player, Boolean> doubleDamageMap = new HashMap<>();

    // The player whose ferocity hit finished off each mob.
    public static HashMap<Entity, Player> killerMap = new HashMap<>();
}
