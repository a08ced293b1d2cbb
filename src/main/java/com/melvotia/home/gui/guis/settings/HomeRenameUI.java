/*
 * Renames an existing home to the text typed on a sign. A name shorter than three characters sends
 * the player back to the home's settings with a message. A name already used by a home only sends
 * a message. Any other name is applied with changeName, and a title shows the new name.
 */
package com.melvotia.home.gui.guis.settings;

import com.melvotia.core.HCore;
import com.melvotia.home.HomeData;
import com.melvotia.home.configuration.HomeConfiguration;
import com.melvotia.home.gui.SignGUI;
import com.melvotia.home.home.Home;
import com.melvotia.home.utils.HomeUtils;
import com.melvotia.home.utils.SoundUtil;

import org.bukkit.entity.Player;

public class HomeRenameUI extends SignGUI {

    private final HomeData homeData;
    private final Home home;

    public HomeRenameUI(Home home) {
        super(HomeConfiguration.getByPath("guis/home_rename.gui"));
        this.home = home;
        // The HomeData is taken from the home itself, so the duplicate check looks at the same
        // collection the home belongs to.
        this.homeData = home.getHomeData();
    }

    @Override
    protected void onComplete(Player player, String[] lines) {
        String homeName = lines[inputLine];

        if (homeName.length() < 3) {
            SoundUtil.playVillagerNo(player);
            player.sendMessage(HomeUtils.colored(HomeConfiguration.LANG.get("home-name", String.class)));
            new HomeSettingsUI(home).open(player);
            return;
        } else if (homeData.hasHome(homeName)) {
            SoundUtil.playVillagerNo(player);
            player.sendMessage(HomeUtils.colored(HomeConfiguration.LANG.get("there-is-home-this-name", String.class)));
            return;
        }

        home.changeName(homeName);

        SoundUtil.playExperienceOrb(player);
        // The name is read back from home after changeName, so the title shows what the home now
        // holds.
        String title = HomeUtils.colored(HomeConfiguration.LANG.get("home-rename-title", String.class)
                .replace("%name%", home.getName()));
        String subtitle = HomeUtils.colored(HomeConfiguration.LANG.get("home-rename-subtitle", String.class)
                .replace("%name%", home.getName()));
        HCore.sendTitle(player, title, subtitle, 80, 5, 5);
    }
}
