/*
 * Base for listeners that react to the latest item of each feed sync. onSyncStart clears the
 * pending item, onPushItem replaces it with each pushed item, and onSyncComplete passes it to
 * showNotification and then playSound before clearing it. Both steps go through checkItem, which
 * refuses every item while a first sync is in progress and otherwise defers to the subclass's
 * checkItemInner. The notification step also requires the application to be in the background. The
 * first-sync flag is driven by broadcasts registered in the constructor and unregistered in
 * onDestroy.
 */
package com.ixtanex.android.activity.main.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.ixtanex.HUDmApplication;
import com.ixtanex.fdp.feed.FeedEntry;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.xmpp.xef0001.SyncType;
import com.ixtanex.xmpp.xef0001.client.ClientDataListener;

import java.util.Set;

@Deprecated
public abstract class MessageNotificationListener<E extends FeedEntry> implements ClientDataListener<MetaPID, E>
{
    protected final Context context;
    /**
     * volatile so a value written by the broadcast receiver is seen by callbacks running on any
     * thread.
     */
    private volatile boolean mIsFirstSyncInProgress = false;
    protected E lastItem;

    public MessageNotificationListener(Context context)
    {
        this.context = context;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ixtanex.android.service.version.FirstSyncStartEvent");
        intentFilter.addAction("com.ixtanex.android.service.version.FirstSyncFinishEvent");
        // broadcastReceiver is initialized before this constructor body runs, so registration
        // never sees null; onDestroy must run once per instance to unregister it.
        context.registerReceiver(broadcastReceiver, intentFilter);
    }

    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            if (action.equals("com.ixtanex.android.service.version.FirstSyncStartEvent"))
            {
                mIsFirstSyncInProgress = true;
            }
            else if (action.equals("com.ixtanex.android.service.version.FirstSyncFinishEvent"))
            {
                mIsFirstSyncInProgress = false;
            }
        }
    };

    @Override
    public void onPushItem(MetaPID id, E item)
    {
        lastItem = item;
    }

    @Override
    public void onDelete(MetaPID id)
    {
    }

    @Override
    public void onDestroy()
    {
        context.unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onSource(long timestamp)
    {
    }
    @Override
    public void onSyncStart(SyncType type)
    {
        lastItem = null;
    }

    @Override
    public void onSyncComplete(Set<MetaPID> iDs, long timestamp)
    {
        onSyncComplete();
    }

    @Override
    public void onSyncComplete()
    {
        if(lastItem != null)
        {
            showNotification(lastItem);
            // checkItemInner runs once for each step, so a check with side effects must let both
            // calls accept the same item.
            playSound(lastItem);
            lastItem = null;
        }
    }


    private void showNotification(E item)
    {
        if (HUDmApplication.getInstance().isBackground() && checkItem(item))
        {
            getNotificationText(item);
            getNotificationSound(item);
        }
    }

    private void playSound(E item)
    {
        if (checkItem(item))
        {
            playSoundInner(item);
        }
    }

    private boolean checkItem(E item)
    {
        return !mIsFirstSyncInProgress && checkItemInner(item);
    }

    protected abstract boolean checkItemInner(E item);


    protected abstract String getNotificationText(E item);

    protected abstract Uri getNotificationSound(E item);

    /**
     * No-op by default, so a subclass that does not override it, such as
     * CallLogNotificationListener, makes no sound.
     */
    protected void playSoundInner(E item)
    {
    }
}
