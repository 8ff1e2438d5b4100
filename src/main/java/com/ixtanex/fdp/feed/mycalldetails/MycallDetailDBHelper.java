/*
 * Maps my-call-details entries to a SQLite table keyed by entry id and source. Pushes write rows
 * with a REPLACE statement, and reads rebuild entries from the permissions column. The temp table
 * holds only the two key columns.
 */
package com.ixtanex.fdp.feed.mycalldetails;

import android.content.Context;
import android.database.Cursor;

import com.ixtanex.fdp.database.RuntimeDBHelper;
import com.ixtanex.meta.MetaPID;

public class MycallDetailDBHelper extends RuntimeDBHelper<MycallDetailEntry> {
	
	public static String tableName = "mycalldetails";
	public static String tableNameTemp = "mycalldetailsTemp";
	/**
	 * The four placeholders match the table columns in order: _id, src_id, permissions,
	 * xef_0001_iver. REPLACE overwrites any row that has the same (_id, src_id) key.
	 */
	public static String SQL_PUSH_ITEMS_STATEMENT = "REPLACE INTO " + tableName + " VALUES " +  "(?,?,?,?)";
	
	protected MycallDetailDBHelper(Context contex, String feedProtocolVersion) {
		super(contex, feedProtocolVersion);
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
		// Permissions sits at index 2 in this array, and innerRead passes that same index to
		// cursor.getLong.
		return new String[] { "_id", "src_id", "permissions" };
	}

	@Override
	public String sqlCreateTableStatement() {
		return "CREATE TABLE IF NOT EXISTS " + tableName + "(_id BIGINT, "
				+ "src_id BIGINT , "
				+ "permissions"
                + " BIGINT, xef_0001_iver BIGINT NOT NULL, PRIMARY KEY(_id, src_id));";
	}

	@Override
	public String sqlCreateTempTableStatement() {
		return "CREATE TABLE IF NOT EXISTS " + tableNameTemp
                + "(_id BIGINT, " + "src_id BIGINT, PRIMARY KEY(_id, src_id));";
	}

	@Override
	public String sqlPushItems() {
				return SQL_PUSH_ITEMS_STATEMENT;
	}

	@Override
	public Object[] sqlPushItems_Params(MycallDetailEntry entry, long xef_iver) {
		// The order must match the VALUES placeholders. The MetaPID is split into its pid and its
		// encoded source.
		return new Object[] { entry.getId().pid, entry.getId().source.encoded, entry.getPermissions(),xef_iver };
	}

	@Override
	protected MycallDetailEntry innerRead(MetaPID entryPid, Cursor cursor) {
		// Only permissions is restored from the cursor; the id comes in as entryPid.
		MycallDetailEntry item = feed.createEntry(entryPid);
		item.setPermissions(cursor.getLong(2));
		return item;
	}
}
