/*
 * Live group-contact link that wraps one GroupContactEntry and reads its id, group id and contact
 * id straight from it; it never reports itself as null.
 */
package com.ixtanex.fdp.feed.groupcontacts;

import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.MetaPID;

public class GroupContact extends IEntryBase<GroupContactEntry> implements IGroupContact {

	public GroupContact(GroupContactEntry entry) {
		this.entry = entry;
	}

	@Override
	public MetaPID getContactId() {
		return entry.getContactId();
	}
	@Override
	public GroupContactEntry getEntry() {
		return entry;
	}

	@Override
	public MetaPID getGroupId() {
		return entry.getGroupId();
	}

	@Override
	public MetaPID getId() {
		return entry.getId();
	}

	@Override
	public boolean isNull() {
		return false;
	}
}
