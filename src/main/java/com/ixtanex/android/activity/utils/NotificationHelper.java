/*
 * Builds and posts the app's status-bar notifications through the NotificationManager and
 * ConnectivityManager taken from the context of the one lazily created instance. Each show method
 * builds a Notification with a create method, adjusts its sound and number fields, and posts it.
 * The background, active-call and event notifications all use TAG_NOTIFICATION_HUD, so each
 * replaces whichever of them is showing. The summary path walks NotificationEntry items and counts
 * chat messages, missed calls and voicemails. It lists their text in an inbox style and, when
 * exactly one chat message is pending, sends the tap to that chat session instead of the launcher
 * activity. The badge count is kept in a field and applied on the next background or event post.
 */
package com.ixtanex.android.activity.utils;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.ixtanex.Log;
import com.ixtanex.activity.notifacation.NotificationEntry;
import com.ixtanex.android.activity.chat.ChatSessionPagingActivity;
import com.ixtanex.android.activity.login.LoadingActivity;
import com.ixtanex.android.activity.main.HUDm;
import com.ixtanex.fdp.feed.contacts.ContactsServiceSimple;
import com.ixtanex.hudm.R;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.utils.ConnectivityUtils;

import java.util.List;

/**
 * use {@link NotificationHelperFactory#getHelper(Context)}
 */
public class NotificationHelper {

    private static final String LOG_TAG = NotificationHelper.class.getSimpleName();

    /**
     * Ids passed to NotificationManager.notify. TAG_NOTIFICATION_HUD is shared by the background,
     * active-call and event notifications, so posting any of them replaces the one shown under
     * that id.
     */
    public static final int TAG_NOTIFICATION_HUD_CONNECTION_ERROR = 0;
    public static final int TAG_NOTIFICATION_HUD = 20;

    protected final NotificationManager mNotificationManager;
    protected final ConnectivityManager mConnectivityManager;
    protected final Context mContext;

    /**
     * Logged, not thrown, when getInstance gets a context that is not an Application; the instance
     * is created anyway.
     */
    protected static final String ERROR_MESSAGE = "Context should be an Application";

    /**
     * Built from the context of the first getInstance call. Contexts passed in later calls are
     * ignored.
     */
    private static NotificationHelper _lazy_instance;

    /** The unread count of the last badge line, set as the number of the notification under TAG_NOTIFICATION_HUD. */
    private int badgeValue;

    /**
     * Returns the shared helper, creating it on first use. A non-Application context only produces
     * an error log, and that context is then kept for the life of the instance.
     */
    public static NotificationHelper getInstance(Context context) {
        if (!(context instanceof Application)) {
            Log.e(LOG_TAG, ERROR_MESSAGE);
        }
        if (_lazy_instance == null)
            _lazy_instance = new NotificationHelper(context);
        return _lazy_instance;
    }

    /**
     * Package-private, so code outside this package reaches it only through getInstance. Both
     * system services are looked up once here and reused by every post and cancel.
     */
    @SuppressWarnings("static-access")
    NotificationHelper(Context context) {
        mContext = context;
        mConnectivityManager = (ConnectivityManager) mContext.getSystemService(mContext.CONNECTIVITY_SERVICE);
        mNotificationManager = (NotificationManager) mContext.getSystemService(mContext.NOTIFICATION_SERVICE);
    }

    /**
     * Legacy background notification: the bg_notification layout shows infoText and hides its
     * second text line. It is laid over the ongoing, non-clearable notification from the
     * three-argument createNotification.
     */
    protected Notification createBackgroundNotification(Context context, String tickerText, String infoText) {
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.bg_notification);
        contentView.setTextViewText(R.bg_notification.info_text, infoText);
        contentView.setViewVisibility(R.bg_notification.additional_info_text, View.GONE);

        PendingIntent contentIntent = getContentIntent(context);

        // tickerText serves as both title and text here. The visible body comes from contentView,
        // set below, which replaces the standard layout that setLatestEventInfo created.
        Notification notification = createNotification(context, tickerText, tickerText);
        notification.contentIntent = contentIntent;
        notification.contentView = contentView;

        return notification;
    }

    /**
     * Adds a green LED that is on for 3 s and off for 6 s. FLAG_SHOW_LIGHTS is needed for the led
     * fields to take effect.
     */
    public Notification createEventNotification(Context context, String title, String text) {
        Notification notification = createNotification(context, title, text);
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        notification.ledARGB = Color.GREEN;
        notification.ledOnMS = 3000;
        notification.ledOffMS = 6000;
        return notification;
    }

    /**
     * Same LED settings as the three-argument version, applied on top of the inbox-style summary.
     */
    public Notification createEventNotification(Context context, String title, String text,
                                                List<NotificationEntry> allNotificationEntries) {
        Notification notification = createNotification(context, title, text, allNotificationEntries);
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        notification.ledARGB = Color.GREEN;
        notification.ledOnMS = 3000;
        notification.ledOffMS = 6000;
        return notification;
    }

    /**
     * creates new notification summarizing chat messages, missed calls and voicemails
     *
     * @param context
     * @param title
     * @param text
     * @param allNotificationEntries
     * @return
     */
    public Notification createNotification(Context context, String title, String text,
                                           List<NotificationEntry> allNotificationEntries) {
        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        int newMessages = 0;
        int vms = 0;
        int missedCalls = 0;
        String chatMsgNotificationId = null;

        // Walks the list from last to first, so inbox lines appear in reverse list order and
        // chatMsgNotificationId ends as the id of the first CHAT_MSG entry. Entries of other types
        // add no line and no count. Example: entries [CHAT_MSG x2, VM x1, CHAT_MSG x1] give
        // newMessages 3 and vms 1, with lines in the order third, second, first.
        for (int i = allNotificationEntries.size() - 1; i >= 0; i--) {
            NotificationEntry notificationEntry = allNotificationEntries.get(i);
            boolean isAdded = false;

            switch (notificationEntry.getType()) {
                case CHAT_MSG:
                    newMessages += notificationEntry.getEventCount();
                    isAdded = true;
                    chatMsgNotificationId = notificationEntry.getId();
                    break;
                case MISSED_CALL:
                    missedCalls += notificationEntry.getEventCount();
                    isAdded = true;
                    break;
                case VM:
                    vms += notificationEntry.getEventCount();
                    isAdded = true;
                    break;
            }

            if (isAdded) {
                inboxStyle.addLine(notificationEntry.getNotificationText(context));
            }
        }

        // The caller's title is kept only when no entry of the three counted types is present.
        String notificationTitle = title;

        if ((newMessages > 0) || (vms > 0) || (missedCalls > 0)) {
            notificationTitle = getSummaryTitle(missedCalls, newMessages, vms, context);
        }

        inboxStyle.setBigContentTitle(notificationTitle);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.icon_21)
                        .setContentTitle(notificationTitle)
                        .setContentText(text)
                        .setTicker(text)
                        .setWhen(System.currentTimeMillis())
                        ;

        // Null when no chat message was seen. The && chain below stops unless newMessages is 1, so
        // getContact runs only after a CHAT_MSG entry has set the id.
        MetaPID chatSessionPid = resolveMetaPid(chatMsgNotificationId);
        boolean onlyOneNewMessage = (newMessages == 1) &&
                (vms == 0) && (missedCalls == 0) &&
                (!ContactsServiceSimple.getInstance().getContact(chatSessionPid).isNull());

        mBuilder.setStyle(inboxStyle);
        // One chat message, no voicemail, no missed call and a known contact make the tap open
        // that chat session. Every other case opens the launcher activity.
        PendingIntent resultPendingIntent = getContentIntent(context, onlyOneNewMessage ? chatSessionPid : null);
        mBuilder.setContentIntent(resultPendingIntent);
        mBuilder.setOngoing(true);
        return mBuilder.build();
    }

    /**
     * Parses an id made of a prefix, a hex number, '_' and a decimal number into a MetaPID. The
     * prefix is skipped by its length only and is not checked. Example: "chatmessages:1f_42" gives
     * createPID(31, 42). An id without '_' makes substring throw StringIndexOutOfBoundsException,
     * and non-numeric parts throw NumberFormatException.
     */
    private MetaPID resolveMetaPid(String chatMsgNotificationId) {
        MetaPID result;

        if (chatMsgNotificationId == null) {
            result = null;
        } else {
            String source_pid = chatMsgNotificationId.substring("chatmessages:".length());
            int index = source_pid.indexOf('_');
            result = FeedIdFactory.createPID(Long.parseLong(source_pid.substring(0, index), 16), Long.parseLong(source_pid.substring(index + 1), 10));
        }

        return result;
    }

    /**
     * Joins the non-zero counts in the order missed calls, messages, voicemails. A count of 1 uses
     * the singular string and larger counts use the formatted plural. Each part is followed by ",
     * " and the last two characters are cut, so the builder must not be empty; the caller invokes
     * this only when some count is above zero. Example: 2 missed calls and 1 message give the
     * missed-calls text, ", ", then the single-message text.
     */
    private String getSummaryTitle(int missedCalls, int newMessages, int vms, Context context) {
        StringBuilder notificationTitle = new StringBuilder();

        if (missedCalls > 0) {
            notificationTitle.append(missedCalls > 1 ? context.getString(R.string.notification_summary_missed_calls, missedCalls) :
                    context.getString(R.string.notification_summary_missed_call));
            notificationTitle.append(", ");
        }
        if (newMessages > 0) {
            notificationTitle.append(newMessages > 1 ? context.getString(R.string.notification_summary_new_messages, newMessages) :
                    context.getString(R.string.notification_summary_new_message));
            notificationTitle.append(", ");
        }
        if (vms > 0) {
            notificationTitle.append(vms > 1 ? context.getString(R.string.notification_summary_new_voicemails, vms) :
                    context.getString(R.string.notification_summary_new_voicemail));
            notificationTitle.append(", ");
        }

        return notificationTitle.substring(0, notificationTitle.length() - 2);
    }

    /**
     * Base notification for the LED and background variants. FLAG_NO_CLEAR and FLAG_ONGOING_EVENT
     * keep it in place when the user clears notifications.
     */
    protected Notification createNotification(Context context, String title, String text) {
        PendingIntent contentIntent = getContentIntent(context);
        Notification notification = new Notification(R.drawable.icon_21, text, System.currentTimeMillis());
        notification.setLatestEventInfo(context, title, text, contentIntent);
        notification.flags |= Notification.FLAG_NO_CLEAR;
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        return notification;
    }

    /**
     * Chooses the enabled or disabled background-sync string.
     */
    protected String getBgDataInfoText(boolean bgDataEnabled) {
        return mContext.getString((bgDataEnabled ? R.string.background_data_sync_is_enabled : R.string.background_data_sync_is_disabled));
    }

    /**
     * Uses request code 0 with FLAG_UPDATE_CURRENT, so a later call with an equal intent updates
     * the existing PendingIntent's extras instead of creating a new one. FLAG_ONE_SHOT lets it
     * fire only once.
     */
    protected final PendingIntent getContentIntent(Context context) {
        Intent activityIntent = getNotificationIntent(context);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, activityIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_ONE_SHOT);
        return contentIntent;
    }

    protected final PendingIntent getContentIntent(Context context, MetaPID chatSessionPid) {
        Intent activityIntent = chatSessionPid == null ? getNotificationIntent(context)
                : getChatSessionNotificationIntent(context, chatSessionPid);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, activityIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_ONE_SHOT);

        return contentIntent;
    }

    /**
     * Starts LoadingActivity the way the launcher does. NEW_TASK is required when an activity is
     * started from outside an activity, as from a notification.
     */
    protected final Intent getNotificationIntent(Context context) {
        Intent activityIntent = new Intent(context, LoadingActivity.class);
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        activityIntent.setAction(Intent.ACTION_MAIN);
        activityIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        return activityIntent;
    }

    /**
     * Targets the class returned by HUDm.getActivity with a custom home action. SINGLE_TOP reuses
     * that activity when it is already on top.
     */
    protected final Intent getHomeNotificationIntent(Context context) {
        Intent activityIntent = new Intent(context, HUDm.getActivity(context));
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activityIntent.setAction("com.ixtanex.intent.action.home");
        return activityIntent;
    }

    /**
     * Passes the chat session id as the extras made by MetaPID.storeInBundle, so chatSessionPid
     * must not be null.
     */
    protected final Intent getChatSessionNotificationIntent(Context context, MetaPID chatSessionPid) {
        Intent activityIntent = new Intent(context, ChatSessionPagingActivity.class);
        Bundle b = chatSessionPid.storeInBundle();
        activityIntent.putExtras(b);
        return activityIntent;
    }

    /**
     * convenience method
     */
    private boolean isBackgroundDataEnabled() {
        return ConnectivityUtils.isBackgroundDataEnabled(mContext);
    }

    /**
     * Posts silently under the shared HUD id with the current badge count. It replaces any event
     * or active-call notification shown there.
     */
    public void showBackgroundNotification() {
        boolean bgDataEnabled = isBackgroundDataEnabled();
        String text = mContext.getString(R.string.notification_app_background);
        Notification notification = createBackgroundNotification(mContext.getApplicationContext(), text, text);
        notification.sound = null;
        notification.number = badgeValue;
        mNotificationManager.notify(TAG_NOTIFICATION_HUD, notification);
    }

    /**
     * Posts silently under the shared HUD id. Unlike the other HUD posts, it does not apply
     * badgeValue.
     */
    public void showActiveCallNotification(String text) {
        Notification notification = createEventNotification(mContext.getApplicationContext(), mContext.getResources().getString(R.string.notification_title), text);
        notification.sound = null;
        mNotificationManager.notify(TAG_NOTIFICATION_HUD, notification);
    }

    /**
     * mNewEvent only supplies the collapsed text and the ticker. allNotificationEntries decides
     * the lines, the title and the tap target. playDefaultSound adds the system default sound;
     * otherwise the sound is cleared.
     */
    public void showEventNotification(NotificationEntry mNewEvent, List<NotificationEntry> allNotificationEntries, boolean playDefaultSound) {
        Notification notification = createEventNotification(mContext.getApplicationContext(), mContext.getResources().getString(R.string.notification_title),
                mNewEvent.getNotificationText(mContext), allNotificationEntries);
        if (playDefaultSound) {
            notification.defaults |= Notification.DEFAULT_SOUND;
        } else {
            notification.sound = null;
        }
        notification.number = badgeValue;
        mNotificationManager.notify(TAG_NOTIFICATION_HUD, notification);
    }

    /**
     * Posts under the caller's id, so it appears beside the HUD notification. The entry's sound
     * replaces the default only when the entry has one.
     */
    public void showSingleEventNotification(int notificationId, NotificationEntry mNewEvent) {
        Notification notification = createEventNotification(mContext.getApplicationContext(), mContext.getResources().getString(R.string.notification_title),
                mNewEvent.getNotificationText(mContext));
        if (mNewEvent.getNotificationSound() != null) {
            notification.sound = mNewEvent.getNotificationSound();
        }
        mNotificationManager.notify(notificationId, notification);
    }

    /**
     * Posts under the caller's id and always plays the default sound.
     */
    public void showSingleNotification(int notificationId, String title, String notification_text) {
        Notification notification = createEventNotification(mContext.getApplicationContext(), title, notification_text);
        notification.defaults |= Notification.DEFAULT_SOUND;
        mNotificationManager.notify(notificationId, notification);
    }

    /**
     * Takes effect on the next background or event post; notifications already shown are not
     * updated.
     */
    public void setBadgeValue(int badgeValue) {
        this.badgeValue = badgeValue;
    }

    /**
     * Removes every notification this app posted, including the HUD one.
     */
    public void cancelAll() {
        mNotificationManager.cancelAll();
    }

    public void cancel(int notificationId) {
        mNotificationManager.cancel(notificationId);
    }

}
