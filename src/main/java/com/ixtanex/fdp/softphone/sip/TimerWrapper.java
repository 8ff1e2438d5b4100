package com.ixtanex.fdp.softphone.sip;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import org.pjsip.pjsua.pjsua;

/**
 * The pjsip timer bridge: the stack asks through UAStateReceiver.timer_schedule/timer_cancel for
 * its timer entries to be fired later. Each entry waits in a Handler until its delay passes and
 * is then handed back to the stack with pjsua.pj_timer_fire.
 */
public class TimerWrapper {

    private static Handler handler;

    public static void create(Context context) {
        handler = new Handler(context.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                pjsua.pj_timer_fire(msg.what);
                return true;
            }
        });
    }

    /** Returns 0 (PJ_SUCCESS), as pj_timer_heap_schedule does. */
    public static int schedule(int entry, int entryId, int msecDelay) {
        handler.sendEmptyMessageDelayed(entry, msecDelay);
        return 0;
    }

    /** Returns the number of entries cancelled (0 or 1), as pj_timer_heap_cancel does. */
    public static int cancel(int entry, int entryId) {
        int pending = handler.hasMessages(entry) ? 1 : 0;
        handler.removeMessages(entry);
        return pending;
    }
}
