package com.ixtanex.android.activity.calls;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixtanex.fdp.Consts;

/**
 * Receives "com.ixtanex.action.call_quality_changed" (sent by PhoneAPI_SIP.requestCallQuality)
 * and hands the quality value to the screen that registered it.
 */
public abstract class CallQualityBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        processCallQuality(intent.getIntExtra(Consts.Extras.CALL_QUALITY, 0));
    }

    protected abstract void processCallQuality(int callQuality);

}
