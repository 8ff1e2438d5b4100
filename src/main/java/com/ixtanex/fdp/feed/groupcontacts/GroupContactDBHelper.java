/*
 * SQLite mapping for group-contact links. It defines the main table keyed by id and source, a temp
 * table that holds only keys, and a REPLACE statement for writes, and it reads rows back into
 * entries by parsing the stored ids.
 */
package com.ixtanex.fdp.feed.groupcontacts;

import android.content.Context;
import android.database.Cursor;

import com.ixtanex.fdp.database.DBHelper;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class GroupContactDBHelper extends DBHelper<GroupContactEntry> {

	public static String tableName = "groupcontacts";
	public static String tableNameTemp = "groupcontactsTemp";
	/**
	 * REPLACE overwrites any row with the same (_id, src_id) primary key, so pushing one entry
	 * twice leaves a single row.
	 */
	public static String SQL_PUSH_ITEMS_STATEMENT = "REPLACE INTO " + tableName + " VALUES (?,?,?,?,?)";

	protected GroupContactDBHelper(Context context, String databaseName) {
		super(context, databaseName);
	}

	public static String sqlDropTableStatement() {
		return "DROP TABLE IF EXISTS groupcontacts";
	}

	public static String sqlDropTempTableStatement() {
		return "DROP TABLE IF EXISTS groupcontactsTemp";
	}

	@Override
	public String[] getColumnsArray() {
		// The iver column is not listed, and innerRead reads its fields by position in this order.
		return new String[] {
			"_id",
			"src_id",
			"groupId",
			"contactId"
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
	protected GroupContactEntry innerRead(MetaPID id, Cursor curs) {
		GroupContactEntry entry = feed.createEntry(id);
		// Index 2 is groupId and index 3 is contactId, following getColumnsArray; the stored
		// strings are parsed back into ids.
		entry.setGroupId(FeedIdFactory.parsePID(curs.getString(2)));
		entry.setContactId(FeedIdFactory.parsePID(curs.getString(3)));
		return entry;
	}

	@Override
	public String sqlCreateTableStatement() {
		return "CREATE TABLE IF NOT EXISTS groupcontacts(" 
				+ "_id BIGINT, "
				+ "src_id BIGINT , "
				+ "groupId VARCHAR(255), "
				+ "contactId VARCHAR(255), "
				+ "xef_0001_iver BIGINT NOT NULL, "
				+ "PRIMARY KEY(_id, src_id)"
				+ ");";
	}

	@Override
	public String sqlCreateTempTableStatement() {
		return "CREATE TABLE IF NOT EXISTS groupcontactsTemp("
				+ "_id BIGINT, "
				+ "src_id BIGINT, "
				+ "PRIMARY KEY(_id, src_id)"
				+ ");";
	}

	@Override
	public String sqlPushItems() {
		return SQL_PUSH_ITEMS_STATEMENT;
	}
	@Override
	public Object[] sqlPushItems_Params(GroupContactEntry entry, long iver) {
		// The five values follow the table's column order: id, source, group id, contact id, then
		// iver, which the schema requires to be non-null.
		return new Object[] {
			entry.getId().pid,
			entry.getId().source.encoded,
			entry.getGroupId(),
			entry.getContactId(),
			iver
		};
	}
}
