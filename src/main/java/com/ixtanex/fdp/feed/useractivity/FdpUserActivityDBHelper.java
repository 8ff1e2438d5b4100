/*
 * Maps user activity entries to an SQLite table keyed by (_id, src_id), plus a temp table that
 * holds only those keys. Rows are written through a five-placeholder REPLACE statement and read
 * back by column position in innerRead. The column order in the create statement, the push
 * parameters and the read indexes must therefore stay aligned.
 */
package com.ixtanex.fdp.feed.useractivity;

import android.content.Context;
import android.database.Cursor;

import com.ixtanex.fdp.database.DBHelper;
import com.ixtanex.meta.MetaPID;

public class FdpUserActivityDBHelper extends DBHelper<FdpUserActivityEntry> {
	public static String tableName = "useractivity";
	public static String tableNameTemp = "useractivityTemp";
	
	/**
	 * REPLACE overwrites any row with the same (_id, src_id) key, so pushing the same entry twice
	 * keeps only the latest values.
	 */
	public static String SQL_PUSH_ITEMS_STATEMENT = "REPLACE INTO useractivity VALUES (?,?,?,?,?)";

	protected FdpUserActivityDBHelper(Context context, String databaseName) {
		super(context, databaseName);
	}

	/**
	 * Positions 2 and 3 here are the ones innerRead reads as name and value; the NOT NULL version
	 * column is not listed.
	 */
	@Override public String[]    getColumnsArray()	{return new String[] { "_id", "src_id", "activityName", "activityValue" };}
	@Override public String		 getTableName()  	{ return tableName; }
	@Override protected String	 getTempTableName() { return tableNameTemp; }
	
    @Override protected FdpUserActivityEntry innerRead(MetaPID entryPid, Cursor c) {
    	FdpUserActivityEntry entry = feed.createEntry(entryPid);
    	entry.setActivityName(c.getString(2));
    	entry.setActivityValue(c.getLong(3));
		return entry;
    }
	
	@Override
    public String sqlCreateTableStatement() {
        return "CREATE TABLE IF NOT EXISTS " + tableName
            + "(_id BIGINT, src_id BIGINT "
            + ", activityName VARCHAR(255)"
            + ", activityValue BIGINT"
            + ", xef_0001_iver BIGINT NOT NULL"
            + ", PRIMARY KEY(_id, src_id));";
    }
	
	@Override public String sqlCreateTempTableStatement() {
        return "CREATE TABLE IF NOT EXISTS " + tableNameTemp + 
                "(_id BIGINT, src_id BIGINT" 
                 + ", PRIMARY KEY(_id, src_id));";
    }

	public static String sqlDropTableStatement() {
        return "DROP TABLE IF EXISTS " + tableName;
    }

	public static String sqlDropTempTableStatement() {
        return "DROP TABLE IF EXISTS " + tableNameTemp;
    }
	
    @Override public String sqlPushItems() {
        return SQL_PUSH_ITEMS_STATEMENT;
    }
	
	@Override
	public Object[] sqlPushItems_Params(FdpUserActivityEntry entry, long iver) {
		return new Object[] {
			    entry.getId().pid,
	            entry.getId().source.encoded,
	            entry.getActivityName(),
	            entry.getActivityValue(),
	            iver
		};
	}
}
