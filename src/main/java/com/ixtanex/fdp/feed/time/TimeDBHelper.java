/*
 * Maps TimeEntry objects to the SQLite table time: it declares the schema, reads rows back into
 * entries, and builds the REPLACE statement and parameters used to write them. The timeTemp table
 * holds only the composite key (_id, src_id).
 */
package com.ixtanex.fdp.feed.time;

import android.content.Context;
import android.database.Cursor;

import com.ixtanex.fdp.database.RuntimeDBHelper;
import com.ixtanex.meta.MetaPID;

public class TimeDBHelper extends RuntimeDBHelper<TimeEntry>
{
	protected TimeDBHelper(Context context, String qualifier)
	{
		super(context, qualifier);
	}

	public static String tableName = "time";
	public static String tableNameTemp = "timeTemp";

	@Override
	public String[] getColumnsArray()
	{
		return new String[]
		{ "_id", "src_id", "tsKey", "tsValue" };
	}

	@Override
	public String getTableName()
	{
		return tableName;
	}

	@Override
	protected String getTempTableName()
	{
		return tableNameTemp;
	}

	@Override
	protected TimeEntry innerRead(MetaPID id, Cursor cursor)
	{
		// Cursor indexes 2 and 3 follow the column order in getColumnsArray, so the key and value
		// columns must stay in those positions.
		TimeEntry entry = feed.createEntry(id);
		entry.setTsKey(cursor.getString(2));
		entry.setTsValue(cursor.getLong(3));
		return entry;
	}

	@Override
	public String sqlCreateTableStatement()
	{
		// @formatter:off
		return "CREATE TABLE IF NOT EXISTS time(" +
				  "_id BIGINT, " +
				  "src_id BIGINT , " +
				  "tsKey VARCHAR(255), " +
				  "tsValue BIGINT, " +
				  "xef_0001_iver BIGINT NOT NULL, " +
				"PRIMARY KEY(_id, src_id));";
		// @formatter:on
	}

	@Override
	public String sqlCreateTempTableStatement()
	{
		return "CREATE TABLE IF NOT EXISTS timeTemp(_id BIGINT, src_id BIGINT, PRIMARY KEY(_id, src_id));";
	}

	/**
	 * Built once when the class loads. Its five placeholders match the five table columns in
	 * order, and REPLACE overwrites any row with the same (_id, src_id).
	 */
	public static String SQL_PUSH_ITEMS_STATEMENT = "REPLACE INTO " + tableName + " VALUES (?,?,?,?,?)";

	@Override
	public String sqlPushItems()
	{
		return SQL_PUSH_ITEMS_STATEMENT;
	}

	@Override
	public Object[] sqlPushItems_Params(TimeEntry e, long instance)
	{
		// Parameters follow the CREATE TABLE column order, so the last column, xef_0001_iver,
		// receives the instance argument.
		return new Object[]
		{ e.getId().pid, e.getId().source.encoded, e.getTsKey(), e.getTsValue(), instance };
	}
}
