/*
 * Maps queue member status entries to and from a local table keyed by entry id and source id, with
 * a temp table that holds only those keys. Rows are written with REPLACE, so pushing an entry
 * whose key already exists overwrites the old row. Reads rebuild an entry from the status and
 * message columns.
 */
package com.ixtanex.fdp.feed.queue_members_status;

import android.content.Context;
import android.database.Cursor;

import com.ixtanex.fdp.database.RuntimeDBHelper;
import com.ixtanex.meta.MetaPID;

/**
 * The local database helper class for interaction with Fdp queue member status feed.
 */
public class FdpQueueMemberStatusDBHelper extends RuntimeDBHelper<FdpQueueMemberStatusEntry> {

	public static String tableName = "queue_members_status";
	public static String tableNameTemp = "queue_members_statusTemp";
	
	protected FdpQueueMemberStatusDBHelper(Context context, String databaseName) {
		super(context, databaseName);
	}
	
	@Override
	public String[] getColumnsArray() {
		// innerRead relies on this order: index 2 is status and index 3 is message. The iver
		// column is not read back.
		return new String[]{"_id", "src_id", "status", "message"};
		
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
	protected FdpQueueMemberStatusEntry innerRead(MetaPID entryPid, Cursor cursor) {
		FdpQueueMemberStatusEntry entry = feed.createEntry(entryPid);
		
		entry.setStatus(cursor.getString(2));
		entry.setMessage(cursor.getString(3));
		
		return entry;
	}

	@Override
	public String sqlCreateTableStatement() {
		// The table name is written out here rather than taken from tableName, so the two must be
		// changed together.
		return	"CREATE TABLE IF NOT EXISTS queue_members_status("+
					"_id BIGINT, " +
					"src_id BIGINT , "+
					"status VARCHAR(255), "+
					"message VARCHAR(255), "+
					"xef_0001_iver BIGINT NOT NULL, "+
					"PRIMARY KEY(_id, src_id));";
	}
	
	@Override
	public String sqlCreateTempTableStatement() {
		return	"CREATE TABLE IF NOT EXISTS queue_members_statusTemp("+
					"_id BIGINT, " +
					"src_id BIGINT, "+
					"PRIMARY KEY(_id, src_id));";
	}

	/**
	 * The five placeholders match the five table columns in declaration order, which
	 * sqlPushItems_Params must follow.
	 */
	public static String SQL_PUSH_ITEMS_STATEMENT = "REPLACE INTO queue_members_status VALUES (?,?,?,?,?)";
	@Override
	public String sqlPushItems() {
		return SQL_PUSH_ITEMS_STATEMENT;
	}

	@Override
	public Object[] sqlPushItems_Params(FdpQueueMemberStatusEntry entry, long iver) {
		// The pid and encoded source fill the two key columns, and iver fills the NOT NULL version
		// column.
		return new Object[]{
				entry.getId().pid,
				entry.getId().source.encoded,
				entry.getStatus(),
				entry.getMessage(),
				iver
		};
	}
}
