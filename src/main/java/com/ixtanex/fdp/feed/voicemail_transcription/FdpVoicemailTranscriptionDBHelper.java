/*
 * Maps transcription entries to SQLite. The main table is keyed by (_id, src_id) and also holds
 * the key, the text and a NOT NULL iver column. The temp table holds only key pairs. The feed uses
 * this class to create tables, write entries and read them back.
 */
package com.ixtanex.fdp.feed.voicemail_transcription;

import android.content.Context;
import android.database.Cursor;

import com.ixtanex.fdp.database.RuntimeDBHelper;
import com.ixtanex.meta.MetaPID;

public class FdpVoicemailTranscriptionDBHelper extends RuntimeDBHelper<FdpVoicemailTranscriptionEntry> {

    public static String tableName = "voicemail_transcription";
    public static String tableNameTemp = "voicemail_transcriptionTemp";

    protected FdpVoicemailTranscriptionDBHelper(Context context, String sdcardPath) {
        super(context, sdcardPath);
    }

    @Override
    public String[] getColumnsArray() {
        return new String[] {"_id", "src_id", "voicemailMessageKey", "messageText"};
    }

    @Override
    public String getTableName() {
        return tableName;
    }

    @Override
    protected String getTempTableName() {
        return tableNameTemp;
    }

    /**
     * Reads by position, so indexes 2 and 3 must stay in step with getColumnsArray (0 is _id, 1 is
     * src_id); reordering that list would swap or break the fields.
     */
    @Override
    protected FdpVoicemailTranscriptionEntry innerRead(MetaPID pid, Cursor cursor) {
        FdpVoicemailTranscriptionEntry result = feed.createEntry(pid);
        result.setVoicemailMessageKey(cursor.getString(2));
        result.setMessageText(cursor.getString(3));
        return result;
    }

    @Override
    public String sqlCreateTableStatement() {
        return "CREATE TABLE IF NOT EXISTS voicemail_transcription(_id BIGINT, src_id BIGINT , voicemailMessageKey VARCHAR(255), messageText TEXT, xef_0001_iver BIGINT NOT NULL, PRIMARY KEY(_id, src_id));";
    }

    @Override
    public String sqlCreateTempTableStatement() {
        return "CREATE TABLE IF NOT EXISTS voicemail_transcriptionTemp(_id BIGINT, src_id BIGINT, PRIMARY KEY(_id, src_id));";
    }

    /**
     * Five placeholders in table column order: _id, src_id, voicemailMessageKey, messageText,
     * xef_0001_iver. REPLACE overwrites a row that has the same (_id, src_id).
     */
    public static String SQL_PUSH_ITEMS_STATEMENT = "REPLACE INTO voicemail_transcription VALUES (?,?,?,?,?)";
    @Override
    public String sqlPushItems() {
        return SQL_PUSH_ITEMS_STATEMENT;
    }

    /**
     * The order must match the placeholders. pid and source.encoded fill the composite key, and
     * iver fills the NOT NULL version column.
     */
    @Override
    public Object[] sqlPushItems_Params(FdpVoicemailTranscriptionEntry feedEntry, long iver) {
        return new Object[]{
                feedEntry.getId().pid, feedEntry.getId().source.encoded,
                feedEntry.getVoicemailMessageKey(), feedEntry.getMessageText(), iver
        };
    }
}
