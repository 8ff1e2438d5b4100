/*
 * Maps recent talk entries to and from a table keyed by the pair of entry id and source id. This
 * class supplies the table names, create and drop statements, how a cursor row becomes an entry
 * and how an entry becomes the parameters of a REPLACE statement. A companion temp table holds
 * only the key pair.
 */
package com.ixtanex.fdp.feed.recent_talks;

import android.content.Context;
import android.database.Cursor;

import com.ixtanex.fdp.FDPRecentTalkType;
import com.ixtanex.fdp.JKeySimple;
import com.ixtanex.fdp.database.DBHelper;
import com.ixtanex.meta.MetaPID;

public class RecentTalksDBHelper extends DBHelper<RecentTalksEntry> {

	public static String tableName = "recent_talks";
	public static String tableNameTemp = "recent_talksTemp";

	/**
	 * Eight placeholders, one per table column including the version column, in the order
	 * sqlPushItems_Params supplies them; REPLACE overwrites any row with the same key pair.
	 */
	public static String SQL_PUSH_ITEMS_STATEMENT = "REPLACE INTO recent_talks VALUES (?,?,?,?,?,?,?,?)";

	protected RecentTalksDBHelper(Context context, String databaseName) {
		super(context, databaseName);
	}

	@Override
	public String[] getColumnsArray() {
		// Omits the version column, so cursor indexes 0 to 6 line up with these names as innerRead
		// reads them.
		return new String[] { "_id", "src_id", "type", "target", "displayName", "phone", "timestamp" };
	}

	@Override
	public String getTableName() {
		return tableName;
	}

	@Override
	protected String getTempTableName() { return tableNameTemp; }

	@Override
	protected RecentTalksEntry innerRead(MetaPID id, Cursor c) {
		RecentTalksEntry e = feed.createEntry(id);
		e.setType(FDPRecentTalkType.parse(c.getInt(2)));
		e.setTarget(JKeySimple.parse(c.getString(3)));
		e.setDisplayName(c.getString(4));
		e.setPhone(c.getString(5));
		e.setTimestamp(c.getLong(6));
		return e;
	}

	@Override
	public String sqlCreateTableStatement() {
		return "CREATE TABLE IF NOT EXISTS recent_talks(_id BIGINT, src_id BIGINT " +
				", type INTEGER, target VARCHAR(255), displayName VARCHAR(255), phone " +
				"varchar(40), timestamp BIGINT, xef_0001_iver BIGINT NOT NULL" +
				", PRIMARY KEY(_id, src_id));";
	}

	@Override
	public String sqlCreateTempTableStatement() {
		return "CREATE TABLE IF NOT EXISTS recent_talksTemp(_id BIGINT, src_id BIGINT" +
				", PRIMARY KEY(_id, src_id));";
	}

	public static String sqlDropTableStatement() {
		return "DROP TABLE IF EXISTS recent_talks";
	}

	public static String sqlDropTempTableStatement() {
		return "DROP TABLE IF EXISTS recent_talksTemp";
	}

	@Override
	public String sqlPushItems() { return SQL_PUSH_ITEMS_STATEMENT; }

	@Override
	public Object[] sqlPushItems_Params(RecentTalksEntry entry, long iver) {
		// Values follow the table's column order, ending with iver; getType must not be null here,
		// since its id is read directly.
		return new Object[] { entry.getId().pid, entry.getId().source.encoded, entry.getType().id,
				entry.getTarget(), entry.getDisplayName(), entry.getPhone(), entry.getTimestamp(), iver };
	}

}
