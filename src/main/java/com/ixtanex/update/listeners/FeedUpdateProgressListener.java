/*
 * Pair of callbacks marking the start and the finish of an update.
 */
package com.ixtanex.update.listeners;

public interface FeedUpdateProgressListener {
	void onUpdateStart();

	void onUpdateFinish();
}
