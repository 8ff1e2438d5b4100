/*
 * Builds a location by hand from just a name and a phone, with no stored entry behind it. It
 * reports itself as a real, non-null Mobile location, uses the default PID as its id and returns
 * the name as its short name too.
 */
package com.ixtanex.fdp.feed.locations;

import com.ixtanex.fdp.FDPLocationType;
import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class FakeLocation extends IEntryBase<LocationEntry> implements ILocation {

	private final String name;
	private final String phone;

	public FakeLocation(String name, String phone) {
		this.name = name;
		this.phone = phone;
	}

	@Override
	public boolean isNull() {
		return false;
	}

	@Override
	public MetaPID getId() {
		return FeedIdFactory.DEFAULT_PID;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getPhone() {
		return phone;
	}

	@Override
	public LocationEntry getEntry() {
		// No LocationEntry backs this object, so getEntry returns null.
		return null;
	}

	@Override
	public FDPLocationType getLocationType() {
		return FDPLocationType.Mobile;
	}

	@Override
	public String getShortName() {
		return name;
	}
}
