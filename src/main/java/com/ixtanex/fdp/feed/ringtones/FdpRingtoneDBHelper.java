/*
 * Maps ringtone entries to a SQLite table keyed by (_id, src_id) holding the name and a version
 * number, plus a temporary table that holds only the key pair. Writes use REPLACE INTO, so pushing
 * an existing key overwrites its row; reads rebuild an entry from its pid and the name column.
 */
package com.ixtanex.fdp.feed.ringtones;

import android.content.Context;
import android.database.Cursor;

import com.ixtanex.fdp.database.DBHelper;
import com.ixtanex.meta.MetaPID;

public class FdpRingtoneDBHelper extends DBHelper<FdpRingtoneEntry> {

	public static String tableName = "ringtones";
	public static String tableNameTemp = "ringtonesTemp";
	
	protected FdpRingtoneDBHelper(Context context, String databaseName) {
		super(context, databaseName);
	}
	
	@Override
	public String[] getColumnsArray() {
		// The version column is written but not among the columns read back.
		return new String[] {
				"_id", "src_id", "name"
		};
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
	public String sqlCreateTableStatement() {
		return "CREATE TABLE IF NOT EXISTS " + tableName + "(_id BIGINT, " +
			"src_id BIGINT , name VARCHAR(255), xef_0001_iver BIGINT NOT NULL, PRIMARY KEY(_id, src_id));";
	}

	@Override
	public String sqlCreateTempTableStatement() {
		return "CREATE TABLE IF NOT EXISTS " + tableNameTemp + "(_id BIGINT, " +
			"src_id BIGINT, PRIMARY KEY(_id, src_id));";
	}

	public static String sqlDropTableStatement() {
		return "DROP TABLE IF EXISTS " + tableName;
	}
	
	public static String sqlDropTempTableStatement() {
	    return "DROP TABLE IF EXISTS " + tableNameTemp;
	}

	/**
	 * Built once at class load from tableName, so later assignments to tableName do not change
	 * this statement.
	 */
	public static String SQL_PUSH_ITEMS_STATEMENT = 
		"REPLACE INTO " + tableName + " VALUES (?,?,?,?)"; 

	@Override
	public String sqlPushItems() {
		return SQL_PUSH_ITEMS_STATEMENT;
	}

	@Override
	public Object[] sqlPushItems_Params(FdpRingtoneEntry entry, long iver) {
		// Values follow the table's column order: pid, encoded source, name, then the version
		// number passed in.
		return new Object[]{
			entry.getId().pid, entry.getId().source.encoded,
			entry.getName(), iver
		};
	}

	@Override
	protected FdpRingtoneEntry innerRead(MetaPID entryPid, Cursor cursor) {
		FdpRingtoneEntry e = feed.createEntry(entryPid);
		// Index 2 is "name" in getColumnsArray.
		e.setName(cursor.getString(2));
		return e;
	}

}
