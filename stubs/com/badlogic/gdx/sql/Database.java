/*
 * Stand-in for the gdx-sqlite extension's API, which no registry here serves; the work is
 * handed on to sqlite-jdbc.
 */
package com.badlogic.gdx.sql;

public interface Database {

    /** Prepares the database before it is opened. */
    void setupDatabase();

    void openOrCreateDatabase() throws SQLiteGdxException;

    void execSQL(String sql) throws SQLiteGdxException;

    DatabaseCursor rawQuery(String sql) throws SQLiteGdxException;
}
