/*
 * Front for version checking that hands syncing, cancelling and slice changes to whichever state
 * object VersionCheckHandler holds as current, FIRST or NOT_FIRST. Events move it between the two:
 * credential changes, network loss and authorization results reset it to FIRST, and a successful
 * first sync switches it to NOT_FIRST. On construction it registers itself with the application
 * for slice changes and, if a watchdog exists, for connectivity changes. It also relays
 * authentication attempts and server time to the application.
 */
package com.ixtanex.fdp.feed.version.check;

import com.ixtanex.HUDmApplication;
import com.ixtanex.Log;
import com.ixtanex.fdp.auth.AuthResult;
import com.ixtanex.fdp.feed.Feed;
import com.ixtanex.fdp.feed.me.MeServiceSimple;
import com.ixtanex.prefernces.PreferenceProviderSimple;
import com.ixtanex.update.VersionCheckListener;
import com.ixtanex.wifi.ConnectivityListener;
import com.ixtanex.wifi.ConnectivityWatchDog;

import java.io.IOException;
import java.util.Collection;
import java.util.List;

public class VersionCheck implements SliceChangeListener, ConnectivityListener {
    private static final String LOG_TAG = "VersionCheck";

    protected final VersionCheckListener listener;

    private final VersionCheckHandler stateHandler;

    public boolean noConnection;
    
    public VersionCheck(VersionCheckListener listener, PreferenceProviderSimple preferences) {
        this.listener = listener;
        this.stateHandler = new VersionCheckHandler(this, listener, preferences);
        // Registration publishes this object to the application, so listener and stateHandler are
        // assigned before it so that incoming callbacks find them set.
        init(listener);
    }

    protected void init(VersionCheckListener listener) {
        final HUDmApplication application = (HUDmApplication) listener.getContext().getApplicationContext();
        application.registerSliceListener(this);

        ConnectivityWatchDog connectivityWatchDog = application.getConnectivityWatchDog();
        // With no watchdog only slice changes arrive, and onNetworkDisconnected never resets the
        // state.
        if (connectivityWatchDog != null) {
            connectivityWatchDog.addConnectivityListener(this);
        }
    }

    public void doActionChangeSlice() {
        stateHandler.doActionChangeSlice();
    }

    public void onCredentialsChanged() {
        setCurrentState(VersionCheckerStates.FIRST);
    }

    public void onFirstSyncSuccess() {
        setCurrentState(VersionCheckerStates.NOT_FIRST);
    }

    public void onGSMConnected() {
    }

    public void onGSMDisconnected() {
    }

    public void onNetworkConnected() {
    }

    public void onNetworkDisconnected() {
        setCurrentState(VersionCheckerStates.FIRST);
    }

    public void onSliceChanged() {
        stateHandler.getState().doActionChangeSlice();
    }

    public void onAuthorizationResult(AuthResult result) {
        setCurrentState(VersionCheckerStates.FIRST);
    }

    public void onWifiConnected() {
    }

    public void onWifiDisconnected() {
    }

    /**
     * Returns whether the state actually changed. Only on a change, and only when asked, is the
     * previously current state cancelled: from NOT_FIRST its in-flight sync is aborted, while a
     * checker already in FIRST cancels nothing.
     */
    public boolean setFirstVersionCheck(boolean interruptCurrentIfChanged) {
        // Captured before switching so that cancel reaches the old state, not the new one.
        VersionCheckerState currentState = stateHandler.getState();
        boolean res = setCurrentState(VersionCheckerStates.FIRST);
        if (res && interruptCurrentIfChanged && currentState != null) {
            try {
                Log.d(LOG_TAG, "Change servlet. Interrupt current task");
                currentState.cancel();
            } catch (Throwable e) {
                Log.e(LOG_TAG, "interruptCurrentTask", e);
            }
        }
        return res;
    }

    /**
     * Package-private so the state objects can move the checker between states; returns true only
     * when the new state differs from the current one.
     */
    boolean setCurrentState(VersionCheckerStates state) {
        Log.i(LOG_TAG, "setCurrentState = " + state);
        return stateHandler.setCurrentState(state);
    }

    /**
     * The current state builds and runs the request, so the same call sends a different request
     * after a state change.
     */
    public boolean syncVersion(Collection<Feed<?>> feedsToCheck, List<Feed<?>> changedFeedsOut) throws IOException {
        return stateHandler.getState().syncVersion(feedsToCheck, changedFeedsOut);
    }
    
    public void cancel() {
        stateHandler.getState().cancel();
    }

    /**
     * Auto-login is requested only when no user is logged in.
     */
    public boolean isAutoLogin() {
    	return !MeServiceSimple.getInstance().isLoggedIn(); 
    }

    public void tryAuth(String username, String password, boolean autoLogin) {
        HUDmApplication app = (HUDmApplication) listener.getContext().getApplicationContext();
        app.tryAuth(username, password, autoLogin);
    }

    public void setFdpTime(String strTime) {
        HUDmApplication app = (HUDmApplication) listener.getContext().getApplicationContext();
        app.setFdpTime(strTime);
    }
}
