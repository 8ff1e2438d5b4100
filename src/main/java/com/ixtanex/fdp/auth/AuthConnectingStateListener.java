package com.ixtanex.fdp.auth;

/**
 * Listener to check a connection status.
 *The implementers of this listener can use connecting status to avoid 2 or more auth redundant auth attemptes.
 */
public interface AuthConnectingStateListener {

	void onConnectingStateChanged(boolean state);
}
