/*
 * Minimal contract for a feed entry: each entry exposes its MetaPID identifier.
 */
package com.ixtanex.fdp.feed;

import com.ixtanex.meta.MetaPID;

public interface FeedEntry {
    MetaPID getId();
}
