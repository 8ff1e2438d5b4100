package com.ixtanex.app.listeners;

/**
 * A listener interface for receiving telephone management event notifications.
 */
public interface TelephoneCallStateListener {

    /**
     * On state changed.
     *
     * @param state the state
     */
    void onStateChanged(int state);
}
