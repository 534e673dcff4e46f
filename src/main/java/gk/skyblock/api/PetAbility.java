package gk.skyblock.api;

import gk.skyblock.utils.enums.Rarity;

import java.util.List;

import org.bukkit.event.entity.EntityDamageByEntityEvent;

/**
 * An ability of a pet; it works only on a pet of one of its valid rarities.
 */
public interface PetAbility {

    List<Rarity> validRarities();

    /**
     * The damage the owner takes from the hit, after defense.
     */
    double onTakeDamage(EntityDamageByEntityEvent e, double damage);

    /**
     * A bonus added to the damage multiplier of the owner's hit.
     */
    double onDealDamage(EntityDamageByEntityEvent e);
}
