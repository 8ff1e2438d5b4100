package com.ixtanex.widget;

import android.content.Context;
import android.content.Intent;

import com.ixtanex.fdp.Consts;
import com.ixtanex.update.listeners.FeedUpdateListener;

/**
 * Registered for the "calllog" and "voicemailbox" feeds; on each update it tells the home-screen
 * widget to refresh its missed-events count.
 */
public class MissedEventsListenerImpl implements FeedUpdateListener {

	private final Context context;

	public MissedEventsListenerImpl(Context context) {
		// The given context is the short-lived LoadingActivity, so only the application is kept.
		this.context = context.getApplicationContext();
	}

	@Override
	public void onUpdate(String name) {
		context.sendBroadcast(new Intent(Consts.Broadcast.BROADCAST_ACTION_UPDATE_COUNT));
	}

}
