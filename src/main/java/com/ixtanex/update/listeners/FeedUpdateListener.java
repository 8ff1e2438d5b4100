/*
 * Receives a name string with each update notification.
 */
package com.ixtanex.update.listeners;

public interface FeedUpdateListener {

	void onUpdate(String name);
}
