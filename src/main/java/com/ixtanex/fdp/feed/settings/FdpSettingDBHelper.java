/*
 * Maps setting entries to a SQLite table named settings and back. innerRead turns a cursor row
 * into an entry, and sqlPushItems with its parameters writes an entry plus an iver number as one
 * row. Rows are keyed by the pair of _id and src_id. A second table holds only those key pairs.
 */
package com.ixtanex.fdp.feed.settings;

import android.content.Context;
import android.database.Cursor;

import com.ixtanex.fdp.database.DBHelper;
import com.ixtanex.meta.MetaPID;

public class FdpSettingDBHelper extends DBHelper<FdpSettingEntry> {

    public static String tableName = "settings";
    public static String tableNameTemp = "settingsTemp";
    public static String SQL_PUSH_ITEMS_STATEMENT = "REPLACE INTO settings VALUES (?,?,?,?,?,?)";

    protected FdpSettingDBHelper(Context context, String databaseName) {
        super(context, databaseName);
    }

    @Override
    public String[] getColumnsArray() {
        return new String[] { "_id", "src_id", "settingName", "settingValue", "instanceId" };
    }

    @Override
    public String getTableName() {
        return tableName;
    }

    @Override
    protected String getTempTableName() {
        return tableNameTemp;
    }

    /**
     * The entry comes from the feed's createEntry. Columns 2 to 4 are read by position, so this
     * relies on the cursor listing columns in the order given by getColumnsArray (_id, src_id,
     * settingName, settingValue, instanceId).
     */
    @Override
    protected FdpSettingEntry innerRead(MetaPID entryPid, Cursor data) {

        FdpSettingEntry entry = feed.createEntry(entryPid);

        entry.setSettingName(data.getString(2));
        entry.setSettingValue(data.getString(3));
        entry.setInstanceId(data.getString(4));

        return entry;
    }

    @Override
    public String sqlCreateTableStatement() {
        // xef_0001_iver is NOT NULL, so every insert must supply the iver value;
        // sqlPushItems_Params puts it in the sixth position.
        return "CREATE TABLE IF NOT EXISTS settings" +
                "(_id BIGINT, src_id BIGINT " +
                ", settingName VARCHAR(255)" +
                ", settingValue VARCHAR(255)" +
                ", instanceId VARCHAR(255)" +
                ", xef_0001_iver BIGINT NOT NULL" +
                ", PRIMARY KEY(_id, src_id));";
    }

    @Override
    public String sqlCreateTempTableStatement() {
        // The temp table has only the two key columns, so it can record which entries exist but no
        // setting data.
        return "CREATE TABLE IF NOT EXISTS settingsTemp(_id BIGINT, src_id BIGINT" +
                ", PRIMARY KEY(_id, src_id));";
    }

    public static String sqlDropTableStatement() {
        return "DROP TABLE IF EXISTS settings";
    }

    public static String sqlDropTempTableStatement() {
        return "DROP TABLE IF EXISTS settingsTemp";
    }

    @Override
    public String sqlPushItems() {
        return SQL_PUSH_ITEMS_STATEMENT;
    }

    @Override
    public Object[] sqlPushItems_Params(FdpSettingEntry ie, long iver) {
        return new Object[] { ie.getId().pid, ie.getId().source.encoded, ie.getSettingName(), ie.getSettingValue(),
                ie.getInstanceId(), iver };
    }

}
