/*
 * Builds SQL text in QueryBuilder's query buffer: fromAll appends "SELECT * FROM" and the table,
 * and toString returns the buffer.
 */
package com.melvotia.home.utils.query.select;

import com.melvotia.home.utils.query.QueryBuilder;

public class SelectQuery extends QueryBuilder {

    public SelectQuery(String table) {
        super(table);
    }

    public SelectQuery fromAll() {
        query.append("SELECT * FROM ").append(table);
        return this;
    }

    @Override
    public String toString() {
        return query.toString();
    }
}
