package com.ixtanex.fdp.feed.queuelogoutreasons;

import com.ixtanex.fdp.model.IEntry;

/**
 * IQueueLogoutReason Interfaces.
 * This Interface has been made specifically for the QueueLogoutReason Feed
 * 
 */


public interface IQueueLogoutReason extends IQueueLogoutReasonAPI, IEntry<QueueLogoutReasonEntry> {
	/**
	 * Implementations here expose the queue key through getKey.
	 */
	String getName();
	String getQueueKey();
}
