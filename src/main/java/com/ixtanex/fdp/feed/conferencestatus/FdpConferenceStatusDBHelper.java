/*
 * Maps conference status entries to the "conferencestatus" table. Rows are written through a
 * REPLACE statement with positional parameters, and innerRead turns a cursor row back into an
 * entry by column index. Both the main table and the temp table are keyed by the pair (_id,
 * src_id). The temp table holds only those key columns.
 */
package com.ixtanex.fdp.feed.conferencestatus;

import android.content.Context;
import android.database.Cursor;

import com.ixtanex.fdp.database.RuntimeDBHelper;
import com.ixtanex.meta.MetaPID;

public class FdpConferenceStatusDBHelper extends RuntimeDBHelper<FdpConferenceStatusEntry> {
	public static String tableName = "conferencestatus";
	public static String tableNameTemp = "conferencestatusTemp";
	/**
	 * REPLACE inserts a row or overwrites the one with the same (_id, src_id) key. Its eight
	 * placeholders follow the table's declared column order: _id, src_id, membersCount, started,
	 * isMeJoined, permissions, recorded, xef_0001_iver.
	 */
	public static String SQL_PUSH_ITEMS_STATEMENT = 
		"REPLACE INTO conferencestatus VALUES (?,?,?,?,?,?,?,?)";
	
	protected FdpConferenceStatusDBHelper(Context context, String databaseName) {
		super(context, databaseName);
	}

	@Override
	public String[] getColumnsArray() {
		// Indices 0 and 1 are the key, and the five fields sit at 2 to 6, which innerRead relies
		// on. xef_0001_iver is not listed here.
		return new String[] {
				"_id",
				"src_id",
				"membersCount",
				"started",
				"isMeJoined",
				"permissions",
				"recorded"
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
	protected FdpConferenceStatusEntry innerRead(MetaPID entryPid, Cursor cursor) {
		FdpConferenceStatusEntry entry = feed.createEntry(entryPid);
		entry.setMembersCount(cursor.getInt(2));
		entry.setStarted(cursor.getLong(3));
		// A boolean column counts as true only when its text equals "true"; any other text reads
		// as false.
		entry.setIsMeJoined(cursor.getString(4).equals("true"));
		entry.setPermissions(cursor.getLong(5));
		entry.setRecorded(cursor.getString(6).equals("true"));
		
		return entry;
	}
	
	@Override
	public String sqlCreateTableStatement() {
		return "CREATE TABLE IF NOT EXISTS conferencestatus"
		   + "("
		   + "_id"     		+ " BIGINT, "
		   + "src_id" 		+ " BIGINT"
		   + " , membersCount INT, started BIGINT, isMeJoined BOOLEAN"
		   + ", permissions BIGINT, recorded BOOLEAN"
		   + ", " + "xef_0001_iver"  + " BIGINT NOT NULL"
		   + ", PRIMARY KEY(" + "_id" + ", " + "src_id" + ")"
	       + ");";
	}

	@Override
	public String sqlCreateTempTableStatement() {
		return "CREATE TABLE IF NOT EXISTS conferencestatusTemp"
				   + "("
				   + "_id"     		+ " BIGINT, "
				   + "src_id" 		+ " BIGINT"
				   + ", PRIMARY KEY(" + "_id" + ", " + "src_id" + ")"
				   + ");";
	}

	@Override
	public String sqlPushItems() {
		return SQL_PUSH_ITEMS_STATEMENT;
	}
	
	@Override
	public Object[] sqlPushItems_Params(FdpConferenceStatusEntry entry, long iver) {
		// The statement names no columns, so this array's order must match the CREATE TABLE order
		// exactly. The pid and the encoded source form the two-part key.
		return new Object[] {
			entry.getId().pid,
			entry.getId().source.encoded,
			entry.getMembersCount(),
			entry.getStarted(),
			entry.getIsMeJoined(),
			entry.getPermissions(),
			entry.getRecorded(),
			iver
		};
	}
}
