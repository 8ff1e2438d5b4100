/*
 * Holds a missed call's caller name and phone number, builds its text from the call log string
 * resource using the caller name, and counts as one event.
 */
package com.ixtanex.activity.notifacation.reader;

import android.content.Context;

import com.ixtanex.activity.notifacation.NotificationType;
import com.ixtanex.hudm.R;

public class MissedCallNotificationEntry extends NotificationEntryBase {
    private String callDisplayName;
    private String phone;

    MissedCallNotificationEntry(String id) {
        super(id);
    }

    @Override
    public NotificationType getType() {
        return NotificationType.MISSED_CALL;
    }

    void setCallDisplayName(String callDisplayName) {
        this.callDisplayName = callDisplayName;
    }

    void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public String getNotificationText(Context context) {
        return context.getResources().getString(R.string.notification_call_log, callDisplayName);
    }

    @Override
    public int getEventCount() {
        // Overrides the base count of 0, so stored missed call rows have count 1.
        return 1;
    }

    public String getDisplayName() {
        return callDisplayName;
    }

    public String getPhone() {
        return phone;
    }
}
