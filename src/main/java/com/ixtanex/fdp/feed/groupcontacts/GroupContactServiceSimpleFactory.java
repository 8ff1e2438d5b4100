/*
 * Service factory that ignores its arguments and returns the shared GroupContactServiceSimple, so
 * every call yields the same instance.
 */
package com.ixtanex.fdp.feed.groupcontacts;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.groupcontacts.model.GroupContactService;
import com.ixtanex.fdp.service.ServiceFactory;

public class GroupContactServiceSimpleFactory extends ServiceFactory<GroupContactService> {

	@Override
	public GroupContactService createService(FeedManager feedManager, ServiceManager serviceManager) {
		return GroupContactServiceSimple.getInstance();
	}

}
