/*
 * Wraps one MeEntry as a model entry, forwarding its id, property key and value. It carries a
 * location that starts as NullLocation.VALUE rather than null until setLocation replaces it.
 */
package com.ixtanex.fdp.feed.me;

import com.ixtanex.fdp.FDPMyProperty;
import com.ixtanex.fdp.feed.locations.ILocation;
import com.ixtanex.fdp.feed.locations.NullLocation;
import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.MetaPID;

public class Me extends IEntryBase<MeEntry> implements IMe {
  private ILocation location = NullLocation.VALUE;
  
  public Me(MeEntry entry) {
    this.entry = entry;
  }
  
  @Override
  public MeEntry getEntry() {
    return entry;
  }

  @Override
  public MetaPID getId() {
    return entry.getId();
  }

  public ILocation getLocation() {
    return location;
  }

  @Override
  public FDPMyProperty getPropertyKey() {
    return entry.getPropertyKey();
  }

  @Override
  public String getPropertyValue() {
    return entry.getPropertyValue();
  }

  /**
   * Returns the same value as getPropertyValue, read from the wrapped entry.
   */
  public String getValue() {
    return entry.getPropertyValue();
  }

  @Override
  public boolean isNull() {
    // Always false, so a Me is never taken for the null entry.
    return false;
  }

  public void setLocation(ILocation location) {
    this.location = location;
  }
}
