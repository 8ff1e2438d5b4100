/*
 * Keeps the in-memory queue entries for the queues feed and hands out one listener per related
 * feed, each holding this model. Raw FdpQueueEntry records are wrapped as FdpQueue objects through
 * createEntry, and NullFdpQueue.VALUE is supplied as the shared placeholder entry. Each listener
 * looks up a queue in this model by id and swaps the related record attached to it. The listener
 * getters need no particular call order.
 */
package com.ixtanex.fdp.feed.queues.model;

import com.ixtanex.fdp.feed.Feed;
import com.ixtanex.fdp.feed.queues.FdpQueue;
import com.ixtanex.fdp.feed.queues.FdpQueueEntry;
import com.ixtanex.fdp.feed.queues.FdpQueueFeed;
import com.ixtanex.fdp.feed.queues.IFdpQueue;
import com.ixtanex.fdp.feed.queues.NullFdpQueue;
import com.ixtanex.fdp.model.FeedModelBase;

public class FdpQueueModel extends FeedModelBase<FdpQueueEntry, IFdpQueue> {

    public FdpQueueModel(Feed<?> f) {
        // The cast means the constructor only accepts a FdpQueueFeed; any other Feed type throws
        // ClassCastException here, before the base class sees it.
        super((FdpQueueFeed) f);
    }

    @Override
    public IFdpQueue createEntry(FdpQueueEntry entry) {
        // Each raw entry gets its own FdpQueue wrapper; nothing is cached at this level.
        return new FdpQueue(entry);
    }

    private FdpQueuePermissionsListener fdpQueuePermissionsListener;
    /**
     * Built on the first call and the same instance returned on every later call; the same lazy
     * pattern is used for the three getters below.
     */
    public FdpQueuePermissionsListener getFdpQueuePermissionsListener() {
        if (fdpQueuePermissionsListener == null) {
            fdpQueuePermissionsListener = new FdpQueuePermissionsListenerImpl(this);
        }
        return fdpQueuePermissionsListener;
    }
    
    private FdpQueueStatCallsListener fdpQueueStatCallsListener;
    public FdpQueueStatCallsListener getFdpQueueStatCallsListener() {
        if (fdpQueueStatCallsListener == null) {
            fdpQueueStatCallsListener = new FdpQueueStatCallsListenerImpl(this);
        }
        return fdpQueueStatCallsListener;
    }

    private FdpQueueStatMembersListener fdpQueueStatMembersListener;
    public FdpQueueStatMembersListener getFdpQueueStatMembersListener() {
        if (fdpQueueStatMembersListener == null) {
            fdpQueueStatMembersListener = new FdpQueueStatMembersListenerImpl(this);
        }
        return fdpQueueStatMembersListener;
    }
    
    private FdpQueueStatusListener fdpQueueStatusListener;
    public FdpQueueStatusListener getFdpQueueStatusListener() {
        if (fdpQueueStatusListener == null) {
            fdpQueueStatusListener = new FdpQueueStatusListenerImpl(this);
        }
        return fdpQueueStatusListener;
    }

    @Override
    public IFdpQueue getNullEntry() {
        // One shared instance is returned every time, so callers receive the same object rather
        // than a fresh placeholder per lookup.
        return NullFdpQueue.VALUE;
    }
    
}
