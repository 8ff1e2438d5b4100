/*
 * Gives every reader shared helpers for unquoting and integer parsing, a default read(Cursor) that
 * returns null for types with no stored form, and a default delete that removes the row by entry
 * id.
 */
package com.ixtanex.activity.notifacation.reader;

import android.database.Cursor;

import com.ixtanex.Log;
import com.ixtanex.activity.notifacation.NotificationEntry;
import com.ixtanex.activity.notifacation.db.NotificationsDBHelper;

public abstract class NotificationEntryReaderBase<E extends NotificationEntry> implements NotificationEntryReader<E>{
    private static final String LOG_TAG = "ChatMessageNotificationEntryReader";

    protected String getStringValue(String val) {
        // Trims the value, then drops its first and last characters, so the input "abc" wrapped in
        // quotes and padded with spaces gives abc. After trimming, a one-character or empty value
        // makes substring throw.
        final String strVal = val.trim();
        return strVal.substring(1, strVal.length() - 1);
    }

    protected Integer getIntValue(String val) {
        Integer result;
        try {
            // The value is unquoted before parsing, so a quoted 12 gives 12. Any parse failure is
            // logged under the reader's name and gives 0.
            result = Integer.parseInt(getStringValue(val));
        } catch (Throwable e) {
            Log.w(LOG_TAG, getName() + ": can't parse int: " + val);
            result = 0;
        }

        return result;
    }

    @Override
    public E read(Cursor c) {
        // Badge and deletion readers keep this default, so they have no stored form to rebuild
        // from a row.
        return null;
    }

    @Override
    public void delete(NotificationEntry entry, NotificationsDBHelper dbHelper) {
        dbHelper.delete(entry.getId());
    }
}
