/*
 * Shared null group-contact link: its entry is null, while its id, contact id and group id all
 * return the default id, so callers get an id rather than null.
 */
package com.ixtanex.fdp.feed.groupcontacts;

import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class NullGroupContact extends IEntryBase<GroupContactEntry> implements IGroupContact {

	public static final NullGroupContact VALUE = new NullGroupContact();

	private NullGroupContact() {
	}

	@Override
	public MetaPID getContactId() {
		return FeedIdFactory.DEFAULT_PID;
	}

	@Override
	public GroupContactEntry getEntry() {
		return null;
	}

	@Override
	public MetaPID getGroupId() {
		return FeedIdFactory.DEFAULT_PID;
	}

	@Override
	public MetaPID getId() {
		return FeedIdFactory.DEFAULT_PID;
	}

	@Override
	public boolean isNull() {
		return true;
	}
}
