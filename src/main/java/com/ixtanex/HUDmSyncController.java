/*
 * Fans out first-sync, sync-progress, feed-update and authorization events to three listener
 * lists, and holds a partial wake lock during a first sync so the CPU keeps running. Registration,
 * removal and dispatch all synchronize on one static lock object shared by every instance, so
 * another thread cannot change a list while it is being walked. Listeners are called in
 * registration order on the caller's thread while that lock is held. onFirstSyncStart and
 * onFirstSyncFinish are meant to pair: start acquires the wake lock and sets the application's
 * first-sync flag, and finish releases the wake lock and clears the flag.
 */
package com.ixtanex;

import android.content.Context;
import android.os.PowerManager;

import com.ixtanex.fdp.auth.AuthProcessListener;
import com.ixtanex.fdp.auth.AuthResult;
import com.ixtanex.sync.SyncProgressListener;
import com.ixtanex.update.listeners.FeedUpdateProgressListener;

import java.util.ArrayList;

/**
 * Dispatches sync, update and authorization events to the registered listeners.
 */
public class HUDmSyncController {
    private static final String TAG_WAKE_LOCK = "com.ixtanex.android.firstsync.lock";

    private final Context context;
    private PowerManager pm;
    private PowerManager.WakeLock wakeLock;

    private final ArrayList<AuthProcessListener> authListeners = new ArrayList<AuthProcessListener>();
    private final ArrayList<FeedUpdateProgressListener> updateProgressListeners = new ArrayList<FeedUpdateProgressListener>();
    private final ArrayList<SyncProgressListener> syncProgressListeners = new ArrayList<SyncProgressListener>();

    /**
     * The lock is static, so one lock covers all instances of this class. It also makes the
     * first-sync flag update and the listener calls that follow it a single step for other
     * threads.
     */
    private static final Object syncObject = new Object();

    public HUDmSyncController(Context context) {
        this.context = context;
    }

    public void onFirstSyncFinish() {
        // The null check covers a finish with no earlier start, and isHeld skips the release when
        // nothing is held.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }

        HUDmApplication application = getApplication();
        synchronized (syncObject) {
            application.getState().setFirstSyncRunning(false);

            // The size is read once before the loop, so a listener added to this list from inside
            // a callback is not called for this event.
            final int count = syncProgressListeners.size();
            for (int i = 0; i < count; i++) {
                SyncProgressListener listener = syncProgressListeners.get(i);
                listener.onFirstSyncFinish();
            }
        }
    }

    private HUDmApplication getApplication() {
        return (HUDmApplication)context.getApplicationContext();
    }

    public void onFirstSyncStart() {
        pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
        // The wake lock object is created on the first start and reused on later ones; the
        // PowerManager is looked up again on every call.
        if (wakeLock == null) {
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG_WAKE_LOCK);
        }
        if (wakeLock != null && !wakeLock.isHeld()) {
            // A lock that is not reference counted is freed by a single release, however many
            // times acquire ran. The isHeld check keeps a second start from acquiring it again.
            wakeLock.setReferenceCounted(false);
            wakeLock.acquire();
        }

        synchronized (syncObject) {
            getApplication().getState().setFirstSyncRunning(true);

            final int count = syncProgressListeners.size();
            for (int i = 0; i < count; i++) {
                SyncProgressListener listener = syncProgressListeners.get(i);
                listener.onFirstSyncStart();
            }
        }
    }

    public void onAuthorizationResult(AuthResult result) {
        synchronized (syncObject) {

            final int count = authListeners.size();
            for (int i = 0; i < count; i++) {
                AuthProcessListener listener = authListeners.get(i);
                listener.onAuthorizationResult(result);
            }
        }
    }

    public void onSyncProgress(int progress) {
        synchronized (syncObject) {

            final int count = syncProgressListeners.size();
            for (int i = 0; i < count; i++) {
                SyncProgressListener listener = syncProgressListeners.get(i);
                listener.onSyncProgress(progress);
            }
        }
    }

    public void onUpdateFinish() {
        synchronized (syncObject) {

            final int count = updateProgressListeners.size();
            for (int i = 0; i < count; i++) {
                FeedUpdateProgressListener listener = updateProgressListeners.get(i);
                listener.onUpdateFinish();
            }
        }
    }

    public void onUpdateStart() {
        synchronized (syncObject) {

            final int count = updateProgressListeners.size();
            for (int i = 0; i < count; i++) {
                FeedUpdateProgressListener listener = updateProgressListeners.get(i);
                listener.onUpdateStart();
            }
        }
    }


    public void registerAuthProcessListener(AuthProcessListener listener) {
        synchronized (syncObject) {
            // A listener already present, by equals, is not added again, so each listener gets one
            // call per event.
            if (!authListeners.contains(listener)) {
                authListeners.add(listener);
            }
        }
    }

    public boolean unregisterAuthProcessListener(AuthProcessListener listener) {
        synchronized (syncObject) {
            // Returns true only if the listener was registered, and removes its single entry.
            return authListeners.remove(listener);
        }
    }

    public void registerUpdateProgressListener(FeedUpdateProgressListener listener) {
        synchronized (syncObject) {
            if (!updateProgressListeners.contains(listener)) {
                updateProgressListeners.add(listener);
            }
        }
    }

    public boolean unregisterUpdateProgressListener(FeedUpdateProgressListener listener) {
        synchronized (syncObject) {
            return updateProgressListeners.remove(listener);
        }
    }

    public void registerSyncProgressListener(SyncProgressListener listener) {
        synchronized (syncObject) {
            if (!syncProgressListeners.contains(listener)) {
                syncProgressListeners.add(listener);
            }
        }
    }

    public boolean unregisterSyncProgressListener(SyncProgressListener listener) {
        synchronized (syncObject) {
            return syncProgressListeners.remove(listener);
        }
    }
}
