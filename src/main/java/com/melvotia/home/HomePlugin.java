/*
 * Plugin entry point that starts the hooks and the home system on enable and flushes queued saves
 * on disable.
 */
package com.melvotia.home;

import com.melvotia.home.hooks.Metrics;
import com.melvotia.home.hooks.VaultHook;

import org.bukkit.plugin.java.JavaPlugin;

public class HomePlugin extends JavaPlugin {
    private static HomePlugin INSTANCE;
    public static HomePlugin getInstance() {
        return INSTANCE;
    }


    @Override
    public void onEnable() {
        // Set first because the sqlite branch of createDatabaseProvider calls getInstance.
        INSTANCE = this;

        VaultHook.initialize();

        Metrics.initialize(this);

        HomeDataHandler.initialize(this);

    }

    @Override
    public void onDisable() {
        HomeDataHandler.uninitialize();
    }
}
