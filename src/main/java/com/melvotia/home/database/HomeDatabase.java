/*
 * Keeps one HomeData record and passes it to the provider that HomeDataHandler returns. It can
 * update on the calling thread, or queue an update or insert on HCore's async scheduler. The
 * provider is looked up again on every call.
 */
package com.melvotia.home.database;

import com.melvotia.core.HCore;
import com.melvotia.home.HomeData;
import com.melvotia.home.HomeDataHandler;

/**
 * Writes one HomeData through the provider that HomeDataHandler holds.
 */
public class HomeDatabase {

    private final HomeData homeData;

    public HomeDatabase(HomeData homeData) {
        this.homeData = homeData;
    }

    public void update() {
        HomeDataHandler.getDatabaseProvider().update(homeData);
    }

    public void updateAsync() {
        HCore.asyncScheduler().run(this::update);
    }

    public void insertAsync() {
        HCore.asyncScheduler().run(() -> HomeDataHandler.getDatabaseProvider().insert(homeData));
    }
}
