/*
 * Stores HomeData rows in the homes table of an SQLite file through one connection opened in the
 * constructor. create() makes the table, getValues() reads every row back, and insert, update and
 * delete run one prepared-statement execution per item. Column names and parameter order come from
 * HomeSQLiteField, so the SQL builders and setFieldValues agree; the database is the file itself,
 * so no USE is issued.
 */
package com.melvotia.home.database.providers.sqlite;

import com.melvotia.core.database.DatabaseProvider;
import com.melvotia.core.utils.HYaml;
import com.melvotia.home.HomeData;
import com.melvotia.home.utils.query.select.SelectQuery;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.StringJoiner;

import javax.annotation.Nonnull;

public class HomeSQLiteProvider implements DatabaseProvider<HomeData> {

    private final Connection connection;

    public HomeSQLiteProvider(String location) throws SQLException {
        // Called with the same location before the driver opens it.
        HYaml.createFile(location);
        // The jdbc:sqlite: URL points the driver at the file path; this one connection is used by
        // every method.
        connection = DriverManager.getConnection("jdbc:sqlite:" + location);
    }

    @Override
    public void create() {
        try (Statement statement = connection.createStatement()) {
            // owner is sized at 36 characters, the length of a UUID's string form; homes holds
            // JSON text.
            statement.executeUpdate("CREATE TABLE IF NOT EXISTS homes(owner VARCHAR(36), homes TEXT);");
        } catch (SQLException exception) {
            exception.printStackTrace();
        }
    }

    @Override
    @Nonnull
    public List<HomeData> getValues() {
        try (Statement statement = connection.createStatement()) {
            List<HomeData> homeDatas = new ArrayList<>();

            SelectQuery query = new SelectQuery("homes").fromAll();
            ResultSet resultSet = statement.executeQuery(query.toString());

            while (resultSet.next()) homeDatas.add(new HomeData(resultSet));
            // Each row became one HomeData; an empty table yields an empty list, and the result
            // set closes with the statement.
            return homeDatas;
        } catch (SQLException exception) {
            // A failed query throws, so it is not taken for an empty table.
            throw new IllegalStateException("homes could not be loaded", exception);
        }
    }

    @Override
    public void insert(@Nonnull HomeData homeData) {
        // Wraps the item in a one-element list so the batch method does the work.
        insert(Collections.singletonList(homeData));
    }

    @Override
    public void update(@Nonnull HomeData homeData) {
        update(Collections.singletonList(homeData));
    }

    @Override
    public void delete(@Nonnull HomeData homeData) {
        delete(Collections.singletonList(homeData));
    }

    public void insert(@Nonnull Collection<HomeData> datas) {
        // An empty collection returns before any statement is prepared.
        if (datas.size() == 0)
            return;

        try (PreparedStatement statement = connection.prepareStatement(toInsertSQL())) {
            for (HomeData homeData : datas) {
                System.out.println(toInsertSQL());
                setFieldValues(statement, homeData);
                // One execution per item; a failure stops the loop, and rows already executed stay
                // written, since no transaction is opened.
                statement.executeUpdate();
            }
        } catch (SQLException exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void update(@Nonnull Collection<HomeData> datas) {
        if (datas.size() == 0)
            return;

        try (PreparedStatement statement = connection.prepareStatement(toUpdateSQL())) {
            for (HomeData homeData : datas) {
                // Binds owner and homes as parameters 1 and 2, gets 2 back, and binds the WHERE
                // owner to 3.
                int index = setFieldValues(statement, homeData);
                statement.setString(index + 1, HomeSQLiteField.OWNER.getValue(homeData));
                statement.executeUpdate();
            }
        } catch (SQLException exception) {
            exception.printStackTrace();
        }
    }

    public void delete(@Nonnull Collection<HomeData> datas) {
        if (datas.size() == 0)
            return;

        try (PreparedStatement statement = connection.prepareStatement(toDeleteSQL())) {
            for (HomeData homeData : datas) {
                // Matches on owner alone, so every row holding that owner string is deleted.
                statement.setString(1, HomeSQLiteField.OWNER.getValue(homeData));
                statement.executeUpdate();
            }
        } catch (SQLException exception) {
            exception.printStackTrace();
        }
    }

    private String toInsertSQL() {
        StringJoiner columns = new StringJoiner(", ");
        StringJoiner values = new StringJoiner(", ");
        for (HomeSQLiteField field : HomeSQLiteField.values()) {
            columns.add(field.getPath());
            values.add("?");
        }
        // Yields INSERT INTO homes (owner, homes) VALUES (?, ?) for the two constants.
        return "INSERT INTO homes (" + columns + ") VALUES (" + values + ")";
    }

    private String toUpdateSQL() {
        StringJoiner assignments = new StringJoiner(", ");
        for (HomeSQLiteField field : HomeSQLiteField.values())
            assignments.add(field.getPath() + " = ?");
        // The WHERE placeholder follows all SET placeholders, matching update's binding at
        // fields.length + 1.
        return "UPDATE homes SET " + assignments + " WHERE " + HomeSQLiteField.OWNER.getPath() + " = ?";
    }

    private String toDeleteSQL() {
        return "DELETE FROM homes WHERE " + HomeSQLiteField.OWNER.getPath() + " = ?";
    }

    /**
     * Fills 1-based positions in enum order and returns how many it filled.
     */
    private int setFieldValues(PreparedStatement statement, HomeData homeData) throws SQLException {
        HomeSQLiteField[] fields = HomeSQLiteField.values();
        for (int i = 0; i < fields.length; i++)
            statement.setString(i + 1, fields[i].getValue(homeData));
        return fields.length;
    }

}
