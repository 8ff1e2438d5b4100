/*
 * Chat version of MessageNotificationListener: it decides which chat messages count, builds the
 * notification text from the contact and message body, and plays the chat ringtone with optional
 * vibration. The base class holds the pending item and, when a sync completes, checks it once for
 * the notification and once for the sound. This class replaces onPushItem so that only the newest
 * message by sent time is kept, and records the played message id in playSoundInner, so later
 * checks reject a message that has already played.
 */
package com.ixtanex.android.activity.main.notifications;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Vibrator;

import com.ixtanex.Log;
import com.ixtanex.fdp.feed.chatmessages.ChatMessageEntry;
import com.ixtanex.fdp.feed.chatmessages.IChatMessage;
import com.ixtanex.fdp.feed.contacts.ContactsServiceSimple;
import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.fdp.feed.utils.ChatSessionUtils;
import com.ixtanex.hudm.R;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.prefernces.SinglePreferenceProvider;

public class ChatMessageNotificationListener extends MessageNotificationListener<ChatMessageEntry>
{
    private static final String LOG_TAG = "ChatMessageNotificationListener";
    private static final int VIBRATION_LENGTH = 1000;
    private final Vibrator vibrator;
    /**
     * Id of the last message whose sound step ran. It is set even when silent mode skips the
     * sound, so a silenced message is not sounded later either.
     */
    private MetaPID mLastItemId = FeedIdFactory.DEFAULT_PID;
    private MediaPlayer mPlayer;

    public ChatMessageNotificationListener(Context context)
    {
        super(context);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Override
    protected boolean checkItemInner(ChatMessageEntry item)
    {
        boolean result = false;
        if (item.getIncoming())
        {
            MetaPID sessionId = item.getSessionId();
            IChatMessage lastMessage = ChatSessionUtils.getLastIncomingMessage(context, sessionId);
            // The base class calls this from showNotification and again from playSound. The id is
            // recorded when the sound is played, so both calls accept the same item.
            if ((lastMessage.isNull() || lastMessage.getSent() <= item.getSent()) && (mLastItemId == FeedIdFactory.DEFAULT_PID || !mLastItemId.equals(item.getId())))
            {
                // Example: when the session's last incoming message was sent at 120, an item sent
                // at 100 is rejected and one sent at 120 is accepted, unless its id equals
                // mLastItemId.
                result = true;
            }
        }
        return result;

    }


    protected Uri getNotificationSound(ChatMessageEntry item)
    {
        SinglePreferenceProvider preferences = SinglePreferenceProvider.getInstance();
        String chatNotificationRingtoneUriInString = preferences.getChatNotificationRingtoneUri();
        return Uri.parse(chatNotificationRingtoneUriInString);
    }


    @Override
    protected String getNotificationText(ChatMessageEntry entry)
    {
        MetaPID id = entry.getSessionId();
        // The session id is used as the contact id for this lookup.
        IContact contact = ContactsServiceSimple.getInstance().getContact(id);
        String fullName = contact.getDisplayName();
        String plainText = entry.getTextPlain();

        // The display name and the plain-text body are the first and second format arguments of
        // notification_chat_message.
        return context.getResources().getString(R.string.notification_chat_message, fullName, plainText);
    }

    private void initPlayer(ChatMessageEntry entry)
    {
        try {
            if (mPlayer == null) {
                mPlayer = new MediaPlayer();
                mPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
            }
    
            // A reused player has to be reset to idle before a new data source is set.
            mPlayer.reset();
    
            mPlayer.setDataSource(context, getNotificationSound(entry));
    
            mPlayer.prepare();
        }

        catch (Throwable e){
            // Failures are logged and the player is dropped, so start() is skipped afterwards.
            Log.e(LOG_TAG, "Unable to init player", e);
            if (mPlayer != null) {
                mPlayer.release();
                mPlayer = null;
            }
        }
    }

    @Override
    public void onPushItem(MetaPID id, ChatMessageEntry item)
    {
        // Replaces the base behavior, which keeps every push: there is no history filter, and an
        // item with the same sent time as the pending one does not replace it. The base
        // onSyncStart still clears the pending item.
        if(lastItem == null || lastItem != null && item.getSent() > lastItem.getSent())
            lastItem = item;
    }

    @Override
    protected void playSoundInner(ChatMessageEntry item)
    {
        if (item.getIncoming())
        {
            // Recorded before the ringer check, so the id is marked even when nothing plays.
            mLastItemId = item.getId();
            AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            int ringMode = audio.getRingerMode();
            if (ringMode == AudioManager.RINGER_MODE_SILENT)
            {
                Log.d(LOG_TAG, "skipping ring and vibrate because profile is Silent");
            }
            else
            {
                int ringVibrateType = audio.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER);
                if (ringVibrateType == AudioManager.VIBRATE_SETTING_ON || ringMode == AudioManager.RINGER_MODE_VIBRATE)
                {
                    vibrator.vibrate(VIBRATION_LENGTH);
                }
                // initPlayer leaves mPlayer null on failure, which is why start is guarded.
                initPlayer(item);
                if (mPlayer != null)
                    mPlayer.start();
            }
        }
    }
}
