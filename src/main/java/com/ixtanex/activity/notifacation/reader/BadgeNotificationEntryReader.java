/*
 * Parses a badge message made of exactly two fields: a quoted id field, then a plain integer
 * count. Badge entries are never written to the notifications table.
 */
package com.ixtanex.activity.notifacation.reader;

import com.ixtanex.Log;
import com.ixtanex.activity.notifacation.NotificationType;
import com.ixtanex.activity.notifacation.db.NotificationsDBHelper;

import java.util.List;

public class BadgeNotificationEntryReader extends NotificationEntryReaderBase<BadgeNotificationEntry> {
    private static final String LOG_TAG = "BadgeNotificationEntryReader";

    @Override
    public BadgeNotificationEntry read(List<String> values) {
        // The list must have exactly two fields. Any other count logs a warning and returns null.
        if (values.size() != 2) {
            Log.w(LOG_TAG, "can't read badge notification entry. Fields count = " + values.size() + ", expected: 1");
            return null;
        }

        BadgeNotificationEntry entry = new BadgeNotificationEntry(getStringValue(values.get(0)));

        int count = 0;
        try {
            // The count field is parsed as it stands, without unquoting, so 7 gives 7. A quoted or
            // non-numeric value leaves the count at 0.
            count = Integer.parseInt(values.get(1));
        } catch (Throwable e) {
            Log.e(LOG_TAG, "can't parse badge count: " + values.get(1));
        }
        entry.setCount(count);
        return entry;
    }

    @Override
    public void write(BadgeNotificationEntry entry, NotificationsDBHelper dbHelper) {
        // badge values are not stored in the db
    }

    @Override
    public String getName() {
        return "badge";
    }

    @Override
    public NotificationType getEventType() {
        return NotificationType.BADGE;
    }
}
