/*
 * Holds one huddy record: the contact it points to and that contact's order, on top of the id kept
 * by FeedEntryBase. The feed's binary readers and the database helper fill it through the setters.
 */
package com.ixtanex.fdp.feed.huddies;

import com.ixtanex.fdp.feed.FeedEntryBase;
import com.ixtanex.meta.MetaPID;

public class HuddyEntry extends FeedEntryBase {

	private MetaPID contactId;
	private int contactOrder;

	protected HuddyEntry(MetaPID id) {
		super(id);
	}

	public MetaPID getContactId() {
		return contactId;
	}

	public int getContactOrder() {
		return contactOrder;
	}

	public void setContactId(MetaPID contactId) {
		this.contactId = contactId;
	}

	public void setContactOrder(int contactOrder) {
		this.contactOrder = contactOrder;
	}
}
