/*
 * Base for query builders, holding a table name and an empty StringBuilder.
 */
package com.melvotia.home.utils.query;

public abstract class QueryBuilder {

    protected final String table;
    protected final StringBuilder query;

    public QueryBuilder(String table) {
        this.table = table;
        this.query = new StringBuilder();
    }

}
