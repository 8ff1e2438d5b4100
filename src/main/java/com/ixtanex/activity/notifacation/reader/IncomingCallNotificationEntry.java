/*
 * Holds an incoming call's caller name, phone number and an optional location id, and builds its
 * text from a string resource that takes the caller name. skip reports whether the call belongs to
 * a carrier location. When it does, the inherited notifyManager deletes the notification instead
 * of pushing it, and the reader deletes the row instead of storing it.
 */
package com.ixtanex.activity.notifacation.reader;

import android.content.Context;

import com.ixtanex.activity.notifacation.NotificationType;
import com.ixtanex.fdp.feed.locations.LocationServiceSimple;
import com.ixtanex.hudm.R;
import com.ixtanex.meta.MetaPID;

public class IncomingCallNotificationEntry extends NotificationEntryBase {
    private String callDisplayName;
    private String phone;
    /**
     * This stays null unless the message had four fields, and a null value keeps skip false.
     */
    private MetaPID locationId;

    IncomingCallNotificationEntry(String id) {
        super(id);
    }

    @Override
    public NotificationType getType() {
        return NotificationType.INCOMING_CALL;
    }

    void setCallDisplayName(String callDisplayName) {
        this.callDisplayName = callDisplayName;
    }

    void setPhone(String phone) {
        this.phone = phone;
    }

    void setLocationId(MetaPID id) {
        this.locationId = id;
    }

    @Override
    public String getNotificationText(Context context) {
        return context.getResources().getString(R.string.have_incoming_call, callDisplayName);
    }

    public String getDisplayName() {
        return callDisplayName;
    }

    public String getPhone() {
        return phone;
    }

    @Override
    public boolean skip() {
        // The null check comes first, so a call with no location id is never skipped and
        // LocationServiceSimple is not consulted.
        return locationId != null && LocationServiceSimple.getInstance().isCarrierLocation(locationId);
    }
}
