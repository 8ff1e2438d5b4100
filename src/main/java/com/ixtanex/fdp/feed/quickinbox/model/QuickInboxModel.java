/*
 * Adapts the quick inbox feed to the generic feed model: the base class holds the entries, and
 * this class says how each raw entry is wrapped and which shared object stands for a missing one.
 */
package com.ixtanex.fdp.feed.quickinbox.model;

import com.ixtanex.fdp.feed.Feed;
import com.ixtanex.fdp.feed.quickinbox.IQuickInbox;
import com.ixtanex.fdp.feed.quickinbox.NullQuickInbox;
import com.ixtanex.fdp.feed.quickinbox.QuickInbox;
import com.ixtanex.fdp.feed.quickinbox.QuickInboxEntry;
import com.ixtanex.fdp.feed.quickinbox.QuickInboxFeed;
import com.ixtanex.fdp.model.FeedModelBase;

public class QuickInboxModel extends FeedModelBase<QuickInboxEntry, IQuickInbox> {

	/**
	 * The cast means any feed that is not a QuickInboxFeed fails here with a ClassCastException.
	 */
	public QuickInboxModel(Feed<?> feed) { super((QuickInboxFeed) feed); }

	@Override
	public IQuickInbox createEntry(QuickInboxEntry e) { return new QuickInbox(e); }

	@Override
	public IQuickInbox getNullEntry() { return NullQuickInbox.VALUE; }

}
