/*
 * Service singleton for huddies. getInstance registers the feed factory, fetches the huddies feed
 * and pairs it with a HuddyModelSimple. init then creates the HuddyGroup, pushes it into the group
 * model under the fixed pid (0, 0), hands it to the model and fills it from the entries already
 * held. getHuddyGroup returns null until init has run with both the group and contact services
 * present.
 */
package com.ixtanex.fdp.feed.huddies;

import com.ixtanex.HUDmApplication;
import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.contacts.ContactsServiceSimple;
import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.fdp.feed.groups.GroupServiceSimple;
import com.ixtanex.fdp.feed.groups.model.GroupService;
import com.ixtanex.fdp.feed.huddies.model.HuddyModel;
import com.ixtanex.fdp.feed.huddies.model.HuddyService;
import com.ixtanex.fdp.model.EntryVisitor;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class HuddyServiceSimple extends HuddyService {
	private static HuddyServiceSimple instance = null;
	private static final MetaPID huddyPid = FeedIdFactory.createPID(0L, 0L);
	private HuddyGroup huddyGroup;

	public static HuddyServiceSimple getInstance() {
		// The instance is created lazily and without locking. The feed factory has to be
		// registered before getFeed asks for the feed by name.
		if(instance == null) {
			FeedManager feedManager = HUDmApplication.getInstance().getFeedManager();
			feedManager.registerFeedFactory(new HuddyFeedFactory());
			HuddyFeed feed = (HuddyFeed) feedManager.getFeed("huddies");

			instance = new HuddyServiceSimple(feed, new HuddyModelSimple(feed), HUDmApplication.getInstance().getServiceManager());
		}
		return instance;
	}

	public HuddyServiceSimple(HuddyFeed feed, HuddyModel model, ServiceManager serviceManager) {
		super(feed, model, serviceManager);
	}

	public int getContactOrder(final MetaPID contactId) {
		// A null id gives 0; otherwise the first entry whose contact id matches supplies the
		// order.
		return contactId == null ? 0 : getModel().find(new EntryVisitor<IHuddy>() {
			@Override
			public boolean visit(IHuddy entry) {
				return contactId.equals(entry.getContactId());
			}
		}).getContactOrder();
	}

	public HuddyGroup getHuddyGroup() {
		return huddyGroup;
	}

	@Override
	public void init() {
		final GroupService groupService = GroupServiceSimple.getInstance();
		final ContactsServiceSimple contactService = ContactsServiceSimple.getInstance();
		if(groupService != null && contactService != null) {
			huddyGroup = new HuddyGroup();
			groupService.getModel().onPushItem(huddyPid, huddyGroup);

			((HuddyModelSimple) getModel()).setGroup(huddyGroup);

			getModel().visit(new EntryVisitor<IHuddy>() {
				@Override
				public boolean visit(IHuddy entry) {
					IContact contact = contactService.getContact(entry.getContactId());
					// A contact that resolves to null or to a null object is dropped by the checks
					// in HuddyGroup.addContact.
					huddyGroup.addContact(contact);
					return false;
				}
			});
		}
	}
}
