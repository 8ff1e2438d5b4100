/*
 * Plain mutable record for one location, keyed by the PID given to its constructor. The feed
 * readers and the database helper fill phone, name, short name and type through the setters, and
 * each field stays null until it is set.
 */
package com.ixtanex.fdp.feed.locations;

import com.ixtanex.fdp.FDPLocationType;
import com.ixtanex.fdp.feed.FeedEntryBase;
import com.ixtanex.meta.MetaPID;

public class LocationEntry extends FeedEntryBase {

	private String phone;
	private String name;
	private String shortName;
	private FDPLocationType locationType;

	protected LocationEntry(MetaPID entryPid) {
		super(entryPid);
	}

	public String getPhone() {
		return phone;
	}

	public String getName() {
		return name;
	}

	public String getShortName() {
		return shortName;
	}

	public FDPLocationType getLocationType() {
		return locationType;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public void setLocationType(FDPLocationType locationType) {
		this.locationType = locationType;
	}
}
