/*
 * Location service kept as a single lazily built instance that finds locations by type. On the
 * first call, getInstance registers the location feed factory, fetches the "locations" feed and
 * wraps it with a LocationModel. Later calls return that same object. Type queries ask the model
 * for an entry whose type matches. The is... checks look a location up by id and compare its type.
 */
package com.ixtanex.fdp.feed.locations;

import com.ixtanex.HUDmApplication;
import com.ixtanex.fdp.FDPLocationType;
import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.locations.model.LocationModel;
import com.ixtanex.fdp.feed.locations.model.LocationService;
import com.ixtanex.fdp.model.EntryVisitor;
import com.ixtanex.meta.MetaPID;

public class LocationServiceSimple extends LocationService {
	private static LocationServiceSimple instance = null;

	public static LocationServiceSimple getInstance()
	  {
		if (instance == null)
		  {
				FeedManager feedManager = HUDmApplication.getInstance().getFeedManager();
				feedManager.registerFeedFactory(new LocationFeedFactory());
				LocationFeed feed = (LocationFeed) feedManager.getFeed("locations");
				instance = new LocationServiceSimple(feed, new LocationModel(feed), HUDmApplication.getInstance().getServiceManager());
		  }
		return instance;
	  }


	public LocationServiceSimple(LocationFeed feed, LocationModel model, ServiceManager serviceManager) {
		super(feed, model, serviceManager);
	}

	public ILocation getHUDmLocation() {
		return getForType(FDPLocationType.HUDm);
	}

	public MetaPID getHUDmLocationId() {
		return getHUDmLocation().getId();
	}

	public ILocation getMobileLocation() {
		return getForType(FDPLocationType.Mobile);
	}

	public MetaPID getMobileLocationId() {
		return getMobileLocation().getId();
	}

	public boolean hasMobileLocation() {
		final ILocation loc = getMobileLocation();
		// Both a null result and a null-location object count as no mobile location.
		return (loc != null && !loc.isNull());
	}

	public ILocation getForType(final FDPLocationType type) {
		// Returns a single ILocation even when several locations share the type; which one depends
		// on the model's find.
		ILocation location = getModel().find(new EntryVisitor<ILocation>() {
			@Override
			public boolean visit(ILocation entry) {
				return entry.getLocationType() == type;
			}
		});
		return location;
	}

	public boolean isCarrierLocation(MetaPID locationId) {
		return isEqualsLocationType(locationId, FDPLocationType.Mobile);
	}

	public boolean isEqualsLocationType(MetaPID locationId, FDPLocationType fdpLocationType) {
		ILocation location = this.getLocation(locationId);
		// The isNull test matters because NullLocation reports type Office: without it, an id with
		// no location could pass isOfficeLocation.
		return !location.isNull() && location.getLocationType() == fdpLocationType;
	}

	public boolean isHudmLocation(MetaPID locationId) {
		return isEqualsLocationType(locationId, FDPLocationType.HUDm);
	}

	public boolean isOfficeLocation(MetaPID locationId) {
		return isEqualsLocationType(locationId, FDPLocationType.Office);
	}
}
