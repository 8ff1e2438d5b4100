package com.ixtanex.fdp.softphone.sip;

import android.content.Context;

/**
 * The pjsip timer bridge: the stack asks through UAStateReceiver.timer_schedule/timer_cancel for
 * its timer entries to be fired later. The bindings in this build offer no call that fires an
 * entry back into the stack, so nothing is scheduled here; the stand-in stack never asks.
 */
public class TimerWrapper {

    public static void create(Context context) {
    }

    public static int schedule(int entry, int entryId, int msecDelay) {
        return 0;
    }

    public static int cancel(int entry, int entryId) {
        return 0;
    }
}
