/*
 * Maps queue entries to the SQLite table "queues", keyed by pid and encoded source, with a
 * key-only temp table "queuesTemp". Writes go through a four-placeholder REPLACE whose parameters
 * come from sqlPushItems_Params. Reads rebuild an entry from a cursor row.
 */
package com.ixtanex.fdp.feed.queues;

import android.content.Context;
import android.database.Cursor;

import com.ixtanex.fdp.database.DBHelper;
import com.ixtanex.meta.MetaPID;

public class FdpQueueDBHelper extends DBHelper<FdpQueueEntry> {
	public static String tableName = "queues";
	public static String tableNameTemp = "queuesTemp";

	/**
	 * When a row with the same (_id, src_id) key already exists, REPLACE overwrites it instead of
	 * failing. The four values follow the table's column order.
	 */
	public static String SQL_PUSH_ITEMS_STATEMENT = "REPLACE INTO queues VALUES (?,?,?,?)";

	@Override
	protected String getTempTableName() {
		return tableNameTemp;
	}

	protected FdpQueueDBHelper(Context context, String databaseName) {
		super(context, databaseName);
	}

	@Override
	protected FdpQueueEntry innerRead(MetaPID id, Cursor cursor) {
		// Column index 2 is name in getColumnsArray's order (_id, src_id, name).
		FdpQueueEntry entry = feed.createEntry(id);

		entry.setName(cursor.getString(2));

		return entry;
	}
	
	@Override
	public String getTableName() {
		return tableName;
	}

	@Override
	public String[] getColumnsArray() {
		// The iver column is not listed here, so reads through these columns never return it.
		return new String[] {
			"_id",
			"src_id",	
			"name" };
	}

	@Override
	public String sqlCreateTableStatement() {
		return  "CREATE TABLE IF NOT EXISTS queues" +
						"(_id BIGINT" +
							 ", src_id BIGINT " +
							 ", name VARCHAR(255)" +
							 ", xef_0001_iver BIGINT NOT NULL" +
							 ", PRIMARY KEY(_id, src_id)" +
						");";
	}

	@Override
	public String sqlCreateTempTableStatement() {
		// The temp table keeps only the two key columns, with no name or iver.
		return  "CREATE TABLE IF NOT EXISTS queuesTemp" +
						"(_id BIGINT" +
							 ", src_id BIGINT" +
							 ", PRIMARY KEY(_id, src_id)" +
						");";
	}

	public static String sqlDropTableStatement() {
		return "DROP TABLE IF EXISTS queues";
	}

	public static String sqlDropTempTableStatement() {
		return "DROP TABLE IF EXISTS queuesTemp";
	}


	@Override
	public String sqlPushItems() {
		return SQL_PUSH_ITEMS_STATEMENT;
	}

	@Override
	public Object[] sqlPushItems_Params(FdpQueueEntry entry, long iver) {
		// The order must match the placeholders: pid, encoded source, name, then iver. For
		// example, an entry with pid 5 and name "Sales" pushed at iver 9 yields (5, encoded
		// source, "Sales", 9).
		return new Object[] {
				entry.getId().pid,
				entry.getId().source.encoded,
				entry.getName(),
				iver
			};
	}
}
