/*
 * Public entry point for the useractivity feed. Lookups go through the model, which returns either
 * a wrapped entry or the null object. Every user action is forwarded unchanged to the matching
 * feed method, which sends it as a named request.
 */
package com.ixtanex.fdp.feed.useractivity.model;

import com.ixtanex.fdp.NetworkConnectionType;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.useractivity.FdpUserActivityEntry;
import com.ixtanex.fdp.feed.useractivity.FdpUserActivityFeed;
import com.ixtanex.fdp.feed.useractivity.IFdpUserActivity;
import com.ixtanex.fdp.model.EntryServiceBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class FdpUserActivityService extends EntryServiceBase<FdpUserActivityEntry, FdpUserActivityModel, FdpUserActivityFeed> {

	public FdpUserActivityService(FdpUserActivityFeed feed, FdpUserActivityModel model,
			ServiceManager serviceManager) {
		super(feed, model, serviceManager);
	}

	@Override
	public String getName() {
		return "useractivity";
	}

	@Override public boolean isDataSourceRuntime(long dsId) {
		// Defers to the feed, which reports false for every source.
		return feed.isDataSourceRuntime(dsId);
	}

	/**
	 * Builds the pid with the source id first and the row id second, so id 7 and srcId 2 become
	 * createPID(2, 7).
	 */
	public IFdpUserActivity getFdpUserActivity(long id, long srcId) { return getFdpUserActivity(FeedIdFactory.createPID(srcId, id)); }
	public IFdpUserActivity getFdpUserActivity(MetaPID pid) { return getModel().getEntry(pid); }

	// user actions

	public void doActionCallPlaced(String phone) { feed.doActionCallPlaced(phone); }
	public void doActionReportActivity() { feed.doActionReportActivity(); }
	public void doActionReportCallQuality(MetaPID mycallId, double quality) { feed.doActionReportCallQuality(mycallId, quality); }
	public void doActionReportConnectionType(NetworkConnectionType type) { feed.doActionReportConnectionType(type); }
	public void doActionUpdate(String name, long value) { feed.doActionUpdate(name, value); }

}
