package com.ixtanex.fdp.feed.queuelogoutreasons;

import com.ixtanex.fdp.feed.FeedEntryBase;
import com.ixtanex.meta.MetaPID;

/**
 * Plain holder for one logout reason. Both fields stay null until a reader or DB row sets them.
 */
public class QueueLogoutReasonEntry extends FeedEntryBase {

	private String name;
	private String queueKey;
	
	/**
	 * Protected, so instances come from the feed's newInstance.
	 */
	protected QueueLogoutReasonEntry(MetaPID id) {
		super(id);
	}
	
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * @return the queueKey
	 */
	public String getQueueKey() {
		return queueKey;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @param queueKey the queueKey to set
	 */
	public void setQueueKey(String queueKey) {
		this.queueKey = queueKey;
	}

}
