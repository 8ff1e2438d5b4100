/*
 * Maps huddy entries to the huddies table: it supplies the main and temp table DDL, the column
 * names, and the REPLACE statement with its parameter order, and it reads rows back into entries.
 * The main table is keyed on (_id, src_id), so pushing the same id and source replaces the row.
 * The temp table holds only that key pair.
 */
package com.ixtanex.fdp.feed.huddies;

import android.content.Context;
import android.database.Cursor;

import com.ixtanex.fdp.database.RuntimeDBHelper;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class HuddyDBHelper extends RuntimeDBHelper<HuddyEntry> {
	public static String tableName = "huddies";
	public static String tableNameTemp = tableName + "Temp";

	/**
	 * The five placeholders match the five columns in creation order: _id, src_id, contactId,
	 * contactOrder, xef_0001_iver. sqlPushItems_Params must keep that order.
	 */
	public static String SQL_PUSH_ITEMS_STATEMENT = "REPLACE INTO " + tableName + " VALUES (?,?,?,?,?)";

	protected HuddyDBHelper(Context context, String databaseName) {
		super(context, databaseName);
	}

	@Override
	public String[] getColumnsArray() {
		return new String[]{"_id", "src_id", "contactId", "contactOrder"};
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
	protected HuddyEntry innerRead(MetaPID entryPid, Cursor cursor) {
		HuddyEntry entry = feed.createEntry(entryPid);
		// Cursor index 2 is contactId and 3 is contactOrder, following getColumnsArray. The
		// contact id sits in a VARCHAR column and is parsed back into a MetaPID.
		entry.setContactId(FeedIdFactory.parsePID(cursor.getString(2)));
		entry.setContactOrder(cursor.getInt(3));

		return entry;
	}

	@Override
	public String sqlCreateTableStatement() {
		StringBuilder builder = new StringBuilder();

		builder.append("CREATE TABLE IF NOT EXISTS ").append(tableName).append("(_id BIGINT, ");
		builder.append("src_id BIGINT , ");
		builder.append("contactId VARCHAR(255), ");
		builder.append("contactOrder INT, ");
		builder.append("xef_0001_iver BIGINT NOT NULL, ");
		builder.append("PRIMARY KEY(_id, src_id)");
		builder.append(");");

		return builder.toString();
	}

	@Override
	public String sqlCreateTempTableStatement() {
		StringBuilder builder = new StringBuilder();

		builder.append("CREATE TABLE IF NOT EXISTS ").append(getTempTableName()).append("(_id BIGINT, ");
		builder.append("src_id BIGINT, ");
		builder.append("PRIMARY KEY(_id, src_id)");
		builder.append(");");

		return builder.toString();
	}

	@Override
	public String sqlPushItems() {
		return SQL_PUSH_ITEMS_STATEMENT;
	}

	@Override
	public Object[] sqlPushItems_Params(HuddyEntry e, long version) {
		return new Object[]{e.getId().pid, e.getId().source.encoded, e.getContactId(), e.getContactOrder(), version};
	}
}
