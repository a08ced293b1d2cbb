// Stand-in for the maker's core library (DatabaseProvider): stores records of one type.
package com.melvotia.core.database;

import java.util.Collection;
import java.util.List;

public interface DatabaseProvider<T> {
    void create();

    List<T> getValues();

    void insert(T value);

    void update(T value);

    void delete(T value);

    void update(Collection<T> values);
}
