/*
 * Wraps a feed entry, exposing its id, a null-object flag and the entry itself, which can be
 * replaced.
 */
package com.ixtanex.fdp.model;

import com.ixtanex.fdp.feed.FeedEntryBase;
import com.ixtanex.meta.MetaPID;

public interface IEntry<T extends FeedEntryBase> {
    T getEntry();
    MetaPID getId();
    boolean isNull();
    void setEntry(T entry);
}
