/*
 * Model of the group feed that wraps each GroupEntry in a Group and uses the shared NullGroup as
 * its null entry.
 */
package com.ixtanex.fdp.feed.groups.model;

import com.ixtanex.fdp.feed.Feed;
import com.ixtanex.fdp.feed.groups.Group;
import com.ixtanex.fdp.feed.groups.GroupEntry;
import com.ixtanex.fdp.feed.groups.GroupFeed;
import com.ixtanex.fdp.feed.groups.IGroup;
import com.ixtanex.fdp.feed.groups.NullGroup;
import com.ixtanex.fdp.model.FeedModelBase;

public class GroupModel extends FeedModelBase<GroupEntry, IGroup> {

	public GroupModel(Feed<?> feed) {
		// The cast means any feed other than a GroupFeed fails with a ClassCastException here.
		super((GroupFeed) feed);
	}

	@Override
	public IGroup createEntry(GroupEntry entry) {
		return new Group(entry);
	}

	@Override
	public IGroup getNullEntry() {
		return NullGroup.VALUE;
	}

}
