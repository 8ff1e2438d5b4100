/*
 * Entry that exposes one property key and its string value.
 */
package com.ixtanex.fdp.feed.me;

import com.ixtanex.fdp.FDPMyProperty;
import com.ixtanex.fdp.model.IEntry;

public interface IMe extends IEntry<MeEntry> {
  FDPMyProperty getPropertyKey();

  String getPropertyValue();
}
