/*
 * Posts notifications only for voicemail entries whose read status is false, with text built from
 * a string resource around the entry's display name. It passes a null sound URI to the base
 * listener.
 */
package com.ixtanex.android.activity.main.notifications;

import android.content.Context;
import android.net.Uri;

import com.ixtanex.fdp.feed.voicemailbox.VoicemailMessageEntry;
import com.ixtanex.hudm.R;

public class VoicemailMessageNotificationListener extends MessageNotificationListener<VoicemailMessageEntry> {

    public VoicemailMessageNotificationListener(Context context) {
        super(context);
    }

    @Override
    protected boolean checkItemInner(VoicemailMessageEntry item) {
        // Read entries are filtered out, so a voicemail that has already been read never produces
        // a notification.
        return !item.getReadStatus();
    }

    @Override
    protected String getNotificationText(VoicemailMessageEntry item) {
        String displayName = item.getDisplayName();
        // The display name is passed as the format argument, so the resource string decides where
        // the name appears.
        return context.getResources().getString(R.string.notification_voicemail_message, displayName);
    }

    @Override
    protected Uri getNotificationSound(VoicemailMessageEntry item) {
        return null;
    }

}
