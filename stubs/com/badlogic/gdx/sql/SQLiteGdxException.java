/*
 * Stand-in for the gdx-sqlite extension's API, which no registry here serves; the work is
 * handed on to sqlite-jdbc.
 */
package com.badlogic.gdx.sql;

public class SQLiteGdxException extends Exception {
    public SQLiteGdxException(String message, Throwable cause) {
        super(message, cause);
    }
}
