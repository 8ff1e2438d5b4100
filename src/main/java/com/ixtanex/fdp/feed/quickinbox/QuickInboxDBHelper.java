/*
 * Stores quick-inbox entries in a table named quickinbox and reads them back, with a second temp
 * table that holds only keys. Each row is keyed by the entry's pid and its encoded source. Rows
 * are written with REPLACE INTO, so a push with an existing key overwrites that row. Reading goes
 * by column position into a new entry made by the feed, so the order in getColumnsArray, the
 * CREATE statement and sqlPushItems_Params must stay aligned.
 */
package com.ixtanex.fdp.feed.quickinbox;

import android.content.Context;
import android.database.Cursor;

import com.ixtanex.fdp.FDPChatStatus;
import com.ixtanex.fdp.InboxType;
import com.ixtanex.fdp.database.DBHelper;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class QuickInboxDBHelper extends DBHelper<QuickInboxEntry> {

	protected QuickInboxDBHelper(Context context, String databaseName) {
		super(context, databaseName);
	}

	public static String tableName = "quickinbox";
	public static String tableNameTemp = "quickinboxTemp";

	@Override
	public String[] getColumnsArray() {
		// Positions 0 and 1 hold the key, and innerRead reads positions 2 to 7 as type through
		// receivedStatus in this order. The version column is not in this list.
		return new String[] {
    		"_id", "src_id",
    		"type",
    		"senderId",
    		"displayName",
    		"message",
    		"time",
    		"receivedStatus"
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
	protected QuickInboxEntry innerRead(MetaPID key, Cursor cursor) {
		// The feed creates the entry so that its id comes from the row key; every other field is
		// then set from the cursor.
		QuickInboxEntry entry = feed.createEntry(key);
		entry.setType(InboxType.parse(cursor.getString(2)));
		// senderId is stored as text and parsed back into a MetaPID.
		entry.setSenderId(FeedIdFactory.parsePID(cursor.getString(3)));
		entry.setDisplayName(cursor.getString(4));
		entry.setMessage(cursor.getString(5));
		entry.setTime(cursor.getLong(6));
		entry.setReceivedStatus(FDPChatStatus.parse(cursor.getString(7)));
		return entry;
	}

	@Override
	public String sqlCreateTableStatement() {
		// The xef_0001_iver column is NOT NULL and is filled from the iVersion argument at each
		// push.
		return "CREATE TABLE IF NOT EXISTS " + tableName + "(" +
				"_id BIGINT, " +
				"src_id BIGINT , " +
				"type VARCHAR(32), " +
				"senderId VARCHAR(255), " +
				"displayName VARCHAR(255), " +
				"message VARCHAR(255), " +
				"time BIGINT, " +
				"receivedStatus VARCHAR(32), " +
				"xef_0001_iver BIGINT NOT NULL, " +
				"PRIMARY KEY(_id, src_id)" +
		");";
	}

	@Override
	public String sqlCreateTempTableStatement() {
		return "CREATE TABLE IF NOT EXISTS " + tableNameTemp + "(" +
				"_id BIGINT, " +
				"src_id BIGINT, " +
				"PRIMARY KEY(_id, src_id)" +
		");";
	}

	public static String sqlDropTableStatement() {
		return "DROP TABLE IF EXISTS " + tableName;
	}

	public static String sqlDropTempTableStatement() {
		return "DROP TABLE IF EXISTS " + tableNameTemp;
	}

	/**
	 * The nine placeholders match the nine columns of the CREATE statement in order, with the
	 * version last.
	 */
	public static String SQL_PUSH_ITEMS_STATEMENT = "REPLACE INTO " + tableName + " VALUES (?,?,?,?,?,?,?,?,?)";

	@Override
	public String sqlPushItems() {
		return SQL_PUSH_ITEMS_STATEMENT;
	}

	@Override
	public Object[] sqlPushItems_Params(QuickInboxEntry entry, long iVersion){
		// The id is split into its pid and its encoded source for the two primary-key columns, and
		// iVersion fills the ninth placeholder.
		return new Object[]{ entry.getId().pid, entry.getId().source.encoded, entry.getType(), entry.getSenderId(),
				entry.getDisplayName(), entry.getMessage(), entry.getTime(), entry.getReceivedStatus(), iVersion };
	}

}
