package com.ixtanex.fdp.feed.queue_members_status;

import com.ixtanex.fdp.feed.FeedEntryBase;
import com.ixtanex.meta.MetaPID;

/**
 * Holds one queue member's login status and its message. The feed's newInstance creates it.
 */
public class FdpQueueMemberStatusEntry extends FeedEntryBase {
	private String status;
	private String message;

	protected FdpQueueMemberStatusEntry(MetaPID id) {
		super(id);
	}

	public String getStatus() {
		return this.status;
	}

	public String getMessage() {
		return this.message;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
