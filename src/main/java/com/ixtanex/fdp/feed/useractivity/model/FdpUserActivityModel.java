/*
 * Adapts the useractivity feed to the generic model base, wrapping each stored entry in
 * FdpUserActivity and supplying NullFdpUserActivity.VALUE as the null result.
 */
package com.ixtanex.fdp.feed.useractivity.model;

import com.ixtanex.fdp.feed.Feed;
import com.ixtanex.fdp.feed.useractivity.FdpUserActivity;
import com.ixtanex.fdp.feed.useractivity.FdpUserActivityEntry;
import com.ixtanex.fdp.feed.useractivity.FdpUserActivityFeed;
import com.ixtanex.fdp.feed.useractivity.IFdpUserActivity;
import com.ixtanex.fdp.feed.useractivity.NullFdpUserActivity;
import com.ixtanex.fdp.model.FeedModelBase;

public class FdpUserActivityModel extends FeedModelBase<FdpUserActivityEntry, IFdpUserActivity> {

    public FdpUserActivityModel(Feed<?> feed) {
        // The cast throws ClassCastException for a feed of any other type, so only the
        // useractivity feed may be passed.
        super((FdpUserActivityFeed)feed);
    }

    @Override public IFdpUserActivity createEntry(FdpUserActivityEntry entry) {
        return new FdpUserActivity(entry);
    }

    @Override public IFdpUserActivity getNullEntry() {
        return NullFdpUserActivity.VALUE;
    }
}
