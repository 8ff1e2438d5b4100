/*
 * Narrows the quick-inbox model to the entries of one inbox type, using a filter that compares
 * each entry's getType() to the given type by reference. It also keeps that type so callers can
 * tell which inbox a row stands for.
 */
package com.ixtanex.android.activity.me.adapter;

import com.ixtanex.fdp.InboxType;
import com.ixtanex.fdp.feed.quickinbox.IQuickInbox;
import com.ixtanex.fdp.feed.quickinbox.model.QuickInboxModel;
import com.ixtanex.fdp.model.EntryVisitor;
import com.ixtanex.fdp.service.EntryCursor;

public class TypedQuickInboxCursor extends EntryCursor<IQuickInbox> {
	private final InboxType inboxType;

	public TypedQuickInboxCursor(final QuickInboxModel model, final InboxType inboxType) {
		super(model, new EntryVisitor<IQuickInbox>() {

			@Override
			public boolean visit(IQuickInbox entry) {
				return inboxType == entry.getType();
			}
		});
		this.inboxType = inboxType;
	}

	public InboxType getInboxType() {
		return inboxType;
	}
}
