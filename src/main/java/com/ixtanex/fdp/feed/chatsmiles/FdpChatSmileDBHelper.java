/*
 * Defines SQLite storage for smile codes: a table named after the feed with pid, source, smile
 * code and a non-null iver column, plus a temp table holding only the keys. Batch pushes use
 * REPLACE with the four values built by sqlPushItems_Params. innerRead rebuilds an entry through
 * the feed, taking the code from column 2.
 */
package com.ixtanex.fdp.feed.chatsmiles;

import android.content.Context;
import android.database.Cursor;

import com.ixtanex.fdp.database.DBHelper;
import com.ixtanex.meta.MetaPID;

public class FdpChatSmileDBHelper extends DBHelper<FdpChatSmileEntry> {

	public static String	tableName				= FdpChatSmileFeed.NAME;
	/**
	 * Derived from the feed name, so "chatsmiles" gives "chatsmilesTemp".
	 */
	public static String	tableNameTemp			= tableName + "Temp";
	public static String	SQL_PUSH_ITEMS_STATEMENT	= "REPLACE INTO " + tableName + " VALUES (?,?,?,?)";

	protected FdpChatSmileDBHelper( Context context, String databaseName )
	{
		super(context, databaseName);
	}

	@Override
	public String[] getColumnsArray() {
		// The read columns leave out iver, so index 2 in innerRead is the smile code.
		return new String[] { "_id", "src_id", 
		                      FdpChatSmileFeed.SMILECODE };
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
	protected FdpChatSmileEntry innerRead( MetaPID metaPid, Cursor cursor ) {
		FdpChatSmileEntry record = feed.createEntry(metaPid);
		record.setSmileCode( cursor.getString(2) );
		return record;
	}

	@Override
	public String sqlCreateTableStatement() {
		return "CREATE TABLE IF NOT EXISTS " + tableName + "(" + 
		  "_id BIGINT, " + 
		  "src_id BIGINT , " +
                  FdpChatSmileFeed.SMILECODE + " VARCHAR(255), " + 
                  "xef_0001_iver BIGINT NOT NULL, " + 
                  "PRIMARY KEY(_id, src_id));";
	}


	@Override
	public String sqlCreateTempTableStatement()
	{
	  return "CREATE TABLE IF NOT EXISTS " + tableNameTemp + "(" + 
	          "_id BIGINT, src_id BIGINT, " + 
	          "PRIMARY KEY(_id, src_id));";
	}


	public static String sqlDropTableStatement()
	{
	  return "DROP TABLE IF EXISTS " + tableName;
	}


	public static String sqlDropTempTableStatement()
	{
	  return "DROP TABLE IF EXISTS " + tableNameTemp;
	}


	@Override
	public String sqlPushItems() {
		return SQL_PUSH_ITEMS_STATEMENT;
	}


	@Override
	public Object[] sqlPushItems_Params( FdpChatSmileEntry entry, long iver )
	{
	  // Values follow table column order, with iver filling the NOT NULL version column.
	  return new Object[] { entry.getId().pid, entry.getId().source.encoded, entry.getSmileCode(), iver };
	}


}
