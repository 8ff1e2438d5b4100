/*
 * Maps ContactEntry objects to the SQLite "contacts" table and to a temp table that holds only the
 * composite key. Rows are written with a positional REPLACE statement whose 14 placeholders are
 * filled by sqlPushItems_Params, with the version value last. innerRead rebuilds an entry from
 * fixed cursor positions. The column order must match across the create statement, the push
 * statement, the parameter array, the column array and the cursor indexes, or values land in the
 * wrong fields.
 */
package com.ixtanex.fdp.feed.contacts;

import android.content.Context;
import android.database.Cursor;

import com.ixtanex.fdp.database.DBHelper;
import com.ixtanex.meta.MetaPID;

    public class ContactDBHelper extends DBHelper<ContactEntry>
    {
        /**
         * These names are static and not final, and both the SQL strings and the getters read
         * them.
         */
        public static String tableName = "contacts";
        public static String tableNameTemp = "contactsTemp";

        /**
         * Because the key is (_id, src_id), REPLACE overwrites an existing row for the same pid
         * and source instead of adding a duplicate. The VALUES list is positional, so it must
         * follow the table's column order exactly.
         */
        public static String SQL_PUSH_ITEMS_STATEMENT = "REPLACE INTO " + tableName + " VALUES " +
            "(" +
                "?," + //_id
                "?," + //src_id
                "?," + //jid
                "?," + //firstName
                "?," + //lastName
                "?," + //fullName
                "?," + //displayName
                "?," + //email
                "?," + //ims
                "?," + //phoneBusiness
                "?," + //phoneMobile
                "?," + //primaryExtension
                "?," + //voicemailBox
                "?" + //xef_0001_iver

                ")";


        protected ContactDBHelper(Context context, String dbName)
        {
            super(context, dbName);
        }

        public String[] getColumnsArray()
        {
            // Lists 13 columns and leaves out the version column. Their positions match
            // innerRead's indexes, with jid at 2 and voicemailBox at 12.
            return new String[]
            {
                "_id",
                "src_id",
                "jid",
                "firstName",
                "lastName",
                "fullName",
                "displayName",
                "email",
                "ims",
                "phoneBusiness",
                "phoneMobile",
                "primaryExtension",
                "voicemailBox",

            };
        }

        public String getTableName()
        {
            return tableName;
        }

        protected String getTempTableName()
        {
            return tableNameTemp;
        }

        protected ContactEntry innerRead(MetaPID entryPid, Cursor cursor)
        {
            // Columns 0 and 1 are not read here, because the feed builds the entry from the pid
            // passed in.
            ContactEntry entry = feed.createEntry(entryPid);

            entry.setJid(cursor.getString(2));
            entry.setFirstName(cursor.getString(3));
            entry.setLastName(cursor.getString(4));
            entry.setFullName(cursor.getString(5));
            entry.setDisplayName(cursor.getString(6));
            entry.setEmail(cursor.getString(7));
            entry.setIms(cursor.getString(8));
            entry.setPhoneBusiness(cursor.getString(9));
            entry.setPhoneMobile(cursor.getString(10));
            entry.setPrimaryExtension(cursor.getString(11));
            entry.setVoicemailBox(cursor.getString(12));

            return entry;
        }

        public String sqlCreateTableStatement()
        {
            // The version column is NOT NULL, so every push must supply iver.
            return "CREATE TABLE IF NOT EXISTS " + tableName +"(" +
                    "_id BIGINT, " +
                    "src_id BIGINT , " +
                    "jid VARCHAR(100), " +
                    "firstName VARCHAR(255), " +
                    "lastName VARCHAR(255), " +
                    "fullName VARCHAR(255), " +
                    "displayName VARCHAR(255), " +
                    "email VARCHAR(255), " +
                    "ims VARCHAR(255), " +
                    "phoneBusiness varchar(40), " +
                    "phoneMobile varchar(40), " +
                    "primaryExtension varchar(40), " +
                    "voicemailBox varchar(40), " +
                    "xef_0001_iver BIGINT NOT NULL, " +
                    "PRIMARY KEY(_id, src_id)" +
                    ");";
        }

        public String sqlCreateTempTableStatement()
        {
            // This table holds only the key columns, with the same composite primary key as the
            // main table.
            return "CREATE TABLE IF NOT EXISTS " + tableNameTemp + "(" +
                    "_id BIGINT, " +
                    "src_id BIGINT, " +
                    "PRIMARY KEY(_id, src_id)" +
                    ");";
        }

        /**
         * Being static, this can run without a helper instance.
         */
        public static String sqlDropTableStatement()
        {
            return "DROP TABLE IF EXISTS "+tableName;
        }

        public static String sqlDropTempTableStatement()
        {
            return "DROP TABLE IF EXISTS "+tableNameTemp;
        }

        public String sqlPushItems()
        {
            return SQL_PUSH_ITEMS_STATEMENT;
        }

        public Object[] sqlPushItems_Params(ContactEntry entry, long iver)
        {
            // The order must match the placeholders: pid goes to _id, the encoded source to
            // src_id, and iver last to the version column.
            return new Object[]
            {
                entry.getId().pid,
                entry.getId().source.encoded,
                entry.getJid(),
                entry.getFirstName(),
                entry.getLastName(),
                entry.getFullName(),
                entry.getDisplayName(),
                entry.getEmail(),
                entry.getIms(),
                entry.getPhoneBusiness(),
                entry.getPhoneMobile(),
                entry.getPrimaryExtension(),
                entry.getVoicemailBox(),
                iver
            };
        }

    }
