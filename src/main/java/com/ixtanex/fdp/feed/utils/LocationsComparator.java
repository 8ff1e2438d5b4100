/*
 * Orders locations by descending priority: a HUDm location ranks 3 when soft phone is enabled,
 * Mobile ranks 2, and every other type ranks 1.
 */
package com.ixtanex.fdp.feed.utils;

import com.ixtanex.HUDmApplication;
import com.ixtanex.fdp.feed.locations.ILocation;

import java.util.Comparator;

public class LocationsComparator implements Comparator<ILocation> {

    @Override
    public int compare(final ILocation loc1, final ILocation loc2) {
        // Subtracting loc1's priority from loc2's puts higher priority first; HUDm at 3 against
        // Mobile at 2 gives -1. Priorities stay between 1 and 3, so the subtraction cannot
        // overflow.
        return getLocationPriority(loc2) - getLocationPriority(loc1);
    }

    private int getLocationPriority(final ILocation loc) {
        int result;
        final boolean isSoftPhone = HUDmApplication.getInstance().isSoftPhoneEnabled();
        switch (loc.getLocationType()) {
        case HUDm:
            if (isSoftPhone) {
                result = 3;
            } else {
                // Without soft phone the HUDm location ranks like a mobile one
                result = 2;
            }
            break;
        case Mobile:
            result = 2;
            break;
        default:
            result = 1;
        }
        return result;
    }
}
