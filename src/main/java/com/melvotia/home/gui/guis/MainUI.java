/*
 * Builds the top-level home menu from guis/main.gui with two buttons: one opens the paginated home
 * list and one opens the sign prompt for creating a home. Both buttons play a click sound and pass
 * along the same HomeData, so the screen each one opens works on the same set of homes.
 */
package com.melvotia.home.gui.guis;

import com.melvotia.core.ui.inventory.HInventory;
import com.melvotia.home.HomeData;
import com.melvotia.home.configuration.HomeConfiguration;
import com.melvotia.home.gui.GuiItem;
import com.melvotia.home.gui.InventoryGUI;
import com.melvotia.home.gui.guis.create.HomeCreateUI;
import com.melvotia.home.gui.guis.homelist.HomeListUI;
import com.melvotia.home.utils.HomeUtils;
import com.melvotia.home.utils.SoundUtil;

import javax.annotation.Nonnull;

import org.bukkit.entity.Player;

public class MainUI extends InventoryGUI {

    private final HomeData homeData;

    public MainUI(HomeData homeData) {
        super(HomeConfiguration.getByPath("guis/main.gui"));
        this.homeData = homeData;
    }

    @Override
    public void onOpen(@Nonnull HInventory hInventory, @Nonnull Player player) {

        // The item definition comes from the named YAML section, and setItem pairs it with the
        // click handler below.
        GuiItem homeListItem = HomeUtils.getGuiItemFromYaml(configuration, "items.home-list-item");
        super.setItem(homeListItem, event -> {
            SoundUtil.playButtonClick(player);
            new HomeListUI(homeData).open(player);
        });

        GuiItem homeCreateItem = HomeUtils.getGuiItemFromYaml(configuration, "items.home-create-item");
        super.setItem(homeCreateItem, event -> {
            SoundUtil.playButtonClick(player);
            new HomeCreateUI(homeData).open(player);
        });
    }
}
