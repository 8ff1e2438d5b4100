package com.ixtanex.wifi;

/**
 * Told by {@link ConnectivityWatchDog} when Wi-Fi, the mobile network (GSM) or any network comes
 * or goes.
 */
public interface ConnectivityListener {

    void onGSMConnected();

    void onGSMDisconnected();

    void onNetworkConnected();

    void onNetworkDisconnected();

    void onWifiConnected();

    void onWifiDisconnected();
}
