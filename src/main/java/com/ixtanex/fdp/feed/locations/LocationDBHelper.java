/*
 * Maps location entries to a SQLite table named "locations" and a "locationsTemp" table that holds
 * only the key columns. Rows are written with one REPLACE statement of seven parameters. innerRead
 * reads them back by column position into an entry created for the given PID.
 */
package com.ixtanex.fdp.feed.locations;

import android.content.Context;
import android.database.Cursor;

import com.ixtanex.fdp.FDPLocationType;
import com.ixtanex.fdp.database.DBHelper;
import com.ixtanex.meta.MetaPID;

public class LocationDBHelper extends DBHelper<LocationEntry> {
	public static String tableName = "locations";
	public static String tableNameTemp = tableName + "Temp";
	/**
	 * REPLACE relies on the (_id, src_id) primary key: a row with the same pair overwrites the old
	 * one instead of adding a duplicate.
	 */
	public static String SQL_PUSH_ITEMS_STATEMENT = "REPLACE INTO " + tableName + " VALUES (?,?,?,?,?,?,?)";

	protected LocationDBHelper(Context context, String feedName) {
		super(context, feedName);
	}

	public static String sqlDropTableStatement() {
		return "DROP TABLE IF EXISTS " + tableName;
	}

	public static String sqlDropTempTableStatement() {
		return "DROP TABLE IF EXISTS " + tableNameTemp;
	}

	@Override
	public String[] getColumnsArray() {
		// The read columns leave out xef_0001_iver, so indexes 2 to 5 in innerRead are phone,
		// name, shortName and locationType.
		return new String[]{"_id", "src_id", "phone", "name", "shortName", "locationType"};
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
	protected LocationEntry innerRead(MetaPID entryPid, Cursor cur) {
		LocationEntry e = feed.createEntry(entryPid);
		e.setPhone(cur.getString(2));
		e.setName(cur.getString(3));
		e.setShortName(cur.getString(4));
		e.setLocationType(FDPLocationType.parse(cur.getString(5)));
		return e;
	}
 
	@Override
	public String sqlCreateTableStatement() {
		return "CREATE TABLE IF NOT EXISTS " + tableName + "(_id BIGINT, src_id BIGINT , phone varchar(80), name VARCHAR(255), shortName VARCHAR(255), locationType VARCHAR(1), xef_0001_iver BIGINT NOT NULL, PRIMARY KEY(_id, src_id));";
	}

	@Override
	public String sqlCreateTempTableStatement() {
		return "CREATE TABLE IF NOT EXISTS " + tableNameTemp + "(_id BIGINT, src_id BIGINT, PRIMARY KEY(_id, src_id));";
	}

	@Override
	public String sqlPushItems() {
		return SQL_PUSH_ITEMS_STATEMENT;
	}

	@Override
	public Object[] sqlPushItems_Params(LocationEntry e, long iver) {
		// The statement names no columns, so this order must match the column order in
		// sqlCreateTableStatement, with iver last for xef_0001_iver.
		return new Object[]{e.getId().pid, e.getId().source.encoded, e.getPhone(), e.getName(), e.getShortName(), e.getLocationType(), iver};
	}
}
