/*
 * Carries a badge count parsed from a message. Instead of pushing an item, it hands that count to
 * the manager as the new badge value.
 */
package com.ixtanex.activity.notifacation.reader;

import android.content.Context;

import com.ixtanex.activity.notifacation.NotificationType;
import com.ixtanex.activity.notifacation.NotificationsManager;

public class BadgeNotificationEntry extends NotificationEntryBase {
    private int count;

    BadgeNotificationEntry(String id) {
        // The id argument is not stored, so every badge entry has the id "badge".
        super("badge");
    }

    @Override
    public NotificationType getType() {
        return NotificationType.BADGE;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public String getNotificationText(Context context) {
        // The text is the count in decimal, so a count of 5 gives "5".
        return String.valueOf(count);
    }

    @Override
    public void notifyManager(NotificationsManager manager) {
        manager.updateBadgeValue(count);
    }
}
