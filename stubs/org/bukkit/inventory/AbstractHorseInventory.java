// Stand-in for the Spigot 1.18.2 API (not a server): a horse's inventory. Only named so that XSeries'
// XEntity, which the plugin asks whether a mob is undead, passes the class verifier.
package org.bukkit.inventory;

public class AbstractHorseInventory extends Inventory {

    public AbstractHorseInventory() {
        super(2);
    }
}
