// Stand-in for the maker's core library (HListenerAdapter): a listener of a plug-in.
package com.melvotia.core.listener;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;

public class HListenerAdapter implements Listener {
    protected final Plugin plugin;

    public HListenerAdapter(Plugin plugin) {
        this.plugin = plugin;
    }

    public static void register(HListenerAdapter... adapters) {
        for (HListenerAdapter adapter : adapters)
            Bukkit.getPluginManager().registerEvents(adapter, adapter.plugin);
    }
}
