/*
 * Stand-in for the gdx-sqlite extension's API, which no registry here serves; the work is
 * handed on to sqlite-jdbc. The database file lies in the working directory.
 */
package com.badlogic.gdx.sql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public final class DatabaseFactory {

    private DatabaseFactory() {
    }

    /**
     * createQuery runs when the database is opened; upgradeQuery, when given, runs after it.
     */
    public static Database getNewDatabase(String name, int version, String createQuery, String upgradeQuery) {
        // The version is ignored in this stub: createQuery runs on every open, and so does
        // upgradeQuery whenever it is given, whereas the extension runs them only when the
        // database is created or its version rises.
        return new JdbcDatabase(name, createQuery, upgradeQuery);
    }

    private static final class JdbcDatabase implements Database {
        private final String name;
        private final String createQuery;
        private final String upgradeQuery;
        private Connection connection;

        JdbcDatabase(String name, String createQuery, String upgradeQuery) {
            this.name = name;
            this.createQuery = createQuery;
            this.upgradeQuery = upgradeQuery;
        }

        @Override
        public void setupDatabase() {
        }

        @Override
        public void openOrCreateDatabase() throws SQLiteGdxException {
            try {
                connection = DriverManager.getConnection("jdbc:sqlite:" + name);
            } catch (SQLException e) {
                throw new SQLiteGdxException("Cannot open " + name, e);
            }
            execSQL(createQuery);
            if (upgradeQuery != null) execSQL(upgradeQuery);
        }

        @Override
        public void execSQL(String sql) throws SQLiteGdxException {
            try (Statement statement = open().createStatement()) {
                statement.execute(sql);
            } catch (SQLException e) {
                throw new SQLiteGdxException(sql, e);
            }
        }

        @Override
        public DatabaseCursor rawQuery(String sql) throws SQLiteGdxException {
            List<long[]> rows = new ArrayList<>();
            try (Statement statement = open().createStatement(); ResultSet result = statement.executeQuery(sql)) {
                int columns = result.getMetaData().getColumnCount();
                while (result.next()) {
                    long[] row = new long[columns];
                    for (int i = 0; i < columns; i++) row[i] = result.getLong(i + 1);
                    rows.add(row);
                }
            } catch (SQLException e) {
                throw new SQLiteGdxException(sql, e);
            }
            return new RowCursor(rows);
        }

        private Connection open() throws SQLiteGdxException {
            if (connection == null) throw new SQLiteGdxException("Database " + name + " is not open", null);
            return connection;
        }
    }

    private static final class RowCursor implements DatabaseCursor {
        private final List<long[]> rows;
        private int index = -1;

        RowCursor(List<long[]> rows) {
            this.rows = rows;
        }

        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public boolean next() {
            return ++index < rows.size();
        }

        @Override
        public int getInt(int column) {
            return (int) rows.get(index)[column];
        }
    }
}
