/*
 * Holds one voicemail notification, a sender name and an unread count, which readers in the same
 * package fill through package-private setters. It turns them into localised display text and
 * reports the unread count as the event count.
 */
package com.ixtanex.activity.notifacation.reader;

import android.content.Context;

import com.ixtanex.activity.notifacation.NotificationType;
import com.ixtanex.hudm.R;

public class VoicemailMessageNotificationEntry extends NotificationEntryBase {

    private String senderDisplayName;
    private int unreadCount;

    /**
     * Package-private, so only code in this package, such as VMNotificationEntryReader, creates
     * entries.
     */
    VoicemailMessageNotificationEntry(String pid) {
        super(pid);
    }

    @Override
    public NotificationType getType() {
        return NotificationType.VM;
    }

    void setSenderDisplayName(String senderDisplayName) {
        this.senderDisplayName = senderDisplayName;
    }

    void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    @Override
    public String getNotificationText(Context context) {
        // The format arguments go count first, then sender name, so the string resource's
        // placeholders must take an int and a string in that order or use positional indices.
        return context.getResources().getString(R.string.notification_voicemail_message, unreadCount, senderDisplayName);
    }

    @Override
    public int getEventCount() {
        return unreadCount;
    }


    public String getDisplayName(){
        return senderDisplayName;
    }
}
