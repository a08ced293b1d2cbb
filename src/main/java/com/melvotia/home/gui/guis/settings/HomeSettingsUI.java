/*
 * Offers four actions on a single home in an inventory menu: rename through a sign prompt, move
 * the home to where the player stands, delete it, or go back to the home list. Move and delete
 * close the menu and confirm with a title, while rename and back open another screen. The HomeData
 * taken from the home is passed to the list screen, so back returns to the same set of homes.
 */
package com.melvotia.home.gui.guis.settings;

import com.melvotia.core.HCore;
import com.melvotia.core.ui.inventory.HInventory;
import com.melvotia.home.HomeData;
import com.melvotia.home.HomeDataHandler;
import com.melvotia.home.configuration.HomeConfiguration;
import com.melvotia.home.gui.GuiItem;
import com.melvotia.home.gui.InventoryGUI;
import com.melvotia.home.gui.guis.homelist.HomeListUI;
import com.melvotia.home.home.Home;
import com.melvotia.home.utils.HomeUtils;
import com.melvotia.home.utils.SoundUtil;

import java.util.List;

import javax.annotation.Nonnull;

import org.bukkit.entity.Player;

public class HomeSettingsUI extends InventoryGUI {

    private final HomeData homeData;
    private final Home home;

    public HomeSettingsUI(Home home) {
        super(HomeConfiguration.getByPath("guis/home_settings.gui"));

        this.home = home;
        this.homeData = home.getHomeData();
    }

    @Override
    public void onOpen(@Nonnull HInventory hInventory, @Nonnull Player player) {

        GuiItem renameItem = HomeUtils.getGuiItemFromYaml(configuration, "items.rename");
        super.setItem(renameItem, event -> {
            SoundUtil.playButtonClick(player);
            new HomeRenameUI(home).open(player);
        });

        GuiItem transportItem = HomeUtils.getGuiItemFromYaml(configuration, "items.transport");
        super.setItem(transportItem, event -> {
            // The disabled worlds are read on each click and checked against the player's world at
            // that moment. In a disabled world the home is left unchanged and the menu stays open.
            List<String> disabledWorlds = HomeConfiguration.CONFIG.get("settings.disabled-worlds");

            if (disabledWorlds.contains(player.getWorld().getName())) {
                player.sendMessage(HomeUtils.colored(HomeConfiguration.LANG.get("disabled-world", String.class)));
                return;
            }

            // The coordinates in the subtitle are read after the move, so they show the new
            // location.
            home.move(player.getLocation());

            super.close(player);

            SoundUtil.playButtonClick(player);
            String title = HomeUtils.colored(HomeConfiguration.LANG.get("home-move-title", String.class)
                    .replace("%name%", home.getName()));
            String subtitle = HomeUtils.colored(HomeConfiguration.LANG.get("home-move-subtitle", String.class)
                    .replace("%name%", home.getName())
                    .replace("%x%", home.getLocation().getBlockX() + "")
                    .replace("%y%", home.getLocation().getBlockY() + "")
                    .replace("%z%", home.getLocation().getBlockZ() + ""));
            HCore.sendTitle(player, title, subtitle, 80, 5, 5);
        });

        GuiItem deleteItem = HomeUtils.getGuiItemFromYaml(configuration, "items.delete");
        super.setItem(deleteItem, event -> {
            // Deletion is keyed by the clicking player's UUID, and the title afterwards still
            // reads the name from the home object.
            HomeDataHandler.deleteHome(player.getUniqueId(), home);

            super.close(player);
            SoundUtil.playButtonClick(player);
            String title = HomeUtils.colored(HomeConfiguration.LANG.get("home-delete-title", String.class)
                    .replace("%name%", home.getName()));
            String subtitle = HomeUtils.colored(HomeConfiguration.LANG.get("home-delete-subtitle", String.class)
                    .replace("%name%", home.getName()));
            HCore.sendTitle(player, title, subtitle, 80, 5, 5);
        });

        GuiItem backItem = HomeUtils.getGuiItemFromYaml(configuration, "items.back");
        super.setItem(backItem, event -> {
            SoundUtil.playButtonClick(player);
            // A fresh HomeListUI rebuilds its pages from the current homes, so a rename shows up
            // there.
            new HomeListUI(homeData).open(player);
        });
    }
}
