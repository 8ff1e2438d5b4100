/*
 * Adapts the ringtone feed into a model of IFdpRingtone objects. Each stored FdpRingtoneEntry is
 * wrapped in a new FdpRingtone, and NullFdpRingtone.VALUE serves as the null entry.
 */
package com.ixtanex.fdp.feed.ringtones.model;

import com.ixtanex.fdp.feed.Feed;
import com.ixtanex.fdp.feed.ringtones.FdpRingtone;
import com.ixtanex.fdp.feed.ringtones.FdpRingtoneEntry;
import com.ixtanex.fdp.feed.ringtones.FdpRingtoneFeed;
import com.ixtanex.fdp.feed.ringtones.IFdpRingtone;
import com.ixtanex.fdp.feed.ringtones.NullFdpRingtone;
import com.ixtanex.fdp.model.FeedModelBase;

public class FdpRingtoneModel extends FeedModelBase<FdpRingtoneEntry, IFdpRingtone> {

    public FdpRingtoneModel(Feed<?> feed) {
        // The cast throws ClassCastException if the feed passed in is not an FdpRingtoneFeed.
        super((FdpRingtoneFeed)feed);
    }

    @Override
    public IFdpRingtone createEntry(FdpRingtoneEntry value) {
        return new FdpRingtone(value);
    }

    @Override
    public IFdpRingtone getNullEntry() {
        return NullFdpRingtone.VALUE;
    }
}
