/*
 * Holds a chat message's sender display name and text, and builds the notification text from a
 * string resource that takes both values. The sound comes from the chat ringtone preference, and
 * each message counts as one event.
 */
package com.ixtanex.activity.notifacation.reader;

import android.content.Context;
import android.net.Uri;

import com.ixtanex.activity.notifacation.NotificationType;
import com.ixtanex.hudm.R;
import com.ixtanex.prefernces.SinglePreferenceProvider;

public class ChatMessageNotificationEntry extends NotificationEntryBase {
    private String senderDisplayName;
    private String message;

    ChatMessageNotificationEntry(String pid) {
        super(pid);
    }

    @Override
    public NotificationType getType() {
        return NotificationType.CHAT_MSG;
    }

    void setSenderDisplayName(String senderId) {
        // The parameter is named senderId, but the value is stored and returned as the display
        // name.
        this.senderDisplayName = senderId;
    }

    void setMessage(String message) {
        this.message = message;
    }

    @Override
    public Uri getNotificationSound() {
        // The URI is read from preferences on every call, so a changed ringtone applies to later
        // notifications.
        return Uri.parse(SinglePreferenceProvider.getInstance().getChatNotificationRingtoneUri());
    }

    @Override
    public String getNotificationText(Context context) {
        return context.getResources().getString(R.string.notification_chat_message, senderDisplayName, message);
    }

    @Override
    public int getEventCount() {
        // Overrides the base count of 0, so stored chat rows have count 1.
        return 1;
    }

    public String getDisplayName() {
        return senderDisplayName;
    }

    public String getMessage() {
        return message;
    }
}
