/*
 * Adapts the shared feed model base to huddies: each HuddyEntry from the feed is wrapped as a
 * Huddy, and a lookup with no match gets the shared NullHuddy instance.
 */
package com.ixtanex.fdp.feed.huddies.model;

import com.ixtanex.fdp.feed.Feed;
import com.ixtanex.fdp.feed.huddies.Huddy;
import com.ixtanex.fdp.feed.huddies.HuddyEntry;
import com.ixtanex.fdp.feed.huddies.HuddyFeed;
import com.ixtanex.fdp.feed.huddies.IHuddy;
import com.ixtanex.fdp.feed.huddies.NullHuddy;
import com.ixtanex.fdp.model.FeedModelBase;

public class  HuddyModel extends FeedModelBase<HuddyEntry, IHuddy>
  {

    public HuddyModel(final Feed<?> feed)
      {
        // The cast means the feed passed in must be a HuddyFeed; any other feed throws
        // ClassCastException here.
        super((HuddyFeed) feed);
      }

    @Override
    public IHuddy createEntry(final HuddyEntry entry)
      {
        return new Huddy(entry);
      }

    @Override
    public IHuddy getNullEntry()
      {
        return NullHuddy.VALUE;
      }

  }
