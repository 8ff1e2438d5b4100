/*
 * Parses incoming call messages with the layout: phone, caller name, an optional location id, and
 * the notification id last. It stores non-skipped calls with the name in display_name and the
 * phone in data, and it deletes skipped calls.
 */
package com.ixtanex.activity.notifacation.reader;

import android.database.Cursor;

import com.ixtanex.Log;
import com.ixtanex.activity.notifacation.NotificationType;
import com.ixtanex.activity.notifacation.db.NotificationsDBHelper;
import com.ixtanex.meta.MetaPID;

import java.util.List;

public class IncomingCallNotificationEntryReader extends NotificationEntryReaderBase<IncomingCallNotificationEntry> {
    private static final String LOG_TAG = "IncomingCallNotificationEntryReader";

    @Override
    public IncomingCallNotificationEntry read(List<String> values) {
        // Only three or four fields are accepted. Any other count logs a warning and returns null.
        if (values.size() < 3 || values.size() > 4) {
            Log.w(LOG_TAG, "can't read incoming call notification entry. Fields count = " + values.size() + ", expected: 3 or 4");
            return null;
        }

        // The id is the last field in both layouts. For example, with four fields "555", "Bob",
        // "L1", "c9", the id is c9 and L1 is the location field.
        IncomingCallNotificationEntry entry = new IncomingCallNotificationEntry(getStringValue(values.get(values.size() - 1)));
        entry.setPhone(getStringValue(values.get(0)));
        entry.setCallDisplayName(getStringValue(values.get(1)));
        // Only the four-field layout carries a location id. With three fields, the entry keeps a
        // null location.
        if (values.size() == 4) {
            String loctionId = getStringValue(values.get(2));
            entry.setLocationId(MetaPID.parse(loctionId));
        }

        return entry;
    }

    @Override
    public void write(IncomingCallNotificationEntry entry, NotificationsDBHelper dbHelper) {
        // skip is checked when the entry is written, so a call at a carrier location removes any
        // stored row with its id instead of adding one.
        if (entry.skip()) {
            delete(entry, dbHelper);
        } else {
            // The phone goes in the data column. The count is the base value of 0 because this
            // entry does not override it.
            dbHelper.insert(entry.getId(), 0, getEventType(), entry.getDisplayName(), entry.getPhone(), entry.getEventCount(), entry.getCreatedTs());
        }
    }

    @Override
    public IncomingCallNotificationEntry read(Cursor c) {
        // The location id is not stored, so an entry rebuilt from the database has no location and
        // its skip returns false.
        IncomingCallNotificationEntry entry = new IncomingCallNotificationEntry(c.getString(0));
        entry.setCallDisplayName(c.getString(3));
        entry.setPhone(c.getString(4));
        entry.setCreatedTs(c.getLong(6));
        return entry;
    }

    @Override
    public String getName() {
        return "call";
    }

    @Override
    public NotificationType getEventType() {
        return NotificationType.INCOMING_CALL;
    }
}
