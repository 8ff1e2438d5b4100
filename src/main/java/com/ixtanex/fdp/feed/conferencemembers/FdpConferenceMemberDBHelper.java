/*
 * Stores conference members in a runtime SQLite table named conferencemembers, keyed by the pair
 * _id and src_id. innerRead turns a cursor row into an entry, and sqlPushItems with its parameters
 * writes one entry using REPLACE. A second table, conferencemembersTemp, holds only the key pair.
 * The column order in the create statement, the read indexes and the push parameters must stay
 * aligned.
 */
package com.ixtanex.fdp.feed.conferencemembers;

import android.content.Context;
import android.database.Cursor;

import com.ixtanex.fdp.database.RuntimeDBHelper;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class FdpConferenceMemberDBHelper extends RuntimeDBHelper<FdpConferenceMemberEntry> {

    public static String tableName = "conferencemembers";
    public static String tableNameTemp = "conferencemembersTemp";

    /**
     * Nine placeholders: the eight data columns in table order, then the xef_0001_iver value last;
     * REPLACE overwrites any row whose (_id, src_id) key already exists.
     */
    public static String SQL_PUSH_ITEMS_STATEMENT = "REPLACE INTO conferencemembers VALUES (?,?,?,?,?,?,?,?,?)";

    protected FdpConferenceMemberDBHelper(Context context, String database) {
        super(context, database);
    }

    /**
     * Lists the eight data columns without xef_0001_iver; the indexes used in innerRead, 2 to 7,
     * match positions in this list.
     */
    @Override
    public String[] getColumnsArray() {
        return new String[] { "_id", "src_id", "fdpConferenceId", "displayName", "phone", "contactId", "muted", "started" };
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
    protected FdpConferenceMemberEntry innerRead(MetaPID pid, Cursor cursor) {
        // Columns 0 and 1 are not read here because the pid already arrives from the caller.
        final FdpConferenceMemberEntry entry = feed.createEntry(pid);
        // Ids are stored as text and parsed back with FeedIdFactory.parsePID.
        entry.setFdpConferenceId(FeedIdFactory.parsePID(cursor.getString(2)));
        entry.setDisplayName(cursor.getString(3));
        entry.setPhone(cursor.getString(4));
        entry.setContactId(FeedIdFactory.parsePID(cursor.getString(5)));
        // Muted is true only when the column text equals "true"; any other text reads as false,
        // and a null value throws NullPointerException.
        entry.setMuted(cursor.getString(6).equals("true"));
        entry.setStarted(cursor.getLong(7));
        return entry;
    }

    @Override
    public String sqlCreateTableStatement() {
        return "CREATE TABLE IF NOT EXISTS conferencemembers"
                + "(_id BIGINT, src_id BIGINT , fdpConferenceId VARCHAR(255), displayName VARCHAR(255), phone varchar(80), contactId VARCHAR(255), muted BOOLEAN, started BIGINT, xef_0001_iver BIGINT NOT NULL, PRIMARY KEY(_id, src_id));";
    }

    @Override
    public String sqlCreateTempTableStatement() {
        return "CREATE TABLE IF NOT EXISTS conferencemembersTemp(_id BIGINT, src_id BIGINT, PRIMARY KEY(_id, src_id));";
    }

    @Override
    public String sqlPushItems() {
        return SQL_PUSH_ITEMS_STATEMENT;
    }

    @Override
    public Object[] sqlPushItems_Params(FdpConferenceMemberEntry entry, long iver) {
        // Values follow the create statement's column order: id number, encoded source, the six
        // data fields, then iver.
        return new Object[] { entry.getId().pid, entry.getId().source.encoded, entry.getFdpConferenceId(), entry.getDisplayName(), entry.getPhone(),
                entry.getContactId(), entry.getMuted(), entry.getStarted(), iver };
    }

}
