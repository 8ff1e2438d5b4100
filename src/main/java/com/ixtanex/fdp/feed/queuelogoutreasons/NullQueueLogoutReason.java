/*
 * Singleton placeholder for a missing queue logout reason: it has no entry, the default PID and
 * empty strings, and reports itself as null.
 */
package com.ixtanex.fdp.feed.queuelogoutreasons;

import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class NullQueueLogoutReason extends IEntryBase<QueueLogoutReasonEntry> implements IQueueLogoutReason {
	
	public static final NullQueueLogoutReason VALUE = new NullQueueLogoutReason();

	private NullQueueLogoutReason() 
	{
		super();
	}

	public QueueLogoutReasonEntry getEntry() {
		return null;
	}

	public MetaPID getId() {
		return FeedIdFactory.DEFAULT_PID;
	}

	public String getKey() {
		return "";
	}

	public String getName() {
		return "";
	}

	/**
	 * Unlike the key and name, the queue key here is null rather than empty.
	 */
	public String getQueueKey() {
		return null;
	}

	public boolean isNull() {
		return true;
	}

}
