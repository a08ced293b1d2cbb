/*
 * On each join, creates HomeData for a player without existing data. The new data is registered in
 * HomeDataHandler's shared map under the player's UUID, then insertAsync is called on its
 * database.
 */
package com.melvotia.home.listeners;

import com.melvotia.core.listener.HListenerAdapter;
import com.melvotia.home.HomeData;
import com.melvotia.home.HomeDataHandler;
import com.melvotia.home.HomePlugin;

import java.util.UUID;

import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerConnectionListeners extends HListenerAdapter {

    public PlayerConnectionListeners(HomePlugin plugin) {
        super(plugin);
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        UUID uid = event.getPlayer().getUniqueId();

        if (!HomeDataHandler.hasPlayerData(uid)) {
            HomeData homeData = new HomeData(uid);

            // The data is registered before the insert, so hasPlayerData already returns true on a
            // rejoin while the insert is still running.
            HomeDataHandler.getContent().put(homeData.getPlayer(), homeData);

            homeData.getDatabase().insertAsync();
        }
    }

}
