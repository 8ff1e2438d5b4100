/*
 * Stores notification entries as rows of one SQLite table named notifications, in a database
 * opened as "hudm" with the version that DBHelper reports. The constructor opens a writable
 * database, creates the table if it is missing and compiles the insert and update statements, so
 * onCreate and onUpgrade have nothing to do. Writes take DBHelper's shared sync object and log
 * failures instead of throwing them. Reads run their query without that lock and walk the rows
 * through DBUtils.processCursor with a CursorVisitor. read passes each row to a typed reader,
 * which rebuilds an entry that is then handed to the NotificationsManager.
 */
package com.ixtanex.activity.notifacation.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.ixtanex.Log;
import com.ixtanex.activity.notifacation.NotificationEntry;
import com.ixtanex.activity.notifacation.NotificationType;
import com.ixtanex.activity.notifacation.NotificationsManager;
import com.ixtanex.activity.notifacation.reader.NotificationEntryReader;
import com.ixtanex.fdp.database.CursorVisitor;
import com.ixtanex.fdp.database.DBHelper;
import com.ixtanex.fdp.feed.utils.DBUtils;

public class NotificationsDBHelper extends SQLiteOpenHelper {
    private static final String LOG_TAG = "NotificationsDBHelper";
    /**
     * Both statements are compiled once in the constructor and reused by every call. If the
     * constructor's transaction throws before they are compiled, they stay null, and insert and
     * updateEventId then fail inside their own try blocks and only log.
     */
    private SQLiteStatement insertStmt, updateEventStmt;
    /**
     * The single parameter is a NotificationType id string, so one query returns only the rows of
     * one notification type.
     */
    private static String selectStmt = "SELECT * FROM notifications WHERE type=?;";

    public NotificationsDBHelper(Context context) {
        // onUpgrade is empty, so a change in DBHelper's version number does not alter this table.
        super(context, "hudm", null, DBHelper.getDatabaseVersion());
        // Opening the database here may call onCreate or onUpgrade, and both are no-ops. The table
        // is created by the transaction below.
        final SQLiteDatabase db = getWritableDatabase();

        // Try to create the table immediately
        synchronized (DBHelper.getSyncObject()) {
            try {
                db.beginTransaction();
                // notification_id is the primary key, so there is at most one row per id. event_id
                // and count have INT affinity, so the numeric strings bound in insert are stored
                // as integers.
                db.execSQL("CREATE TABLE IF NOT EXISTS notifications(notification_id VARCHAR(50), event_id INT, type VARCHAR(50), display_name VARCHAR(200), data VARCHAR(1024), count INT, ts BIGINT, PRIMARY KEY(notification_id));");
                // The statement has no column list, so its seven parameters must follow the CREATE
                // TABLE column order. OR REPLACE makes inserting an existing notification_id
                // overwrite that row instead of failing.
                insertStmt = db.compileStatement("INSERT OR REPLACE INTO notifications VALUES (?,?,?,?,?,?,?);");
                updateEventStmt = db.compileStatement("UPDATE notifications set event_id=? WHERE notification_id=?;");
                // Without this mark, endTransaction rolls back the table creation.
                db.setTransactionSuccessful();
            } catch (Throwable e) {
                // Failures are only logged, so the helper is still constructed even when setup did
                // not complete.
                Log.e(LOG_TAG, "Error occured while creating notification table", e);
            } finally {
                db.endTransaction();
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // do nothing
        // we've created the tables earlier
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // do nothing
    }

    public void clear() {
        try {
            synchronized (DBHelper.getSyncObject()) {
                // Removes every row but keeps the table and the compiled statements.
                getWritableDatabase().execSQL("DELETE FROM notifications;");
            }
        } catch (Throwable e) {
            Log.e(LOG_TAG, "clear notifications", e);
        }

    }

    public void insert(String id, int eventId, NotificationType type, String displayName, String data, int count, long ts) {
        try {
            // insertStmt is shared, so the lock stops another thread from rebinding it between
            // these binds and executeInsert.
            synchronized (DBHelper.getSyncObject()) {
                insertStmt.clearBindings();
                insertStmt.bindString(1, id);
                // The event id is bound as text, for example 7 becomes "7", and the column's INT
                // affinity stores it back as an integer.
                insertStmt.bindString(2, String.valueOf(eventId));
                insertStmt.bindString(3, type.getId());
                // Android's bindString throws on a null value, so a null displayName or data ends
                // in the catch below and no row is written.
                insertStmt.bindString(4, displayName);
                insertStmt.bindString(5, data);
                insertStmt.bindString(6, String.valueOf(count));
                insertStmt.bindLong(7, ts);
                insertStmt.executeInsert();
            }
            Log.d(LOG_TAG, "inserted notification: " + id + ", " + eventId + ", " + type + ", " + displayName + ", " + data + ", " + count + ", " + ts);
        } catch (Throwable e) {
            Log.e(LOG_TAG, "insert notifications: " + id + ", " + eventId + ", " + type + ", " + displayName + ", " + data + ", " + count + ", " + ts, e);
        }
    }

    /**
     * Sets event_id on the row with the given notification id. If no row has that id, nothing
     * changes and no error is raised.
     */
    public void updateEventId(String id, int eventId) {
        try {
            synchronized (DBHelper.getSyncObject()) {
                updateEventStmt.clearBindings();
                updateEventStmt.bindString(1, String.valueOf(eventId));
                updateEventStmt.bindString(2, id);
                updateEventStmt.executeUpdateDelete();
            }
            Log.d(LOG_TAG, "updated notification event id: " + id + ", " + eventId);
        } catch (Throwable e) {
            Log.e(LOG_TAG, "update EventId: " + id + ", " + eventId);
        }
    }

    /**
     * Rebuilds stored entries of the reader's event type. Each entry is flagged as coming from the
     * database before it reaches the manager, so the manager can tell replayed entries from new
     * ones.
     */
    public void read(final NotificationEntryReader<?> reader, final NotificationsManager manager) {
        final SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.rawQuery(selectStmt, new String[] { reader.getEventType().getId() });
        try {
            DBUtils.processCursor(c, new CursorVisitor() {
                @Override
                public void visit(Cursor c) {
                    NotificationEntry entry = reader.read(c);
                    // The flag is set before notifyManager runs, so the manager already sees it
                    // during that call.
                    entry.setFromDataBase(true);
                    entry.notifyManager(manager);
                }
            });
        } catch (Throwable e) {
            Log.e(LOG_TAG, "read()", e);
        }
    }

    public int getMaxEventId(int defaultValue) {
        // The holder starts at defaultValue, so the method returns it if the query yields no row
        // or the visitor throws.
        final IntegerHolder holder = new IntegerHolder(defaultValue);
        final SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.rawQuery("SELECT MAX(event_id) FROM notifications;", null);
        try {
            DBUtils.processCursor(c, new CursorVisitor() {
                @Override
                public void visit(Cursor c) {
                    holder.setValue(c.getInt(0));
                }
            });
        } catch (Throwable e) {
            Log.e(LOG_TAG, "read()", e);
        }

        // The result never falls below defaultValue. With a default of 20, a stored maximum of 15
        // gives 20 and a stored maximum of 37 gives 37.
        return holder.getValue() >= defaultValue ? holder.getValue() : defaultValue;
    }

    public void delete(String id) {
        try {
            synchronized (DBHelper.getSyncObject()) {
                final SQLiteDatabase db = getWritableDatabase();
                // Deletes only the row whose notification_id matches. An unknown id deletes
                // nothing.
                db.delete("notifications", "notification_id=?", new String[] { id });
                Log.d(LOG_TAG, "deleted notification: " + id);
            }
        } catch (Throwable e) {
            Log.e(LOG_TAG, "onPushDeletion()", e);
        }
    }
}
