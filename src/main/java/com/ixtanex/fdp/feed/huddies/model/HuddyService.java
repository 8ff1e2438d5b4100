/*
 * Serves huddy lookups under the service name "huddies", reading from the HuddyModel given at
 * construction. A lookup by numeric entry id and source id is first turned into a MetaPID, and
 * runtime checks for a data source are passed on to the feed.
 */
package com.ixtanex.fdp.feed.huddies.model;

import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.huddies.HuddyEntry;
import com.ixtanex.fdp.feed.huddies.HuddyFeed;
import com.ixtanex.fdp.feed.huddies.IHuddy;
import com.ixtanex.fdp.model.EntryServiceBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class HuddyService extends EntryServiceBase<HuddyEntry, HuddyModel, HuddyFeed>
  {


    public HuddyService(final HuddyFeed feed, final HuddyModel model, final ServiceManager serviceManager)
      {
        super(feed, model, serviceManager);
      }

    public IHuddy getHuddy(final MetaPID id)
      {
        return getModel().getEntry(id);
      }

    public IHuddy getHuddy(final long id, final long sourceId)
      {
        // The argument order flips here: createPID takes the source id first, then the entry id.
        return getHuddy(FeedIdFactory.createPID(sourceId, id));
      }

    @Override
    public String getName()
      {
        return "huddies";
      }

    @Override
    public boolean isDataSourceRuntime(final long sourceId)
      {
        return feed.isDataSourceRuntime(sourceId);
      }


    @Override
    public boolean isRuntime()
      {
        return true;
      }

  }
