/*
 * Holds the single application-wide group service, built on the "groups" feed from the
 * application's feed and service managers. It reads groups through the model and can add missing
 * groups to it on demand. getInstance builds the instance on first call, and init must then be
 * called to hook it to contact and group-contact updates. The two listeners it registers pass each
 * event back to the ContactListenerService and GroupContactListenerService methods declared here.
 */
package com.ixtanex.fdp.feed.groups;

import com.ixtanex.HUDmApplication;
import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.contacts.ContactEntry;
import com.ixtanex.fdp.feed.contacts.ContactsServiceSimple;
import com.ixtanex.fdp.feed.groupcontacts.GroupContactEntry;
import com.ixtanex.fdp.feed.groupcontacts.GroupContactServiceSimple;
import com.ixtanex.fdp.feed.groups.model.ContactListener;
import com.ixtanex.fdp.feed.groups.model.ContactListenerService;
import com.ixtanex.fdp.feed.groups.model.GroupContactListener;
import com.ixtanex.fdp.feed.groups.model.GroupContactListenerService;
import com.ixtanex.fdp.feed.groups.model.GroupService;
import com.ixtanex.fdp.feed.me.MeServiceSimple;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.xmpp.xef0001.client.ClientDataListener;

import java.util.Set;

/**
 * Groups service. Handle application events (actions) and provides read only access to data
 * 
 */
public class GroupServiceSimple extends GroupService implements ContactListenerService, GroupContactListenerService {
	private static GroupServiceSimple instance = null;

	/**
	 * Gets the simple instance.
	 * 
	 * @return the simple instance
	 */
	public static GroupServiceSimple getInstance() {
		// Lazy creation: the group feed factory is registered before the "groups" feed is fetched,
		// and the model is built over that same feed object. Later calls return the cached
		// instance and skip all of this.
		if (instance == null) {
			FeedManager feedManager = HUDmApplication.getInstance().getFeedManager();
			feedManager.registerFeedFactory(new GroupFeedFactory());
			GroupFeed feed = (GroupFeed) feedManager.getFeed("groups");
			instance = new GroupServiceSimple(feed, new com.ixtanex.fdp.feed.groups.GroupModelSimple(feed),
					HUDmApplication.getInstance().getServiceManager());
		}
		return instance;
	}

	private GroupServiceSimple(GroupFeed feed, GroupModelSimple model, ServiceManager serviceManager) {
		super(feed, model, serviceManager);
	}

	/**
	 * Gets the general group.
	 * 
	 * @return the general group
	 */
	public IGroup getGeneralGroup(MetaPID contactId) {

		// Starts from id 0 in the contact's own source. If that source is not a PBX, the source is
		// taken from the current user's PID instead, or from the contact again when that PID is
		// not known yet.
		MetaPID groupId = FeedIdFactory.createPID(contactId.source.encoded, 0);
		if (!groupId.source.isPbx()) {
			final MetaPID myPid = MeServiceSimple.getInstance().getMyPid();
			groupId = FeedIdFactory.createPID(myPid == null ? contactId.source.encoded : myPid.source.encoded,
					0);

		}
		// The general group may not exist yet, so it is created on demand rather than returning
		// the null group.
		return getGroupOrCreate(groupId);
	}

	/**
	 * Gets the group or creates a group if needed
	 * 
	 * @param groupId
	 *            id of the group
	 * @return the group or create
	 */
	public IGroup getGroupOrCreate(MetaPID groupId) {

		// A missing group comes back as a null-object entry, not null, so isNull is the test for
		// absence.
		IGroup g = getModel().getEntry(groupId);
		if (g.isNull()) {
			// The new group is stored in the model's real entry map under the same id, so a later
			// lookup returns this object rather than another new one. The cast holds because the
			// constructor only accepts a GroupModelSimple.
			g = new Group(groupId);
			((GroupModelSimple) getModel()).getRealEntries().put(groupId, g);
		}
		return g;
	}

	/**
	 * Subscibe to updates from contacts.
	 */
	@Override
	public void init() {
		// The listeners are created here, not at construction, so no updates arrive before init is
		// called.
		groupContactListener = new GroupContactListener(this);
		contactListener = new ContactListener(this);
		GroupContactServiceSimple.getInstance().addUpdateListener(groupContactListener);
		ContactsServiceSimple.getInstance().addUpdateListener(contactListener);
	}

	private ClientDataListener<MetaPID, GroupContactEntry> groupContactListener;
	private ClientDataListener<MetaPID, ContactEntry> contactListener;

	@Override
	public void onNewContact(MetaPID key, ContactEntry item) {

	}

	@Override
	public void onDeleteContact(MetaPID key) {
	}

	@Override
	public void onContactSyncComplete() {

	}

	@Override
	public void onDeleteContactGroup(MetaPID key) {

	}

	@Override
	public void onNewContactGroup(GroupContactEntry item, MetaPID key) {

	}

	@Override
	public void onGroupContactSyncComplete() {

	}

	@Override
	public void onContactSyncComplete(Set<MetaPID> retainIds, long sourceId) {

	}

	@Override
	public void onGroupContactSyncComplete(Set<MetaPID> retainIds, long sourceId) {

	}

	public void onNewContact() {

	}

}
