/*
 * Maps permissions entries to and from a SQLite table keyed by (_id, src_id). It supplies the
 * column list, create and drop statements for the main and temp tables, a REPLACE statement with
 * its parameters for writes, and a reader that rebuilds an entry from a cursor row. Only the main
 * table stores an iver value per row; the temp table holds just the two id columns.
 */
package com.ixtanex.fdp.feed.conferencepermissions;

import android.content.Context;
import android.database.Cursor;

import com.ixtanex.fdp.database.DBHelper;
import com.ixtanex.meta.MetaPID;

public class FdpConferencePermissionsDBHelper extends DBHelper<FdpConferencePermissionsEntry> {

	protected FdpConferencePermissionsDBHelper(Context context, String databaseName) {
		super(context, databaseName);
	}

	@Override public String [] getColumnsArray() { return new String[] { "_id", "src_id", "permissions" }; }
	@Override public String getTableName() { return tableName; }
	@Override protected String getTempTableName() { return tableNameTemp; }
	/**
	 * The cursor columns follow getColumnsArray: _id, src_id, permissions. The id arrives as
	 * entryPid, so only the permissions column is read.
	 */
	@Override protected FdpConferencePermissionsEntry innerRead(MetaPID entryPid, Cursor cursor) {
		FdpConferencePermissionsEntry entry = feed.createEntry(entryPid);
		int column = 2;//skip _id & src_id
		entry.setPermissions(cursor.getLong(column++));
		return entry;
	}

	/**
	 * These names are not final, so reassigning them changes statements built later, while
	 * SQL_PUSH_ITEMS_STATEMENT keeps the name captured when the class loaded.
	 */
	public static String tableName = "conferencepermissions";
	public static String tableNameTemp = "conferencepermissionsTemp";
	
	public static String sqlDropTableStatement(){ return "DROP TABLE IF EXISTS " + tableName; }
	public static String sqlDropTempTableStatement(){ return "DROP TABLE IF EXISTS " + tableNameTemp; }
	
	@Override 
	public String sqlCreateTableStatement(){ 
		// The key spans both ids, so the same _id can appear once under each source.
		return "CREATE TABLE IF NOT EXISTS " + tableName + "(" + 
				"_id BIGINT, " +
				"src_id BIGINT , " +
				"permissions BIGINT, " +
				"xef_0001_iver BIGINT NOT NULL, " +
				"PRIMARY KEY(_id, src_id));"; 
	}
	@Override 
	public String sqlCreateTempTableStatement(){ 
		return "CREATE TABLE IF NOT EXISTS " + tableNameTemp + "(" + 
			"_id BIGINT, " +
			"src_id BIGINT, " +
			"PRIMARY KEY(_id, src_id));"; 
	}
	
	/**
	 * The four placeholders follow the column order of the create statement: _id, src_id,
	 * permissions, xef_0001_iver. REPLACE overwrites any row with the same (_id, src_id).
	 */
	public static String SQL_PUSH_ITEMS_STATEMENT = "REPLACE INTO " + tableName + " VALUES (?,?,?,?)";
	@Override public String sqlPushItems() { return SQL_PUSH_ITEMS_STATEMENT; }

	@Override
	public Object[] sqlPushItems_Params(FdpConferencePermissionsEntry item, long iver) {
		// The order must match the placeholders; an entry with pid 7, source encoding 3 and
		// permissions 5, written with iver 12, becomes the row (7, 3, 5, 12).
		return new Object[]{ item.getId().pid, item.getId().source.encoded, item.getPermissions(), iver };
	}
	
}
