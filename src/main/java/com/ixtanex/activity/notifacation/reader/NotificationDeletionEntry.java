/*
 * Represents a request to remove the notification with a given id. It shows no text and, when
 * handed to the manager, calls onDelete for that id instead of pushing an item.
 */
package com.ixtanex.activity.notifacation.reader;

import android.content.Context;

import com.ixtanex.activity.notifacation.NotificationType;
import com.ixtanex.activity.notifacation.NotificationsManager;

public class NotificationDeletionEntry extends NotificationEntryBase {

    NotificationDeletionEntry(String id) {
        super(id);
    }

    @Override
    public NotificationType getType() {
        return NotificationType.DEL;
    }

    @Override
    public String getNotificationText(Context context) {
        return "";
    }

    @Override
    public void notifyManager(NotificationsManager manager) {
        manager.onDelete(getId());
    }
}
