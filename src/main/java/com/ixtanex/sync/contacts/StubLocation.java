/*
 * Fixed ILocation built from one row of the locations provider, holding phone, name, short name
 * and type. getEntry and getId return null, isNull returns false, and setEntry ignores its
 * argument, so only those four values carry data into ContactsSyncUtils.addContact.
 */
package com.ixtanex.sync.contacts;

import com.ixtanex.fdp.FDPLocationType;
import com.ixtanex.fdp.feed.locations.ILocation;
import com.ixtanex.fdp.feed.locations.LocationEntry;
import com.ixtanex.meta.MetaPID;

public class StubLocation implements ILocation {
    private final String phone;
    private final String name;
    private final String shortName;
    private final FDPLocationType locationType;

    public StubLocation(String phone, String name, String shortName, FDPLocationType locationType) {
        this.phone = phone;
        this.name = name;
        this.shortName = shortName;
        this.locationType = locationType;
    }

    @Override
    public LocationEntry getEntry() {
        // Callers get no LocationEntry from this type.
        return null;
    }

    @Override
    public void setEntry(LocationEntry entry) {
    }

    @Override
    public MetaPID getId() {
        return null;
    }

    @Override
    public boolean isNull() {
        return false;
    }

    @Override
    public FDPLocationType getLocationType() {
        return locationType;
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
    public String getShortName() {
        return shortName;
    }
}
