/*
 * Maps server entries to the SQLite "server" table. It supplies create and drop statements for the
 * main and temp tables and reads a row's name into an entry created by the feed. It writes entries
 * with a REPLACE statement whose parameters come from sqlPushItems_Params.
 */
package com.ixtanex.fdp.feed.server;

import android.content.Context;
import android.database.Cursor;

import com.ixtanex.fdp.database.DBHelper;
import com.ixtanex.meta.MetaPID;

public class FdpServerDBHelper extends DBHelper<FdpServerEntry> {

    public static String tableName = "server";
    public static String tableNameTemp = "serverTemp";

    /**
     * REPLACE overwrites any row with the same (_id, src_id) primary key; the four placeholders
     * follow the column order of the created table.
     */
    public static String SQL_PUSH_ITEMS_STATEMENT = "REPLACE INTO server VALUES (?,?,?,?)";
    
	protected FdpServerDBHelper(Context context, String dbName) {
		super(context, dbName);
	}

	@Override
	public String[] getColumnsArray() {
		return new String [] {"_id", "src_id", "name"};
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
	protected FdpServerEntry innerRead(MetaPID pid, Cursor cursor) {
		// Cursor index 2 is the position of "name" in the array returned by getColumnsArray.
		FdpServerEntry entry = feed.createEntry(pid);
		entry.setName(cursor.getString(2));
		
		return entry;
	}

	@Override
	public String sqlCreateTableStatement() {
		return "CREATE TABLE IF NOT EXISTS server(" +
    			"_id BIGINT, " + 
    			"src_id BIGINT , " +
        		"name VARCHAR(255), " +
        		"xef_0001_iver BIGINT NOT NULL, " +
        		"PRIMARY KEY(_id, src_id));";
	}

	@Override
	public String sqlCreateTempTableStatement() {
	    // The temp table holds only the two key columns.
	    return "CREATE TABLE IF NOT EXISTS serverTemp(" +
    			"_id BIGINT, " + 
    			"src_id BIGINT, " +
        		"PRIMARY KEY(_id, src_id));";
	}
	
	public static String sqlDropTableStatement() {
        return "DROP TABLE IF EXISTS server";
	}

	public static String sqlDropTempTableStatement() {
	    return "DROP TABLE IF EXISTS serverTemp";
	}
	
	@Override
	public String sqlPushItems() {
        return SQL_PUSH_ITEMS_STATEMENT;
	}

	@Override
	public Object[] sqlPushItems_Params(FdpServerEntry entry, long curTimestamp) {
		// Values are given in column order: pid into _id, the encoded source into src_id, then the
		// name, and curTimestamp into xef_0001_iver, which the table declares NOT NULL.
		Object[] o = {entry.getId().pid, entry.getId().source.encoded, entry.getName(), 
		        curTimestamp
		    };
		return o;
	}

}
