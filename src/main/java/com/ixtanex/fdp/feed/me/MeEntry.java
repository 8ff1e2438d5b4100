/*
 * Holds one property of the me feed: a parsed FDPMyProperty key and its raw string value, both
 * null until a binary reader or a database read sets them. The constructor is protected, so
 * instances come from MeFeed.newInstance.
 */
package com.ixtanex.fdp.feed.me;

import com.ixtanex.fdp.FDPMyProperty;
import com.ixtanex.fdp.feed.FeedEntryBase;
import com.ixtanex.meta.MetaPID;

public class MeEntry extends FeedEntryBase {
  private FDPMyProperty propertyKey;
  private String propertyValue;
  
  protected MeEntry(MetaPID id) {
    super(id);
  }
  
  public FDPMyProperty getPropertyKey() {
    return propertyKey;
  }
  
  public String getPropertyValue() {
    return propertyValue;
  }
  
  public void setPropertyKey(FDPMyProperty propertyKey) {
    this.propertyKey = propertyKey;
  }
  
  public void setPropertyValue(String propertyValue) {
    this.propertyValue = propertyValue;
  }  
}
