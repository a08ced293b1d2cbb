/*
 * Keeps one player's homes in a name-keyed LinkedHashMap, so iteration and JSON output follow
 * insertion order. Add and remove calls taking a Home fire Bukkit create or delete events, and a
 * cancelled event leaves the map untouched. Successful changes call HomeData.addToUpdateList and
 * return its result. getContent exposes the live map that Home.changeName edits directly, while
 * the "Safe" getters return copies.
 */
package com.melvotia.home.home;

import com.melvotia.home.HomeData;
import com.melvotia.home.event.HomeCreateEvent;
import com.melvotia.home.event.HomeDeleteEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.json.JSONArray;
import org.json.JSONObject;

public class HomeManager {

    private final HomeData homeData;
    private final Map<String, Home> homes;

    public HomeManager(HomeData homeData) {
        this.homeData = homeData;
        this.homes = new LinkedHashMap<>();
    }

    public HomeManager(HomeData homeData, JSONArray array) {
        this.homeData = homeData;
        // Loaded homes keep the order they were stored in. A duplicate name in the array keeps
        // the last entry.
        this.homes = new LinkedHashMap<>();

        // Each element is cast to JSONObject, so a non-object element throws ClassCastException.
        for (Object jsonHome : array) {
            Home home = new Home(homeData, (JSONObject) jsonHome);

            this.homes.put(home.getName(), home);
        }
    }

    public HomeData getHomeData() {
        return this.homeData;
    }

    public Map<String, Home> getContentSafe() {
        // The copy is a plain HashMap, so the insertion order of the homes is lost; getValuesSafe
        // keeps it.
        return new HashMap<>(this.homes);
    }

    public Map<String, Home> getContent() {
        return this.homes;
    }

    public Collection<Home> getValuesSafe() {
        return new ArrayList<>(this.homes.values());
    }

    public Collection<Home> getValues() {
        return this.homes.values();
    }

    public boolean has(String home) {
        return this.homes.containsKey(home);
    }

    public Optional<Home> findByName(String home) {
        return Optional.ofNullable(this.homes.get(home));
    }

    public Home getByName(String home) {
        // A missing name throws NullPointerException with the name in its message, rather than
        // returning null.
        return this.findByName(home).orElseThrow(() -> new NullPointerException("home not found with name: " + home));
    }

    public HomeData add(Home home) {
        HomeCreateEvent homeCreateEvent = new HomeCreateEvent(this.homeData.getPlayer(), home);

        Bukkit.getPluginManager().callEvent(homeCreateEvent);

        if (homeCreateEvent.isCancelled()) {
            return this.homeData;
        }

        // An existing home with the same name is replaced in place and keeps its position.
        this.homes.put(home.getName(), home);

        return this.homeData.addToUpdateList();
    }

    public HomeData add(String home, Location location) {
        return this.add(new Home(this.homeData, home, location));
    }

    public HomeData remove(Home home) {
        HomeDeleteEvent homeDeleteEvent = new HomeDeleteEvent(this.homeData.getPlayer(), home);

        Bukkit.getPluginManager().callEvent(homeDeleteEvent);

        if (homeDeleteEvent.isCancelled()) {
            return this.homeData;
        }

        // Only reached when the delete event was not cancelled; the String overload itself fires
        // no event.
        return this.remove(home.getName());
    }

    public HomeData remove(String home) {
        this.homes.remove(home);

        // Runs even when no home had that name.
        return this.homeData.addToUpdateList();
    }

    public JSONArray homesToJson() {
        final JSONArray jsonArray = new JSONArray();

        // Output order matches insertion order, so reloading through the JSONArray constructor
        // restores the same order.
        this.homes.values().forEach(home -> jsonArray.put(home.toJson()));

        return jsonArray;
    }

}
