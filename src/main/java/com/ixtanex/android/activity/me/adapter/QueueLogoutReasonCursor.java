/*
 * Entry cursor over queue logout reasons that sorts its entries with EntryUtils' logout reason
 * comparator after each fill.
 */
package com.ixtanex.android.activity.me.adapter;

import com.ixtanex.fdp.feed.queuelogoutreasons.IQueueLogoutReason;
import com.ixtanex.fdp.feed.utils.EntryUtils;
import com.ixtanex.fdp.model.EntryVisitor;
import com.ixtanex.fdp.model.FeedModel;
import com.ixtanex.fdp.service.EntryCursor;

import java.util.Collections;

public class QueueLogoutReasonCursor extends EntryCursor<IQueueLogoutReason>{

	public QueueLogoutReasonCursor(FeedModel<?, IQueueLogoutReason> model, EntryVisitor<IQueueLogoutReason> filter) {
		super(model, filter);
	}
	
    @Override
    protected void fillData(EntryVisitor<IQueueLogoutReason> filter) {
	  	// Sorts after the parent has filled entries, so the filter runs first and only the kept
	  	// entries are ordered.
	  	super.fillData(filter);
	  	sortEntries();
    }

	@Override
	protected void sortEntries() {
		Collections.sort(entries, EntryUtils.getQueueLogoutReasonComparator());
	}

}
