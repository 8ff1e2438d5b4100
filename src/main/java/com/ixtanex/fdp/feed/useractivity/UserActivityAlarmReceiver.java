/*
 * On an alarm broadcast, sends each stored activity time with a positive value as an update action
 * through the useractivity service, then clears the stored times.
 */
package com.ixtanex.fdp.feed.useractivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixtanex.fdp.feed.useractivity.model.FdpUserActivityService;
import com.ixtanex.prefernces.SinglePreferenceProvider;

import java.util.Map;

public class UserActivityAlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	    // Ignores a sticky broadcast delivered on registration, so only fresh alarms flush the
	    // stored times.
	    if (isInitialStickyBroadcast()) { return; }

		Map<String, Long> userActivtyTime = SinglePreferenceProvider.getInstance().getUserActivityTime();
        FdpUserActivityService userActivtyService = (FdpUserActivityService) context
                .getApplicationContext().getSystemService("useractivity");
        // Without the service nothing is sent, and the stored times are kept for the next alarm.
        if (userActivtyService == null)	{ return; }
		for (Map.Entry<String, Long> nameValue : userActivtyTime.entrySet()) {
		    String name = nameValue.getKey();
		    Long value = nameValue.getValue();
		    if (value > 0) {
		        userActivtyService.doActionUpdate(name, value);
		    }
		}
		SinglePreferenceProvider.getInstance().dropUserActivity();
	}
}
