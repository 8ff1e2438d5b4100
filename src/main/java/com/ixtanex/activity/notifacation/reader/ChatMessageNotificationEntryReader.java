/*
 * Turns a chat message field list into a ChatMessageNotificationEntry: the sender comes first, the
 * message in the middle and the notification id last. It stores the sender in the display_name
 * column and the message in the data column, and rebuilds entries from those columns.
 */
package com.ixtanex.activity.notifacation.reader;

import android.database.Cursor;

import com.ixtanex.Log;
import com.ixtanex.activity.notifacation.NotificationType;
import com.ixtanex.activity.notifacation.db.NotificationsDBHelper;
import com.ixtanex.util.HUDUtils;

import java.util.List;

public class ChatMessageNotificationEntryReader extends NotificationEntryReaderBase<ChatMessageNotificationEntry> {
    private static final String LOG_TAG = "ChatMessageNotificationEntryReader";

    @Override
    public ChatMessageNotificationEntry read(List<String> values) {
        // At least three fields are needed: sender, message and id. Extra fields are treated as
        // more of the message.
        if (values.size() < 3) {
            Log.w(LOG_TAG, "can't read chat message notification entry. Fields count = " + values.size() + ", expected: 3");
            return null;
        }

        // The id is always the last field, however many message fields come before it.
        ChatMessageNotificationEntry entry = new ChatMessageNotificationEntry(getStringValue(values.get(values.size() - 1)));
        entry.setSenderDisplayName(getStringValue(values.get(0)));
        // The message fields are joined with ';' and the joined text is unquoted once as a whole.
        // Only its first and last characters are removed, not the quotes of each piece.
        entry.setMessage(getStringValue(HUDUtils.concat(values, ';', 1, values.size() - 1)));
        return entry;
    }

    @Override
    public void write(ChatMessageNotificationEntry entry, NotificationsDBHelper dbHelper) {
        // Chat rows are stored with event id 0 and the entry's count of 1.
        dbHelper.insert(entry.getId(), 0, getEventType(), entry.getDisplayName(), entry.getMessage(), entry.getEventCount(), entry.getCreatedTs());
    }

    /**
     * Column indexes follow the CREATE TABLE order: 0 is notification_id, 3 is display_name, 4 is data and 6 is ts.
     */
    @Override
    public ChatMessageNotificationEntry read(Cursor c) {
        ChatMessageNotificationEntry entry = new ChatMessageNotificationEntry(c.getString(0));
        entry.setSenderDisplayName(c.getString(3));
        entry.setMessage(c.getString(4));
        // Restores the stored timestamp in place of the time the entry was rebuilt.
        entry.setCreatedTs(c.getLong(6));
        return entry;
    }

    @Override
    public String getName() {
        return "msg";
    }

    @Override
    public NotificationType getEventType() {
        return NotificationType.CHAT_MSG;
    }
}
