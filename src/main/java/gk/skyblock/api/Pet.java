package gk.skyblock.api;

import gk.skyblock.utils.enums.Rarity;

import java.util.List;

/**
 * A pet a player can have active.
 */
public interface Pet {

    List<PetAbility> getAbilities();

    Rarity getRarity();
}
