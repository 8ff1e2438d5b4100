package com.ixtanex;

import android.content.Context;

/**
 * Handles uncaught exceptions from any of the application activities.
 * When an exception is caught, the application is notified, its notification is hidden
 * and the exception is passed on to the default handler.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler defaultUEH;
    private final Context context;

    private static final String LOG_TAG = "CrashHandler";

    public CrashHandler(Context context) {
        this.context = context;
        // Captures whatever handler is the default when this object is constructed; every crash is
        // passed on to it afterwards.
        this.defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        HUDmApplication appContext = (HUDmApplication)context.getApplicationContext();
        appContext.onUncaughtException();
        appContext.hideNotification();

        Log.e(LOG_TAG, "uncaughtException", e);

        // Called last, after the application has been notified and its notification hidden.
        defaultUEH.uncaughtException(t, e);
    }


}
