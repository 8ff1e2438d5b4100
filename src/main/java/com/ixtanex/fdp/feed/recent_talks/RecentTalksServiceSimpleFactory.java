/*
 * Hands the service manager the shared RecentTalksServiceSimple singleton instead of building a
 * new service, so both arguments are ignored.
 */
package com.ixtanex.fdp.feed.recent_talks;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.service.ServiceFactory;

public class RecentTalksServiceSimpleFactory extends ServiceFactory<RecentTalksServiceSimple> {
	@Override
	public RecentTalksServiceSimple createService(FeedManager feedManager, ServiceManager serviceManager) {
		return RecentTalksServiceSimple.getInstance();
	}
}
