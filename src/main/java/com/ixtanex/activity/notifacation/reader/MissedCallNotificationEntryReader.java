/*
 * Parses missed call messages of exactly three fields: phone, caller name, notification id. It
 * stores the name in display_name and the phone in data, and rebuilds entries from those columns.
 */
package com.ixtanex.activity.notifacation.reader;

import android.database.Cursor;

import com.ixtanex.Log;
import com.ixtanex.activity.notifacation.NotificationType;
import com.ixtanex.activity.notifacation.db.NotificationsDBHelper;

import java.util.List;

public class MissedCallNotificationEntryReader extends NotificationEntryReaderBase<MissedCallNotificationEntry> {
    private static final String LOG_TAG = "IncomingCallNotificationEntryReader";

    @Override
    public MissedCallNotificationEntry read(List<String> values) {
        // Exactly three fields are needed. There is no optional location field, unlike incoming
        // calls.
        if (values.size() != 3) {
            Log.w(LOG_TAG, "can't read missed call notification entry. Fields count = " + values.size() + ", expected: 3");
            return null;
        }

        // The id is the third and last field.
        MissedCallNotificationEntry entry = new MissedCallNotificationEntry(getStringValue(values.get(2)));
        entry.setPhone(getStringValue(values.get(0)));
        entry.setCallDisplayName(getStringValue(values.get(1)));
        return entry;
    }

    @Override
    public void write(MissedCallNotificationEntry entry, NotificationsDBHelper dbHelper) {
        // Missed calls are always stored, with event id 0 and count 1.
        dbHelper.insert(entry.getId(), 0, getEventType(), entry.getDisplayName(), entry.getPhone(), entry.getEventCount(), entry.getCreatedTs());
    }

    @Override
    public MissedCallNotificationEntry read(Cursor c) {
        MissedCallNotificationEntry entry = new MissedCallNotificationEntry(c.getString(0));
        entry.setCallDisplayName(c.getString(3));
        entry.setPhone(c.getString(4));
        // Restores the stored timestamp in place of the time the entry was rebuilt.
        entry.setCreatedTs(c.getLong(6));
        return entry;
    }

    @Override
    public String getName() {
        return "mc";
    }

    @Override
    public NotificationType getEventType() {
        return NotificationType.MISSED_CALL;
    }
}
