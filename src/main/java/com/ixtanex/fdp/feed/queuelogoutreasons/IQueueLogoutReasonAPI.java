/*
 * Declares the key accessor shared by queue logout reason entries.
 */
package com.ixtanex.fdp.feed.queuelogoutreasons;

public interface IQueueLogoutReasonAPI {
	String getKey();
}
