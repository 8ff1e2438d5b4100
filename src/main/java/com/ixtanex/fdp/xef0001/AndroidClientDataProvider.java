/*
 * Provider contract for MetaPID-keyed feed entries that can also report the stored feed versions.
 */
package com.ixtanex.fdp.xef0001;

import com.ixtanex.fdp.feed.FeedEntryBase;
import com.ixtanex.fdp.feed.FeedVersionAttribute;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.xmpp.xef0001.client.ClientDataProvider;

import java.util.List;

public interface AndroidClientDataProvider<V extends FeedEntryBase> extends ClientDataProvider<MetaPID, V> {

	List<FeedVersionAttribute> getFeedVersions();

}
