/*
 * Adapts the conference-member feed to the generic feed model: the feed goes to the base class,
 * and this class turns each raw member entry into an IFdpConferenceMember and names the shared
 * placeholder used for a missing member.
 */
package com.ixtanex.fdp.feed.conferencemembers.model;

import com.ixtanex.fdp.feed.Feed;
import com.ixtanex.fdp.feed.conferencemembers.FdpConferenceMember;
import com.ixtanex.fdp.feed.conferencemembers.FdpConferenceMemberEntry;
import com.ixtanex.fdp.feed.conferencemembers.FdpConferenceMemberFeed;
import com.ixtanex.fdp.feed.conferencemembers.IFdpConferenceMember;
import com.ixtanex.fdp.feed.conferencemembers.NullFdpConferenceMember;
import com.ixtanex.fdp.model.FeedModelBase;

public class FdpConferenceMemberModel extends FeedModelBase<FdpConferenceMemberEntry, IFdpConferenceMember> {
	public FdpConferenceMemberModel(Feed<?> feed) {
		// The cast throws ClassCastException at construction when a feed of any other type is
		// passed.
		super((FdpConferenceMemberFeed) feed);
	}	

	@Override
	public IFdpConferenceMember createEntry(FdpConferenceMemberEntry entry) {
		return new FdpConferenceMember(entry);
	}

	@Override
	public IFdpConferenceMember getNullEntry() {
		return NullFdpConferenceMember.VALUE;
	}
}
