/*
 * Holds one player's homes under their UUID and links them to storage. A stored row becomes an
 * instance by reading its owner and homes columns, and toJson writes those same two keys back out.
 * The home methods hand off to the HomeManager, while update and addToUpdateList pass this object
 * to HomeDatabase or HomeDatabaseUpdater for saving.
 */
package com.melvotia.home;

import com.melvotia.core.database.DatabaseObject;
import com.melvotia.home.database.HomeDatabase;
import com.melvotia.home.database.updater.HomeDatabaseUpdater;
import com.melvotia.home.home.Home;
import com.melvotia.home.home.HomeManager;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Optional;
import java.util.UUID;

import org.bukkit.Location;
import org.json.JSONArray;
import org.json.JSONObject;

public class HomeData implements DatabaseObject {

    private final UUID player;
    private final HomeManager manager;
    private final HomeDatabase database;

    /**
     * Used for a player without a stored row; player is assigned before this is passed to
     * HomeManager and HomeDatabase, so it is already set when they receive it.
     */
    public HomeData(UUID player) {
        this.player = player;
        this.manager = new HomeManager(this);
        this.database = new HomeDatabase(this);
    }

    /**
     * Reads owner as UUID text and homes as JSON array text; a malformed value throws from
     * UUID.fromString or the JSONArray constructor.
     */
    public HomeData(ResultSet resultSet) throws SQLException {
        this.player = UUID.fromString(resultSet.getString("owner"));
        this.manager = new HomeManager(this, new JSONArray(resultSet.getString("homes")));
        this.database = new HomeDatabase(this);
    }

    public UUID getPlayer() {
        return player;
    }

    public HomeManager getHomeManager() {
        return manager;
    }

    public HomeDatabase getDatabase() {
        return database;
    }

    public boolean hasHome(String home) {
        return manager.has(home);
    }

    public Optional<Home> findHomeByName(String home) {
        return manager.findByName(home);
    }

    public Home getHomeByName(String home) {
        return manager.getByName(home);
    }

    public void addHome(Home home) {
        manager.add(home);
    }

    public void addHome(String home, Location location) {
        manager.add(home, location);
    }

    public void removeHome(Home home) {
        manager.remove(home);
    }

    public void removeHome(String home) {
        manager.remove(home);
    }

    /**
     * Saves on the calling thread or through updateAsync, depending on the flag, and returns this
     * so calls can be chained.
     */
    public HomeData update(boolean async) {
        if (async) {
            database.updateAsync();
        } else {
            database.update();
        }
        return this;
    }

    public HomeData addToUpdateList() {
        HomeDatabaseUpdater.addToUpdate(this);
        return this;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("owner", player.toString());
        jsonObject.put("homes", manager.homesToJson());

        return jsonObject;
    }
}
