/*
 * Decides whether background network use is allowed, choosing by API level between the active
 * network's connection state and the older system background-data setting.
 */
package com.ixtanex.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

public class ConnectivityUtils {

    private static final int VERSION_CODES_ICS = 14; // Android 4.0 Ice Cream Sandwich

    public static boolean isIceCreamSandwich() {
        return Build.VERSION.SDK_INT >= VERSION_CODES_ICS;
    }

    /**
     * From level 14 on, true only means some network is currently connected; below 14 it is the
     * stored setting, whether or not a network is up. If no ConnectivityManager is returned, the
     * result is false.
     */
    public static final boolean isBackgroundDataEnabled(Context context) {
        boolean result = false;
        ConnectivityManager mConnectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnectivityManager != null) {
            if (isIceCreamSandwich()) {
                NetworkInfo activeNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
                result = activeNetworkInfo != null && activeNetworkInfo.isConnected();
            } else {
                result = mConnectivityManager.getBackgroundDataSetting();
            }
        }

        return result;
    }
}
