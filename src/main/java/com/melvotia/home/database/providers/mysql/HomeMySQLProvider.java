/*
 * Stores HomeData rows in a MySQL homes table through one pooled connection held for the
 * provider's lifetime. create() makes the database and table, getValues() reads every row back,
 * and insert, update and delete run one prepared-statement execution per item. Column names and
 * parameter order come from HomeMySQLField, so the SQL builders and setFieldValues agree. The JDBC
 * URL names no database, so each method first switches to it with USE.
 */
package com.melvotia.home.database.providers.mysql;

import com.melvotia.core.database.DatabaseProvider;
import com.melvotia.home.HomeData;
import com.melvotia.home.utils.query.select.SelectQuery;
import com.zaxxer.hikari.HikariConfig;
import com.zaxxer.hikari.HikariDataSource;

import java.sql.Connection;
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

public class HomeMySQLProvider implements DatabaseProvider<HomeData> {

    /**
     * Taken once from a Hikari pool in the constructor and shared by every method; statements are
     * opened and closed per call.
     */
    private final Connection connection;
    private final String databaseName;

    public HomeMySQLProvider(String ip, int port, String username, String password, String databaseName) throws SQLException {
        HikariConfig config = new HikariConfig();
        // The URL carries only host and port, so the database is selected later with USE in each
        // call.
        config.setJdbcUrl("jdbc:mysql://" + ip + ":" + port);
        config.setUsername(username);
        config.setPassword(password);
        config.addDataSourceProperty("cachePrepStmts", "true");
        config.addDataSourceProperty("prepStmtCacheSize", "250");
        config.addDataSourceProperty("prepStmtCacheSqlLimit", "2048");

        connection = new HikariDataSource(config).getConnection();
        this.databaseName = databaseName;
    }

    @Override
    public void create() {
        try (Statement statement = connection.createStatement()) {
            // Must run before the table is created, since the table is made inside this database.
            statement.executeUpdate("CREATE DATABASE IF NOT EXISTS " + databaseName + ";");
            statement.execute("USE " + databaseName);
            // owner is sized at 36 characters, the length of a UUID's string form; homes holds
            // JSON text.
            statement.executeUpdate("CREATE TABLE IF NOT EXISTS homes(owner VARCHAR(36), homes TEXT);");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    @Nonnull
    public List<HomeData> getValues() {
        try (Statement statement = connection.createStatement()) {
            List<HomeData> datas = new ArrayList<>();

            SelectQuery query = new SelectQuery("homes").fromAll();
            statement.execute("USE " + databaseName);
            ResultSet resultSet = statement.executeQuery(query.toString());

            // Each row becomes one HomeData; an empty table yields an empty list.
            while (resultSet.next())
                datas.add(new HomeData(resultSet));

            return datas;
        } catch (SQLException exception) {
            // A failed query throws, so it is not taken for an empty table.
            throw new IllegalStateException("homes could not be loaded", exception);
        }
    }

    @Override
    public void insert(@Nonnull HomeData homeData) {
        // Single-item forms wrap the item in a one-element list and reuse the batch methods.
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
        // An empty collection returns before any statement or USE is issued.
        if (datas.size() == 0)
            return;

        try (Statement statement = connection.createStatement()) {
            statement.execute("USE " + databaseName);

            try (PreparedStatement prepared = connection.prepareStatement(toInsertSQL())) {
                for (HomeData homeData : datas) {
                    setFieldValues(prepared, homeData);
                    // Each item runs as its own statement; if one fails the loop stops, and rows
                    // already executed stay written, as no transaction is opened here.
                    prepared.executeUpdate();
                }
            }

        } catch (SQLException exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void update(@Nonnull Collection<HomeData> datas) {
        if (datas.size() == 0)
            return;

        try (Statement statement = connection.createStatement()) {
            statement.execute("USE " + databaseName);

            try (PreparedStatement prepared = connection.prepareStatement(toUpdateSQL())) {
                for (HomeData homeData : datas) {
                    // setFieldValues binds parameters 1 and 2 for the SET list and returns 2, so
                    // the WHERE owner goes to 3 in UPDATE homes SET owner = ?, homes = ? WHERE
                    // owner = ?.
                    int index = setFieldValues(prepared, homeData);
                    prepared.setString(index + 1, HomeMySQLField.OWNER.getValue(homeData));
                    prepared.executeUpdate();
                }
            }
        } catch (SQLException exception) {
            exception.printStackTrace();
        }
    }

    public void delete(@Nonnull Collection<HomeData> datas) {
        if (datas.size() == 0)
            return;

        try (Statement statement = connection.createStatement()) {
            statement.execute("USE " + databaseName);

            try (PreparedStatement prepared = connection.prepareStatement(toDeleteSQL())) {
                for (HomeData homeData : datas) {
                    // Rows are matched on owner only, so every row with that owner string is
                    // removed.
                    prepared.setString(1, HomeMySQLField.OWNER.getValue(homeData));
                    prepared.executeUpdate();
                }
            }
        } catch (SQLException exception) {
            exception.printStackTrace();
        }
    }

    private String toInsertSQL() {
        StringJoiner columns = new StringJoiner(", ");
        StringJoiner values = new StringJoiner(", ");
        // With the two constants this yields INSERT INTO homes (owner, homes) VALUES (?, ?).
        for (HomeMySQLField field : HomeMySQLField.values()) {
            columns.add(field.getPath());
            values.add("?");
        }
        return "INSERT INTO homes (" + columns + ") VALUES (" + values + ")";
    }

    private String toUpdateSQL() {
        StringJoiner assignments = new StringJoiner(", ");
        for (HomeMySQLField field : HomeMySQLField.values())
            assignments.add(field.getPath() + " = ?");
        // The WHERE placeholder comes after all SET placeholders, which is why update binds owner
        // at fields.length + 1.
        return "UPDATE homes SET " + assignments + " WHERE " + HomeMySQLField.OWNER.getPath() + " = ?";
    }

    private String toDeleteSQL() {
        return "DELETE FROM homes WHERE " + HomeMySQLField.OWNER.getPath() + " = ?";
    }

    /**
     * Binds each field's text at its 1-based position in declaration order and returns how many
     * parameters it filled.
     */
    private int setFieldValues(PreparedStatement statement, HomeData homeData) throws SQLException {
        HomeMySQLField[] fields = HomeMySQLField.values();
        for (int i = 0; i < fields.length; i++)
            statement.setString(i + 1, fields[i].getValue(homeData));
        return fields.length;
    }

}
