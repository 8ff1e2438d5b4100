/*
 * Owns the SQLite table behind the ringtone-data feed: its schema, its column list, its push
 * statement and a locked single-row save. Rows are keyed by the pair of pid and encoded source id.
 * Both the REPLACE statement and replace() therefore overwrite any row with the same pair instead
 * of adding a duplicate. A temp table that holds just that key pair is declared alongside it for
 * the base helper.
 */
package com.ixtanex.fdp.feed.ringtones.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixtanex.Log;
import com.ixtanex.fdp.database.DBHelper;
import com.ixtanex.meta.MetaPID;

public class RingtoneDataDBHelper extends DBHelper<RingtoneDataEntry> {
	/**
	 * Has four placeholders, which sqlPushItems_Params fills in order.
	 */
	public static String SQL_PUSH_ITEMS_STATEMENT = "REPLACE INTO ringtone_data VALUES (?,?,?,?)";
    private static final String LOG_TAG = "RingtoneDataDBHelper";
	private static final String tableNameTemp = "ringtone_dataTemp";
	
    public static String sqlDropTableStatement() {
        return "DROP TABLE IF EXISTS ringtone_data";
    }
    
    public static String sqlDropTempTableStatement() {
        return "DROP TABLE IF EXISTS " + tableNameTemp;
    }
    
	protected RingtoneDataDBHelper(Context context, String databaseName) 
	{
	    super(context, databaseName);
	}

	@Override
	public String[] getColumnsArray() {
	    return new String[] {
	            "_id",
	            "src_id",
	            "key",
	            "data",
	    };
	}
	
	@Override
	public String getTableName() {
		return "ringtone_data";
	}
	
	/**
	 * Builds the entry from the pid alone; no column of the cursor is read.
	 */
	@Override
	protected RingtoneDataEntry innerRead(MetaPID entryPid, Cursor cursor) {
	    return new RingtoneDataEntry(entryPid);
	}

	/**
	 * Holds the inherited syncObject lock so concurrent saveData calls run one at a time. Any
	 * error is logged and swallowed, so the caller gets no sign that the save failed.
	 */
	void saveData(ContentValues cv) 
	{
	    synchronized(syncObject) {
	        try{
            	SQLiteDatabase readableDatabase = getWritableDatabase();
	            readableDatabase.replace(getTableName(), null, cv);
	        }
	        catch(Throwable t) {
	            Log.e(LOG_TAG, "saveData()", t);
	        }
	    }
	}

	@Override
	public String sqlCreateTableStatement() {
	    return "CREATE TABLE IF NOT EXISTS " + 
	        	getTableName() + 
	        	"(" +
	                "_id BIGINT, " +
	                "src_id BIGINT, " + 
	                "key VARCHAR(50), " +
	                "data BLOB, " +
	                "PRIMARY KEY(_id, src_id)" + 
	            ");";
	}
	
    @Override
    public String sqlCreateTempTableStatement() {
        return "CREATE TABLE IF NOT EXISTS " + 
                tableNameTemp + 
                "(" +
                    "_id BIGINT, " +
                    "src_id BIGINT, " + 
                    "PRIMARY KEY(_id, src_id)" + 
                ");";
    }
	
    @Override
    protected String sqlPushItems() {
        return SQL_PUSH_ITEMS_STATEMENT;
    }

    @Override
    protected Object[] sqlPushItems_Params(RingtoneDataEntry item, long stamp) {
        return new Object[] {
                item.getId().pid,
                item.getId().source.encoded,
                item.getId(),
                new byte[0]
            };
    }

	@Override
	protected String getTempTableName() {
		return tableNameTemp;
	}
}
