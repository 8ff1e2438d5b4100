/*
 * Defines the SQLite schema and statements for the fdpImage table, which stores only the (_id,
 * src_id) key of each item plus an iver column, and a temp table that holds just the key. Reading
 * a row keeps no column data, because the feed rebuilds the entry from the PID alone. Pushes use
 * REPLACE INTO, so a row with an existing key is overwritten.
 */
package com.ixtanex.fdp.feed.fdpimage;

import android.content.Context;
import android.database.Cursor;

import com.ixtanex.fdp.database.DBHelper;
import com.ixtanex.meta.MetaPID;

public class FdpImageDBHelper extends DBHelper<FdpImageEntry> {

    /**
     * These are public and non-final, and the static drop statements read their current values
     * each time they are called.
     */
    public static String tableName = "fdpImage";
    public static String tableNameTemp = "fdpImageTemp";
    
    protected FdpImageDBHelper(Context context, String defaultDBName) {
        super(context, defaultDBName);
    }

    @Override
    public String[] getColumnsArray() {
        return new String[]{"_id", "src_id"};
    }
    
    @Override
    public String getTableName() {
        return tableName;
    }

    @Override
    protected FdpImageEntry innerRead(MetaPID entryPid, Cursor cursor) {
        return feed.createEntry(entryPid);
    }

    @Override
    public String sqlCreateTableStatement() {
        return "CREATE TABLE IF NOT EXISTS " + getTableName() + "(" +
                "_id BIGINT, " +
                "src_id BIGINT , " +
                "xef_0001_iver BIGINT NOT NULL, " +
                "PRIMARY KEY(_id, src_id));";
    }
    
    @Override
    protected String getTempTableName () {
        return tableNameTemp;
    }
    
    @Override
    public String sqlCreateTempTableStatement() {
        return "CREATE TABLE IF NOT EXISTS " + getTempTableName() + "(" +
                "_id BIGINT, " +
                "src_id BIGINT, " +
                "PRIMARY KEY(_id, src_id));";
    }
    
    public static String sqlDropTableStatement () {
        return "DROP TABLE IF EXISTS " + tableName;
    }
    
    public static String sqlDropTempTableStatement () {
        return "DROP TABLE IF EXISTS " + tableNameTemp;
    }

    @Override
    public String sqlPushItems() {
        return SQL_PUSH_ITEMS_STATEMENT;
    }

    /**
     * Built once, when the class is initialised, from the tableName value at that time; its three
     * placeholders match _id, src_id and iver in the order that sqlPushItems_Params returns them.
     */
    public static String SQL_PUSH_ITEMS_STATEMENT = "REPLACE INTO " + tableName + " VALUES (?,?,?)";

    @Override
    public Object[] sqlPushItems_Params(FdpImageEntry entry, long iver) {
        // Example: a PID with pid 7 and encoded source 3, pushed at iver 12, binds (7, 3, 12).
        return new Object[] {entry.getId().pid, entry.getId().source.encoded, iver};
    }
    
}
