/*
 * Returns the shared HuddyServiceSimple. The managers passed in are not used, because getInstance
 * takes its managers from the application.
 */
package com.ixtanex.fdp.feed.huddies;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.huddies.model.HuddyService;
import com.ixtanex.fdp.service.ServiceFactory;

public class HuddyServiceSimpleFactory extends ServiceFactory<HuddyService> {

	@Override
	public HuddyService createService(FeedManager feedManager, ServiceManager serviceManager) {
		return HuddyServiceSimple.getInstance();
	}

}
