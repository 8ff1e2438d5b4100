/*
 * Callbacks reporting a successful connection, a connection error, or a socket error.
 */
package com.ixtanex.update;

public interface ConnectionListener {
	void onConnectionOk();

	void onConnectionError();

	void onSocketConnectionError();
}
