/*
 * Pet with a fixed rarity and a single ability. The ability leaves incoming damage unchanged and
 * adds 0.002 per pet level to the damage multiplier of the owner's hits.
 */
package gk.skyblock.pets;

import gk.skyblock.api.Pet;
import gk.skyblock.api.PetAbility;
import gk.skyblock.utils.enums.Rarity;

import java.util.List;

import org.bukkit.event.entity.EntityDamageByEntityEvent;

/**
 * The tiger pet. Its ability, Hunter, raises its owner's damage by 0.2% a pet level when the pet is
 * epic or legendary.
 */
public class TigerPet implements Pet {

    private final Rarity rarity;
    private final List<PetAbility> abilities;

    public TigerPet(Rarity rarity, int level) {
        this.rarity = rarity;
        this.abilities = List.of(new PetAbility() {
            @Override
            public List<Rarity> validRarities() {
                // The ability does not check rarity itself; this list only names the rarities at
                // which it applies.
                return List.of(Rarity.EPIC, Rarity.LEGENDARY);
            }

            @Override
            public double onTakeDamage(EntityDamageByEntityEvent e, double damage) {
                return damage;
            }

            @Override
            public double onDealDamage(EntityDamageByEntityEvent e) {
                // Uses the level given to the constructor, so level 100 adds 0.2, or 20 percent,
                // to the multiplier.
                return 0.002 * level;
            }
        });
    }

    @Override
    public List<PetAbility> getAbilities() {
        return abilities;
    }

    @Override
    public Rarity getRarity() {
        return rarity;
    }
}
