/*
 * Maps conference entries to a SQLite "conferences" table and back. It supplies the create and
 * drop statements, a REPLACE statement for pushing items, and the column list used to read rows.
 * innerRead fills a new feed entry from a cursor whose column positions follow getColumnsArray. A
 * temp table holds only the composite (_id, src_id) keys.
 */
package com.ixtanex.fdp.feed.conferences;

import android.content.Context;
import android.database.Cursor;

import com.ixtanex.fdp.database.DBHelper;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class FdpConferenceDBHelper extends DBHelper<FdpConferenceEntry>
{
    public static String tableName 					= "conferences";
	public static String tableNameTemp 				= "conferencesTemp";
	/**
	 * The nine placeholders match the nine table columns in create order: the eight from
	 * getColumnsArray plus xef_0001_iver last. REPLACE overwrites any row with the same (_id,
	 * src_id) key.
	 */
	public static String SQL_PUSH_ITEMS_STATEMENT	= "REPLACE INTO " + tableName + " VALUES (?,?,?,?,?,?,?,?,?)";

	protected FdpConferenceDBHelper( final Context context, final String databaseName )
	{
		super( context, databaseName );
	}

	//--------------------------------------------------------------------------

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
	public String[] getColumnsArray()
	{
		// Lists eight columns and leaves out xef_0001_iver, so rows read with it carry no version
		// value.
		return new String[] { "_id", "src_id", "description", "serverNumber", "name", "roomNumber", "phone", "extensionNumber" };
	}

	//--------------------------------------------------------------------------

	@Override
	protected FdpConferenceEntry innerRead( final MetaPID entryPid, final Cursor cursor )
    {
        // Cursor positions 2 to 7 below depend on this column order; position 0 is _id and 1 is
        // src_id, which this method does not read.
        final FdpConferenceEntry entry = feed.createEntry( entryPid );

		entry.setDescription( cursor.getString( 2 ) );
		// serverNumber is stored as text and parsed back into a MetaPID here.
		entry.setServerNumber( FeedIdFactory.parsePID( cursor.getString( 3 ) ) );
		entry.setName( cursor.getString( 4 ) );
		entry.setRoomNumber( cursor.getInt( 5 ) );
		entry.setPhone( cursor.getString( 6 ) );
		entry.setExtensionNumber( cursor.getString( 7 ) );

        return entry;
    }

	//--------------------------------------------------------------------------

	@Override
	public String sqlCreateTableStatement()
    {
    	// The composite primary key lets the same _id exist once per source; xef_0001_iver is NOT
    	// NULL, so each push must supply a version.
    	return "CREATE TABLE IF NOT EXISTS " + tableName + "(_id BIGINT, src_id BIGINT , description VARCHAR(255), serverNumber VARCHAR(255), name VARCHAR(255), roomNumber INT, phone VARCHAR(255), extensionNumber varchar(40), xef_0001_iver BIGINT NOT NULL, PRIMARY KEY(_id, src_id));";
    }

	@Override
	public String sqlCreateTempTableStatement()
	{
		// The temp table stores only keys, with no field data.
		return "CREATE TABLE IF NOT EXISTS " + tableNameTemp + "(_id BIGINT, src_id BIGINT, PRIMARY KEY(_id, src_id));";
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
	public String sqlPushItems()
	{
		return SQL_PUSH_ITEMS_STATEMENT;
	}

	@Override
	public Object[] sqlPushItems_Params( final FdpConferenceEntry entry, final long iver )
	{

		// The order must match SQL_PUSH_ITEMS_STATEMENT: id's pid, source's encoded value, six
		// fields, then iver.
		return new Object[] { entry.getId().pid, entry.getId().source.encoded, entry.getDescription(), entry.getServerNumber(), entry.getName(), entry.getRoomNumber(), entry.getPhone(), entry.getExtensionNumber(), iver };
	}
}
