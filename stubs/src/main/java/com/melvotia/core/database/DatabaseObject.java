// Stand-in for the maker's core library (DatabaseObject).
package com.melvotia.core.database;

import org.json.JSONObject;

public interface DatabaseObject {
    JSONObject toJson();
}
