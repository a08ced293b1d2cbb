/*
 * Models one saved home: a name and location tied to the owning HomeData, whose player UUID
 * becomes the owner. Renames also re-key the entry in the manager's live map. Renames and moves
 * report back through addToUpdateList. Homes can be serialised to JSON and rebuilt from it.
 */
package com.melvotia.home.home;

import com.melvotia.home.HomeData;
import com.melvotia.home.utils.HomeUtils;

import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.json.JSONObject;

public class Home {

    private final HomeData homeData;
    private final UUID owner;
    private String name;
    private Location location;

    public Home(HomeData homeData, String name, Location location) {
        this.homeData = homeData;
        this.owner = homeData.getPlayer();
        this.name = name;
        this.location = location;
    }

    /**
     * Any "owner" field in the JSON is not read; the owner always comes from homeData.
     */
    public Home(HomeData homeData, JSONObject jsonObject) {
        this.homeData = homeData;
        this.owner = homeData.getPlayer();
        this.name = jsonObject.getString("name");
        this.location = HomeUtils.getLocationFromString(jsonObject.getString("location"));
    }

    public HomeData getHomeData() {
        return this.homeData;
    }

    public UUID getOwner() {
        return this.owner;
    }

    public String getName() {
        return this.name;
    }

    public Location getLocation() {
        // Returns a clone, so callers cannot shift the stored location by mutating the result.
        return this.location.clone();
    }

    public HomeData changeName(String name) {
        Map<String, Home> content = this.homeData.getHomeManager().getContent();

        // This must run before this.name changes, because the old name is the key to remove.
        // Because the entry is re-inserted, the home moves to the end of the manager's insertion
        // order, even when the name is unchanged.
        content.put(name, content.remove(this.name));
        this.name = name;

        return this.homeData.addToUpdateList();
    }

    public HomeData move(Location location) {
        this.location = location;

        return this.homeData.addToUpdateList();
    }

    public JSONObject toJson() {
        final JSONObject jsonObject = new JSONObject();

        jsonObject.put("owner", this.owner.toString());
        jsonObject.put("name", this.name);
        jsonObject.put("location", HomeUtils.getStringFromLocation(this.location));

        return jsonObject;
    }
}
