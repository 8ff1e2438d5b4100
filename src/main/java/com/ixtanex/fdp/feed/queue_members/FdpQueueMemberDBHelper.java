/*
 * Maps queue member entries to and from the queue_members table. It defines the table schema and a
 * temp table that holds only the key columns. It reads a cursor row into an entry by column
 * position, and it builds the parameters for a REPLACE statement that writes one row.
 */
package com.ixtanex.fdp.feed.queue_members;

import android.content.Context;
import android.database.Cursor;

import com.ixtanex.fdp.database.DBHelper;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class FdpQueueMemberDBHelper extends DBHelper<FdpQueueMemberEntry> {

	public static String tableName = "queue_members";
	public static String tableNameTemp = "queue_membersTemp";
	
	/**
	 * The eight placeholders match the eight table columns in declaration order, ending with
	 * xef_0001_iver. REPLACE overwrites any row with the same (_id, src_id) key. Keep this in step
	 * with sqlPushItems_Params.
	 */
	public static String SQL_PUSH_ITEMS_STATEMENT = 
			"REPLACE INTO queue_members " +
			"VALUES " +
			"(?,?,?,?,?,?,?,?)";

	protected FdpQueueMemberDBHelper( Context context, String databaseName) {
		super( context, databaseName );
	}
	
	/**
	 * Lists seven names and omits xef_0001_iver. innerRead uses indices 2 to 6 of this order, so
	 * reordering these names shifts what it reads.
	 */
	public String[] getColumnsArray() {
		return new String[] {
				"_id", 
				"src_id",
				"contactId",
				"queueId",
				"displayName",
				"permanent",
				"extension"
		};
	}
	
	public String getTableName() {
		return FdpQueueMemberDBHelper.tableName;
	}
	
	protected String getTempTableName() {
		return FdpQueueMemberDBHelper.tableNameTemp;
	}

	protected FdpQueueMemberEntry innerRead(MetaPID entryPid, Cursor cursor) {
		FdpQueueMemberEntry entry = feed.createEntry(entryPid);
		// Indices 0 and 1 (_id, src_id) are not read here; the identity arrives as entryPid.
		entry.setContactId( FeedIdFactory.parsePID( cursor.getString(2)) );
		entry.setQueueId( FeedIdFactory.parsePID( cursor.getString(3)) );
		entry.setDisplayName( cursor.getString(4) );
		// Only the exact text "true" yields true; any other string gives false. A NULL column
		// gives a null string, which throws here.
		entry.setPermanent( cursor.getString(5).equals("true" ) );
		entry.setExtension( cursor.getString(6) );
		return entry;
	}

	@Override
	public String sqlCreateTableStatement() {
		return "CREATE TABLE IF NOT EXISTS queue_members(" +
				"_id BIGINT, " +
				"src_id BIGINT , " +
				"contactId VARCHAR(255), " +
				"queueId VARCHAR(255), " +
				"displayName VARCHAR(255), " +
				"permanent BOOLEAN, " +
				"extension varchar(40), " +
				"xef_0001_iver BIGINT NOT NULL, " +
				"PRIMARY KEY(_id, src_id)" +
				");" ;
	}
	
	@Override
	public String sqlCreateTempTableStatement() {
		// Holds only the composite key, the same key as the main table.
		return "CREATE TABLE IF NOT EXISTS queue_membersTemp(" +
					"_id BIGINT, " +
					"src_id BIGINT, " +
					"PRIMARY KEY(_id, src_id)" +
					");" ;
	}
	
	public static String sqlDropTableStatement() {
		return "DROP TABLE IF EXISTS queue_members";
	}
	
	public static String sqlDropTempTableStatement() {
		return "DROP TABLE IF EXISTS queue_membersTemp";
	}
		
	@Override
	public String sqlPushItems()
	{
		return FdpQueueMemberDBHelper.SQL_PUSH_ITEMS_STATEMENT;
	}
	
	@Override
	public Object[] sqlPushItems_Params(FdpQueueMemberEntry entry, long iver) {
		// The order must match the table's column order. The id is split into its pid and encoded
		// source for the two key columns, and iver fills xef_0001_iver last.
		Object[] parameters = {
			entry.getId().pid,
			entry.getId().source.encoded,
			entry.getContactId(),
			entry.getQueueId(),
			entry.getDisplayName(),
			entry.getPermanent(),
			entry.getExtension(),
			iver
		};
		
		return parameters;
	}
	
}
