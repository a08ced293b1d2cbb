package com.melvotia.home.database.updater;

import com.melvotia.home.HomeData;
import com.melvotia.home.HomeDataHandler;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Records marked as changed, written together by updateAll. Synchronized, since updateAll runs on
 * the async timer while changes come from the server thread.
 */
public class HomeDatabaseUpdater {

    private static final Set<HomeData> updateList = new LinkedHashSet<>();

    public static synchronized void addToUpdate(HomeData homeData) {
        updateList.add(homeData);
    }

    public static synchronized void updateAll() {
        HomeDataHandler.getDatabaseProvider().update(new ArrayList<>(updateList));
        updateList.clear();
    }
}
