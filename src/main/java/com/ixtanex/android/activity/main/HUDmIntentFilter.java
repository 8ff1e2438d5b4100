/*
 * Instance initializer makes this filter match the update start and update finish broadcast
 * actions.
 */
package com.ixtanex.android.activity.main;

import android.content.IntentFilter;

public class HUDmIntentFilter extends IntentFilter
{
	{
		addAction("com.ixtanex.android.service.version.UpdateStartEvent");
		addAction("com.ixtanex.android.service.version.UpdateFinishEvent");
	}
}
