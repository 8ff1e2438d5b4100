/*
 * Maps location types, locations and calls to description string resources, and decides for which
 * location types a number is shown. The location and call overloads reduce to the type-based
 * overload.
 */
package com.ixtanex.android.activity.me;

import com.ixtanex.Log;
import com.ixtanex.fdp.FDPLocationType;
import com.ixtanex.fdp.feed.locations.ILocation;
import com.ixtanex.fdp.feed.locations.LocationServiceSimple;
import com.ixtanex.fdp.feed.mycalls.IMycall;
import com.ixtanex.fdp.feed.mycalls.MycallServiceSimple;
import com.ixtanex.hudm.R;
import com.ixtanex.meta.MetaPID;

public class LocationHelper {
	private static String LOG_TAG = LocationHelper.class.getSimpleName();
	
	/**
	 * Starts from the office string and replaces it for six listed types. Office, any unlisted
	 * type and null all return the office string; null is also logged. For example, Home gives
	 * location_home and Office gives location_office.
	 */
	public static int getLocasionDescResource(FDPLocationType locasionType) {
		int result = R.string.location_office;
		if (locasionType == null) {
			Log.e(LOG_TAG, "FDPLocationType = null");
		} else switch (locasionType) {
			case Mobile: result = R.string.location_carrier; break;
			case Home: result = R.string.location_home; break;
			case OnRoad: result = R.string.location_road; break;
			case Secret: result = R.string.location_secret; break;
			case HUDw: result = R.string.location_web; break;
			case HUDm: result = R.string.location_mobile; break;
		}
		return result;
	}

	public static int getLocasionDescResource(ILocation location) {
		return getLocasionDescResource(location.getLocationType());
	}

	/**
	 * A SIP call is always described as the HUDm type. For other calls, the call's location id is
	 * looked up through LocationServiceSimple and its type is mapped.
	 */
	public static int getLocasionDescResource(IMycall call) {
	    int result;
	    if (MycallServiceSimple.getInstance().isSipCall(call)) {
	    	result = getLocasionDescResource(FDPLocationType.HUDm);
	    } else {
	    	//Get location
	        MetaPID pid = call.getLocationId();
	        ILocation callLocation = LocationServiceSimple.getInstance().getLocation(pid);
	        result = getLocasionDescResource(callLocation.getLocationType());
	    }
	    return result;
	}

	/**
	 * The number is shown only for Home, Office and OnRoad; Mobile, Secret and the other types
	 * return false.
	 */
	public static boolean isLocationNumberVisible(ILocation location) {
		FDPLocationType locationType = location.getLocationType();
		return (locationType == FDPLocationType.Home || locationType == FDPLocationType.Office || locationType == FDPLocationType.OnRoad) ? true: false; 
	}
}
