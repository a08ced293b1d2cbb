// Stand-in for the Bukkit API's InventoryClickEvent: the host hands it to the clicked Inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;

public class InventoryClickEvent {
    private final Player whoClicked;
    private final int slot;
    private final ClickType click;

    public InventoryClickEvent(Player whoClicked, int slot, ClickType click) {
        this.whoClicked = whoClicked;
        this.slot = slot;
        this.click = click;
    }

    public Player getWhoClicked() {
        return whoClicked;
    }

    public int getSlot() {
        return slot;
    }

    public ClickType getClick() {
        return click;
    }
}
