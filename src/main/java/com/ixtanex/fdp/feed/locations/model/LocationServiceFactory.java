/*
 * Builds the location service by registering a new LocationFeedFactory and then fetching the feed
 * named "locations", cast to LocationFeed. That single feed instance is shared by the new
 * LocationModel and LocationService, and each call creates a fresh factory, model and service.
 */
package com.ixtanex.fdp.feed.locations.model;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.locations.LocationFeed;
import com.ixtanex.fdp.feed.locations.LocationFeedFactory;
import com.ixtanex.fdp.service.ServiceFactory;

public class LocationServiceFactory extends ServiceFactory<LocationService> {

  @Override
  public LocationService createService(FeedManager feedManager, ServiceManager manager) {
    LocationFeedFactory feedFactory = new LocationFeedFactory();
    feedManager.registerFeedFactory(feedFactory);
    LocationFeed feed = (LocationFeed) feedManager.getFeed("locations");
    LocationModel model = new LocationModel(feed);
    return new LocationService(feed, model, manager);
  }
}
