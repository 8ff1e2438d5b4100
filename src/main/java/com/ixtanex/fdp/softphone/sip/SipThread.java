/*
 * Runs a dedicated looper thread that serializes phone API work: callers post integer action codes
 * with optional int arguments or a payload object, and handle() dispatches each code on this
 * thread to the matching PhoneAPI_SIP method set through setApi(). The constructor starts the
 * thread at once; run() prepares the looper, creates the handler and only then counts down
 * initLatch. Every sending or message-building method passes that latch to waitForAccess before
 * touching mHandler, which is null until run() assigns it. Messages run one at a time in the order
 * they are queued, so a slow action delays every later one.
 */
package com.ixtanex.fdp.softphone.sip;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;

import com.ixtanex.meta.MetaPID;
import com.ixtanex.util.HUDmThread;

import java.util.concurrent.CountDownLatch;

public class SipThread extends HUDmThread {

    public interface LooperPreparedListener {
        void onPrepared();
    }

    private final static String SIP_THREAD = "SipThread";

    /**
     * Supplied by the creator and counted down once, in run(), after mHandler exists.
     */
    final CountDownLatch initLatch;
    private PhoneAPI_SIP phoneApi;
    /**
     * Bound to this thread's looper; stays null until run() assigns it.
     */
    private Handler mHandler = null;

    /**
     * Starts the thread immediately, so run() may begin before the caller's next statement.
     */
    SipThread(CountDownLatch initLatch) {
        super(SIP_THREAD, false, false);
        this.initLatch = initLatch;
        this.start();
    }

    @Override
    protected int acceptableQeueueSize() {
        return 0;
    }

    /**
     * All work must go through the handler queue; the inherited task path is rejected with a
     * RuntimeException.
     */
    @Override
    public void doTask(Runnable r) {
        throw new RuntimeException("Use sendMessage() instead of doTask()");
    }

    // Runs the queued phone API action selected by the message code on this thread.
    @SuppressWarnings("unchecked")
    protected void handle(Message message) {
        // Each case casts message.obj to the type its sender must have packed; for example,
        // ACTION_HOLD expects a Pair of MetaPID and Boolean, and a mismatched payload throws
        // ClassCastException on this thread. Codes with no case are ignored. phoneApi must already
        // be set, or the first handled message throws NullPointerException.
        switch (message.what) {
        // This code carries two ints rather than an object, read from arg1 and arg2.
        case PhoneAPI_SIP.ACTION_ANSWER_ID:
            phoneApi.doActionAnswerInner(message.arg1, message.arg2);
        break;
        case PhoneAPI_SIP.ACTION_ANSWER_PID:
            phoneApi.doActionAnswerInner((MetaPID)message.obj);
        break;
        case PhoneAPI_SIP.ACTION_ANSWER_AND_HOLD:
            phoneApi.doActionAnswerAndHoldInner((MetaPID) message.obj);
        break;
        case PhoneAPI_SIP.ACTION_CALL_CONTACT:
            phoneApi.doActionCallToInner((MetaPID) message.obj);
        break;
        case PhoneAPI_SIP.ACTION_CALL_PHONE:
            phoneApi.doActionCallToInner((String) message.obj);
        break;
        case PhoneAPI_SIP.ACTION_SEND_DTMF: {
            Pair<MetaPID, String> doActionDtmfMsg = (Pair<MetaPID, String>) message.obj;
            phoneApi.doActionDtmfInner(doActionDtmfMsg.first, doActionDtmfMsg.second);
        }
        break;
        case PhoneAPI_SIP.ACTION_HOLD: {
            Pair<MetaPID, Boolean> holdCallMsg = (Pair<MetaPID, Boolean>) message.obj;
            phoneApi.doActionHoldInner(holdCallMsg.first, holdCallMsg.second);
        }
        break;
        case PhoneAPI_SIP.ACTION_MUTE: {
            Pair<MetaPID, Boolean> holdCallMsg = (Pair<MetaPID, Boolean>) message.obj;
            phoneApi.doActionMuteInner(holdCallMsg.first, holdCallMsg.second);
        }
        break;
        case PhoneAPI_SIP.ACTION_REGISTER:
            phoneApi.doActionRegisterInner((Boolean) message.obj);
        break;
        case PhoneAPI_SIP.ACTION_ROUTE: {
            PhoneAPI_SIP.RouteActionWrapper doActionRouteMsg = (PhoneAPI_SIP.RouteActionWrapper) message.obj;
            phoneApi.doActionRouteInner(doActionRouteMsg.mycallId, doActionRouteMsg.toLocation, doActionRouteMsg.variance, doActionRouteMsg.options);
        }
        break;
        case PhoneAPI_SIP.ACTION_XFER: {
            Pair<MetaPID, String> doActionTransferMsg = (Pair<MetaPID, String>) message.obj;
            phoneApi.doActionTransferInner(doActionTransferMsg.first, doActionTransferMsg.second);
        }
        break;
        case PhoneAPI_SIP.ACTION_XFER_TO_CONTACT: {
            Pair<MetaPID, MetaPID> doActionTransferMsg = (Pair<MetaPID, MetaPID>) message.obj;
            phoneApi.doActionTransferToContactInner(doActionTransferMsg.first, doActionTransferMsg.second);
        }
        break;
        case PhoneAPI_SIP.ACTION_XFER_TO_VM: {
            Pair<MetaPID, MetaPID> doActionTransferMsg = (Pair<MetaPID, MetaPID>) message.obj;
            phoneApi.doActionTransferToVoicemailInner(doActionTransferMsg.first, doActionTransferMsg.second);
        }
        break;
        case PhoneAPI_SIP.ACTION_HANGUP:
            phoneApi.doHangupInner((MetaPID) message.obj);
        break;
        case PhoneAPI_SIP.ACTION_ENABLE_GSM_CODEC:
            phoneApi.enableGsmCodecInner();
        break;
        case PhoneAPI_SIP.ACTION_ENABLE_WIFI_CODEC:
            phoneApi.enableWifiCodecInner();
        break;
        case PhoneAPI_SIP.ACTION_ON_DESTROY:
            phoneApi.onDestroyInner();
        break;
        case PhoneAPI_SIP.ACTION_START_PJSIP:
            phoneApi.startPjSipInner();
        break;
        case PhoneAPI_SIP.ACTION_SIP_CALL_BROADCAST: {
            Intent i = (Intent) message.obj;
            phoneApi.processSipCallBroadcastInner(i);
        }
        break;
        case PhoneAPI_SIP.ACTION_REG_STATE_BROADCAST: {
            Intent i = (Intent) message.obj;
            phoneApi.processSipRegStateBroadcastInner(i);
        }
        break;
        // Callback codes such as this one and ON_INCOMING_CALL are routed through the same queue,
        // so they run in order with the user actions.
        case PhoneAPI_SIP.ON_REGISTRATION_STATE:
            phoneApi.onRegStateChanged();
        break;
        case PhoneAPI_SIP.ON_INCOMING_CALL: {
            // accId comes from arg1, callId from arg2 and the CallInfo from obj, matching
            // obtainMessage(what, arg1, arg2, obj).
            int accId = message.arg1;
            int callId = message.arg2;
            CallInfo callInfo = (CallInfo) message.obj;
            phoneApi.onIncomingCall(accId, callId, callInfo);
        }
        break;
        case PhoneAPI_SIP.SET_BT_ON: {
            Boolean on = (Boolean) message.obj;
            phoneApi.setBluetoothOn(on);
        }
        break;
        case PhoneAPI_SIP.SET_MUTE_ON: {
            Boolean mute = (Boolean) message.obj;
            phoneApi.setMuteOn(mute);
            break;
        }
        case PhoneAPI_SIP.SET_SPEAKER_ON: {
            Boolean on = (Boolean) message.obj;
            phoneApi.setSpeakerOn(on);
        }
        break;
        case PhoneAPI_SIP.ACTION_CALL_QUALITY:
            // Only arg1 is read, as sent by sendMessage(int, int), which sets arg2 to 0.
            phoneApi.requestCallQuality(message.arg1);
        break;
        case PhoneAPI_SIP.STOP_PJSIP:
            phoneApi.stopPjsipInner();
        break;
        case PhoneAPI_SIP.ACTION_RESTART_PJSIP:
            phoneApi.restartPjSipInner();
        break;
        }
    }

    @Override
    public void run() {

        // prepare() must come before the handler is built, because the no-argument Handler
        // constructor binds to the current thread's looper.
        Looper.prepare();
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                handle(msg);
            }
        };
        // Counting down only after mHandler is assigned makes the handler visible to threads that
        // wait on the latch.
        initLatch.countDown();
        // Blocks here, dispatching messages, until the looper is quit.
        Looper.loop();

    }

    protected void sendMessage(int msgInt) {
        waitForAccess(initLatch);
        // Sends the bare code; handle() then sees arg1 and arg2 as 0 and obj as null.
        mHandler.sendEmptyMessage(msgInt);
    }

    protected void sendMessage(int msgInt, int arg1) {
        waitForAccess(initLatch);
        // arg2 is fixed at 0.
        mHandler.sendMessage(mHandler.obtainMessage(msgInt, arg1, 0));
    }

    protected void sendMessage(int msgInt, int arg1, int arg2) {
        waitForAccess(initLatch);
        mHandler.sendMessage(mHandler.obtainMessage(msgInt, arg1, arg2));
    }

    protected void sendMessage(int msgInt, Object obj) {
        waitForAccess(initLatch);
        mHandler.sendMessage(mHandler.obtainMessage(msgInt, obj));
    }

    /**
     * Not guarded by the latch; must be called before the first message reaches handle().
     */
    public void setApi(PhoneAPI_SIP phoneApi) {
        this.phoneApi = phoneApi;
    }


    public void removeCallbacks(int msgInt) {
        waitForAccess(initLatch);
        // Drops any still-queued messages with this code; a message already being handled is not
        // affected.
        mHandler.removeMessages(msgInt);
    }

    public void sendMessage(Message msg) {
        waitForAccess(initLatch);
        mHandler.sendMessage(msg);
    }

    public android.os.Message obtainMessage(int what) {
        waitForAccess(initLatch);
        // Messages obtained here target mHandler, so they can later be passed to
        // sendMessage(Message).
        return mHandler.obtainMessage(what);
    }

    public android.os.Message obtainMessage(int what, int arg1, int arg2, Object obj) {
        waitForAccess(initLatch);
        return mHandler.obtainMessage(what, arg1, arg2, obj);
    }

}
