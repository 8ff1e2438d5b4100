/*
 * A mutable record for one quick-inbox item, keyed by the MetaPID given to the base class. Its
 * fields are filled by setters, either from the feed's binary readers or from the database
 * helper's row reader.
 */
package com.ixtanex.fdp.feed.quickinbox;

import com.ixtanex.fdp.FDPChatStatus;
import com.ixtanex.fdp.InboxType;
import com.ixtanex.fdp.feed.FeedEntryBase;
import com.ixtanex.meta.MetaPID;

public class QuickInboxEntry extends FeedEntryBase {

	private InboxType type;
	private MetaPID senderId;
	private String displayName;
	private String message;
	/**
	 * The time is zero until it is set; the feed's default value for time is "0".
	 */
	private long time;
	private FDPChatStatus receivedStatus;

	/**
	 * The constructor is protected, so entries are made through QuickInboxFeed.newInstance in the
	 * same package.
	 */
	protected QuickInboxEntry(MetaPID id) { super(id); }

	public String getDisplayName() {
		return displayName;
	}

	public String getMessage() {
		return message;
	}

	public FDPChatStatus getReceivedStatus() {
		return receivedStatus;
	}

	public MetaPID getSenderId() {
		return senderId;
	}

	public long getTime() {
		return time;
	}

	public InboxType getType() {
		return type;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setReceivedStatus(FDPChatStatus receivedStatus) {
		this.receivedStatus = receivedStatus;
	}

	public void setSenderId(MetaPID senderId) {
		this.senderId = senderId;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setType(InboxType type) {
		this.type = type;
	}

}
