/*
 * Parses a deletion message of one quoted id field, and applies it to storage by deleting the row
 * with that id.
 */
package com.ixtanex.activity.notifacation.reader;

import com.ixtanex.Log;
import com.ixtanex.activity.notifacation.NotificationType;
import com.ixtanex.activity.notifacation.db.NotificationsDBHelper;

import java.util.List;

public class NotificationDeletionEntryReader extends NotificationEntryReaderBase<NotificationDeletionEntry> {
    private static final String LOG_TAG = "NotificationDeletionEntryReader";

    @Override
    public NotificationDeletionEntry read(List<String> values) {
        // Exactly one field is accepted. Any other count logs a warning and returns null.
        if (values.size() != 1) {
            Log.w(LOG_TAG, "can't read deletion notification entry. Fields count = " + values.size() + ", expected: 1");
            return null;
        }

        return new NotificationDeletionEntry(getStringValue(values.get(0)));
    }

    @Override
    public void write(NotificationDeletionEntry entry, NotificationsDBHelper dbHelper) {
        // The row is deleted directly and nothing is inserted, so deletions are never stored as
        // rows themselves.
        dbHelper.delete(entry.getId());
    }

    @Override
    public String getName() {
        return "d";
    }

    @Override
    public NotificationType getEventType() {
        return NotificationType.DEL;
    }
}
