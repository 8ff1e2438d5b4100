/*
 * Builds the background notification with the builder-based Notification API instead of a custom
 * RemoteViews layout. The large icon is decoded once and the title is read once in the
 * constructor. This class keeps its own instance field, separate from the base class's, so its
 * getInstance and the base getInstance return different objects. Posting, cancelling and badge
 * handling all come from the base class.
 */
package com.ixtanex.android.activity.utils;

import android.annotation.TargetApi;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.ixtanex.Log;
import com.ixtanex.activity.notifacation.NotificationEntry;
import com.ixtanex.hudm.R;
import com.ixtanex.utils.ConnectivityUtils;

import java.util.List;

/**
 * use {@link NotificationHelperFactory#getHelper(Context)}
 */
public class NotificationHelperHoneycomb extends NotificationHelper {

    private static final String LOG_TAG = NotificationHelperHoneycomb.class.getSimpleName();

    private final Bitmap mLargeIcon;
    private final String mTitle;

    private static NotificationHelperHoneycomb _lazy_instance;

    /**
     * Keeps the context of the first call, like the base version; a non-Application context is
     * only logged.
     */
    public static NotificationHelper getInstance(Context context) {
        if (!(context instanceof Application)) {
            Log.e(LOG_TAG, ERROR_MESSAGE);
        }
        if (_lazy_instance == null)
            _lazy_instance = new NotificationHelperHoneycomb(context);
        return _lazy_instance;
    }

    @SuppressWarnings("static-access")
    NotificationHelperHoneycomb(Context context) {
        super(context);
        mLargeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_21);
        mTitle = context.getResources().getString(R.string.notification_title);
    }

    /**
     * Standard builder notification with a fixed title, infoText as the body, tickerText as the
     * ticker and the launcher content intent. It is marked both auto-cancel and ongoing.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected Notification createBackgroundNotification(Context context, String tickerText, String infoText) {
        boolean bgDataEnabled = ConnectivityUtils.isBackgroundDataEnabled(context);

        Notification.Builder builder = new Notification.Builder(context);
        builder.setAutoCancel(true);
        builder.setOngoing(true);
        builder.setTicker(tickerText);
        builder.setContentTitle(mTitle);
        builder.setContentText(infoText);
        builder.setContentIntent(getContentIntent(context));
        builder.setLargeIcon(mLargeIcon);
        builder.setSmallIcon(R.drawable.icon_21);
        return builder.getNotification();
    }

    /**
     * Delegates unchanged to the base class.
     */
    @Override
    public void showEventNotification(NotificationEntry mNewEvent, List<NotificationEntry> allNotificationEntries, boolean playDefaultSound) {
        super.showEventNotification(mNewEvent, allNotificationEntries, playDefaultSound);
    }
}
