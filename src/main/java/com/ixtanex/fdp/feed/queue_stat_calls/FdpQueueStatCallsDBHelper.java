/*
 * Maps queue call statistics to an SQLite table keyed by (_id, src_id). It supplies the create
 * statements for the main table and for a temp table that holds keys only, the column list, the
 * REPLACE statement and its parameters for writing, and innerRead for rebuilding an entry from a
 * cursor row. Reads and writes go by position, so the column order in the create statement, in
 * sqlPushItems_Params and in innerRead must stay aligned.
 */
package com.ixtanex.fdp.feed.queue_stat_calls;

import android.content.Context;
import android.database.Cursor;

import com.ixtanex.fdp.database.RuntimeDBHelper;
import com.ixtanex.meta.MetaPID;

public class FdpQueueStatCallsDBHelper extends RuntimeDBHelper<FdpQueueStatCallsEntry> {

	public static String tableName = "queue_stat_calls";
	public static String tableNameTemp = "queue_stat_callsTemp";
	/**
	 * There are fifteen placeholders: two key parts, twelve statistics and the xef_0001_iver value
	 * last. REPLACE overwrites any row that has the same (_id, src_id) key.
	 */
	public static String SQL_PUSH_ITEMS_STATEMENT = "REPLACE INTO " + tableName + " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

	protected FdpQueueStatCallsDBHelper(Context context, String database_name) {
		super(context, database_name);
	}

	@Override
	public String[] getColumnsArray() {
		// Lists fourteen names, because the table's xef_0001_iver column is not included.
		return new String [] {"_id", "src_id", "tta", "resetTime",
				"waiting", "abandon", "abandonPercent", "completed",
				"completedPercent", "completedSla", "completedSlaPercent",
				"avgTalk", "esa", "active"};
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
	protected FdpQueueStatCallsEntry innerRead(MetaPID id, Cursor cursor) {
		FdpQueueStatCallsEntry entry = feed.createEntry(id);
		// Reading starts at index 2 because positions 0 and 1 hold the key, which already arrives
		// as id. Positions follow getColumnsArray order, so tta is at 2, resetTime is at 3 and is
		// read with getLong, and active is at 13.
		int column = 2;
		entry.setTta(cursor.getInt(column++));
		entry.setResetTime(cursor.getLong(column++));
		entry.setWaiting(cursor.getInt(column++));
		entry.setAbandon(cursor.getInt(column++));
		entry.setAbandonPercent(cursor.getInt(column++));
		entry.setCompleted(cursor.getInt(column++));
		entry.setCompletedPercent(cursor.getInt(column++));
		entry.setCompletedSla(cursor.getInt(column++));
		entry.setCompletedSlaPercent(cursor.getInt(column++));
		entry.setAvgTalk(cursor.getInt(column++));
		entry.setEsa(cursor.getInt(column++));
		entry.setActive(cursor.getInt(column++));
		return entry;
	}

	@Override
	public String sqlCreateTableStatement() {
		// xef_0001_iver is NOT NULL, so every insert must supply it, and sqlPushItems_Params
		// passes lastIver into that slot.
		return  "CREATE TABLE IF NOT EXISTS "+tableName+"(" +
				"_id BIGINT" +
				", src_id BIGINT " +
				", tta INT" +
				", resetTime BIGINT" +
				", waiting INT" +
				", abandon INT" +
				", abandonPercent INT" +
				", completed INT" +
				", completedPercent INT" +
				", completedSla INT" +
				", completedSlaPercent INT" +
				", avgTalk INT" +
				", esa INT" +
				", active INT" +
				", xef_0001_iver BIGINT NOT NULL" +
				", PRIMARY KEY(_id, src_id));";
	}

	@Override
	public String sqlCreateTempTableStatement() {
		// Holds only key pairs, with the same composite primary key as the main table.
		return  "CREATE TABLE IF NOT EXISTS "+tableNameTemp+"(" +
				"_id BIGINT" +
				", src_id BIGINT" +
				", PRIMARY KEY(_id, src_id));";
	}

	@Override
	public String sqlPushItems() {
		return SQL_PUSH_ITEMS_STATEMENT;
	}

	@Override
	public Object[] sqlPushItems_Params(FdpQueueStatCallsEntry entry, long lastIver) {
		// The values follow the table's column order: pid and the encoded source for the key, then
		// the statistics, then lastIver, giving fifteen values for fifteen placeholders.
		return new Object[]{
				entry.getId().pid, entry.getId().source.encoded, entry.getTta(), entry.getResetTime(),
				entry.getWaiting(), entry.getAbandon(), entry.getAbandonPercent(), entry.getCompleted(),
				entry.getCompletedPercent(), entry.getCompletedSla(), entry.getCompletedSlaPercent(), 
				entry.getAvgTalk(), entry.getEsa(), entry.getActive(), lastIver
		};
	}
}
