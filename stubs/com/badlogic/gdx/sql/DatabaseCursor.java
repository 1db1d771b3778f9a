/*
 * Stand-in for the gdx-sqlite extension's API, which no registry here serves; the work is
 * handed on to sqlite-jdbc.
 */
package com.badlogic.gdx.sql;

public interface DatabaseCursor {

    int getCount();

    /** Moves to the next row; false once there is none. */
    boolean next();

    /** The value of a column, counted from 0, in the current row. */
    int getInt(int column);
}
