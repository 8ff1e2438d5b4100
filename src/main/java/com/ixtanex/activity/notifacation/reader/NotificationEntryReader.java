/*
 * Declares how one notification type is parsed from a field list, rebuilt from a table row,
 * written, deleted and identified by a short name and a type.
 */
package com.ixtanex.activity.notifacation.reader;

import android.database.Cursor;

import com.ixtanex.activity.notifacation.NotificationEntry;
import com.ixtanex.activity.notifacation.NotificationType;
import com.ixtanex.activity.notifacation.db.NotificationsDBHelper;

import java.util.List;

public interface NotificationEntryReader<E extends NotificationEntry> {
    E read(Cursor c);
    E read(List<String> values);
    void write(E entry, NotificationsDBHelper dbHelper);
    /**
     * Implementations in NotificationEntryReaderBase delete by entry id only, so the entry's type
     * does not matter.
     */
    void delete(NotificationEntry entry, NotificationsDBHelper dbHelper);
    String getName();
    NotificationType getEventType();
}
