/*
 * Wraps a stored logout reason entry and reads its id, key and name from it.
 */
package com.ixtanex.fdp.feed.queuelogoutreasons;

import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.MetaPID;

public class QueueLogoutReason extends IEntryBase<QueueLogoutReasonEntry> implements IQueueLogoutReason {

	public QueueLogoutReason(QueueLogoutReasonEntry entry) {
		super();
		this.entry = entry;
	}

	public QueueLogoutReasonEntry getEntry() {
		return entry;
	}

	public MetaPID  getId() {
		return entry.getId();
	}

	public String getKey() {
		// The key is the entry's queue key.
		return entry.getQueueKey();
	}

	public String getName() {
		return entry.getName();
	}

	public String getQueueKey() {
		// Returns null, as the null object does, even though the entry holds a queue key.
		return null;
	}

	public boolean isNull() {
		return false;
	}

}
