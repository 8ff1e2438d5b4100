/*
 * Narrows a call feed to one active call and notifies NotificationsManager of changes only while
 * the application is in the background. A pushed entry reaches the adapter only when its id is a
 * fake id and the call is in the Talking state; that id is remembered. A delete is passed on only
 * for that same id, which also clears it. Deletes for other calls and pushes of calls that are not
 * talking are dropped here.
 */
package com.ixtanex.android.activity.main.notifications;

import android.content.Context;

import com.ixtanex.HUDmApplication;
import com.ixtanex.activity.notifacation.NotificationsManager;
import com.ixtanex.fdp.FDPCallState;
import com.ixtanex.fdp.feed.FeedReaderListenerAdapter;
import com.ixtanex.fdp.feed.mycalls.MycallEntry;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class ActiveCallNotificationListener extends FeedReaderListenerAdapter<MycallEntry>
{
    private final NotificationsManager listener;
    private final Context context;
    private MetaPID activeCallId = null;

    public ActiveCallNotificationListener(Context context, NotificationsManager listener)
    {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onChanged()
    {
        if (HUDmApplication.getInstance().isBackground())
        {
            listener.onActiveCallChanged();
        }
    }


    @Override
    public void onDelete(MetaPID id)
    {
        if(activeCallId != null && activeCallId.equals(id) && FeedIdFactory.isFake(id))
        {
            activeCallId = null;
            super.onDelete(id);
        }
    }

    @Override
    public void onPushItem(MetaPID key, MycallEntry entry)
    {
        if(FeedIdFactory.isFake(entry.getId()) && entry.getState() == FDPCallState.Talking)
        {
            activeCallId = entry.getId();
            super.onPushItem(key, entry);
        }
    }
}
