/*
 * Builds a chest menu from a .gui configuration: the constructor reads the title, with its & codes
 * coloured, and the size before the parent menu is created. setItem puts a GuiItem's stack, with a
 * click handler, into that item's own slot.
 */
package com.melvotia.home.gui;

import com.melvotia.core.ui.inventory.HInventory;
import com.melvotia.core.ui.inventory.item.ClickableItem;
import com.melvotia.home.configuration.HomeConfiguration;
import com.melvotia.home.utils.HomeUtils;

import java.util.function.Consumer;

import javax.annotation.Nonnull;

import org.bukkit.event.inventory.InventoryClickEvent;

/**
 * A chest menu whose title and size come from its .gui file.
 */
public class InventoryGUI extends HInventory {

    protected final HomeConfiguration configuration;

    public InventoryGUI(@Nonnull HomeConfiguration configuration) {
        // The size is fetched as an Integer, so the file must hold a whole number there.
        super(HomeUtils.colored(configuration.get("title")), configuration.get("size", Integer.class));
        this.configuration = configuration;
    }

    public void setItem(GuiItem guiItem, Consumer<InventoryClickEvent> click) {
        super.setItem(guiItem.getSlot(), new ClickableItem(guiItem.getItem(), click));
    }
}
