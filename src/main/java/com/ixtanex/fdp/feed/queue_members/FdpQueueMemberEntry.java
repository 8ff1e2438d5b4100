/*
 * Holds one queue member record. The id passed to the constructor goes to FeedEntryBase, and the
 * five fields are filled through the setters, either by the feed's binary readers or by the
 * database helper. Each field stays null, or false for permanent, until it is set.
 */
package com.ixtanex.fdp.feed.queue_members;

import com.ixtanex.fdp.feed.FeedEntryBase;
import com.ixtanex.meta.MetaPID;

public class FdpQueueMemberEntry extends FeedEntryBase {
	private MetaPID contactId;
	private String displayName;
	private String extension;
	private boolean permanent;
	private MetaPID queueId;
	
	protected FdpQueueMemberEntry(MetaPID id) {
		super(id);
	}
	
	public MetaPID getContactId() {
		return contactId;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getExtension() {
		return extension;
	}

	public boolean getPermanent() {
		return this.permanent;
	}

	public MetaPID getQueueId() {
		return queueId;
	}
	
	public void setContactId(MetaPID contactId) {
		this.contactId = contactId;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public void setPermanent(boolean permanent) {
		this.permanent = permanent;
	}

	public void setQueueId(MetaPID queueId) {
		this.queueId = queueId;
	}
	
}
