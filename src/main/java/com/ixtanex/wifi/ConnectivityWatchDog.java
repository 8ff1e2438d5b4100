/*
 * Tracks three connectivity flags and turns broadcasts into listener calls. The constructor seeds
 * the flags from ApplicationUtils. Each onReceive queries ApplicationUtils again through the
 * stored context, not the one passed in, and compares the results with the stored flags. It then
 * stores the new flags and calls each listener for every flag that flipped.
 */
package com.ixtanex.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.ixtanex.utils.ApplicationUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Receiver for {@link ConnectivityManager#CONNECTIVITY_ACTION}. It keeps the last Wi-Fi, mobile and
 * any-network state, starting from the state at creation, and tells its listeners of each change:
 * Wi-Fi first, then mobile, then the network as a whole. The sticky broadcast that comes right
 * after registering therefore fires nothing unless the state changed meanwhile.
 */
public class ConnectivityWatchDog extends BroadcastReceiver {

    private final Context context;
    /**
     * The loop in onReceive walks a snapshot of this list, so a listener that removes itself
     * during a callback causes no ConcurrentModificationException and still gets the rest of that
     * broadcast.
     */
    private final List<ConnectivityListener> listeners = new CopyOnWriteArrayList<ConnectivityListener>();

    private boolean wifi;
    private boolean mobile;
    private boolean network;

    public ConnectivityWatchDog(Context context) {
        this.context = context;
        wifi = ApplicationUtils.hasWifiConnection(context);
        mobile = ApplicationUtils.hasMobileConnection(context);
        network = ApplicationUtils.hasConnection(context);
    }

    public void addConnectivityListener(ConnectivityListener listener) {
        listeners.add(listener);
    }

    public void removeConnectivityListener(ConnectivityListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        // With this extra set, every new flag is false whatever ApplicationUtils reports: Wi-Fi
        // true before and the extra true now gives onWifiDisconnected.
        final boolean none = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
        final boolean newWifi = !none && ApplicationUtils.hasWifiConnection(context);
        final boolean newMobile = !none && ApplicationUtils.hasMobileConnection(context);
        final boolean newNetwork = !none && ApplicationUtils.hasConnection(context);

        final boolean wifiChanged = newWifi != wifi;
        final boolean mobileChanged = newMobile != mobile;
        final boolean networkChanged = newNetwork != network;
        // The flags are stored before any callback, so a listener that throws still leaves them
        // current for the next comparison.
        wifi = newWifi;
        mobile = newMobile;
        network = newNetwork;

        // Each listener gets all its changes before the next listener is called.
        for (ConnectivityListener listener : listeners) {
            if (wifiChanged) {
                if (newWifi) {
                    listener.onWifiConnected();
                } else {
                    listener.onWifiDisconnected();
                }
            }
            if (mobileChanged) {
                if (newMobile) {
                    listener.onGSMConnected();
                } else {
                    listener.onGSMDisconnected();
                }
            }
            if (networkChanged) {
                if (newNetwork) {
                    listener.onNetworkConnected();
                } else {
                    listener.onNetworkDisconnected();
                }
            }
        }
    }
}
