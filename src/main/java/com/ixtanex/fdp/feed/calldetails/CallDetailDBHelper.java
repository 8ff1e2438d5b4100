/*
 * Describes how call-detail entries are stored: the table and temp-table schemas, the column list,
 * a REPLACE statement with its parameters for pushes, and how a cursor row is turned into an
 * entry. Rows are keyed by the pid and the encoded source together, so the same pid can appear
 * once for each source.
 */
package com.ixtanex.fdp.feed.calldetails;

import android.content.Context;
import android.database.Cursor;

import com.ixtanex.fdp.database.RuntimeDBHelper;
import com.ixtanex.meta.MetaPID;

public class CallDetailDBHelper extends RuntimeDBHelper<CallDetailEntry> {

    public static String tableName = "calldetails";
    public static String tableNameTemp = tableName + "Temp";

    /**
     * With the (_id, src_id) primary key, REPLACE overwrites an existing row for the same entry
     * and source instead of failing.
     */
    public static String SQL_PUSH_ITEMS_STATEMENT = "REPLACE INTO calldetails VALUES (?,?,?,?)";

    protected CallDetailDBHelper(Context context, String extra) {
        super(context, extra);
    }

    @Override
    public String[] getColumnsArray() {
        // Names three columns; xef_0001_iver exists in the table but is not in this array.
        return new String[] {
                "_id",
                "src_id",
                "permissions",

        };
    }

    @Override
    public String getTableName() {
        return CallDetailDBHelper.tableName;
    }

    @Override
    protected String getTempTableName() {
        return tableNameTemp;
    }

    @Override
    protected CallDetailEntry innerRead(MetaPID pid, Cursor c) {
        CallDetailEntry entry = feed.createEntry(pid);

        // Reads index 2 as permissions, which assumes the cursor columns follow getColumnsArray
        // order: _id, src_id, permissions.
        entry.setPermissions(c.getLong(2));

        return entry;
    }

    @Override
    public String sqlCreateTableStatement() {
        return "CREATE TABLE IF NOT EXISTS calldetails(_id BIGINT, src_id BIGINT , permissions BIGINT, xef_0001_iver BIGINT NOT NULL, PRIMARY KEY(_id, src_id));";
    }

    @Override
    public String sqlCreateTempTableStatement() {
        // The temp table keeps only the two key columns.
        return "CREATE TABLE IF NOT EXISTS calldetailsTemp(_id BIGINT, src_id BIGINT, PRIMARY KEY(_id, src_id));";
    }

    @Override
    public String sqlPushItems() {
        return SQL_PUSH_ITEMS_STATEMENT;
    }

    @Override
    public Object[] sqlPushItems_Params(CallDetailEntry entry, long iver) {
        // Order must match the four placeholders and the table columns: _id, src_id, permissions,
        // xef_0001_iver.
        Object[] oa = {
                entry.getId().pid,
                entry.getId().source.encoded,
                entry.getPermissions(),
                iver
        };
        return oa;
    }
}
