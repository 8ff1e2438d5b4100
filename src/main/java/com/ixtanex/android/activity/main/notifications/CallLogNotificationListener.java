/*
 * Supplies the missed-call case for MessageNotificationListener: an entry qualifies only when it
 * is missed and not yet visited, and its text puts the caller's display name into
 * notification_call_log. No sound is returned, and the base no-op playSoundInner is kept.
 */
package com.ixtanex.android.activity.main.notifications;

import android.content.Context;
import android.net.Uri;

import com.ixtanex.fdp.feed.calllog.CallLogEntry;
import com.ixtanex.hudm.R;

public class CallLogNotificationListener extends MessageNotificationListener<CallLogEntry>
{
    public CallLogNotificationListener(Context context)
    {
        super(context);
    }

    @Override
    protected boolean checkItemInner(CallLogEntry item)
    {
        return item.getMissed() && !item.getVisited();
    }

    @Override
    protected String getNotificationText(CallLogEntry item)
    {
        String fullName = item.getDisplayName();
        return context.getResources().getString(R.string.notification_call_log, fullName);
    }


    @Override
    protected Uri getNotificationSound(CallLogEntry item)
    {
        return null;
    }
}
