/*
 * Plays a sound and vibration for the newest incoming chat message of each sync. onPushItem keeps
 * the latest pushed message that is not from history, and onSyncComplete hands it to playSound and
 * then clears it. playSound skips the message while a first sync is in progress, as reported by
 * the broadcasts registered in the constructor, or when checkItemInner rejects it. The MediaPlayer
 * is created lazily, reused across messages and released in onDestroy together with the receiver.
 */
package com.ixtanex.android.activity.main.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Vibrator;

import com.ixtanex.Log;
import com.ixtanex.fdp.feed.chatmessages.ChatMessageEntry;
import com.ixtanex.fdp.feed.chatmessages.IChatMessage;
import com.ixtanex.fdp.feed.utils.ChatSessionUtils;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.prefernces.SinglePreferenceProvider;
import com.ixtanex.xmpp.xef0001.SyncType;
import com.ixtanex.xmpp.xef0001.client.ClientDataListener;

import java.util.Set;

public class ChatMessageListener implements ClientDataListener<MetaPID, ChatMessageEntry>
{
    private static final String LOG_TAG = "ChatMessageListener";
    private static final int VIBRATION_LENGTH = 1000;
    protected final Context context;
    private final Vibrator vibrator;
    private MetaPID mLastItemId = FeedIdFactory.DEFAULT_PID;
    /**
     * volatile because the broadcast receiver writes it and playSound reads it, so each read sees
     * the latest write whichever thread makes it.
     */
    private volatile boolean mIsFirstSyncInProgress = false;
    /**
     * Pending message for the current sync. onSyncStart does not reset it, so a message pushed
     * before a sync started can still sound at the next onSyncComplete.
     */
    protected ChatMessageEntry lastItem;
    private MediaPlayer mPlayer;


    public ChatMessageListener(Context context)
    {
        this.context = context;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ixtanex.android.service.version.FirstSyncStartEvent");
        intentFilter.addAction("com.ixtanex.android.service.version.FirstSyncFinishEvent");
        // broadcastReceiver is a field initializer, and those run before the constructor body, so
        // it is already set here. Each instance needs exactly one onDestroy, since unregistering a
        // receiver that is not registered throws.
        context.registerReceiver(broadcastReceiver, intentFilter);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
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
    public void onSyncStart(SyncType syncType)
    {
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
            playSound(lastItem);
            lastItem = null;
        }
    }

    private void playSound(ChatMessageEntry item)
    {
        if (!mIsFirstSyncInProgress && checkItemInner(item))
        {
            playSoundInner(item);
        }
    }

    protected boolean checkItemInner(ChatMessageEntry item)
    {
        boolean result = false;
        if (item.getIncoming())
        {
            MetaPID sessionId = item.getSessionId();
            IChatMessage lastMessage = ChatSessionUtils.getLastIncomingMessage(context, sessionId);
            // Two tests: no incoming message in the session is newer than this one, and its id
            // differs from the last one accepted. Example: an item sent at 100 is rejected when
            // the session's last incoming message was sent at 120, and passes when both are 120.
            // DEFAULT_PID is compared by reference to the starting value.
            if ((lastMessage.isNull() || lastMessage.getSent() <= item.getSent()) && (mLastItemId == FeedIdFactory.DEFAULT_PID || !mLastItemId.equals(item.getId())))
            {
                // The id is recorded inside the check, so checking the same message again returns
                // false and each message sounds at most once.
                mLastItemId = item.getId();
                result = true;
            }
        }
        return result;
    }


    @Override
    public void onDelete(MetaPID id)
    {
    }

    protected Uri getNotificationSound(ChatMessageEntry item)
    {
        // The stored ringtone string is parsed as is; a failure here surfaces inside initPlayer's
        // try block and only drops the player.
        SinglePreferenceProvider preferences = SinglePreferenceProvider.getInstance();
        String chatNotificationRingtoneUriInString = preferences.getChatNotificationRingtoneUri();
        return Uri.parse(chatNotificationRingtoneUriInString);
    }

    @Override
    public void onDestroy()
    {
        context.unregisterReceiver(broadcastReceiver);
        if (mPlayer != null)
        {
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    public void onSource(long timestamp)
    {
    }

    private void initPlayer(ChatMessageEntry entry)
    {
        try {
            if (mPlayer == null) {
                mPlayer = new MediaPlayer();
                mPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
            }
    
            // A reused player has to be reset to the idle state before setDataSource; prepare is
            // synchronous, so this call blocks until the sound is loaded.
            mPlayer.reset();
    
            mPlayer.setDataSource(context, getNotificationSound(entry));
    
            mPlayer.prepare();
        }

        catch (Throwable e){
            // Failures are logged and swallowed; the player is dropped so start() is skipped.
            Log.e(LOG_TAG, "Unable to init player", e);
            if (mPlayer != null)
            {
                mPlayer.release();
                mPlayer = null;
            }
        }
    }


    @Override
    public void onPushItem(MetaPID id, ChatMessageEntry item)
    {
        if(!item.isFromHistory())
        {
            // Keeps the message with the greatest sent time, and the earlier push wins on a tie.
            // Example: pushes sent at 5, 9 and 9 leave the first 9.
            if(lastItem == null || lastItem != null && item.getSent() > lastItem.getSent())
                lastItem = item;
        }
    }

    protected void playSoundInner(ChatMessageEntry item)
    {
        if (item.getIncoming())
        {
            AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            int ringMode = audio.getRingerMode();
            // Silent mode suppresses both sound and vibration.
            if (ringMode == AudioManager.RINGER_MODE_SILENT)
            {
                Log.d(LOG_TAG, "skipping ring and vibrate because profile is Silent");
            }
            else
            {
                int ringVibrateType = audio.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER);
                // Vibration happens when the ringer's vibrate setting is on or the phone is in
                // vibrate mode; in either case the sound is still started afterwards on the
                // notification stream.
                if (ringVibrateType == AudioManager.VIBRATE_SETTING_ON || ringMode == AudioManager.RINGER_MODE_VIBRATE)
                {
                    vibrator.vibrate(VIBRATION_LENGTH);
                }
                initPlayer(item);
                if (mPlayer != null)
                {
                    mPlayer.start();
                }
            }
        }
    }
}
