/*
 * Exposes the locations feed under the name "locations". Lookups go through the LocationModel's
 * getEntry. The select action and the runtime-source check are passed straight to the LocationFeed
 * held by the base class.
 */
package com.ixtanex.fdp.feed.locations.model;

import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.locations.ILocation;
import com.ixtanex.fdp.feed.locations.LocationEntry;
import com.ixtanex.fdp.feed.locations.LocationFeed;
import com.ixtanex.fdp.model.EntryServiceBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class LocationService extends EntryServiceBase<LocationEntry, LocationModel, LocationFeed> {

  public LocationService(LocationFeed feed, LocationModel model, ServiceManager manager) {
    super(feed, model, manager);
  }

  public void doActionSelect(MetaPID locationPid) {
    feed.doActionSelect(locationPid);
  }

  public ILocation getLocation(MetaPID locationId) {
    return getModel().getEntry(locationId);
  }
  
  /**
   * The source id comes first in createPID, so getLocation(7, 3) looks up the PID built from
   * source 3 and id 7.
   */
  public ILocation getLocation(long id, long sourceId) {
    return getLocation(FeedIdFactory.createPID(sourceId, id));
  }

  @Override
  public String getName() {
    return "locations";
  }

  @Override
  public boolean isDataSourceRuntime(long sourceId) {
    return feed.isDataSourceRuntime(sourceId);
  }

}
