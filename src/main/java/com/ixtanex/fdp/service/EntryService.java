/*
 * Service contract that exposes a feed model and lets callers add or remove listeners for entry
 * updates keyed by MetaPID.
 */
package com.ixtanex.fdp.service;

import com.ixtanex.fdp.feed.FeedEntry;
import com.ixtanex.fdp.model.FeedModel;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.xmpp.xef0001.client.ClientDataListener;

public interface EntryService<E extends FeedEntry, Model extends FeedModel<?,?>> extends Service {

    Model getModel();

    void addUpdateListener(ClientDataListener<MetaPID, E> listener);

    void removeUpdateListener(ClientDataListener<MetaPID, E> listener);
}
