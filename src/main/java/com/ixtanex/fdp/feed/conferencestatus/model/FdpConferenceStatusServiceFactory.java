/*
 * Builds the conference-status service by registering its feed factory, fetching the feed by name,
 * and wiring a new model and service around that feed.
 */
package com.ixtanex.fdp.feed.conferencestatus.model;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.conferencestatus.FdpConferenceStatusFeed;
import com.ixtanex.fdp.feed.conferencestatus.FdpConferenceStatusFeedFactory;
import com.ixtanex.fdp.service.ServiceFactory;

public class FdpConferenceStatusServiceFactory extends ServiceFactory<FdpConferenceStatusService>
{
	@Override
	public FdpConferenceStatusService createService(FeedManager feedManager, ServiceManager serviceManager)
	{
		feedManager.registerFeedFactory(new FdpConferenceStatusFeedFactory());
		// The lookup uses the same name, "conferencestatus", right after the factory is
		// registered, and the cast throws ClassCastException if another feed type is returned.
		FdpConferenceStatusFeed feed = (FdpConferenceStatusFeed)feedManager.getFeed("conferencestatus");
		return new FdpConferenceStatusService(feed, new FdpConferenceStatusModel(feed), serviceManager);
	}
}
