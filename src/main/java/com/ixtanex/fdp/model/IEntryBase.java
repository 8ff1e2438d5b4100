/*
 * Keeps the wrapped feed entry in a mutable field that setEntry replaces in place; the id and the
 * null flag are left to subclasses.
 */
package com.ixtanex.fdp.model;

import com.ixtanex.fdp.feed.FeedEntryBase;

public abstract class IEntryBase<T extends FeedEntryBase> implements IEntry<T>{
    protected T entry;
    
    @Override
    public T getEntry() {
        return entry;
    }
    @Override
    public void setEntry(T entry) {
        this.entry = entry;
    }
    
}
