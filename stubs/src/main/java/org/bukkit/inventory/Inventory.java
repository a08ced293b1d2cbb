// Stand-in for the Bukkit API's Inventory: what a player has open; its toString is what he sees
// and the host hands it his clicks.
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryClickEvent;

public interface Inventory {
    void click(InventoryClickEvent event);
}
