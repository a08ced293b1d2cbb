// Stand-in for the maker's core library (HInventory): a chest menu whose clicks go to the
// ClickableItem in the clicked slot, with items paged over a list of slots.
package com.melvotia.core.ui.inventory;

import com.melvotia.core.ui.inventory.item.ClickableItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;

public class HInventory implements Inventory {
    protected final Pagination pagination = new Pagination();
    private final Map<Integer, ClickableItem> items = new TreeMap<>();
    private final String title;
    private final int size;

    public HInventory(String title, int size) {
        this.title = title;
        this.size = size;
    }

    /** Runs each time the inventory opens, before the player sees it. */
    public void onOpen(HInventory hInventory, Player player) {
    }

    public void open(Player player) {
        onOpen(this, player);
        player.openInventory(this);
    }

    public void close(Player player) {
        player.closeInventory();
    }

    public void setItem(int slot, ClickableItem item) {
        if (slot < size)
            items.put(slot, item);
    }

    /** Fills the empty slots with air, and with override every slot. */
    public void fillAir(boolean override) {
        if (override)
            items.clear();
    }

    /** Shows the given page of the pagination's items on its slots. */
    public void fillPage(int page) {
        pagination.currentPage = page;
        List<Integer> slots = pagination.slots;
        for (int i = 0; i < slots.size(); i++) {
            int index = page * slots.size() + i;
            if (index < pagination.items.size())
                setItem(slots.get(i), pagination.items.get(index));
            else
                items.remove(slots.get(i));
        }
    }

    @Override
    public void click(InventoryClickEvent event) {
        ClickableItem item = items.get(event.getSlot());
        if (item != null)
            item.click().accept(event);
    }

    @Override
    public String toString() {
        return "\"" + title + "\": " + items.entrySet().stream()
                .map(entry -> entry.getKey() + "=" + entry.getValue().item())
                .collect(Collectors.joining(", "));
    }

    public static class Pagination {
        private List<Integer> slots = new ArrayList<>();
        private List<ClickableItem> items = new ArrayList<>();
        private int currentPage;

        public void setSlots(List<Integer> slots) {
            this.slots = slots;
        }

        public void setItems(List<ClickableItem> items) {
            this.items = items;
        }

        public int getCurrentPage() {
            return currentPage;
        }

        public int getFirstPage() {
            return 0;
        }

        public int getLastPage() {
            return Math.max(0, (items.size() - 1) / Math.max(1, slots.size()));
        }

        public int getNextPage() {
            return currentPage + 1;
        }

        public int getPreviousPage() {
            return currentPage - 1;
        }
    }
}
