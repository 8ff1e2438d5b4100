/*
 * Shared placeholder for "no location". Because the constructor is private, the VALUE field is the
 * only instance. It reports isNull true, the default PID, empty strings and a null entry.
 */
package com.ixtanex.fdp.feed.locations;

import com.ixtanex.fdp.FDPLocationType;
import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class NullLocation extends IEntryBase<LocationEntry> implements ILocation {
	
	public static final NullLocation VALUE = new NullLocation();

	private NullLocation() {
	}
	
	@Override
	public boolean isNull() { return true; }

	@Override
	public MetaPID getId() {
		return FeedIdFactory.DEFAULT_PID;
	}
	
	@Override
	public String getName() {
		return ""; //$NON-NLS-1$
	}

	@Override
	public String getPhone() {
		return ""; //$NON-NLS-1$
	}

	@Override
	public LocationEntry getEntry() {
		return null;
	}

	@Override
	public FDPLocationType getLocationType() {
		// Its type is Office rather than none, so type checks need to test isNull first.
		return FDPLocationType.Office;
	}

	@Override
	public String getShortName() {
		return ""; //$NON-NLS-1$
	}
	
}
