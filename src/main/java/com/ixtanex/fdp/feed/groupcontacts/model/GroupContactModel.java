/*
 * Adapts the generic feed model to group contacts. The constructor narrows the feed to
 * GroupContactFeed, and createEntry wraps each raw GroupContactEntry in a GroupContact.
 * getNullEntry supplies NullGroupContact.VALUE as the model's null entry.
 */
package com.ixtanex.fdp.feed.groupcontacts.model;

import com.ixtanex.fdp.feed.Feed;
import com.ixtanex.fdp.feed.groupcontacts.GroupContact;
import com.ixtanex.fdp.feed.groupcontacts.GroupContactEntry;
import com.ixtanex.fdp.feed.groupcontacts.GroupContactFeed;
import com.ixtanex.fdp.feed.groupcontacts.IGroupContact;
import com.ixtanex.fdp.feed.groupcontacts.NullGroupContact;
import com.ixtanex.fdp.model.FeedModelBase;

public class GroupContactModel extends FeedModelBase<GroupContactEntry, IGroupContact> {

	public GroupContactModel(final Feed<?> s) {
		// The cast throws ClassCastException if a feed of any other type is passed in.
		super((GroupContactFeed) s);
	}
	
	@Override
	public IGroupContact createEntry(final GroupContactEntry entry) {
		return new GroupContact(entry);
	}
	
	@Override
    public IGroupContact getNullEntry() {
        return NullGroupContact.VALUE;
    }
}
