package com.melvotia.home.gui;

import com.melvotia.core.item.HItemStack;

/**
 * An item of a .gui file with the slot it goes in.
 */
public class GuiItem {

    private final int slot;
    private final HItemStack item;

    public GuiItem(int slot, HItemStack item) {
        this.slot = slot;
        this.item = item;
    }

    public int getSlot() {
        return slot;
    }

    public HItemStack getItem() {
        return item;
    }
}
