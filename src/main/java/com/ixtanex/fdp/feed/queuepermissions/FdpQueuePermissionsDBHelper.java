/*
 * SQLite storage for queue-permissions entries. It supplies the main and temp table schemas, the
 * REPLACE statement and its parameters for writes, and the cursor reader that rebuilds an entry.
 * Column order is shared by getColumnsArray, sqlCreateTableStatement, SQL_PUSH_ITEMS_STATEMENT,
 * sqlPushItems_Params and innerRead, so a new column must go in the same position in all of them.
 * The temp table holds only the composite key.
 */
package com.ixtanex.fdp.feed.queuepermissions;

import android.content.Context;
import android.database.Cursor;

import com.ixtanex.fdp.database.DBHelper;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class FdpQueuePermissionsDBHelper extends DBHelper<FdpQueuePermissionsEntry> {

	public static String tableName = "queuepermissions";
	public static String tableNameTemp = tableName + "Temp";	

	/**
	 * The six placeholders match the six table columns in declaration order, with xef_0001_iver
	 * last. REPLACE overwrites any row that has the same (_id, src_id) key.
	 */
	public static String SQL_PUSH_ITEMS_STATEMENT = 
		"REPLACE INTO " + tableName + " VALUES " +
		"(?,?," +
		"?,?," +
		"?," +
		"?)";

	
	protected FdpQueuePermissionsDBHelper(Context context, String databaseName) {
		super(context, databaseName);
	}

	@Override
	public String[] getColumnsArray() {
		// Lists five of the six table columns; the xef_0001_iver version column is left out.
		return new String[] { 
        		"_id",
        		"src_id",
        		"contactIdOriginator",
        		"queueId", 
        		"permissions"};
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
	protected FdpQueuePermissionsEntry innerRead(MetaPID id, Cursor cursor) {
		// Cursor indexes 2 to 4 match the positions of contactIdOriginator, queueId and
		// permissions in getColumnsArray. The key columns at 0 and 1 are not read here, because
		// the id arrives as an argument.
		FdpQueuePermissionsEntry entry = feed.createEntry(id);
		
		entry.setContactIdOriginator(FeedIdFactory.parsePID(cursor.getString(2)));
		entry.setQueueId(FeedIdFactory.parsePID(cursor.getString(3)));
		entry.setPermissions(cursor.getLong(4));
		
		
		return entry;
	}

	@Override
	public String sqlCreateTableStatement() {
		// The composite primary key lets the same _id exist once per src_id.
		return "CREATE TABLE IF NOT EXISTS " + tableName + "("
        		+ "_id" + " BIGINT, "
        		+ "src_id" + " BIGINT , "
        		+ "contactIdOriginator" + " VARCHAR(255), "
        		+ "queueId" + " VARCHAR(255), "
        		+ "permissions" + " BIGINT, "
        		+ "xef_0001_iver BIGINT NOT NULL"
        		+ ", PRIMARY KEY(_id, src_id));";
	}


	@Override
	public String sqlCreateTempTableStatement() {
		return "CREATE TABLE IF NOT EXISTS " + tableNameTemp + "("
        		+ "_id" + " BIGINT, "
        		+ "src_id" + " BIGINT"
        		+ ", PRIMARY KEY(_id, src_id));";
	}
	
	
	public static String sqlDropTableStatement() {
		return "DROP TABLE IF EXISTS " + tableName;
	}
	

	public static String sqlDropTempTableStatement() {
		return "DROP TABLE IF EXISTS " + tableNameTemp;
	}


	@Override
	public String sqlPushItems() {
		return SQL_PUSH_ITEMS_STATEMENT;
	}


	@Override
	public Object[] sqlPushItems_Params(FdpQueuePermissionsEntry entry, long version) {
		// The order must follow the placeholders: pid and encoded source fill the key, the two ids
		// and permissions come next, and version goes last into xef_0001_iver.
		return new Object[] { entry.getId().pid, entry.getId().source.encoded,
				entry.getContactIdOriginator(), 
				entry.getQueueId(), 
				entry.getPermissions(), 
				version };
	}
	
}
