/*
 * Wraps a stored HuddyEntry as an IHuddy, reading the contact id, contact order and id straight
 * from the entry. isNull is false, which sets it apart from NullHuddy.
 */
package com.ixtanex.fdp.feed.huddies;

import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.MetaPID;

public class Huddy extends IEntryBase<HuddyEntry> implements IHuddy {

	public Huddy(HuddyEntry e) {
		entry = e;
	}

	public MetaPID getContactId() {
		return entry.getContactId();
	}

	public int getContactOrder() {
		return entry.getContactOrder();
	}

	public HuddyEntry getEntry() {
		return entry;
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
