/*
 * Callback contract for reacting to one feed entry being deleted or pushed, with each call tagged
 * by source id and pid.
 */
package com.ixtanex.fdp.model;

import com.ixtanex.fdp.feed.FeedEntry;
import com.ixtanex.meta.MetaPID;

public interface EntryListener<E extends FeedEntry> {
    void onDelete(E entry, long sourceId, MetaPID pid);
    void onPush(long sourceId, MetaPID pid);
}
