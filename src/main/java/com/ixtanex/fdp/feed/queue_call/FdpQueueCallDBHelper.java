/*
 * Stores queue calls in the "queue_call" table and reads them back. Each row is keyed by the pair
 * (_id, src_id), taken from the entry's MetaPID. The contact, queue and member ids are stored as
 * text and rebuilt with FeedIdFactory.parsePID. The barge options are stored as their integer ids.
 * The temp table holds only key pairs. Every write also records an iver value in the extra
 * xef_0001_iver column.
 */
package com.ixtanex.fdp.feed.queue_call;

import android.content.Context;
import android.database.Cursor;

import com.ixtanex.fdp.FDPBargeOption;
import com.ixtanex.fdp.database.RuntimeDBHelper;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class FdpQueueCallDBHelper extends RuntimeDBHelper<FdpQueueCallEntry>
{
	public static String	tableName					= "queue_call";
	public static String	tableNameTemp				= tableName + "Temp";
	/**
	 * The 15 placeholders match the 15 table columns, and the params array must follow the same
	 * order: the 14 listed columns, then iver last.
	 */
	public static String	SQL_PUSH_ITEMS_STATEMENT	= "REPLACE INTO queue_call VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

	protected FdpQueueCallDBHelper(Context ctx, String databaseName)
	{
		super(ctx, databaseName);
	}

	@Override
	public String[] getColumnsArray()
	{
		return new String[]
		{ "_id", "src_id", "agentContactId", "queueId", "queueMemberId", "displayName", "phone", "contactId", "startedAt", "taken",
				"permissions", "recorded", "barge", "bargedByMeOptions" };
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
	protected FdpQueueCallEntry innerRead(MetaPID queueCallId, Cursor cursor)
	{
		final FdpQueueCallEntry entry = feed.createEntry(queueCallId);

		// The indices follow getColumnsArray. Positions 0 and 1 are the key and are not read here,
		// because the id comes in already built as queueCallId.
		entry.setAgentContactId(FeedIdFactory.parsePID(cursor.getString(2)));
		entry.setQueueId(FeedIdFactory.parsePID(cursor.getString(3)));
		entry.setQueueMemberId(FeedIdFactory.parsePID(cursor.getString(4)));
		entry.setDisplayName(cursor.getString(5));
		entry.setPhone(cursor.getString(6));
		entry.setContactId(FeedIdFactory.parsePID(cursor.getString(7)));

		entry.setStartedAt(cursor.getLong(8));
		// A stored value other than the text "true" reads as false. The same applies to recorded.
		entry.setTaken(cursor.getString(9).equals("true"));

		entry.setPermissions(cursor.getLong(10));
		entry.setRecorded(cursor.getString(11).equals("true"));
		entry.setBarge(FDPBargeOption.parse(cursor.getInt(12)));
		entry.setBargedByMeOptions(FDPBargeOption.parse(cursor.getInt(13)));
		return entry;
	}

	@Override
	public String sqlCreateTableStatement()
	{
		// @formatter:off
		return "CREATE TABLE IF NOT EXISTS queue_call"
				+ "("
				+ "_id BIGINT, src_id BIGINT , agentContactId VARCHAR(255), queueId VARCHAR(255), queueMemberId VARCHAR(255), displayName VARCHAR(255), phone varchar(80), contactId VARCHAR(255),"
				+ " startedAt BIGINT, taken BOOLEAN,"
				+ " permissions BIGINT, recorded BOOLEAN, barge INTEGER, bargedByMeOptions INTEGER,"
				+ " xef_0001_iver BIGINT NOT NULL,"
				+ " PRIMARY KEY(_id, src_id)"
				+ ");";
		// @formatter:on
	}

	@Override
	public String sqlCreateTempTableStatement()
	{
		// @formatter:off
		return "CREATE TABLE IF NOT EXISTS queue_callTemp"
				+ "("
				+ "_id BIGINT, src_id BIGINT,"
				+ " PRIMARY KEY(_id, src_id)"
				+ ");";
		// @formatter:on
	}

	@Override
	public String sqlPushItems()
	{
		return SQL_PUSH_ITEMS_STATEMENT;
	}

	@Override
	public Object[] sqlPushItems_Params(FdpQueueCallEntry entry, long iver)
	{
		// getBarge and getBargedByMeOptions are dereferenced for their id. Both must be set before
		// an entry is pushed.
		Object[] res = new Object[]
		{ entry.getId().pid, entry.getId().source.encoded, entry.getAgentContactId(), entry.getQueueId(), entry.getQueueMemberId(),
				entry.getDisplayName(), entry.getPhone(), entry.getContactId(), entry.getStartedAt(), entry.getTaken(),
				entry.getPermissions(), entry.getRecorded(), entry.getBarge().id, entry.getBargedByMeOptions().id, iver };
		return res;
	}

}
