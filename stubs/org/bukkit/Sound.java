// Stand-in for the Spigot 1.18.2 API (not a server): the sounds the plugin plays.
package org.bukkit;

public enum Sound {
    ENTITY_ZOMBIE_ATTACK_IRON_DOOR, ITEM_FLINTANDSTEEL_USE
}
