/*
 * Stores call entries in a "calls" table. sqlCreateTableStatement defines the columns,
 * sqlPushItems_Params flattens an entry into values for the REPLACE statement, and innerRead
 * rebuilds an entry from a cursor row whose columns follow getColumnsArray. Enum fields are stored
 * as their numeric id and turned back with each enum's parse method. Ids are stored as the pair
 * (_id, src_id), which is also the primary key, and a second table, "callsTemp", holds only that
 * key pair.
 */
package com.ixtanex.fdp.feed.calls;

import android.content.Context;
import android.database.Cursor;

import com.ixtanex.fdp.FDPBargeOption;
import com.ixtanex.fdp.FDPCallState;
import com.ixtanex.fdp.FDPCallType;
import com.ixtanex.fdp.database.RuntimeDBHelper;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class CallDBHelper extends RuntimeDBHelper<CallEntry>
{
    public static String tableName = "calls";
    public static String tableNameTemp = "callsTemp";
    /**
     * The 13 placeholders take the 12 entry columns in table order followed by the iver value; a
     * row whose (_id, src_id) already exists is replaced rather than duplicated.
     */
    public static String SQL_PUSH_ITEMS_STATEMENT = "REPLACE INTO calls VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";

    protected CallDBHelper(final Context appContext, final String dbName)
    {
        super(appContext, dbName);
    }

    @Override
    public String[] getColumnsArray()
    {
        // These 12 names leave out xef_0001_iver, and their order fixes the cursor indices that
        // innerRead uses.
        return new String[] { "_id", "src_id", "displayName", "phone", "contactId", "incoming", "recorded", "barge", "bargedByMeOptions", "type", "state", "startedAt" };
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
    protected CallEntry innerRead(final MetaPID entryPid, final Cursor cursor)
    {
        // Columns 0 and 1 are not read here because the id pair already arrives as entryPid, so
        // reading starts at index 2.
        final CallEntry entry = feed.createEntry(entryPid);

        entry.setDisplayName(cursor.getString(2));
        entry.setPhone(cursor.getString(3));
        entry.setContactId(FeedIdFactory.parsePID(cursor.getString(4)));
        // Booleans are read back as text and count as true only when the stored text equals
        // "true"; any other text gives false.
        entry.setIncoming(cursor.getString(5).equals("true"));
        entry.setRecorded(cursor.getString(6).equals("true"));
        entry.setBarge(FDPBargeOption.parse(cursor.getInt(7)));
        entry.setBargedByMeOptions(FDPBargeOption.parse(cursor.getInt(8)));
        entry.setType(FDPCallType.parse(cursor.getInt(9)));
        entry.setState(FDPCallState.parse(cursor.getInt(10)));
        entry.setStartedAt(cursor.getLong(11));

        return entry;
    }

    @Override
    public String sqlCreateTableStatement()
    {
        final StringBuilder sb = new StringBuilder();
        // Table and column names are written out literally here, so they must be kept in step with
        // tableName and getColumnsArray.
        sb.append("CREATE TABLE IF NOT EXISTS ").append("calls").append("(");
        sb.append("_id").append(" BIGINT, ");
        sb.append("src_id").append(" BIGINT ").append(", ");

        sb.append("displayName").append(" VARCHAR(255), ");
        sb.append("phone").append(" varchar(80), ");
        sb.append("contactId").append(" VARCHAR(255), ");
        sb.append("incoming").append(" BOOLEAN, ");
        sb.append("recorded").append(" BOOLEAN, ");
        sb.append("barge").append(" INTEGER, ");
        sb.append("bargedByMeOptions").append(" INTEGER, ");
        sb.append("type").append(" INTEGER, ");
        sb.append("state").append(" INTEGER, ");
        sb.append("startedAt").append(" BIGINT, ");

        sb.append("xef_0001_iver").append(" BIGINT NOT NULL, ");

        sb.append("PRIMARY KEY").append("(").append("_id").append(", ").append("src_id").append("));");

        return sb.toString();
    }

    @Override
    public String sqlCreateTempTableStatement()
    {
        final StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ").append("callsTemp").append("(");
        sb.append("_id").append(" BIGINT, ");
        sb.append("src_id").append(" BIGINT, ");

        sb.append("PRIMARY KEY").append("(").append("_id").append(", ").append("src_id").append("));");

        return sb.toString();
    }

    @Override
    public String sqlPushItems()
    {
        return SQL_PUSH_ITEMS_STATEMENT;
    }

    @Override
    public Object[] sqlPushItems_Params(final CallEntry entry, final long iver)
    {
        // Values must stay in the table's column order, since the statement uses positional VALUES
        // with no column list.
        return new Object[] { entry.getId().pid, entry.getId().source.encoded, //
                entry.getDisplayName(), entry.getPhone(), entry.getContactId(), entry.getIncoming(), //
                entry.getRecorded(), entry.getBarge().id, entry.getBargedByMeOptions().id, entry.getType().id, entry.getState().id, entry.getStartedAt(), iver };
    }
}
