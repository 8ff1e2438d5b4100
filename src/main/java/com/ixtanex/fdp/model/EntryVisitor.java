/*
 * Visitor over model entries whose boolean answer lets models such as FeedModelBase select matches
 * in filter and find.
 */
package com.ixtanex.fdp.model;

import com.ixtanex.util.Visitor;

public interface EntryVisitor<T extends IEntry<?>> extends Visitor<T> {
    boolean visit(T entry);
}
