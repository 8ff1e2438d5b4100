/*
 * Stores queue member statistics in a runtime database table keyed by member id and data source.
 * Rows are written with REPLACE, so a push for an existing (_id, src_id) pair overwrites the old
 * row. Rows are read back into entries by cursor position, and a separate temp table holds only
 * the two key columns.
 */
package com.ixtanex.fdp.feed.queue_members_stat;

import android.content.Context;
import android.database.Cursor;

import com.ixtanex.fdp.database.RuntimeDBHelper;
import com.ixtanex.meta.MetaPID;

public class FdpQueueMemberStatisticDBHelper extends RuntimeDBHelper<FdpQueueMemberStatisticEntry> {

    public static String tableName = "queue_members_stat";
    public static String tableNameTemp = "queue_members_statTemp";
    /**
     * Six placeholders match the six table columns, in the order sqlPushItems_Params returns them;
     * the last one is the feed iteration, stored in xef_0001_iver.
     */
    public static String SQL_PUSH_ITEMS_STATEMENT = "REPLACE INTO " + tableName + " VALUES (?,?,?,?,?,?)";

    protected FdpQueueMemberStatisticDBHelper(Context context, String databaseName) {
        super(context, databaseName);
    }

    @Override
    public String[] getColumnsArray() {
        // Lists five columns; the xef_0001_iver column is not among them.
        return new String[] {"_id", "src_id", "lastCallTimestamp", "callsHandled", "avgTalkTime"};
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
    protected FdpQueueMemberStatisticEntry innerRead(MetaPID entryPid, Cursor cursor) {
        // Indexes 2 to 4 correspond to lastCallTimestamp, callsHandled and avgTalkTime in
        // getColumnsArray; the key columns at 0 and 1 are not read here.
        FdpQueueMemberStatisticEntry fdpQueueMemberStatisticEntry = feed.createEntry(entryPid);
        fdpQueueMemberStatisticEntry.setLastCallTimestamp(cursor.getLong(2));
        fdpQueueMemberStatisticEntry.setCallsHandled(cursor.getLong(3));
        fdpQueueMemberStatisticEntry.setAvgTalkTime(cursor.getLong(4));
        return fdpQueueMemberStatisticEntry;
    }

    @Override
    public String sqlCreateTableStatement() {
        // The composite primary key on (_id, src_id) is what makes REPLACE overwrite rather than
        // add, and xef_0001_iver must be given on every insert because of NOT NULL.
        return "CREATE TABLE IF NOT EXISTS " + getTableName() + "(_id BIGINT, " +
                "src_id BIGINT , " +
                "lastCallTimestamp BIGINT, " +
                "callsHandled BIGINT, " +
                "avgTalkTime BIGINT, " +
                "xef_0001_iver BIGINT NOT NULL, " +
                "PRIMARY KEY(_id, src_id));";
    }

    @Override
    public String sqlCreateTempTableStatement() {
        return "CREATE TABLE IF NOT EXISTS " + getTempTableName() + "(_id BIGINT, src_id BIGINT," +
                " PRIMARY KEY(_id, src_id));";
    }

    @Override
    public String sqlPushItems() {
        return SQL_PUSH_ITEMS_STATEMENT;
    }

    @Override
    public Object[] sqlPushItems_Params(FdpQueueMemberStatisticEntry obj, long feedIteration) {
        // Example: pid 7 from a source whose encoded value is 3, pushed in iteration 5, gives {7,
        // 3, timestamp, calls, avgTalk, 5}.
        return new Object[] {
                obj.getId().pid,
                obj.getId().source.encoded,
                obj.getLastCallTimestamp(),
                obj.getCallsHandled(),
                obj.getAvgTalkTime(),
                feedIteration
        };
    }

}
