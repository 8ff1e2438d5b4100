/*
 * Defines the table layout for contact-permission entries and maps table rows to entry objects and
 * back for the DBHelper base. Rows are keyed by entry id and source id together. Reads build an
 * entry through the feed and fill in its permissions, and pushes use REPLACE, so a row with the
 * same key is overwritten.
 */
package com.ixtanex.fdp.feed.contactpermissions;

import android.content.Context;
import android.database.Cursor;

import com.ixtanex.fdp.database.DBHelper;
import com.ixtanex.meta.MetaPID;

public class FdpContactPermissionsDBHelper extends DBHelper<FdpContactPermissionsEntry>
{
	public static String tableName = "contactpermissions";
	public static String tableNameTemp = "contactpermissionsTemp";
	/**
	 * The four placeholders follow the table's column order of _id, src_id, permissions and the
	 * version column.
	 */
	public static String SQL_PUSH_ITEMS_STATEMENT = "REPLACE INTO contactpermissions VALUES (?,?,?,?)";
	
	protected FdpContactPermissionsDBHelper(Context context, String database)
	{
		super(context, database);
	}

	@Override
	public String[] getColumnsArray()
	{
		// The version column is left out, so reads see three columns with permissions at index 2.
		return new String[] {"_id", "src_id", "permissions"};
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
	protected FdpContactPermissionsEntry innerRead(MetaPID pid, Cursor cursor)
	{
		FdpContactPermissionsEntry result = feed.createEntry(pid);
		// Index 2 is permissions in getColumnsArray order, and the id and source already arrive in
		// pid.
		result.setPermissions(cursor.getLong(2));
		return result;
	}
	
	@Override
	public String sqlCreateTableStatement()
	{
		return "CREATE TABLE IF NOT EXISTS contactpermissions(_id BIGINT, src_id BIGINT , permissions BIGINT, xef_0001_iver BIGINT NOT NULL, PRIMARY KEY(_id, src_id));";
	}

	@Override
	public String sqlCreateTempTableStatement()
	{
		// The temp table keeps only the key columns, with the same composite primary key as the
		// main table.
		return "CREATE TABLE IF NOT EXISTS contactpermissionsTemp(_id BIGINT, src_id BIGINT, PRIMARY KEY(_id, src_id));";
	}
	
	public static String sqlDropTableStatement()
	{
		return "DROP TABLE IF EXISTS contactpermissions";
	}

	public static String sqlDropTempTableStatement()
	{
		return "DROP TABLE IF EXISTS contactpermissionsTemp";
	}

	@Override
	public String sqlPushItems()
	{
		return SQL_PUSH_ITEMS_STATEMENT;
	}

	@Override
	public Object[] sqlPushItems_Params(FdpContactPermissionsEntry entry, long iver)
	{
		// The order must match the placeholders in SQL_PUSH_ITEMS_STATEMENT, and the source is
		// stored in its encoded form.
		return new Object[] {entry.getId().pid, entry.getId().source.encoded, entry.getPermissions(), iver };
	}
}
