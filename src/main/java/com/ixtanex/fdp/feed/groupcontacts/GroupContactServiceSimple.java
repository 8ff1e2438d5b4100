/*
 * Lazily created single service for group-contact links, built on the groupcontacts feed with a
 * GroupContactModelSimple, plus a helper that builds local entries.
 */
package com.ixtanex.fdp.feed.groupcontacts;

import com.ixtanex.HUDmApplication;
import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.groupcontacts.model.GroupContactService;
import com.ixtanex.meta.MetaPID;

public class GroupContactServiceSimple extends GroupContactService {

	private static GroupContactServiceSimple instance = null;

	public static GroupContactServiceSimple getInstance() {
		// On the first call the feed factory is registered before the feed is fetched by name;
		// later calls return the cached instance.
		if (instance == null) {
			FeedManager fm = HUDmApplication.getInstance().getFeedManager();
			fm.registerFeedFactory(new GroupContactFeedFactory());
			final GroupContactFeed feed = (GroupContactFeed) fm.getFeed("groupcontacts");
			instance = new GroupContactServiceSimple(feed, new GroupContactModelSimple(feed), HUDmApplication.getInstance().getServiceManager());
		}
		return instance;
	}
	public GroupContactEntry createFakeGroupContactEntry(MetaPID postfixId, String dbUser, MetaPID contactId, MetaPID metaPID) {
		GroupContactEntry entry = feed.createEntry(postfixId);
		entry.setContactId(contactId);
		entry.setGroupId(metaPID);
		// The entry is only built and not pushed, and it carries iver 0.
		entry.setIver(0L);
		return entry;
	}

	private GroupContactServiceSimple(GroupContactFeed feed, GroupContactModelSimple model, ServiceManager serviceManager) {
		super(feed, model, serviceManager);
	}
}
