/*
 * Store contract over ClientDataStore that adds a list of stored feed versions.
 */
package com.ixtanex.fdp.xef0001;

import com.ixtanex.fdp.feed.FeedVersionAttribute;
import com.ixtanex.xmpp.xef0001.client.internal.ClientDataStore;

import java.util.List;

public interface AndroidClientDataStore<K,V> extends ClientDataStore<K, V> {

	public List<FeedVersionAttribute> getFeedVersions();

}
