/*
 * Adapts the locations feed to the generic feed model: each LocationEntry is wrapped as a
 * Location, and the shared NullLocation.VALUE serves as the null entry. The constructor casts its
 * argument to LocationFeed, so any other feed type fails there.
 */
package com.ixtanex.fdp.feed.locations.model;

import com.ixtanex.fdp.feed.Feed;
import com.ixtanex.fdp.feed.locations.ILocation;
import com.ixtanex.fdp.feed.locations.Location;
import com.ixtanex.fdp.feed.locations.LocationEntry;
import com.ixtanex.fdp.feed.locations.LocationFeed;
import com.ixtanex.fdp.feed.locations.NullLocation;
import com.ixtanex.fdp.model.FeedModelBase;

public class LocationModel extends FeedModelBase<LocationEntry, ILocation> {

  public LocationModel(Feed<?> feed) {
    super((LocationFeed) feed);
  }

  @Override
  public ILocation createEntry(LocationEntry e) {
    return new Location(e);
  }

  @Override
  public ILocation getNullEntry() {
    return NullLocation.VALUE;
  }
}
