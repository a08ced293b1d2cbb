/*
 * Names each column of the homes table and computes its stored text from a HomeData; the provider
 * binds them in declaration order.
 */
package com.melvotia.home.database.providers.mysql;

import com.melvotia.home.HomeData;

import javax.annotation.Nonnull;

public enum HomeMySQLField {

    OWNER("owner"),
    HOMES("homes");

    private final String path;

    HomeMySQLField(String path) {
        this.path = path;
    }

    @Nonnull
    public String getPath() {
        return path;
    }

    @Nonnull
    public String getValue(HomeData homeData) {
        switch (this) {
            case OWNER:
                return homeData.getPlayer().toString();
            case HOMES:
                return homeData.getHomeManager().homesToJson().toString();
        }

        // Reached only for a constant that has no case above.
        return "";
    }

}
