/*
 * Adapts the me feed to the generic feed model: each stored MeEntry is wrapped in a Me, and
 * NullMe.VALUE is the shared placeholder entry.
 */
package com.ixtanex.fdp.feed.me.model;

import com.ixtanex.fdp.feed.Feed;
import com.ixtanex.fdp.feed.me.IMe;
import com.ixtanex.fdp.feed.me.Me;
import com.ixtanex.fdp.feed.me.MeEntry;
import com.ixtanex.fdp.feed.me.MeFeed;
import com.ixtanex.fdp.feed.me.NullMe;
import com.ixtanex.fdp.model.FeedModelBase;

public class MeModel extends FeedModelBase<MeEntry, IMe> {

	public MeModel(Feed<?> feed) {
		// The cast throws ClassCastException if the feed passed in is not a MeFeed.
		super((MeFeed)feed);
	}

	@Override
	public IMe createEntry(MeEntry entry) {
		return new Me(entry);
	}

	@Override
    public IMe getNullEntry() {
        return NullMe.VALUE;
    }
}
