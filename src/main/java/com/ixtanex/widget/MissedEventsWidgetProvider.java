/*
 * onReceive lets the base class handle the standard widget broadcasts, then for the app's
 * count-update action looks up every placed instance of this provider and runs onUpdate for all of
 * them. onUpdate builds one RemoteViews and pushes that same view to every id it is given.
 */
package com.ixtanex.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.ixtanex.fdp.Consts;
import com.ixtanex.fdp.feed.me.MeServiceSimple;
import com.ixtanex.hudm.R;

/**
 * The home-screen widget: shows the missed calls plus the unheard voicemails, refreshed on the
 * system's update and on MissedEventsListenerImpl's broadcast; a tap opens the app as its launcher does.
 */
public class MissedEventsWidgetProvider extends AppWidgetProvider {

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		if (Consts.Broadcast.BROADCAST_ACTION_UPDATE_COUNT.equals(intent.getAction())) {
			AppWidgetManager manager = AppWidgetManager.getInstance(context);
			// The ids come from the manager, since this broadcast carries none; with no widget
			// placed the array is empty.
			onUpdate(context, manager, manager.getAppWidgetIds(new ComponentName(context, getClass())));
		}
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager manager, int[] ids) {
		MeServiceSimple me = MeServiceSimple.getInstance();
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.x_widget);
		// The two counts are added before display, so 3 missed calls and 2 unread voicemails show
		// 5.
		views.setTextViewText(R.x_widget.count, String.valueOf(me.getMissedCallsCount() + me.getUnreadedVmCount()));
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Request code 0 and flags 0 make all instances share one PendingIntent.
		views.setOnClickPendingIntent(R.x_widget.root_view, PendingIntent.getActivity(context, 0, launch, 0));
		manager.updateAppWidget(ids, views);
	}
}
