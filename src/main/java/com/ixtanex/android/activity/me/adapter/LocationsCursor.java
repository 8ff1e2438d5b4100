/*
 * Entry cursor over the entries of a LocationModel, created with a null filter and EntryCursor's
 * own ordering.
 */
package com.ixtanex.android.activity.me.adapter;

import com.ixtanex.fdp.feed.locations.ILocation;
import com.ixtanex.fdp.feed.locations.model.LocationModel;
import com.ixtanex.fdp.service.EntryCursor;

public class LocationsCursor extends EntryCursor<ILocation>{

	public LocationsCursor(LocationModel model) {
		super(model, null);
	}
}
