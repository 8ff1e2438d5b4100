/*
 * Maps queue status entries to a SQLite table and back. Each row is keyed by the pair (_id,
 * src_id) and holds lastReadId plus a version column. A temp table with only the key columns is
 * used alongside it. Writes go through the REPLACE statement and its parameter array, and reads
 * rebuild an entry through innerRead.
 */
package com.ixtanex.fdp.feed.queuestatus;

import android.content.Context;
import android.database.Cursor;

import com.ixtanex.fdp.database.DBHelper;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class FdpQueueStatusDBHelper extends DBHelper<FdpQueueStatusEntry> {

    protected FdpQueueStatusDBHelper(Context context, String databaseName) {
        super(context, databaseName);
    }
    
    public static String tableName="queuestatus";
    @Override
    public String sqlCreateTableStatement() {
        // The composite key lets the same _id exist under different sources; the version column is
        // NOT NULL, so every insert must supply it.
        return "CREATE TABLE IF NOT EXISTS queuestatus(_id BIGINT, src_id BIGINT , lastReadId BIGINT, xef_0001_iver BIGINT NOT NULL, PRIMARY KEY(_id, src_id));";
    }
    public static String sqlDropTableStatement() {
        return "DROP TABLE IF EXISTS queuestatus";
    }
    
    
    public static String tableNameTemp="queuestatusTemp";
    @Override
    public String sqlCreateTempTableStatement() {
        // The temp table stores only the key pair, so it can hold sets of ids but no entry data.
        return "CREATE TABLE IF NOT EXISTS queuestatusTemp(_id BIGINT, src_id BIGINT, PRIMARY KEY(_id, src_id));";
    }
    public static String sqlDropTempTableStatement() {
        return "DROP TABLE IF EXISTS queuestatusTemp";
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
    public String[] getColumnsArray() {
        // Column index 2 here is lastReadId, the position innerRead reads from; the version column
        // is not part of this list.
        return new String[] {"_id", "src_id", "lastReadId"};
    }
    

    /**
     * The four placeholders follow the table's column order (_id, src_id, lastReadId, version),
     * and REPLACE overwrites any existing row with the same key pair.
     */
    public static String SQL_PUSH_ITEMS_STATEMENT = "REPLACE INTO queuestatus VALUES (?,?,?,?)";
    
    @Override
    public String sqlPushItems() {
        return SQL_PUSH_ITEMS_STATEMENT;
    }
    
    @Override
    public Object[] sqlPushItems_Params(FdpQueueStatusEntry entry, long ver) {
        // The order must match the placeholders: item pid, encoded source, lastReadId, then the
        // version passed in by the caller.
        return new Object[]{entry.getId().pid, entry.getId().source.encoded, entry.getLastReadId(), ver};
    }
    
    @Override
    protected FdpQueueStatusEntry innerRead(MetaPID id, Cursor c) {
        // The entry comes from the feed so it is built the same way as streamed entries; only
        // lastReadId is filled from the cursor.
        FdpQueueStatusEntry e = feed.createEntry(id);
        // Reads column 2 as text and turns it into a MetaPID with FeedIdFactory.parsePID.
        e.setLastReadId(FeedIdFactory.parsePID(c.getString(2)));
        return e;
    }

}
