/*
 * Maps chat session entries to the "chatsessions" SQLite table, keyed by the entry's pid and
 * encoded source, with a key-only "chatsessionsTemp" table beside it. Writes use a REPLACE
 * statement whose eight placeholders follow the table's column order, so a row with the same (_id,
 * src_id) is overwritten and the last value is the iver passed by the caller. innerRead rebuilds
 * an entry through the feed from cursor columns 2 to 6, taking the pid from its caller rather than
 * from columns 0 and 1.
 */
package com.ixtanex.fdp.feed.chatsessions;

import android.content.Context;
import android.database.Cursor;

import com.ixtanex.fdp.database.DBHelper;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

/**
 * DBHelper for chatsessions feed
 *
 */
public class ChatSessionDBHelper extends DBHelper<ChatSessionEntry> {

	public static String tableName = "chatsessions";
	public static String tableNameTemp = "chatsessionsTemp";
	public static String SQL_PUSH_ITEMS_STATEMENT = "REPLACE INTO chatsessions VALUES (?,?,?,?,?,?,?,?)";

	protected ChatSessionDBHelper(Context context, String dbName) {
		super(context, dbName);
	}
	
	@Override
	public String[] getColumnsArray() {
		// Seven names, the table's columns without xef_0001_iver, in the same order as innerRead's
		// indexes 2 to 6 for start through lastMessageTs.
		return new String[]{"_id", "src_id" ,"start","lastReadId","chatState", "unreadCount", "lastMessageTs"};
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
	protected ChatSessionEntry innerRead(MetaPID entryPid, Cursor cursor) {
		ChatSessionEntry item = feed.createEntry(entryPid);
		item.setStart(cursor.getLong(2));
		// lastReadId is read back as a string and turned into a MetaPID by FeedIdFactory.parsePID.
		item.setLastReadId(FeedIdFactory.parsePID(cursor.getString(3)));
		item.setChatState(cursor.getString(4));
		item.setUnreadCount(cursor.getInt(5));
		item.setLastMessageTs(cursor.getLong(6));
		return item;
	}
	
	@Override
	public String sqlCreateTableStatement() {
		return "CREATE TABLE IF NOT EXISTS chatsessions(" +
						"_id BIGINT, " +
						"src_id BIGINT , " +
						"start BIGINT, " +
						"lastReadId BIGINT, " +
						"chatState VARCHAR(255), " +
						"unreadCount INT, " +
						"lastMessageTs BIGINT, " +
						"xef_0001_iver BIGINT NOT NULL, " +
						"PRIMARY KEY(_id, src_id)" +
					");";
	}

	@Override
	public String sqlCreateTempTableStatement() {
		return "CREATE TABLE IF NOT EXISTS chatsessionsTemp(" +
					"_id BIGINT, " +
					"src_id BIGINT, " +
					"PRIMARY KEY(_id, src_id)" +
				");";
	}
	
	public static String sqlDropTableStatement() {
		return "DROP TABLE IF EXISTS chatsessions";
	}
	
	public static String sqlDropTempTableStatement() {
		return "DROP TABLE IF EXISTS chatsessionsTemp";
	}

	@Override
	public String sqlPushItems() {
		return SQL_PUSH_ITEMS_STATEMENT;
	}
	
	@Override
	public Object [] sqlPushItems_Params(ChatSessionEntry entry, long iver) {
		// Order must match SQL_PUSH_ITEMS_STATEMENT and the table: _id, src_id, start, lastReadId,
		// chatState, unreadCount, lastMessageTs, xef_0001_iver.
		return new Object [] {
			entry.getId().pid,
			entry.getId().source.encoded,
			entry.getStart(),
			entry.getLastReadId(),
			entry.getChatState(),
			entry.getUnreadCount(),
			entry.getLastMessageTs(),
			iver
		};
	}
	
}
