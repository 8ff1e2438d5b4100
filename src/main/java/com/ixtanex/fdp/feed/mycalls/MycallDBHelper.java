/*
 * Maps call entries to and from the mycalls SQLite table. innerRead fills a new entry from cursor
 * columns by position. Writes use a REPLACE statement whose sixteen parameters come from
 * sqlPushItems_Params, with the caller's iver last. The temp table holds only the composite key
 * (_id, src_id).
 */
package com.ixtanex.fdp.feed.mycalls;

import android.content.Context;
import android.database.Cursor;

import com.ixtanex.fdp.FDPBargeOption;
import com.ixtanex.fdp.FDPCallState;
import com.ixtanex.fdp.FDPCallType;
import com.ixtanex.fdp.database.RuntimeDBHelper;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class MycallDBHelper extends RuntimeDBHelper<MycallEntry>
{
	protected MycallDBHelper (Context context, String databaseName)
	{
		super(context, databaseName);
	}

	/**
	 * The temp table name and the push statement below are built from this value once, when the
	 * class loads.
	 */
	public static String tableName = "mycalls";
	public static String tableNameTemp = tableName + "Temp";
	/**
	 * Sixteen placeholders: the fifteen columns of getColumnsArray, then xef_0001_iver, in table
	 * order. REPLACE overwrites any row with the same (_id, src_id).
	 */
	public static String SQL_PUSH_ITEMS_STATEMENT = "REPLACE INTO "+tableName+" VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

	@Override
	public String[] getColumnsArray()
	{
		return new String[] {
			"_id",
			"src_id",
			"contactId",
			"displayName",
			"phone",
			"incoming",
			"state",
			"type",
			"barge",
			"barged",
			"mute",
			"record",
			"created",
			"locationId",
			"sipId"
		};
	}

	@Override
	protected MycallEntry innerRead(MetaPID entryPid, Cursor cursor) {
		// The indexes below follow getColumnsArray (2 is contactId, 14 is sipId), so reordering
		// that array changes what each read gets.
		MycallEntry entry = feed.createEntry(entryPid);
		entry.setContactId(FeedIdFactory.parsePID(cursor.getString(2)));
		entry.setDisplayName(cursor.getString(3));
		entry.setPhone(cursor.getString(4));
		// Booleans are read back as text, and only the exact string "true" becomes true. Any other
		// text is false, and a null column throws here.
		entry.setIncoming(cursor.getString(5).equals("true"));
		// Enum columns hold the id written by sqlPushItems_Params and are turned back into values
		// through each type's parse.
		entry.setState(FDPCallState.parse(cursor.getInt(6)));
		entry.setType(FDPCallType.parse(cursor.getInt(7)));
		entry.setBarge(FDPBargeOption.parse(cursor.getInt(8)));
		entry.setBarged(FDPBargeOption.parse(cursor.getInt(9)));
		entry.setMute(cursor.getString(10).equals("true"));
		entry.setRecord(cursor.getString(11).equals("true"));
		entry.setCreated(cursor.getLong(12));
		entry.setLocationId(FeedIdFactory.parsePID(cursor.getString(13)));
		entry.setSipId(cursor.getString(14));
		return entry;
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
	public String sqlCreateTableStatement()
	{
		// The iver column is NOT NULL, so every push must supply it. The key pairs the local id
		// with the encoded source id.
		return "CREATE TABLE IF NOT EXISTS "+tableName+"(" +
            "_id BIGINT, " +
            "src_id BIGINT , " +
            "contactId VARCHAR(255), " +
            "displayName VARCHAR(255), " +
            "phone VARCHAR(255), " +
            "incoming BOOLEAN, " +
            "state INTEGER, " +
            "type INTEGER, " +
            "barge INTEGER, " +
            "barged INTEGER, " +
            "mute BOOLEAN, " +
            "record BOOLEAN, " +
            "created BIGINT, " +
            "locationId VARCHAR(255), " +
            "sipId VARCHAR(255), " +
            "xef_0001_iver BIGINT NOT NULL, " +
            "PRIMARY KEY(_id, src_id));";
	}

	@Override
	public String sqlCreateTempTableStatement()
	{
		return "CREATE TABLE IF NOT EXISTS "+tableNameTemp+"(" +
			"_id BIGINT, " +
			"src_id BIGINT, " +
			"PRIMARY KEY(_id, src_id));";
	}

	@Override
	public String sqlPushItems()
	{
		return SQL_PUSH_ITEMS_STATEMENT;
	}

	@Override
	public Object[] sqlPushItems_Params(MycallEntry e, long iver)
	{
	// The order must match the table columns. The entry's pid is split into its numeric pid and
	// encoded source, which together form the primary key.
	return new Object[]{
		e.getId().pid,
		e.getId().source.encoded,
		e.getContactId(),
		e.getDisplayName(),
		e.getPhone(),
		e.getIncoming(),
		e.getState().id,
		e.getType().id,
		e.getBarge().id,
		e.getBarged().id,
		e.getMute(),
		e.getRecord(),
		e.getCreated(),
		e.getLocationId(),
		e.getSipId(),
		iver
		};
	}
}
