/*
 * Service factory that ignores both managers passed in and returns the shared GroupServiceSimple,
 * which is built from the application's own managers.
 */
package com.ixtanex.fdp.feed.groups;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.groups.model.GroupService;
import com.ixtanex.fdp.service.ServiceFactory;

/**
 * Creates GroupServiceSimple instance
 * 
 */
public class GroupServiceSimpleFactory extends ServiceFactory<GroupService> {

	@Override
	public GroupService createService(FeedManager feedManager, ServiceManager serviceManager) {
		return GroupServiceSimple.getInstance();
	}
}
