/*
 * Null object for huddies: one shared VALUE whose ids are DEFAULT_PID, whose order is 0 and whose
 * entry is null. isNull returns true, so callers can test isNull instead of checking for null.
 */
package com.ixtanex.fdp.feed.huddies;

import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class NullHuddy extends IEntryBase<HuddyEntry> implements IHuddy {

	public static final NullHuddy VALUE = new NullHuddy();

	private NullHuddy() {}

	@Override
	public MetaPID getContactId() {
		return FeedIdFactory.DEFAULT_PID;
	}

	@Override
	public int getContactOrder() {
		return 0;
	}

	@Override
	public HuddyEntry getEntry() {
		return null;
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
