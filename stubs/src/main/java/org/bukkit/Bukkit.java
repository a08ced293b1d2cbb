// Stand-in for the Bukkit API's Bukkit: static access to the one running stand-in Server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Serves the one Server instance running, whose constructor stores itself here; getScheduler gives
 * that same object, where Bukkit's scheduler is a separate object.
 */
public final class Bukkit {
    static Server server;

    public static Server getServer() {
        return server;
    }

    public static PluginManager getPluginManager() {
        return server.pluginManager;
    }

    public static BukkitScheduler getScheduler() {
        return server;
    }

    public static ServicesManager getServicesManager() {
        return server.servicesManager;
    }

    public static World getWorld(String name) {
        return server.worlds.get(name);
    }

    public static Collection<Player> getOnlinePlayers() {
        return server.getOnlinePlayers();
    }

    /**
     * Fixed at false; Bukkit reports the server's online-mode setting.
     */
    public static boolean getOnlineMode() {
        return false;
    }

    /**
     * A constant, where Bukkit names the server implementation.
     */
    public static String getName() {
        return "StandIn";
    }

    public static String getVersion() {
        return "stand-in";
    }
}
