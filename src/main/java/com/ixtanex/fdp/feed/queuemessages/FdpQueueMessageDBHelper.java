/*
 * Maps queue message entries to a SQLite table and back. Rows are keyed by the pair of pid and
 * encoded source id. Pushes use REPLACE, so a row with an existing key is overwritten. Reads
 * rebuild an entry column by column in the order of getColumnsArray. A companion temp table holds
 * only key pairs.
 */
package com.ixtanex.fdp.feed.queuemessages;

import android.content.Context;
import android.database.Cursor;

import com.ixtanex.fdp.database.DBHelper;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class FdpQueueMessageDBHelper
        extends DBHelper<FdpQueueMessageEntry> {
    public static String tableName = "queuemessages";
    public static String tableNameTemp = "queuemessagesTemp";

    protected FdpQueueMessageDBHelper(Context context, String dbName) {
        super(context, dbName);
    }

    @Override
    public String[] getColumnsArray() {
        return new String[]{"_id", "src_id", "queueId", "sender", "message", "messageXhtml", "time", "clientId"};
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
    protected FdpQueueMessageEntry innerRead(MetaPID key, Cursor cursor) {
        // Cursor indexes follow getColumnsArray: 0 and 1 are the key, so reading starts at 2
        // (queueId) and ends at 7 (clientId). The iver column is not read back here.
        FdpQueueMessageEntry result = feed.createEntry(key);
        // queueId and sender come back as text and are parsed into PIDs.
        result.setQueueId(FeedIdFactory.parsePID(cursor.getString(2)));
        result.setSender(FeedIdFactory.parsePID(cursor.getString(3)));
        result.setMessage(cursor.getString(4));
        result.setMessageXhtml(cursor.getString(5));
        result.setTime(cursor.getLong(6));
        result.setClientId(cursor.getLong(7));
        return result;
    }

    @Override
    public String sqlCreateTableStatement() {
        // The table has nine columns: the eight named in getColumnsArray plus xef_0001_iver, which
        // must not be null. The composite primary key (_id, src_id) is what lets REPLACE overwrite
        // an existing message.
        return "CREATE TABLE IF NOT EXISTS queuemessages"
                + "(_id BIGINT, src_id BIGINT , queueId VARCHAR(255), sender VARCHAR(255), message VARCHAR(255), messageXhtml VARCHAR(255), time BIGINT, clientId BIGINT, xef_0001_iver BIGINT NOT NULL, PRIMARY KEY(_id, src_id));";
    }

    @Override
    public String sqlCreateTempTableStatement() {
        return "CREATE TABLE IF NOT EXISTS queuemessagesTemp"
                + "(_id BIGINT, src_id BIGINT, PRIMARY KEY(_id, src_id));";
    }

    public static String sqlDropTableStatement() {
        return "DROP TABLE IF EXISTS queuemessages";
    }

    public static String sqlDropTempTableStatement() {
        return "DROP TABLE IF EXISTS queuemessagesTemp";
    }

    /**
     * Nine placeholders, one per column in table-creation order. REPLACE removes any row with the
     * same (_id, src_id) before inserting the new one.
     */
    public static String SQL_PUSH_ITEMS_STATEMENT = "REPLACE INTO queuemessages VALUES (?,?,?,?,?,?,?,?,?)";

    @Override
    public String sqlPushItems() {
        return SQL_PUSH_ITEMS_STATEMENT;
    }

    @Override
    public Object[] sqlPushItems_Params(FdpQueueMessageEntry entry, long iver) {
        // The statement names no columns, so this order must match CREATE TABLE exactly: pid,
        // encoded source, the six message fields, then iver last.
        return new Object[]{
                entry.getId().pid,
                entry.getId().source.encoded,
                entry.getQueueId(),
                entry.getSender(),
                entry.getMessage(),
                entry.getMessageXhtml(),
                entry.getTime(),
                entry.getClientId(),
                iver
        };
    }
}
