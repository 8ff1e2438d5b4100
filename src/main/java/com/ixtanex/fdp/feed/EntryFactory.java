/*
 * Creates a feed entry for a pid under a given protocol string.
 */
package com.ixtanex.fdp.feed;

import com.ixtanex.meta.MetaPID;

public interface EntryFactory<E extends FeedEntry> {
	
	E newInstance(MetaPID pid, String protocol);
}
