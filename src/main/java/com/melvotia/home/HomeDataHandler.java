/*
 * Keeps every loaded HomeData in a static map keyed by player UUID, and offers lookups, home edits
 * and a countdown before teleporting. initialize must run first: it loads the configuration,
 * builds the storage provider from it, fills the map from stored rows and schedules a repeating
 * HomeDatabaseUpdater.updateAll, which uninitialize also calls once at shutdown. The find methods
 * return Optional, the get methods throw NullPointerException when the player has no data, and
 * addHome and deleteHome do nothing in that case.
 */
package com.melvotia.home;

import com.melvotia.core.HCore;
import com.melvotia.core.database.DatabaseProvider;
import com.melvotia.core.listener.HListenerAdapter;
import com.melvotia.home.commands.HomeCommand;
import com.melvotia.home.configuration.HomeConfiguration;
import com.melvotia.home.database.providers.mysql.HomeMySQLProvider;
import com.melvotia.home.database.providers.sqlite.HomeSQLiteProvider;
import com.melvotia.home.database.updater.HomeDatabaseUpdater;
import com.melvotia.home.home.Home;
import com.melvotia.home.listeners.HClaimsProtectListeners;
import com.melvotia.home.listeners.PlayerConnectionListeners;
import com.melvotia.home.utils.HomeUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Consumer;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class HomeDataHandler {
    private static Map<UUID, HomeData> homeData;
    private static DatabaseProvider<HomeData> databaseProvider;

    public static void initialize(HomePlugin plugin) {
        // Must come before createDatabaseProvider, which reads HomeConfiguration.CONFIG.
        HomeConfiguration.initialize(plugin);

        homeData = new HashMap<>();
        databaseProvider = createDatabaseProvider();
        databaseProvider.create();
        // If two rows share an owner, the later put replaces the earlier one.
        databaseProvider.getValues().forEach(data -> homeData.put(data.getPlayer(), data));

        // Runs updateAll on HCore's async scheduler after a delay of 12000 scheduler units, then
        // again every 12000.
        HCore.asyncScheduler().after(12000L).every(12000L).run(HomeDatabaseUpdater::updateAll);

        HListenerAdapter.register(
                new PlayerConnectionListeners(plugin),
                new HClaimsProtectListeners(plugin)
        );

        HCore.registerCommands(
                new HomeCommand("home", "hhome", "homes")
        );

    }

    public static void uninitialize() {
        HomeDatabaseUpdater.updateAll();
    }

    /**
     * Every failure here is rethrown as NullPointerException carrying only the original message.
     * That covers the IllegalStateException for an unknown database.type, a null type in the
     * switch, and a port value that is not an Integer. With database.type "sqlite", the auth
     * values are still read but unused, and data/homes.db under the plugin folder is opened.
     */
    public static DatabaseProvider<HomeData> createDatabaseProvider() {
        try {
            String provider = HomeConfiguration.CONFIG.get("database.type");
            String databaseName = HomeConfiguration.CONFIG.get("database.database-name");
            String ip = HomeConfiguration.CONFIG.get("database.auth.ip");
            int port = HomeConfiguration.CONFIG.get("database.auth.port");
            String username = HomeConfiguration.CONFIG.get("database.auth.username");
            String password = HomeConfiguration.CONFIG.get("database.auth.password");

            return switch (provider) {
                case "mysql" -> new HomeMySQLProvider(ip, port, username, password, databaseName);
                case "sqlite" -> new HomeSQLiteProvider(HomePlugin.getInstance().getDataFolder() + "/data/homes.db");
                default ->
                        throw new IllegalStateException("database name (" + provider + ") is wrong! you have to use (mysql or sqlite)");
            };
        } catch (Exception e) {
            throw new NullPointerException(e.getMessage());
        }
    }

    public static DatabaseProvider<HomeData> getDatabaseProvider() {
        return databaseProvider;
    }

    /**
     * Returns a copy, so callers can iterate while the map changes; getContent returns the live
     * map.
     */
    public static Map<UUID, HomeData> getContentSafe() {
        return new HashMap<>(homeData);
    }

    public static Map<UUID, HomeData> getContent() {
        return homeData;
    }

    /**
     * A copy of the values; getValues is a live view backed by the map.
     */
    public static Collection<HomeData> getValuesSafe() {
        return new ArrayList<>(homeData.values());
    }

    public static Collection<HomeData> getValues() {
        return homeData.values();
    }

    public static boolean hasPlayerData(UUID player) {
        return homeData.containsKey(player);
    }

    public static Optional<HomeData> findPlayerData(UUID player) {
        return Optional.ofNullable(homeData.get(player));
    }

    public static HomeData getPlayerData(UUID player) {
        return findPlayerData(player).orElseThrow(() -> new NullPointerException("player not found with uuid: " + player));
    }

    /**
     * Goes through getPlayerData, so a player with no data throws instead of giving an empty
     * Optional.
     */
    public static Optional<Home> findHomeByPlayer(UUID player, String home) {
        return getPlayerData(player).getHomeManager().findByName(home);
    }

    public static Home getHomeByPlayer(UUID player, String home) {
        return getPlayerData(player).getHomeManager().getByName(home);
    }

    public static void addHome(UUID player, Home home) {
        findPlayerData(player).ifPresent(homeData -> homeData.addHome(home));
    }

    public static void deleteHome(UUID player, Home home) {
        findPlayerData(player).ifPresent(homeData -> homeData.removeHome(home));
    }

    public static void deleteHome(UUID player, String home) {
        findPlayerData(player).ifPresent(homeData -> homeData.removeHome(home));
    }

    /**
     * Resolves the home with getHomeByPlayer, which throws if the player has no data.
     */
    public static void teleport(Player player, String home, Consumer<Boolean> callback) {
        teleport(player, getHomeByPlayer(player.getUniqueId(), home), callback);
    }

    /**
     * A task runs every 20 ticks and counts up from 0. If the player has left the starting block,
     * it shows the cancel title and reports false. Once the counter equals the teleport time, it
     * shows the teleported title and reports true. Otherwise it shows the seconds left. With
     * teleportTime 3, the titles show 3, 2 and 1, and the fourth run succeeds. This method does
     * not move the player itself.
     */
    public static void teleport(Player player, Home home, Consumer<Boolean> callback) {
        if (player == null || home == null) {
            callback.accept(false);
            return;
        }

        long teleportTime = HomeUtils.getTeleportTime(player);

        // A single-element array lets the lambda change the count, since captured locals must be
        // effectively final.
        long[] counter = new long[]{0L};
        // Captured once; because blocks are compared, moving within the same block does not
        // cancel.
        Block block = player.getLocation().getBlock();

        HCore.syncScheduler().every(20L).run(task -> {
            if (!block.equals(player.getLocation().getBlock())) {
                String title = HomeUtils.colored(HomeConfiguration.LANG.get("teleport-cancel-title"));
                String subtitle = HomeUtils.colored(HomeConfiguration.LANG.get("teleport-cancel-subtitle"));

                HCore.sendTitle(player, title, subtitle, 60, 0, 5);

                callback.accept(false);
                task.cancel();
            } else if (counter[0] == teleportTime) {
                String title = HomeUtils.colored(HomeConfiguration.LANG.get("teleported-title"));
                String subtitle = HomeUtils.colored(HomeConfiguration.LANG.get("teleported-subtitle", String.class).replace("%name%", home.getName()));

                HCore.sendTitle(player, title, subtitle, 60, 0, 5);

                callback.accept(true);
                task.cancel();
            } else {
                String title = HomeUtils.colored(HomeConfiguration.LANG.get("teleporting-title", String.class).replace("%seconds%", teleportTime - counter[0] + ""));
                String subtitle = HomeUtils.colored(HomeConfiguration.LANG.get("teleporting-subtitle", String.class).replace("%seconds%", teleportTime - counter[0] + ""));

                HCore.sendTitle(player, title, subtitle, 60, 0, 5);
            }

            counter[0]++;
        });
    }
}
