/*
 * Maps chat message entries to and from the chatmessages table, plus a temp table that holds only
 * entry keys. innerRead turns one cursor row into an entry, and sqlPushItems with its parameters
 * writes one entry. The create statement, the column array, the cursor indexes and the push
 * parameters all depend on the same column order.
 */
package com.ixtanex.fdp.feed.chatmessages;

import android.content.Context;
import android.database.Cursor;

import com.ixtanex.fdp.database.DBHelper;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class ChatMessageDBHelper extends DBHelper<ChatMessageEntry>{
	
	public static String tableName = "chatmessages";
	public static String tableNameTemp = "chatmessagesTemp";
	
	protected ChatMessageDBHelper(Context context, String databaseName) {
		super(context, databaseName);
	}

	@Override
	public String[] getColumnsArray() {
		// innerRead reads by these positions, from 2 for sessionId through 7 for incoming;
		// positions 0 and 1 form the key that already arrives as entryPid.
		return new String[] {"_id" , "src_id" , "sessionId", "textPlain", "textXhtml", "sent", "clientId", "incoming"};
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
	protected ChatMessageEntry innerRead(MetaPID entryPid, Cursor cursor) {
		ChatMessageEntry entry = feed.createEntry(entryPid);
		entry.setSessionId(FeedIdFactory.parsePID(cursor.getString(2)));
		entry.setTextPlain(cursor.getString(3));
		entry.setTextXhtml(cursor.getString(4));
		entry.setSent(cursor.getLong(5));
		entry.setClientId(cursor.getLong(6));
		// Only the stored text "true" gives true; any other string gives false.
		entry.setIncoming(cursor.getString(7).equals("true"));
		return entry;
	}

	@Override
	public String sqlCreateTableStatement() {
		// Rows are keyed by the pair (_id, src_id), and the ninth column, xef_0001_iver, must be
		// supplied on every write.
		return "CREATE TABLE IF NOT EXISTS " + tableName + "(_id BIGINT, src_id BIGINT , sessionId VARCHAR(255), textPlain TEXT, textXhtml TEXT, sent BIGINT, clientId BIGINT, incoming BOOLEAN, xef_0001_iver BIGINT NOT NULL, PRIMARY KEY(_id, src_id));";
	}
	
	@Override
	public String sqlCreateTempTableStatement() {
		return "CREATE TABLE IF NOT EXISTS " + tableNameTemp + "(_id BIGINT, src_id BIGINT, PRIMARY KEY(_id, src_id));";
	}

	public static String sqlDropTableStatement() {
		return "DROP TABLE IF EXISTS " + tableName;
	}
	
	public static String sqlDropTempTableStatement() {
		return "DROP TABLE IF EXISTS " + tableNameTemp;
	}

	/**
	 * Built once from tableName when the class loads. Its nine placeholders match the nine
	 * columns, and REPLACE overwrites any row with the same key pair.
	 */
	public static String SQL_PUSH_ITEMS_STATEMENT = "REPLACE INTO " + tableName + " VALUES (?,?,?,?,?,?,?,?,?)";

	@Override
	public String sqlPushItems() {
		return SQL_PUSH_ITEMS_STATEMENT;
	}

	@Override
	public Object[] sqlPushItems_Params(ChatMessageEntry entry, long iver) {
		// The id's pid and encoded source fill the key columns, and iver comes last, for
		// xef_0001_iver.
		return new Object[] { entry.getId().pid, entry.getId().source.encoded, entry.getSessionId(), entry.getTextPlain(), entry.getTextXhtml(), entry.getSent(), entry.getClientId(), entry.getIncoming(), iver};
	}	

}
