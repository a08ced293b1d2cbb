package com.melvotia.home.hooks;

import com.melvotia.home.HomePlugin;

public class Metrics {
    // The id bStats gives the plug-in; 0 until the owner sets it.
    private static final int SERVICE_ID = 0;

    public static void initialize(HomePlugin plugin) {
        new org.bstats.bukkit.Metrics(plugin, SERVICE_ID);
    }
}
