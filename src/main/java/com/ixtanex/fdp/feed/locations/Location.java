/*
 * Wraps a LocationEntry from the feed and passes every getter straight through to it: id, name,
 * phone, short name and type all come from the entry.
 */
package com.ixtanex.fdp.feed.locations;

import com.ixtanex.fdp.FDPLocationType;
import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.MetaPID;

public class Location extends IEntryBase<LocationEntry> implements ILocation {

	public Location(LocationEntry e) {
		// entry is the field inherited from IEntryBase; e is not checked for null, so a null entry
		// makes every getter but getEntry throw NullPointerException.
		this.entry = e;
	}

	@Override
	public boolean isNull() {
		return false;
	}

	@Override
	public MetaPID getId() {
		return entry.getId();
	}

	@Override
	public String getName() {
		return entry.getName();
	}

	@Override
	public String getPhone() {
		return entry.getPhone();
	}

	@Override
	public LocationEntry getEntry() {
		return entry;
	}

	@Override
	public FDPLocationType getLocationType() {
		return entry.getLocationType();
	}

	@Override
	public String getShortName() {
		return entry.getShortName();
	}
}
