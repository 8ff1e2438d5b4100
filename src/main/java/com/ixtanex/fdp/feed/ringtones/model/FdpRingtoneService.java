/*
 * Looks up ringtones through the model, keyed either by MetaPID or by an id and source id pair,
 * and passes each runtime check for a source on to the feed.
 */
package com.ixtanex.fdp.feed.ringtones.model;

import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.ringtones.FdpRingtoneEntry;
import com.ixtanex.fdp.feed.ringtones.FdpRingtoneFeed;
import com.ixtanex.fdp.feed.ringtones.IFdpRingtone;
import com.ixtanex.fdp.model.EntryServiceBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class FdpRingtoneService extends EntryServiceBase<FdpRingtoneEntry, FdpRingtoneModel, FdpRingtoneFeed> {

    public FdpRingtoneService(FdpRingtoneFeed feed, FdpRingtoneModel model, ServiceManager serviceManager) {
        super(feed, model, serviceManager);
    }

    public IFdpRingtone getFdpRingtone(MetaPID pid) {
        return getModel().getEntry(pid);
    }

    /**
     * The id comes first here, but createPID takes the source id first, so the arguments are
     * swapped on the way through.
     */
    public IFdpRingtone getFdpRingtone(long id, long srcId) {
        return getFdpRingtone(FeedIdFactory.createPID(srcId, id));
    }

	@Override
	public String getName() {
		// This is the same name the factory uses to fetch the feed from FeedManager.
		return "ringtones";
	}

	@Override
	public boolean isDataSourceRuntime(long srcId) {
	    return feed.isDataSourceRuntime(srcId);
	}
	
}
