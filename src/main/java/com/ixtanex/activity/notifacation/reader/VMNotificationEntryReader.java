/*
 * Converts voicemail notifications between three forms: a list of text fields, a database row read
 * through a Cursor, and VoicemailMessageNotificationEntry objects. read(List) and read(Cursor)
 * build entries, and write hands an entry's values to NotificationsDBHelper.insert. getName and
 * getEventType identify this reader as the voicemail kind.
 */
package com.ixtanex.activity.notifacation.reader;

import android.database.Cursor;

import com.ixtanex.Log;
import com.ixtanex.activity.notifacation.NotificationType;
import com.ixtanex.activity.notifacation.db.NotificationsDBHelper;

import java.util.List;

public class VMNotificationEntryReader extends NotificationEntryReaderBase<VoicemailMessageNotificationEntry> {

    private static final String LOG_TAG = "VMNotificationEntryReader";

    @Override
    public VoicemailMessageNotificationEntry read(List<String> fields) {
        VoicemailMessageNotificationEntry vme = null;

        // Any field count other than three only logs a warning and returns null, so callers must
        // expect null. For example, a two-field list logs "Fields count = 2, expected: 3" and
        // returns null.
        if (fields.size() != 3) {
            Log.w(LOG_TAG, "can't read vm notification entry. Fields count = " + fields.size() + ", expected: 3");
        } else {
            // The id is the last field, field 0 is the sender name and field 1 is the unread
            // count.
            vme = new VoicemailMessageNotificationEntry(getStringValue(fields.get(2))/*id*/);
            vme.setSenderDisplayName(getStringValue(fields.get(0)));
            vme.setUnreadCount(getIntValue(fields.get(1)));
        }

        return vme;
    }

    @Override
    public String getName() {
        return "vm";
    }

    @Override
    public NotificationType getEventType() {
        return NotificationType.VM;
    }

    @Override
    public void write(VoicemailMessageNotificationEntry entry, NotificationsDBHelper dbHelper) {
        // The unread count reaches the database through getEventCount, which returns it unchanged;
        // the created timestamp is written so read(Cursor) can restore it.
        dbHelper.insert(entry.getId(), 0, getEventType(), entry.getDisplayName(), "", entry.getEventCount(), entry.getCreatedTs());
    }

    @Override
    public VoicemailMessageNotificationEntry read(Cursor innerCursor) {
        // Columns 0, 3, 5 and 6 must stay in step with the row layout NotificationsDBHelper writes
        // on insert.
        VoicemailMessageNotificationEntry vme = new VoicemailMessageNotificationEntry(innerCursor.getString(0)/*id*/);
        vme.setSenderDisplayName(innerCursor.getString(3));
        vme.setUnreadCount(innerCursor.getInt(5));
        // Only this cursor path sets the created timestamp; read(List) leaves it as
        // NotificationEntryBase initialises it.
        vme.setCreatedTs(innerCursor.getLong(6));
        return vme;
    }
}
