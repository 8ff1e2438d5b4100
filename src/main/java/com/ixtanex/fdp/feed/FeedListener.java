/*
 * Narrows ClientDataListener so that its entry type must be a FeedEntry; it adds no methods.
 */
package com.ixtanex.fdp.feed;

import com.ixtanex.xmpp.xef0001.client.ClientDataListener;

public interface FeedListener<Key, Entry extends FeedEntry> extends
        ClientDataListener<Key, Entry> {

}
