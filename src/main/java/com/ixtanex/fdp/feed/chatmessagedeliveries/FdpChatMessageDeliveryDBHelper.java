/*
 * Maps chat message delivery entries to a SQLite table, plus a temp table that holds only the
 * keys. Rows are keyed by the pair of entry id and source id. Reads rebuild an entry through the
 * feed and take its status from the third column. Writes replace the whole row with the entry's
 * id, encoded source, status id and an iver value.
 */
package com.ixtanex.fdp.feed.chatmessagedeliveries;

import android.content.Context;
import android.database.Cursor;

import com.ixtanex.fdp.FDPMessageDeliveryStatus;
import com.ixtanex.fdp.database.DBHelper;
import com.ixtanex.meta.MetaPID;

public class FdpChatMessageDeliveryDBHelper extends DBHelper<FdpChatMessageDeliveryEntry> {

    public static String tableName = "chatmessagedeliveries";
    public static String tableNameTemp = "chatmessagedeliveriesTemp";

    protected FdpChatMessageDeliveryDBHelper(Context context, String dbName) {
        super(context, dbName);
    }

    @Override
    public String[] getColumnsArray() {
        return new String[]{"_id", "src_id", "status"};
    }

    @Override
    public String getTableName() {
        return tableName;
    }

    @Override
    protected String getTempTableName() {
        return tableNameTemp;
    }

    @Override
    protected FdpChatMessageDeliveryEntry innerRead(MetaPID entryId, Cursor cursor) {
        FdpChatMessageDeliveryEntry result = feed.createEntry(entryId);
        // Index 2 is status in the column order _id, src_id, status. The id columns are not read
        // here because entryId arrives already built.
        result.setStatus(FDPMessageDeliveryStatus.parse(cursor.getInt(2)));
        return result;
    }

    @Override
    public String sqlCreateTableStatement() {
        // The xef_0001_iver column is NOT NULL, so every push must bind a value to it; it is the
        // fourth parameter in sqlPushItems_Params.
        return "CREATE TABLE IF NOT EXISTS chatmessagedeliveries(_id BIGINT, src_id BIGINT , status INTEGER, xef_0001_iver BIGINT NOT NULL, PRIMARY KEY(_id, src_id));";
    }

    @Override
    public String sqlCreateTempTableStatement() {
        // Holds only the key columns, with no status or iver.
        return "CREATE TABLE IF NOT EXISTS chatmessagedeliveriesTemp(_id BIGINT, src_id BIGINT, PRIMARY KEY(_id, src_id));";
    }

    public static String sqlDropTableStatement() {
        return "DROP TABLE IF EXISTS chatmessagedeliveries";
    }

    public static String sqlDropTempTableStatement() {
        return "DROP TABLE IF EXISTS chatmessagedeliveriesTemp";
    }

    /**
     * REPLACE overwrites any row with the same (_id, src_id) key, so pushing one delivery twice
     * leaves a single row with the later status.
     */
    public static String SQL_PUSH_ITEMS_STATEMENT = "REPLACE INTO chatmessagedeliveries VALUES (?,?,?,?)";

    @Override
    public String sqlPushItems() {
        return SQL_PUSH_ITEMS_STATEMENT;
    }

    @Override
    public Object[] sqlPushItems_Params(FdpChatMessageDeliveryEntry entry, long iver) {
        // The status must be non-null, or reading its id throws. For example, a delivery with pid
        // 10, source encoded as 3, status id 2 and iver 7 becomes the row (10, 3, 2, 7).
        return new Object[]{entry.getId().pid, entry.getId().source.encoded, entry.getStatus().id, iver};
    }
}
