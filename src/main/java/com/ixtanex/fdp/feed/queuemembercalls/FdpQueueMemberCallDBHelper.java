/*
 * Maps queue member call entries to and from a local SQL table. getColumnsArray names eleven
 * columns in table order, innerRead rebuilds an entry from a cursor row by those positions, and
 * sqlPushItems_Params produces the twelve bind values for the REPLACE statement. The twelfth
 * value, iver, fills the xef_0001_iver column, which the column list leaves out. The temp table
 * holds only the composite key (_id, src_id) and no data columns.
 */
package com.ixtanex.fdp.feed.queuemembercalls;

import android.content.Context;
import android.database.Cursor;

import com.ixtanex.fdp.FDPBargeOption;
import com.ixtanex.fdp.FDPCallState;
import com.ixtanex.fdp.database.RuntimeDBHelper;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class FdpQueueMemberCallDBHelper extends RuntimeDBHelper<FdpQueueMemberCallEntry> {

    public static String tableName        = "queuemembercalls";
    public static String tableNameTemp    = tableName + "Temp";
    /**
     * The twelve positional placeholders depend on the column order in sqlCreateTableStatement; a
     * row with the same (_id, src_id) primary key is overwritten rather than duplicated.
     */
    public static String SQL_PUSH_ITEMS_STATEMENT =
            "REPLACE INTO " + tableName
            + " VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";

    protected FdpQueueMemberCallDBHelper(Context context, String dbName) {
        super(context, dbName);
    }

    @Override
    public String[] getColumnsArray() {
        // Eleven names, without the version column; innerRead reads positions 2 to 10, which line
        // up with these indexes.
        String[] columns = new String[11];
        columns[0]  = "_id";
        columns[1]  = "src_id";
        columns[2]  = "displayName";
        columns[3]  = "phone";
        columns[4]  = "contactId";
        columns[5]  = "startedAt";
        columns[6]  = "state";
        columns[7]  = "permissions";
        columns[8]  = "recorded";
        columns[9]  = "barge";
        columns[10] = "bargedByMeOptions";
        return columns;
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
    protected FdpQueueMemberCallEntry innerRead(MetaPID entryPid, Cursor row) {
        // feed is inherited; the entry is created from the already decoded pid, so columns 0 and 1
        // are not read here.
        FdpQueueMemberCallEntry entry = feed.createEntry(entryPid);
        entry.setDisplayName(row.getString(2));
        entry.setPhone(row.getString(3));
        // contactId is kept as text and turned back into a MetaPID by parsePID.
        entry.setContactId(FeedIdFactory.parsePID(row.getString(4)));
        entry.setStartedAt(row.getLong(5));
        // Enum-like values are stored as their integer id and decoded with parse; the same holds
        // for barge and bargedByMeOptions below.
        entry.setState(FDPCallState.parse(row.getInt(6)));
        entry.setPermissions(row.getLong(7));
        // Only the exact text "true" reads as true; a null column value would throw
        // NullPointerException here.
        entry.setRecorded(row.getString(8).equals("true"));
        entry.setBarge(FDPBargeOption.parse(row.getInt(9)));
        entry.setBargedByMeOptions(FDPBargeOption.parse(row.getInt(10)));
        return entry;
    }

    public String sqlCreateTableStatement() {
        // NOT NULL applies only to the version column; every other column accepts null.
        return "CREATE TABLE IF NOT EXISTS " +  tableName + "("
                + "_id BIGINT, src_id BIGINT " +  " , "
                + "displayName VARCHAR(255)" + " , "
                + "phone varchar(80)" + " , "
                + "contactId VARCHAR(255)" + " , "
                + "startedAt BIGINT" + " , "
                + "state INTEGER" + " , "
                + "permissions BIGINT" + " , "
                + "recorded BOOLEAN" + " , "
                + "barge INTEGER" + " , "
                + "bargedByMeOptions INTEGER" + " , "
                + "xef_0001_iver BIGINT" +  " NOT NULL, "
                + "PRIMARY KEY(_id, src_id)"
                + ");";
    }

    public String sqlCreateTempTableStatement() {
        return "CREATE TABLE IF NOT EXISTS " + getTempTableName() + "("
                + "_id BIGINT, src_id BIGINT, "
                + "PRIMARY KEY(_id, src_id)"
                + ");";
    }

    public String sqlPushItems() {
        return SQL_PUSH_ITEMS_STATEMENT;
    }

    public Object[] sqlPushItems_Params(FdpQueueMemberCallEntry entry, long iver) {
        // Order must match the table columns: pid, encoded source, the nine field values, then
        // iver. A null state, barge or bargedByMeOptions throws NullPointerException when its id
        // is read.
        return new Object[] {
             entry.getId().pid
            ,entry.getId().source.encoded
            ,entry.getDisplayName()
            ,entry.getPhone()
            ,entry.getContactId()
            ,entry.getStartedAt()
            ,entry.getState().id
            ,entry.getPermissions()
            ,entry.getRecorded()
            ,entry.getBarge().id
            ,entry.getBargedByMeOptions().id
            ,iver
        };
    }
}
