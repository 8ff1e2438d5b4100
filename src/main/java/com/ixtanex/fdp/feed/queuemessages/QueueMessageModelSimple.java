/*
 * Queue message model that sorts its entries by time, oldest first. Entries with equal times keep
 * their existing relative order, because Collections.sort on a list is stable.
 */
package com.ixtanex.fdp.feed.queuemessages;

import com.ixtanex.fdp.feed.Feed;
import com.ixtanex.fdp.feed.queuemessages.model.FdpQueueMessageModel;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

/**
 * Sort messages in simple mode.
 */
public class QueueMessageModelSimple
        extends FdpQueueMessageModel {
    public QueueMessageModelSimple(Feed<?> feed) {
        super(feed);
    }

    @Override
    protected void sortEntries(LinkedList<IFdpQueueMessage> entries) {
        Collections.sort(entries, new Comparator<IFdpQueueMessage>() {
            @Override
            public int compare(IFdpQueueMessage o1, IFdpQueueMessage o2) {
                // Uses explicit comparisons rather than subtracting the longs, because the
                // difference of two far-apart times can overflow and flip its sign.
                if (o1.getTime() > o2.getTime()) {
                    return 1;
                } else if (o1.getTime() < o2.getTime()) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
    }
}
