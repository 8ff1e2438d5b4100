/*
 * Stores logout reasons in a SQLite table keyed by (_id, src_id), with the queue key, the name and
 * a required iver column. A second table holds only the key pairs. Rows are written with a REPLACE
 * statement and read back into entries built by the feed.
 */
package com.ixtanex.fdp.feed.queuelogoutreasons;

import android.content.Context;
import android.database.Cursor;

import com.ixtanex.fdp.database.DBHelper;
import com.ixtanex.meta.MetaPID;

public class QueueLogoutReasonDBHelper extends DBHelper<QueueLogoutReasonEntry> {

    public static String tableName = "queuelogoutreasons";
    public static String tableNameTemp = "queuelogoutreasonsTemp";

	protected QueueLogoutReasonDBHelper(Context context, String dbName) {
		super(context, dbName);
	}

	@Override
	public String[] getColumnsArray() {
		// innerRead reads by position, so the order here fixes indexes 2 and 3.
		return new String[] {
			"_id",
			"src_id",
			QueueLogoutReasonFeed.QUEUEKEY,
			QueueLogoutReasonFeed.NAME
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
	protected QueueLogoutReasonEntry innerRead(MetaPID pid, Cursor cursor) {
		// The indexes assume the cursor's columns follow getColumnsArray, giving 2 as the queue
		// key and 3 as the name.
		QueueLogoutReasonEntry res = feed.createEntry(pid);
		res.setQueueKey(cursor.getString(2));
		res.setName(cursor.getString(3));
		return res;
	}

	@Override
	public String sqlCreateTableStatement() {
		return "CREATE TABLE IF NOT EXISTS " + tableName + "(" +
				"_id BIGINT, src_id BIGINT" + " , " +
				QueueLogoutReasonFeed.QUEUEKEY + " VARCHAR(255), " +
				QueueLogoutReasonFeed.NAME + " VARCHAR(255), " +
				"xef_0001_iver" + " BIGINT NOT NULL, " +
				"PRIMARY KEY(_id, src_id));";
	}

	@Override
	public String sqlCreateTempTableStatement() {
		return "CREATE TABLE IF NOT EXISTS " + tableNameTemp + "(" +
				"_id" + " BIGINT, " +
				"src_id" + " BIGINT, " +
				"PRIMARY KEY(_id, src_id));";
	}
	public static String sqlDropTableStatement() {
		return "DROP TABLE IF EXISTS " + tableName;
	}

	public static String sqlDropTempTableStatement() {
		return "DROP TABLE IF EXISTS " + tableNameTemp;
	}


    /**
     * The five placeholders fill the five table columns in creation order. On a matching primary
     * key, REPLACE overwrites the old row. The string is built once when the class loads, from the
     * value tableName has at that time.
     */
    public static String SQL_PUSH_ITEMS_STATEMENT = "REPLACE INTO " + tableName + " VALUES (?,?,?,?,?)";

	@Override
	public String sqlPushItems() {
        return SQL_PUSH_ITEMS_STATEMENT;
	}

	@Override
	public Object[] sqlPushItems_Params(QueueLogoutReasonEntry entry, long iver) {
        // This order must match the placeholders: pid, encoded source, queue key, name, iver.
        return new Object[] {
        	entry.getId().pid,
        	entry.getId().source.encoded,
        	entry.getQueueKey(),
        	entry.getName(),
        	iver
    	};
	}

}
