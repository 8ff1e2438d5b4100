/*
 * Common read view of a location, implemented here by stored, hand-built and null locations.
 */
package com.ixtanex.fdp.feed.locations;

import com.ixtanex.fdp.FDPLocationType;
import com.ixtanex.fdp.model.IEntry;

public interface ILocation extends IEntry<LocationEntry> {
	FDPLocationType getLocationType();

	String getName();

	String getPhone();

	String getShortName();
}
