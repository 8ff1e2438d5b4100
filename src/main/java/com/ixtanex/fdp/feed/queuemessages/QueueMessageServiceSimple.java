/*
 * Lazily builds one shared queue-message service. The first getInstance call registers the
 * queue-message feed factory, fetches the "queuemessages" feed and wraps it in a
 * QueueMessageModelSimple; later calls return that same object. getRealPid maps fake ids to real
 * ones through the model's preprocessor. pushRuntimeItem pushes a locally created entry inside a
 * lazy sync start/complete pair.
 */
package com.ixtanex.fdp.feed.queuemessages;

import com.ixtanex.HUDmApplication;
import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.queuemessages.model.FdpQueueMessageService;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.xmpp.xef0001.SyncType;

public class QueueMessageServiceSimple extends FdpQueueMessageService {
	
	private static QueueMessageServiceSimple instance = null;
	
	public static QueueMessageServiceSimple getInstance() {
		if (instance == null) {
			FeedManager fm = HUDmApplication.getInstance().getFeedManager();
			fm.registerFeedFactory(new FdpQueueMessageFeedFactory());
			FdpQueueMessageFeed feed = (FdpQueueMessageFeed) fm.getFeed("queuemessages");
			instance = new QueueMessageServiceSimple(
						feed,
						new QueueMessageModelSimple(feed),
						HUDmApplication.getInstance().getServiceManager()
					);
		}
		
		return instance;
	}

	public QueueMessageServiceSimple(FdpQueueMessageFeed feed, QueueMessageModelSimple model, ServiceManager sm) {
		super(feed, model, sm);
	}

	public MetaPID getRealPid(MetaPID id) {
		// Ids that are not fake come back unchanged, and so do fake ids for which the preprocessor
		// has no real id.
		if (FeedIdFactory.isFake(id)) {
			MetaPID pid = getModel().getPreprocessor().getRealPid(id);
			if (pid != null) {
				id = pid;
			}
		}
		return id;
	}
	
	@Override
	public void pushRuntimeItem(MetaPID key, FdpQueueMessageEntry entry) {
		// The single fake push is wrapped in onSyncStart and onSyncComplete, so the model handles
		// it as one lazy sync.
		getModel().onSyncStart(SyncType.LAZY);
		getModel().onPushFakeEntry(key, entry);
		getModel().onSyncComplete();
	}
}
