/*
 * Exposes the quick inbox to callers under the service name "quickinbox". Every action method
 * forwards straight to the feed, while lookups go through the model built over that same feed.
 * Callers can address an entry either by a MetaPID or by its two raw ids.
 */
package com.ixtanex.fdp.feed.quickinbox.model;

import com.ixtanex.fdp.FDPInviteState;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.quickinbox.IQuickInbox;
import com.ixtanex.fdp.feed.quickinbox.QuickInboxEntry;
import com.ixtanex.fdp.feed.quickinbox.QuickInboxFeed;
import com.ixtanex.fdp.model.EntryServiceBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class QuickInboxService extends EntryServiceBase<QuickInboxEntry, QuickInboxModel, QuickInboxFeed> {

	public QuickInboxService(QuickInboxFeed feed, QuickInboxModel model, ServiceManager serviceManager) {
		super(feed, model, serviceManager);
	}

	public void doActionInvite(MetaPID meta, FDPInviteState state) { feed.doActionInvite(meta, state); }

	public void doActionRemove(MetaPID pid) { feed.doActionRemove(pid); }
	public void doActionRemoveAll() { feed.doActionRemoveAll(); }
	public void doActionRemoveAllAway() { feed.doActionRemoveAllAway(); }
	public void doActionRemoveAllBefore(long before) { feed.doActionRemoveAllBefore(before); }

	public void doActionSetFlag(MetaPID pid, long flag, long mode) { 
		feed.doActionSetFlag(pid, flag, mode); 
	}

	@Override
	public String getName() { return "quickinbox"; }

	/**
	 * The MetaPID is built with src_id first and id2 second, the reverse of this method's
	 * parameter order, so swapping the arguments would look up a different entry.
	 */
	public IQuickInbox getQuickInbox(final long id2, final long src_id) { return getQuickInbox(FeedIdFactory.createPID(src_id, id2)); }

	public IQuickInbox getQuickInbox(final MetaPID pid) { return getModel().getEntry(pid); }

	@Override
	public boolean isDataSourceRuntime(long sourceId) { return feed.isDataSourceRuntime(sourceId);	}

}
