/*
 * Data entry that links one group id to one contact id on top of the base entry id; both links
 * stay null until a reader or caller sets them.
 */
package com.ixtanex.fdp.feed.groupcontacts;

import com.ixtanex.fdp.feed.FeedEntryBase;
import com.ixtanex.meta.MetaPID;

public class GroupContactEntry extends FeedEntryBase {

	private MetaPID groupId;
	private MetaPID contactId;

	protected GroupContactEntry(MetaPID id) {
		super(id);
	}

	public MetaPID getContactId() {
		return contactId;
	}

	public MetaPID getGroupId() {
		return groupId;
	}

	public void setContactId(MetaPID contactId) {
		this.contactId = contactId;
	}

	public void setGroupId(MetaPID groupId) {
		this.groupId = groupId;
	}
}
