/*
 * Runs in the background and reacts to two things: the device's cellular call state, and in-app
 * incoming-call broadcasts. When a cellular call goes off-hook, voicemail playback stops and any
 * active SIP call is put on hold. An "action_incoming_call" broadcast with id and source extras is
 * resolved to a call. If that call is not the current one and not at a carrier location, the
 * screen is woken, ringing starts and the incoming-call screen opens. The phone listener and the
 * receiver are registered in onCreate and removed in onDestroy, and the service stops itself when
 * the application reports an uncaught exception.
 */
package com.ixtanex.android.service.calls;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.ixtanex.HUDmApplication;
import com.ixtanex.Log;
import com.ixtanex.android.activity.calls.IncomingCallActivity;
import com.ixtanex.app.listeners.UncaugthExceptionListener;
import com.ixtanex.fdp.FDPCallState;
import com.ixtanex.fdp.feed.locations.LocationServiceSimple;
import com.ixtanex.fdp.feed.mycalls.IMycall;
import com.ixtanex.fdp.feed.mycalls.MycallServiceSimple;
import com.ixtanex.fdp.softphone.PhoneAPI;
import com.ixtanex.fdp.softphone.sip.PhoneAPI_SIP;
import com.ixtanex.meta.MetaPID;

public class HUDCallsService extends Service implements UncaugthExceptionListener {

    private final String LOG_TAG = HUDCallsService.class.getSimpleName();
    PowerManager pm;
    /**
     * Holds the wake lock of the latest incoming call; each new call replaces it, and each lock
     * times out on its own.
     */
    PowerManager.WakeLock wl;
    private TelephonyManager telephonyManager;
    private PhoneStateListener phoneStateListener;

    /**
     * Only forwards the intent, so all filtering of actions and extras happens in
     * processBroadcast.
     */
    private final BroadcastReceiver reciever = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            processBroadcast(intent);
        }
    };

    public HUDCallsService() {
        super();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service can only be used by starting it.
        return null;
    }

    /**
     * Registers the phone state listener and the BroadcastReceiver.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        HUDmApplication.getInstance().registerUncaughtExceptionListener(this);
        IntentFilter filter = new IntentFilter();
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                // The state is recorded before the switch, so the shared app state follows every
                // transition, including idle and ringing, which trigger nothing else here.
                HUDmApplication.getInstance().getState().setTelephoneCallState(state);
                switch (state) {
                    case TelephonyManager.CALL_STATE_IDLE:
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        // a cellular call became active: put the active SIP call on hold
                        HUDmApplication.getInstance().stopVoicamailPlayer();
                        // The result is tested with isNull() rather than compared against null, so
                        // "no active SIP call" comes back as an object.
                        IMycall mycall = ((MycallServiceSimple) getApplication().getSystemService("mycalls")).getActiveSipCall(false);
                        if (!mycall.isNull()) {
                            PhoneAPI phoneApi = HUDmApplication.getInstance().getPhoneApi();
                            phoneApi.doActionHold(mycall.getId(), true);
                        }
                        break;
                    case TelephonyManager.CALL_STATE_RINGING:
                        break;
                    default:
                        break;
                }

            }

        }, PhoneStateListener.LISTEN_CALL_STATE);


        filter.addAction("action_incoming_call");
        filter.addAction("com.ixtanex.phone.action.STOP_RING");
        // Delivery is limited to broadcasts sent from within this app: from API 33 by the
        // NOT_EXPORTED flag, before it by the app's own signature permission, which the sender
        // must hold.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(reciever, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(reciever, filter, getPackageName() + ".permission.CALLS", null);
        }

    }

    @Override
    public void onDestroy() {
        unregisterReceiver(reciever);
        // LISTEN_NONE stops the callbacks; without it the anonymous listener, which refers to this
        // service, would keep receiving call states after destruction.
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // If the system kills the service it is not restarted; all its work comes from the
        // listener and receiver set up in onCreate.
        return START_NOT_STICKY;
    }

    protected void processBroadcast(Intent intent) {
        String action = intent.getAction();
        if (action.equals("action_incoming_call")) {
            Bundle extras = intent.getExtras();
            if (extras != null && extras.containsKey("id")
                    && extras.containsKey("source")) {
                // Built from the same extras just checked, then compared with the current call's
                // id so that a broadcast for the call already current is ignored.
                MetaPID pid = MetaPID.getFromBundle(extras);
                IMycall inst = MycallServiceSimple.getInstance().getCurrentCall();
                if (!inst.getId().equals(pid)) {
                    if (!inst.isNull() && inst.getId()
                            .equals(pid) && inst.getState() == FDPCallState.Talking)
                        return;
                    // Looks up the call that the broadcast names, replacing the current-call value
                    // read above.
                    inst = MycallServiceSimple.getInstance().getMycall(pid);
                    if (!inst.isNull() && !LocationServiceSimple.getInstance().isCarrierLocation(inst.getLocationId())) {
                        if (!inst.isNull() && !LocationServiceSimple.getInstance().isCarrierLocation(inst.getLocationId())) {
                            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                            wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "Incoming Call");
                            // 5 * 1000 = 5000 ms, so the lock releases itself after five seconds
                            // and needs no explicit release.
                            wl.acquire(5 * 1000);
                            PhoneAPI_SIP.startRing(true);
                        }
                        // NEW_TASK is needed to start an activity from a service context;
                        // CLEAR_TOP removes any activities above an existing IncomingCallActivity
                        // in that task.
                        Intent inCall = new Intent(this, IncomingCallActivity.class).
                                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        // Passes the call's id so the activity knows which call it shows.
                        inCall.putExtra("pid", pid);
                        KeyguardManager myKM = (KeyguardManager) this.getSystemService(Context.KEYGUARD_SERVICE);
                        myKM.inKeyguardRestrictedInputMode();
                        startActivity(inCall);
                    }
                }

            } else {
                // Reached only when the extras are missing or lack either "id" or "source"; the
                // broadcast is then dropped.
                Log.w(LOG_TAG, "empty extras");
            }
        }

    }


    @Override
    public void onUncaughtException() {
        Log.e(LOG_TAG, "HUDCallsService: onUncaughtException()");
        // Stopping the service leads to onDestroy, which unregisters the receiver and the phone
        // state listener.
        stopSelf();
    }
}
