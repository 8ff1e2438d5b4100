/*
 * Shows a tap menu of three actions for a conference: details, join and leave. initActions fetches
 * the conference status service and creates the action items once. It must run before preShow or
 * updateActionItemsListener, because both use those items without a null check. On each tap the
 * base class calls preShow, which tags every item with the conference and enables join or leave
 * depending on whether the current user has joined. A shared static worker applies the same
 * join/leave rule again, reading the status through the item's application context, whenever an
 * item runs its status worker.
 */
package com.ixtanex.android.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.ixtanex.android.widgets.quickaction.ActionItem;
import com.ixtanex.android.widgets.quickaction.ActionStateWorker;
import com.ixtanex.fdp.feed.conferences.IFdpConference;
import com.ixtanex.fdp.feed.conferencestatus.IFdpConferenceStatus;
import com.ixtanex.fdp.feed.conferencestatus.model.FdpConferenceStatusService;
import com.ixtanex.hudm.R;
import com.ixtanex.meta.MetaPID;

public class ConferenceImageView extends EntryImageView<IFdpConference> {
	/**
	 * Static, so one worker serves every view of this class. It has no view fields, so it looks up
	 * the status service again through the action's context and reads the status fresh on each
	 * run.
	 */
	private static final ActionStateWorker stateWorker = new ActionStateWorker() {
		@Override
		public void doWork(ActionItem<?> action, Object entry) {
			IFdpConference conf = (IFdpConference)entry;
			FdpConferenceStatusService confStatService = (FdpConferenceStatusService)action.getContext().getApplicationContext().getSystemService("conferencestatus");
			IFdpConferenceStatus confStat = confStatService.getFdpConferenceStatus(conf.getId());
			boolean isMeJoined = confStat.getIsMeJoined();
			int id = action.getId();
			// Join is enabled only when not joined and leave only when joined, so at most one of
			// them is active. Any other id, such as details, is left unchanged.
			if (id == ACTION_JOIN) {
				action.setEnabled(!isMeJoined);
				action.invalidate();
			} else if (id == ACTION_LEAVE) {
				action.setEnabled(isMeJoined);
				action.invalidate();
			}
		}
	};
	
	public static final int ACTION_DETAILS = 1;
	public static final int ACTION_JOIN = 2;
	public static final int ACTION_LEAVE = 3;
	
	private ActionItem<IFdpConference> actionJoin;
	private ActionItem<IFdpConference> actionLeave;
	private ActionItem<IFdpConference> actionDetails;
	private FdpConferenceStatusService confStatusService;
	
	public ConferenceImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public ConferenceImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ConferenceImageView(Context context) {
		super(context);
	}
	
	@Override
	protected void initActions() {	
		// Reassigned on every call, unlike the action items below, which are kept once created.
		confStatusService = (FdpConferenceStatusService)getSystemService("conferencestatus");
		
		super.setOnClickListener(this);
				
		// The null checks make initActions repeatable. Calling setImageClickable() again keeps the
		// existing items and the listeners already attached to them.
		if (actionDetails == null) {
			actionDetails = new ActionItem<IFdpConference>(ACTION_DETAILS, getContext().getResources().getDrawable(R.drawable.xicon_hovermenu_conf_details));
		}
		
		if (actionJoin == null) {
			actionJoin = new ActionItem<IFdpConference>(ACTION_JOIN, getContext().getResources().getDrawable(R.drawable.xicon_hovermenu_conf_join));
			actionJoin.setStatusWorker(stateWorker);
		}
		
		if (actionLeave == null) {
			actionLeave = new ActionItem<IFdpConference>(ACTION_LEAVE, getContext().getResources().getDrawable(R.drawable.xicon_hovermenu_conf_leave));
			actionLeave.setStatusWorker(stateWorker);
		}
	}

	@Override
	protected void preShow(IFdpConference conference) {
		MetaPID confId = conference.getId();
		IFdpConferenceStatus confStatus = confStatusService.getFdpConferenceStatus(confId);
		boolean isMeJoined = confStatus.getIsMeJoined();
		
		// Items go to the bar in the order leave, join, details. Each carries the conference as
		// its tag, so a tap can report which entry it belongs to.
		actionLeave.setTag(conference);
		actionLeave.setEnabled(isMeJoined);
		addActionItem(actionLeave);
		
		actionJoin.setTag(conference);
		actionJoin.setEnabled(!isMeJoined);
		addActionItem(actionJoin);
		
		actionDetails.setTag(conference);
		addActionItem(actionDetails);
	}
	
	@Override
	public void setTag(Object tag) {
		// A null tag is ignored, so the previous conference stays attached. Any tag that is not an
		// IFdpConference throws.
		if (tag != null) {
			if (!(tag instanceof IFdpConference)) {
				throw new RuntimeException("Tag for ContactImageView can be only instance of IFdpConference!");
			}
			super.setTag(tag);
		}
	}

	@Override
	protected void updateActionItemsListener(ActionClickListener<IFdpConference> actionListener) {
		// Reached through setActionListener. It throws a NullPointerException if initActions has
		// not run yet.
		actionDetails.setActionListener(actionListener);
		actionJoin.setActionListener(actionListener);
		actionLeave.setActionListener(actionListener);		
	}
}
