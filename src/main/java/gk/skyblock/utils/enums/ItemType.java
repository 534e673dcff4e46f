package gk.skyblock.utils.enums;

/**
 * The kind of an item, told by the end of its material name. None is every other item.
 */
public enum ItemType {
    Sword, Bow, Helmet, Chestplate, Leggings, Boots, None
}
