/*
 * Builds a filtered, sorted cursor over the queue feed model for a queue status list. The filter
 * passed to EntryCursor has two modes, chosen by isMy. In the first it keeps the queues whose ids
 * appear in the current user's logged-in, logged-out or permanent queue lists from
 * MeServiceSimple. In the second it keeps the queues where the given pid has a membership record
 * in the queue_members service. After the base class fills entries through that filter, fillData
 * sorts them with the queue comparator from EntryUtils.
 */
package com.ixtanex.android.activity.me.adapter;

import android.app.Activity;

import com.ixtanex.Log;
import com.ixtanex.fdp.feed.me.MeServiceSimple;
import com.ixtanex.fdp.feed.queue_members.IFdpQueueMember;
import com.ixtanex.fdp.feed.queue_members.model.FdpQueueMemberModel;
import com.ixtanex.fdp.feed.queue_members.model.FdpQueueMemberService;
import com.ixtanex.fdp.feed.queues.IFdpQueue;
import com.ixtanex.fdp.feed.utils.EntryUtils;
import com.ixtanex.fdp.model.EntryVisitor;
import com.ixtanex.fdp.model.FeedModel;
import com.ixtanex.fdp.service.EntryCursor;
import com.ixtanex.meta.MetaPID;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class QueueStatusListCursor extends EntryCursor<IFdpQueue>{
	private final static String LOG_TAG = "QueueStatusListCursor";
	private final boolean isMy;
	private final MetaPID pid;

	public QueueStatusListCursor(final Activity parent, final FeedModel<?, IFdpQueue> model, final boolean isMy, final MetaPID pid){
		super(model, new EntryVisitor<IFdpQueue>() {
			@Override
			public boolean visit(IFdpQueue entry) {
				// The mode is fixed at construction, because the anonymous visitor captures the
				// constructor's isMy and pid parameters rather than the fields set below.
				return isMy ? visitMy(entry) : visitExternal(entry);
			}

			private boolean visitExternal(final IFdpQueue entry) {
				final FdpQueueMemberService memberService = (FdpQueueMemberService)parent.getApplication().getSystemService("queue_members");
				FdpQueueMemberModel memberModel = memberService.getModel();
				// Matches a member whose queue id equals this queue's id and whose contact id
				// equals pid; the result is used without a null check, and its isNull() decides
				// whether the queue is kept.
				IFdpQueueMember member = memberModel.find(new EntryVisitor<IFdpQueueMember>() {
					@Override
					public boolean visit(IFdpQueueMember qMember) {
						return qMember.getQueueId().equals(entry.getId()) && pid.equals(qMember.getContactId());
					}
				});

				return !member.isNull();
			}

			private boolean visitMy(final IFdpQueue entry) {

				final List<MetaPID> loggedInList = MeServiceSimple.getInstance().getLoggedInQueues();
				final List<MetaPID> loggedOutList = MeServiceSimple.getInstance().getLoggedOutQueues();
				final List<MetaPID> permList = MeServiceSimple.getInstance().getPermanentQueues();
				MetaPID id = entry.getId();
				// A queue counts as the user's when its id appears in any of the three lists;
				// List.contains compares with MetaPID equality.
				boolean res = loggedInList.contains(id)
						|| loggedOutList.contains(id)
						|| permList.contains(id);
				return res;
			}
		});
		this.isMy = isMy;
		this.pid = pid;
	}

	@Override
	protected void fillData(EntryVisitor<IFdpQueue> filter) {
		super.fillData(filter);

		// Sorting runs after each fill, so the entries that pass the filter come out in comparator
		// order.
		sortEntries();
	}

	@Override
	protected void sortEntries() {
		try {
			Comparator<IFdpQueue> fdpQueeuComparator = EntryUtils.getFdpQueuesComparator();
			// The comparator comes from a static utility and may be shared, so the sort holds its
			// lock. Any Throwable is logged and not rethrown, so the cursor keeps the filtered
			// entries even when sorting fails.
			synchronized (fdpQueeuComparator) {
				Collections.sort(entries, fdpQueeuComparator);
			}
		}catch (Throwable e) {
			Log.e(LOG_TAG,  "Unable to sort queues", e);
		}
	}
}
