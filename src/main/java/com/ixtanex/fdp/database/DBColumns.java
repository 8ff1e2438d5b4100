/*
 * Holds integer constants for the base information fields, numbered from zero.
 */
package com.ixtanex.fdp.database;

public interface DBColumns {
    //Base information
    public static final int ID = 0;
    public static final int SRC_ID = 1;
    public static final int KEY = 2;
}
