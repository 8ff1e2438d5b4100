/*
 * Hands over the single shared LocationServiceSimple and ignores both arguments; getInstance takes
 * the feed manager and service manager from the application instead.
 */
package com.ixtanex.fdp.feed.locations;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.locations.model.LocationService;
import com.ixtanex.fdp.service.ServiceFactory;

public class LocationServiceSimpleFactory extends ServiceFactory<LocationService> {

	@Override
	public LocationService createService(FeedManager feedManager, ServiceManager serviceManager) {
		return LocationServiceSimple.getInstance();
	}

}
