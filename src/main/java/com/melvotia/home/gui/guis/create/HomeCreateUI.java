/*
 * Turns the name typed on a sign into a new home at the player's current location and charges the
 * configured price. The checks run in a fixed order, and the first one that fails plays a refusal
 * sound, sends its language message and returns the player to the main menu. Only a name that
 * passes every check is added and paid for. On success a title shows the name and the block
 * coordinates.
 */
package com.melvotia.home.gui.guis.create;

import com.melvotia.core.HCore;
import com.melvotia.home.HomeData;
import com.melvotia.home.configuration.HomeConfiguration;
import com.melvotia.home.gui.SignGUI;
import com.melvotia.home.gui.guis.MainUI;
import com.melvotia.home.home.Home;
import com.melvotia.home.hooks.VaultHook;
import com.melvotia.home.utils.HomeUtils;
import com.melvotia.home.utils.SoundUtil;

import java.util.List;

import org.bukkit.entity.Player;

public class HomeCreateUI extends SignGUI {

    private final HomeData homeData;

    public HomeCreateUI(HomeData homeData) {
        super(HomeConfiguration.getByPath("guis/home_create.gui"));
        this.homeData = homeData;
    }

    @Override
    protected void onComplete(Player player, String[] lines) {
        // Built before validation so the checks below read the name through the Home object.
        Home home = new Home(homeData, lines[inputLine], player.getLocation());

        List<String> disabledWorlds = HomeConfiguration.CONFIG.get("settings.disabled-worlds");
        double money = HomeUtils.getSethomeMoney(player);
        long maxHomes = HomeUtils.getMaxHome(player);

        if (disabledWorlds.contains(player.getWorld().getName())) {
            SoundUtil.playVillagerNo(player);
            player.sendMessage(HomeUtils.colored(HomeConfiguration.LANG.get("disabled-world", String.class)));
            new MainUI(homeData).open(player);
            return;
        } else if (home.getName().length() < 3) {
            SoundUtil.playVillagerNo(player);
            player.sendMessage(HomeUtils.colored(HomeConfiguration.LANG.get("home-name", String.class)));
            new MainUI(homeData).open(player);
            return;
        } else if (homeData.hasHome(home.getName())) {
            SoundUtil.playVillagerNo(player);
            player.sendMessage(HomeUtils.colored(HomeConfiguration.LANG.get("already-there-is-home", String.class)));
            new MainUI(homeData).open(player);
            return;
        } else if (homeData.getHomeManager().getContent().size() >= maxHomes) {
            SoundUtil.playVillagerNo(player);
            player.sendMessage(HomeUtils.colored(HomeConfiguration.LANG.get("maximum-purchasable-home", String.class)
                    .replace("%count%", maxHomes + "")));
            new MainUI(homeData).open(player);
            return;
        } else if (VaultHook.ECONOMY.getBalance(player) < money) {
            SoundUtil.playVillagerNo(player);
            player.sendMessage(HomeUtils.colored(HomeConfiguration.LANG.get("sethome-money", String.class)));
            new MainUI(homeData).open(player);
            return;
        } else {
            // Adds the home, then withdraws the price whose balance check just passed.
            homeData.addHome(home);
            VaultHook.ECONOMY.withdrawPlayer(player, money);
        }

        SoundUtil.playExperienceOrb(player);
        String title = HomeUtils.colored(HomeConfiguration.LANG.get("home-create-title", String.class));
        String subTitle = HomeUtils.colored(HomeConfiguration.LANG.get("home-create-subtitle", String.class)
                .replace("%name%", home.getName())
                .replace("%x%", home.getLocation().getBlockX() + "")
                .replace("%y%", home.getLocation().getBlockY() + "")
                .replace("%z%", home.getLocation().getBlockZ() + ""));
        HCore.sendTitle(player, title, subTitle, 80, 5, 5);
    }
}
