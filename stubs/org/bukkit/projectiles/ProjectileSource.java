// Stand-in for the Spigot 1.18.2 API (not a server): what can shoot a projectile.
package org.bukkit.projectiles;

public interface ProjectileSource {
}
