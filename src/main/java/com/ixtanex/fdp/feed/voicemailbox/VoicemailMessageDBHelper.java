/*
 * Maps voicemail message entries to an SQLite table. It supplies create and drop statements for
 * the main table and for a temp table that holds only keys. It rebuilds entries from cursor rows
 * and turns an entry into the bound parameters of a REPLACE statement. The column array, the
 * cursor indexes in innerRead and the parameter order of sqlPushItems_Params all follow the
 * table's column order.
 */
package com.ixtanex.fdp.feed.voicemailbox;

import android.content.Context;
import android.database.Cursor;

import com.ixtanex.fdp.database.DBHelper;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class VoicemailMessageDBHelper extends DBHelper<VoicemailMessageEntry> {

    public static String tableName = "voicemailbox";
    public static String tableNameTemp = "voicemailboxTemp";

    protected VoicemailMessageDBHelper(Context context, String databaseName) {
        super(context, databaseName);
    }

    /**
     * There are ten placeholders, one for each table column including the trailing version column.
     * REPLACE overwrites any row that has the same (_id, src_id) key.
     */
    public static String SQL_PUSH_ITEMS_STATEMENT = "REPLACE INTO voicemailbox VALUES (?,?,?,?,?,?,?,?,?,?)";


    /**
     * Lists the table columns in order, leaving out the version column. A name's position here is
     * the cursor index innerRead uses; for example, phone is at 4.
     */
    public String[] getColumnsArray() {
        return new String[]
                {
                        "_id",
                        "src_id",
                        "voicemailMessageKey",
                        "displayName",
                        "phone",
                        "contactId",
                        "duration",
                        "date",
                        "readStatus"
                };
    }

    public String getTableName() {
        return tableName;
    }

    protected String getTempTableName() {
        return tableNameTemp;
    }


    protected VoicemailMessageEntry innerRead(MetaPID entryPid, Cursor cursor){
        VoicemailMessageEntry entry = feed.createEntry(entryPid);

        entry.setVoicemailMessageKey(cursor.getString(2));
        entry.setDisplayName(cursor.getString(3));
        entry.setPhone(cursor.getString(4));
        entry.setContactId(FeedIdFactory.parsePID(cursor.getString(5)));
        entry.setDuration(cursor.getLong(6));
        entry.setDate(cursor.getLong(7));
        // A message counts as read only when the stored text is exactly true; any other text gives
        // unread.
        entry.setReadStatus(cursor.getString(8).equals("true"));

        return entry;
    }


    public String sqlCreateTableStatement(){
        // The last column stores the value passed as iver to sqlPushItems_Params and may not be
        // null.
        return "CREATE TABLE IF NOT EXISTS voicemailbox" +
                "(" +
                "_id BIGINT, " +
                "src_id BIGINT , " +
                "voicemailMessageKey VARCHAR(255), " +
                "displayName VARCHAR(255), " +
                "phone varchar(80), " +
                "contactId VARCHAR(255), " +
                "duration BIGINT, " +
                "date BIGINT, " +
                "readStatus BOOLEAN, " +
                "xef_0001_iver BIGINT NOT NULL" +
                ", PRIMARY KEY(_id, src_id)" +
                ")" +
                ";" ;

    }

    public String sqlCreateTempTableStatement(){
        // The temp table keeps only the composite key, with no entry data.
        return "CREATE TABLE IF NOT EXISTS voicemailboxTemp(" +
                "_id BIGINT, " +
                "src_id BIGINT" +
                ", PRIMARY KEY(_id, src_id)" +
                ");";
    }

    public static String sqlDropTableStatement(){
        return "DROP TABLE IF EXISTS voicemailbox";
    }

    public static String sqlDropTempTableStatement(){
        return "DROP TABLE IF EXISTS voicemailboxTemp";
    }


    public String sqlPushItems(){
        return SQL_PUSH_ITEMS_STATEMENT;
    }

    @Override
    public Object[] sqlPushItems_Params(VoicemailMessageEntry entryPB, long iver) {
        // The order matches the table columns: the id and the encoded source come first, then the
        // seven data fields, then iver for the version column.
        return new Object[]{
                entryPB.getId().pid,
                entryPB.getId().source.encoded,
                entryPB.getVoicemailMessageKey(),
                entryPB.getDisplayName(),
                entryPB.getPhone(),
                entryPB.getContactId(),
                entryPB.getDuration(),
                entryPB.getDate(),
                entryPB.getReadStatus(),
                iver
        };
    }
}
