/*
 * Maps ContactStatusEntry objects to rows of the "contactstatus" table, one row per (_id, src_id)
 * key. innerRead turns a cursor row back into an entry by column index, following the order in
 * getColumnsArray. sqlPushItems_Params gives, in table column order, the eight values bound to the
 * REPLACE statement. The temp table holds only the two key columns.
 */
package com.ixtanex.fdp.feed.contactstatus;

import android.content.Context;
import android.database.Cursor;

import com.ixtanex.fdp.FDPChatStatus;
import com.ixtanex.fdp.FDPDeviceStatus;
import com.ixtanex.fdp.database.RuntimeDBHelper;
import com.ixtanex.meta.MetaPID;

public class ContactStatusDBHelper extends RuntimeDBHelper<ContactStatusEntry> {

    public static String tableName = "contactstatus";
    public static String tableNameTemp = "contactstatusTemp";

    /**
     * Has no column list, so the eight placeholders bind by position to the eight columns in the
     * CREATE statement, ending with xef_0001_iver. REPLACE overwrites any existing row with the
     * same (_id, src_id).
     */
    public static String SQL_PUSH_ITEMS_STATEMENT = "REPLACE INTO contactstatus VALUES (?,?,?,?,?,?,?,?)";

    protected ContactStatusDBHelper(final Context context, final String databaseName) {
        super(context, databaseName);
    }

    @Override
    public String[] getColumnsArray() {
        // Lists seven columns and leaves out xef_0001_iver; innerRead uses indexes 2 to 6 of this
        // order.
        return new String[] { "_id", "src_id", "xmpp", "xmppCustom", "deviceStatus", "queueStatus", "queueStatusReason" };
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
    protected ContactStatusEntry innerRead(final MetaPID entryPid, final Cursor cursor) {
        // Columns 0 and 1 (_id, src_id) are not read back, because the caller already supplies the
        // key as entryPid.
        final ContactStatusEntry entry = feed.createEntry(entryPid);
        entry.setXmpp(FDPChatStatus.parse(cursor.getString(2)));
        entry.setXmppCustom(cursor.getString(3));
        entry.setDeviceStatus(FDPDeviceStatus.parse(cursor.getString(4)));
        entry.setQueueStatus(cursor.getString(5));
        entry.setQueueStatusReason(cursor.getString(6));
        return entry;
    }

    @Override
    public String sqlCreateTableStatement() {
        final StringBuilder result = new StringBuilder();
        result.append("CREATE TABLE IF NOT EXISTS ").append("contactstatus").append('(');
        // The composite key allows one row per pid per source, and xef_0001_iver must be non-null,
        // so every push has to supply iver.
        result.append("_id BIGINT, src_id BIGINT , xmpp VARCHAR(32), xmppCustom VARCHAR(255), deviceStatus VARCHAR(1), queueStatus VARCHAR(255), queueStatusReason VARCHAR(255), xef_0001_iver BIGINT NOT NULL, PRIMARY KEY(_id, src_id)");
        result.append(");");
        return result.toString();
    }

    @Override
    public String sqlCreateTempTableStatement() {
        final StringBuilder result = new StringBuilder();
        result.append("CREATE TABLE IF NOT EXISTS ").append("contactstatusTemp").append('(');
        result.append("_id BIGINT, src_id BIGINT, PRIMARY KEY(_id, src_id)");
        result.append(");");
        return result.toString();
    }

    @Override
    public String sqlPushItems() {
        return SQL_PUSH_ITEMS_STATEMENT;
    }

    @Override
    public Object[] sqlPushItems_Params(final ContactStatusEntry entry, final long iver) {
        // The order must match the CREATE columns exactly: pid, encoded source, the five status
        // fields, then iver. Reordering them would store values in the wrong columns.
        final Object[] params = new Object[] { entry.getId().pid, entry.getId().source.encoded, entry.getXmpp(), entry.getXmppCustom(), entry.getDeviceStatus(),
                entry.getQueueStatus(), entry.getQueueStatusReason(), iver };
        return params;
    }
}
