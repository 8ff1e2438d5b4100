/*
 * Maps call-log entries to and from the SQLite table calllog, plus a temp table that holds only
 * the composite key. It supplies the create and drop statements, the column list, the cursor
 * decoding in innerRead, and the REPLACE statement with its parameter array for writing entries.
 */
package com.ixtanex.fdp.feed.calllog;

import android.content.Context;
import android.database.Cursor;

import com.ixtanex.fdp.FDPCallType;
import com.ixtanex.fdp.database.DBHelper;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class CallLogDBHelper extends DBHelper<CallLogEntry> {
	public static String tableName = "calllog";
	public static String tableNameTemp = "calllogTemp";
	
	//#region
	public static String SQL_PUSH_ITEMS_STATEMENT = "REPLACE INTO calllog VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	//#endregion
	
	protected CallLogDBHelper(Context context, String databaseName) {
		super(context, databaseName);
	}

	@Override
	public String[] getColumnsArray() {
		// Positions here line up with the cursor indexes in innerRead, from type at 2 through
		// queueId at 12. The iver column is not listed.
		return new String[] {
				"_id", "src_id", "type", "incoming", "missed", "visited", "startedAt", "duration", "contactId", "phone", "displayName", "conferenceId", "queueId"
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
	protected CallLogEntry innerRead(MetaPID entryPid, Cursor cursor) {
		CallLogEntry callLogEntry = feed.createEntry(entryPid);
		callLogEntry.setType(FDPCallType.parse(cursor.getInt(2)));
		// Each flag is read as text and counts as set only when it equals "true"; any other text
		// gives false. A NULL value would throw on equals.
		callLogEntry.setIncoming ((cursor.getString(3)).equals("true"));
		callLogEntry.setMissed((cursor.getString(4)).equals("true"));
		callLogEntry.setVisited((cursor.getString(5)).equals("true"));
		callLogEntry.setStartedAt(cursor.getLong(6));
		callLogEntry.setDuration(cursor.getLong(7));
		// Id columns are read as strings and parsed back into MetaPID values.
		callLogEntry.setContactId(FeedIdFactory.parsePID(cursor.getString(8)));
		callLogEntry.setPhone(cursor.getString(9));
		callLogEntry.setDisplayName (cursor.getString(10));
		callLogEntry.setConferenceId(FeedIdFactory.parsePID(cursor.getString(11)));
		callLogEntry.setQueueId(FeedIdFactory.parsePID(cursor.getString(12)));
		
		return callLogEntry;
	}

	@Override
	public String sqlCreateTableStatement() {
		// The composite key (_id, src_id) makes the REPLACE statement overwrite the existing row
		// for the same entry instead of adding a second one. The last data column stores the iver
		// value from the push parameters.
		return "CREATE TABLE IF NOT EXISTS calllog("
				+ "_id BIGINT,"
				+ " src_id BIGINT , "
				+ "type INTEGER,"
				+ " incoming BOOLEAN,"
				+ " missed BOOLEAN,"
				+ " visited BOOLEAN,"
				+ " startedAt BIGINT, "
				+ "duration BIGINT,"
				+ " contactId VARCHAR(255),"
				+ " phone varchar(80), "
				+ "displayName VARCHAR(255),"
				+ " conferenceId VARCHAR(255),"
				+ " queueId VARCHAR(255),"
				+ " xef_0001_iver BIGINT NOT NULL,"
				+ " PRIMARY KEY(_id, src_id));";
	}

	@Override
	public String sqlCreateTempTableStatement() {
		return  "CREATE TABLE IF NOT EXISTS calllogTemp("
				+ "_id BIGINT, "
				+ "src_id BIGINT, "
				+ "PRIMARY KEY(_id, src_id));";
	}

	public static String sqlDropTableStatement() {
		return  "DROP TABLE IF EXISTS calllog";
	}

	public static String sqlDropTempTableStatement() {
		return "DROP TABLE IF EXISTS calllogTemp";
	}

	@Override
	public String sqlPushItems() {
		return SQL_PUSH_ITEMS_STATEMENT;
	}

	@Override
	public Object[] sqlPushItems_Params(CallLogEntry e, long iver) {
		// The order must match the table's 14 columns and the 14 placeholders: pid, encoded
		// source, type id, the three flags, start and duration, contact id, phone, name,
		// conference and queue ids, then iver last.
		return new Object[] {
				e.getId().pid,	e.getId().source.encoded, e.getType().id, e.getIncoming(), e.getMissed(),
				e.getVisited(), e.getStartedAt(), e.getDuration(),	e.getContactId(), e.getPhone(), e.getDisplayName(),
				e.getConferenceId(), e.getQueueId(), iver
			};
	}
}
