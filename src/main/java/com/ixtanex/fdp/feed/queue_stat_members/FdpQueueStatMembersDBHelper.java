/*
 * Stores queue member statistics in a table keyed by (_id, src_id). Rows are written by a REPLACE
 * statement whose parameters come from sqlPushItems_Params, and read back by innerRead through
 * fixed cursor positions. A temp table holding only the two key columns is created alongside.
 */
package com.ixtanex.fdp.feed.queue_stat_members;

import android.content.Context;
import android.database.Cursor;

import com.ixtanex.fdp.database.RuntimeDBHelper;
import com.ixtanex.meta.MetaPID;

public class FdpQueueStatMembersDBHelper extends RuntimeDBHelper<FdpQueueStatMembersEntry>{
	
	public static String tableName = "queue_stat_members";
    public static String tableNameTemp = tableName + "Temp";
	
	/**
	 * REPLACE overwrites any existing row with the same (_id, src_id) key; the six placeholders
	 * fill the table columns positionally, so the iteration version lands in the last column.
	 */
	public static String SQL_PUSH_ITEMS_STATEMENT =
		    "REPLACE INTO "
		    + tableName
		    + " VALUES (?,?,?,?,?,?)";

    protected FdpQueueStatMembersDBHelper(Context context, String dbPath) {
        super(context, dbPath);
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
	public String[] getColumnsArray() {
		// innerRead reads cursor positions 2 to 4 and assumes this column order; the iteration
		// version column is not listed.
		return new String[] { "_id", "src_id",
								"membersTalking",
								"membersCount",
								"membersLogged"
		};
	}

	@Override
	public String sqlCreateTableStatement() {
		// Column order here fixes the positional order of the REPLACE values: ids, talking, count,
		// logged, then iteration version.
		return "CREATE TABLE IF NOT EXISTS " + tableName
				+ "("
				+ "_id BIGINT, "
				+ "src_id BIGINT , "
				+ "membersTalking INT, "
				+ "membersCount INT, "
				+ "membersLogged INT"
                + ", xef_0001_iver BIGINT NOT NULL"
				+ ", PRIMARY KEY(_id, src_id)"
				+ ");";
	}

    @Override
    public String sqlCreateTempTableStatement() {
        return "CREATE TABLE IF NOT EXISTS " + tableNameTemp
                + "("
                + "_id BIGINT, "
                + "src_id BIGINT, "
                + "PRIMARY KEY(_id, src_id)"
                + ");";
    }

	@Override
	protected FdpQueueStatMembersEntry innerRead(MetaPID id, Cursor c) {
		FdpQueueStatMembersEntry feedEntry = feed.createEntry(id);
        // Positions 2, 3 and 4 match membersTalking, membersCount and membersLogged in
        // getColumnsArray.
        feedEntry.setMembersTalking(c.getInt(2));
        feedEntry.setMembersCount(c.getInt(3));
        feedEntry.setMembersLogged(c.getInt(4));
		return feedEntry;
	}

    @Override
    public String sqlPushItems() {
        return SQL_PUSH_ITEMS_STATEMENT;
    }

    @Override
    public Object[] sqlPushItems_Params(FdpQueueStatMembersEntry entry, long iterationVersion) {
        // Order must follow the table columns; an entry with 3 talking, 10 counted and 7 logged
        // pushed at version 5 gives {pid, encoded source, 3, 10, 7, 5}.
        return new Object[]{
                entry.getId().pid,
                entry.getId().source.encoded,
                entry.getMembersTalking(),
                entry.getMembersCount(),
                entry.getMembersLogged(),
                iterationVersion
        };
    }
}
