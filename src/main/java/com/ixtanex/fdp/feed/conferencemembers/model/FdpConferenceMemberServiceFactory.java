/*
 * Builds the conference-member service by registering the member feed factory with the
 * FeedManager, fetching the "conferencemembers" feed by name, wrapping it in a model and handing
 * feed, model and service manager to the service.
 */
package com.ixtanex.fdp.feed.conferencemembers.model;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.conferencemembers.FdpConferenceMemberFeed;
import com.ixtanex.fdp.feed.conferencemembers.FdpConferenceMemberFeedFactory;
import com.ixtanex.fdp.service.ServiceFactory;

public class FdpConferenceMemberServiceFactory extends ServiceFactory<FdpConferenceMemberService> {
	@Override
	public FdpConferenceMemberService createService(FeedManager feedManager, ServiceManager serviceManager) {
		// Registration comes before the lookup below so the manager can produce the feed that is
		// fetched by name.
		feedManager.registerFeedFactory(new FdpConferenceMemberFeedFactory());  
		FdpConferenceMemberFeed feed = (FdpConferenceMemberFeed) feedManager.getFeed("conferencemembers");		
		return new FdpConferenceMemberService(feed, new FdpConferenceMemberModel(feed), serviceManager);
	}
}
