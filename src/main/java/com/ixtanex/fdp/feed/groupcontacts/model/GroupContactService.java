/*
 * Front end for group-contact data. The doAction methods pass straight through to the feed, while
 * lookups read the in-memory GroupContactModel. The service is named "groupcontacts", the same
 * name its factory uses to fetch the feed.
 */
package com.ixtanex.fdp.feed.groupcontacts.model;

import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.groupcontacts.GroupContactEntry;
import com.ixtanex.fdp.feed.groupcontacts.GroupContactFeed;
import com.ixtanex.fdp.feed.groupcontacts.IGroupContact;
import com.ixtanex.fdp.model.EntryServiceBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class GroupContactService extends EntryServiceBase<GroupContactEntry, GroupContactModel, GroupContactFeed> {

	public GroupContactService(final GroupContactFeed feed, final GroupContactModel model,
			final ServiceManager manager) {
		super(feed, model, manager);
	}
	
	public void doActionAddContactsToFavorites(final MetaPID _contactIds) {
		feed.doActionAddContactsToFavorites(_contactIds);
	}

	public void doActionChangeRole(final MetaPID _xpid, final String _role) {
		feed.doActionChangeRole(_xpid, _role);	
	}
	
	public void doActionRemoveContactsFromFavorites(final MetaPID _contactIds) {
		feed.doActionRemoveContactsFromFavorites(_contactIds);
	}
	
	public void doActionReset() {
		feed.doActionReset();
	}
	
	public IGroupContact getGroupContact(final MetaPID pid) {
		// Delegates to the model's getEntry. GroupContactModel names NullGroupContact.VALUE as its
		// null entry.
		return getModel().getEntry(pid);
	}
	
	public IGroupContact getGroupContact(final long contactId, final long groupId) {
		// The argument order here is contact then group, but the PID is built as (groupId,
		// contactId). Swapping the two ids yields a different key.
		final MetaPID pid = FeedIdFactory.createPID(groupId, contactId);
		return getGroupContact(pid);
	}

	@Override
	public String getName() {
		return "groupcontacts";
	}
	
	@Override
    public boolean isDataSourceRuntime(final long _dataSourceId) {
	    // Answered by the feed, not by the model.
	    return feed.isDataSourceRuntime(_dataSourceId);
    }

}
