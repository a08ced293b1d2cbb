// Stand-in for the maker's core library (ClickableItem): an item and what a click on it does.
package com.melvotia.core.ui.inventory.item;

import com.melvotia.core.item.HItemStack;

import java.util.function.Consumer;

import org.bukkit.event.inventory.InventoryClickEvent;

public record ClickableItem(HItemStack item, Consumer<InventoryClickEvent> click) {
}
