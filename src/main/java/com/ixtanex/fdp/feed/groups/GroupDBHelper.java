/*
 * Maps group entries to the SQLite "groups" table: one row per group, keyed by the pair (_id,
 * src_id), holding the name and an xef_0001_iver column. Rows are written with REPLACE using the
 * four values from sqlPushItems_Params in column order. innerRead rebuilds an entry from the
 * cursor's third column. A "groupsTemp" table holding only the key columns is also defined.
 */
package com.ixtanex.fdp.feed.groups;

import android.content.Context;
import android.database.Cursor;

import com.ixtanex.fdp.database.DBHelper;
import com.ixtanex.meta.MetaPID;

public class GroupDBHelper extends DBHelper<GroupEntry> {

    public static String tableName = "groups";
    
    public static String tableNameTemp = "groupsTemp";

    protected GroupDBHelper(final Context context, final String databaseName) {
        super(context, databaseName);
    }

    public static String sqlDropTableStatement() {
        return "DROP TABLE IF EXISTS groups";
    }

    public static String sqlDropTempTableStatement() {
        return "DROP TABLE IF EXISTS groupsTemp";
    }

    @Override
    public String[] getColumnsArray() {
        return new String[] {
                "_id", "src_id", "name" };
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
    protected GroupEntry innerRead(final MetaPID entryPid, final Cursor cursor) {
        final GroupEntry entry = feed.createEntry(entryPid);
        entry.setName(cursor.getString(2));
        return entry;
    }

    @Override
    public String sqlCreateTableStatement() {
        final StringBuilder sb = new StringBuilder();
        // The composite primary key lets the same group number exist under different sources.
        sb.append("CREATE TABLE IF NOT EXISTS ")
                .append("groups")
                .append('(')
                .append("_id").append(" BIGINT, ")
                .append("src_id").append(" BIGINT , ")
                .append("name").append(" VARCHAR(255), ")
                .append("xef_0001_iver").append(" BIGINT NOT NULL, ")
                .append("PRIMARY KEY(").append("_id").append(", ")
                .append("src_id").append(")")
                .append(");");
        return sb.toString();
    }
    
    @Override
    public String sqlCreateTempTableStatement() {
        final StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ")
                .append("groupsTemp")
                .append('(')
                .append("_id").append(" BIGINT, ")
                .append("src_id").append(" BIGINT, ")
                .append("PRIMARY KEY(").append("_id").append(", ")
                .append("src_id").append(")")
                .append(");");
        return sb.toString();
    }

    /**
     * Positional REPLACE values rely on the column order in the CREATE statement: _id, src_id,
     * name, xef_0001_iver. A row with the same key pair is overwritten.
     */
    public static String SQL_PUSH_ITEMS_STATEMENT = "REPLACE INTO groups VALUES (?,?,?,?)";

    @Override
    public String sqlPushItems() {
        return SQL_PUSH_ITEMS_STATEMENT;
    }

    @Override
    public Object[] sqlPushItems_Params(final GroupEntry entry, final long iver) {
        // The values line up with the table columns: the PID number as _id, the encoded source as
        // src_id, then the name, then the iver passed in.
        return new Object[] { entry.getId().pid, entry.getId().source.encoded, entry.getName(), iver };
    }

}
