/*
 * Shows the player's homes as a paginated inventory with one item per home. The constructor builds
 * every item once through loadPages and hands them to the inherited pagination. onOpen then draws
 * the current page together with the navigation and back buttons. A left click on a home closes
 * the menu and asks HomeDataHandler whether the teleport may happen, and a right click opens that
 * home's settings.
 */
package com.melvotia.home.gui.guis.homelist;

import com.melvotia.core.item.HItemStack;
import com.melvotia.core.ui.inventory.HInventory;
import com.melvotia.core.ui.inventory.item.ClickableItem;
import com.melvotia.home.HomeData;
import com.melvotia.home.HomeDataHandler;
import com.melvotia.home.configuration.HomeConfiguration;
import com.melvotia.home.gui.GuiItem;
import com.melvotia.home.gui.InventoryGUI;
import com.melvotia.home.gui.guis.MainUI;
import com.melvotia.home.gui.guis.settings.HomeSettingsUI;
import com.melvotia.home.utils.HomeUtils;
import com.melvotia.home.utils.SoundUtil;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;

public class HomeListUI extends InventoryGUI {

    private final HomeData homeData;

    public HomeListUI(HomeData homeData) {
        super(HomeConfiguration.getByPath("guis/home_list.gui"));
        this.homeData = homeData;
        // Pages are built here, once, from the homes that exist when the screen is created.
        this.loadPages();
    }

    @Override
    public void onOpen(@Nonnull HInventory hInventory, @Nonnull Player player) {
        super.fillAir(true);
        super.fillPage(super.pagination.getCurrentPage());

        // The next-page button is placed only when a page after the current one exists. Its
        // handler fills that page and reopens the inventory so the new contents are drawn.
        if (super.pagination.getNextPage() <= super.pagination.getLastPage()) {
            GuiItem nextPage = HomeUtils.getGuiItemFromYaml(configuration, "items.next-page");
            super.setItem(nextPage, event -> {
                SoundUtil.playButtonClick(player);
                super.fillPage(super.pagination.getNextPage());
                super.open(player);
            });
        }

        if (super.pagination.getPreviousPage() >= super.pagination.getFirstPage()) {
            GuiItem previousPage = HomeUtils.getGuiItemFromYaml(configuration, "items.previous-page");
            super.setItem(previousPage, event -> {
                SoundUtil.playButtonClick(player);
                super.fillPage(super.pagination.getPreviousPage());
                super.open(player);
            });
        }

        GuiItem back = HomeUtils.getGuiItemFromYaml(configuration, "items.back");
        super.setItem(back, event -> {
            SoundUtil.playButtonClick(player);
            new MainUI(homeData).open(player);
        });
    }

    private void loadPages() {
        List<ClickableItem> clickableItems = new ArrayList<>();

        // Template item: each home gets a copy with %name% in the name and %x%, %y%, %z% in the
        // lore replaced by its block coordinates. For example, a home at block 10, 64, -5 turns
        // "%x% %y% %z%" into "10 64 -5".
        HItemStack hItemStack = HomeUtils.getStackFromYaml(configuration, "items.home-item");

        homeData.getHomeManager().getContent().forEach((homeName, home) -> {
            HItemStack cloneItem = new HItemStack(hItemStack)
                    .name(hItemStack.getName().replace("%name%", homeName))
                    .lores(HomeUtils.replaceList(
                            HomeUtils.replaceList(
                                    HomeUtils.replaceList(hItemStack.getLore(), "%x%", home.getLocation().getBlockX() + ""),
                                    "%y%", home.getLocation().getBlockY() + ""),
                            "%z%", home.getLocation().getBlockZ() + ""));

            clickableItems.add(new ClickableItem(cloneItem, event -> {
                Player player = (Player) event.getWhoClicked();
                SoundUtil.playButtonClick(player);

                // Only plain left and right clicks act; any other click type only plays the sound.
                if (event.getClick().equals(ClickType.LEFT)) {

                    super.close(player);
                    // The player is moved only when the callback reports true; otherwise the
                    // refusal sound plays.
                    HomeDataHandler.teleport(player, home, isTeleported -> {
                        if (isTeleported) {
                            player.teleport(home.getLocation());
                            SoundUtil.playExperienceOrb(player);
                        } else
                            SoundUtil.playVillagerNo(player);
                    });

                } else if (event.getClick().equals(ClickType.RIGHT))
                    new HomeSettingsUI(home).open(player);
            }));
        });

        // The slot list comes from the same items.home-item section as the template.
        super.pagination.setSlots(configuration.get("items.home-item.slots"));
        super.pagination.setItems(clickableItems);
    }
}
