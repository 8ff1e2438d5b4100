/*
 * Shows a tap menu for one member of a conference, with mute/unmute, recording on/off, kick and
 * contact-details actions. Each pair (mute/unmute, record off/on) is shown through opposite
 * visibility, so only one item of a pair is visible at a time. preShow sets the first state from
 * the member and the conference status service. Three static workers later recompute the same
 * states from services reached through the item's application context. Mute, unmute and kick
 * depend on one edit rule: the member is the current user, or the conference allows editing.
 */
package com.ixtanex.android.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ixtanex.android.widgets.quickaction.ActionItem;
import com.ixtanex.android.widgets.quickaction.ActionStateWorker;
import com.ixtanex.fdp.feed.conferencemembers.IFdpConferenceMember;
import com.ixtanex.fdp.feed.conferences.model.FdpConferenceService;
import com.ixtanex.fdp.feed.conferencestatus.FdpConferenceStatusServiceSimple;
import com.ixtanex.fdp.feed.conferencestatus.IFdpConferenceStatus;
import com.ixtanex.fdp.feed.conferencestatus.model.FdpConferenceStatusService;
import com.ixtanex.fdp.feed.contacts.ContactsServiceSimple;
import com.ixtanex.fdp.feed.me.MeServiceSimple;
import com.ixtanex.hudm.R;
import com.ixtanex.meta.MetaPID;

public class ConferenceMemberImageView extends EntryImageView<IFdpConferenceMember> {
	/**
	 * Disables details for the user's own entry and for members without a contact id. For example,
	 * a null contactId makes both isMe and isAllowed false, so the item is disabled.
	 */
	private static final ActionStateWorker detailsWorker= new ActionStateWorker() {
		@Override
		public void doWork(ActionItem<?> action, Object entry) {
			IFdpConferenceMember member = (IFdpConferenceMember)entry;
			boolean isMe = member.getContactId() != null
					&& member.getContactId().equals(MeServiceSimple.getInstance().getMyPid());
			boolean isAllowed = (member.getContactId() != null)
					&& ContactsServiceSimple.getInstance().isContactDetailsEnabled(member.getContactId());
			action.setEnabled(!isMe && isAllowed);
			action.invalidate();
		}
	}; 
	
	/**
	 * Shared by kick, mute and unmute. Only the mute and unmute ids change visibility, while all
	 * three get the edit rule as their enabled state. For example, a muted member hides mute and
	 * shows unmute.
	 */
	private static final ActionStateWorker editWorker = new ActionStateWorker() {
		@Override
		public void doWork(ActionItem<?> action, Object entry) {
			IFdpConferenceMember member = (IFdpConferenceMember)entry;
			FdpConferenceService confService = (FdpConferenceService)action.getContext().getApplicationContext().getSystemService("conferences");
			// Same rule as isConferenceEditEnabled: the user's own member entry is always
			// editable, whatever the conference permission says.
			boolean updateEnabled = MeServiceSimple.getInstance().isMyPid(member.getContactId()) 
					|| confService.isEdit_confEnabled(member.getFdpConferenceId());
			int id = action.getId();
			if (id == ACTION_MUTE) action.setVisibility(member.getMuted() ? View.GONE : View.VISIBLE);
			if (id == ACTION_UNMUTE) action.setVisibility(member.getMuted() ? View.VISIBLE : View.GONE);
			action.setEnabled(updateEnabled);
			action.invalidate();
		}
	}; 
	
	/**
	 * Visibility follows whether the conference is being recorded. Enablement comes only from the
	 * conference's record permission, so both items of the pair share the same enabled state.
	 */
	private static final ActionStateWorker recordWorker = new ActionStateWorker() {
		@Override
		public void doWork(ActionItem<?> action, Object entry) {
			IFdpConferenceMember member = (IFdpConferenceMember)entry;
			FdpConferenceStatusServiceSimple receiver = (FdpConferenceStatusServiceSimple)action.getContext().getApplicationContext().getSystemService("conferencestatus");
			MetaPID confId = member.getFdpConferenceId();
			IFdpConferenceStatus confStatus = receiver.getFdpConferenceStatus(confId);
			boolean isRecorded = confStatus.getRecorded();
			boolean recordEnabled = receiver.isRecord_confEnabled(confId);
			// Two separate checks rather than else-if. An id that is neither REC_OFF nor REC_ON is
			// left unchanged.
			if (action.getId() == ACTION_REC_OFF) {
				action.setVisibility(isRecorded ? View.VISIBLE : View.GONE);
				action.setEnabled(recordEnabled);
				action.invalidate();
			}
			if (action.getId() == ACTION_REC_ON) {
				action.setVisibility(isRecorded ? View.GONE : View.VISIBLE);
				action.setEnabled(recordEnabled);
				action.invalidate();
			}
		}
	}; 
	
	
	/**
	 * Ids stored in each ActionItem. The workers branch on them through action.getId().
	 */
	public static final int ACTION_MUTE = 1;
	public static final int ACTION_UNMUTE = 2;
	public static final int ACTION_REC_ON = 3;
	public static final int ACTION_REC_OFF = 4;
	public static final int ACTION_KICK = 5;
	public static final int ACTION_CONTACT_DETAILS = 6;
	
	private ActionItem<IFdpConferenceMember> actionMute;
	private ActionItem<IFdpConferenceMember> actionUnmute;
	private ActionItem<IFdpConferenceMember> actionRecOff;
	private ActionItem<IFdpConferenceMember> actionRecOn;
	private ActionItem<IFdpConferenceMember> actionDetails;
	private ActionItem<IFdpConferenceMember> actionKick;
	private FdpConferenceStatusService confStatusService;
	private FdpConferenceService confService;
	
	public ConferenceMemberImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public ConferenceMemberImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ConferenceMemberImageView(Context context) {
		super(context);
	}

	@Override
	protected void initActions() {
		super.setOnClickListener(this);
		
		confStatusService = (FdpConferenceStatusService)getSystemService("conferencestatus");
		confService = (FdpConferenceService)getSystemService("conferences");
		
		if (actionDetails == null) {
			actionDetails = new ActionItem<IFdpConferenceMember>(ACTION_CONTACT_DETAILS, getContext().getResources().getDrawable(R.drawable.xicon_hovermenu_conf_member_details));
			actionDetails.setStatusWorker(detailsWorker);
		}
		
		if (actionKick == null) {
			actionKick = new ActionItem<IFdpConferenceMember>(ACTION_KICK, getContext().getResources().getDrawable(R.drawable.xicon_hovermenu_conf_kick));
			actionKick.setStatusWorker(editWorker);
		}
		
		if (actionMute == null) {
			actionMute = new ActionItem<IFdpConferenceMember>(ACTION_MUTE, getContext().getResources().getDrawable(R.drawable.xicon_hovermenu_mute_off));
			actionMute.setStatusWorker(editWorker);
		}
		
		if (actionUnmute == null) {
			actionUnmute = new ActionItem<IFdpConferenceMember>(ACTION_UNMUTE, getContext().getResources().getDrawable(R.drawable.xicon_hovermenu_mute_on));
			actionUnmute.setStatusWorker(editWorker);
		}
		
		if (actionRecOff == null) {
			// The REC_OFF item is the one made visible while the conference is recording, which is
			// why it carries the record-on icon.
			actionRecOff = new ActionItem<IFdpConferenceMember>(ACTION_REC_OFF, getContext().getResources().getDrawable(R.drawable.xicon_hovermenu_record_on));
			actionRecOff.setStatusWorker(recordWorker);
		}
		
		if (actionRecOn == null) {
			actionRecOn = new ActionItem<IFdpConferenceMember>(ACTION_REC_ON, getContext().getResources().getDrawable(R.drawable.xicon_hovermenu_record_off));
			actionRecOn.setStatusWorker(recordWorker);
		}
	}
	
	/**
	 * Used only by preShow. editWorker repeats this expression because a static worker cannot call
	 * an instance method.
	 */
	private boolean isConferenceEditEnabled(IFdpConferenceMember member) {
		return MeServiceSimple.getInstance().isMyPid(member.getContactId())
				|| confService.isEdit_confEnabled(member.getFdpConferenceId());
	}

	@Override
	protected void preShow(IFdpConferenceMember member) {
		// All state is read once here before any item is added, so every item in this bar reflects
		// the same snapshot.
		boolean isEditConfEnabled = isConferenceEditEnabled(member);
		MetaPID confId = member.getFdpConferenceId();
		IFdpConferenceStatus confStatus = confStatusService.getFdpConferenceStatus(confId);
		boolean isMuted = member.getMuted();
		boolean isRecorded = confStatus.getRecorded();
		boolean isRecordConfEnabled = confStatusService.isRecord_confEnabled(confId);
		
		actionUnmute.setTag(member);
		actionUnmute.setEnabled(isEditConfEnabled);
		// Exactly one of unmute and mute is visible. For example, isMuted true shows unmute and
		// hides mute.
		actionUnmute.setVisibility(isMuted ? View.VISIBLE : View.GONE);
		addActionItem(actionUnmute);
		
		actionMute.setTag(member);
		actionMute.setEnabled(isEditConfEnabled);
		actionMute.setVisibility(isMuted ? View.GONE : View.VISIBLE);
		addActionItem(actionMute);
		
		actionRecOff.setTag(member);
		actionRecOff.setEnabled(isRecordConfEnabled);
		// Mirrors the mute pair: recording shows REC_OFF, not recording shows REC_ON. Both are
		// enabled by the same record permission.
		actionRecOff.setVisibility(isRecorded ? View.VISIBLE : View.GONE);
		addActionItem(actionRecOff);
		
		actionRecOn.setTag(member);
		actionRecOn.setEnabled(isRecordConfEnabled);
		actionRecOn.setVisibility(isRecorded ? View.GONE : View.VISIBLE);
		addActionItem(actionRecOn);
		
		// Kicking uses the same edit rule as muting.
		boolean isKickEnabled = isEditConfEnabled;
		actionKick.setTag(member);
		actionKick.setEnabled(isKickEnabled);
		addActionItem(actionKick);
		
		actionDetails.setTag(member);
		// Details requires a contact id, contact-details permission, and a member who is not the
		// current user. The &= keeps a false from the null check even though the permission call
		// still runs.
		boolean isDetailsEnabled = (member.getContactId() != null);
		isDetailsEnabled &= ContactsServiceSimple.getInstance().isContactDetailsEnabled(member.getContactId());
		actionDetails.setEnabled(isDetailsEnabled && !MeServiceSimple.getInstance().isMyPid(member.getContactId()));
		addActionItem(actionDetails);		
	}
	
	@Override
	public void setTag(Object tag) {
		// Null is ignored, so the old tag stays. Any non-member tag throws.
		if (tag != null) {
			if (!(tag instanceof IFdpConferenceMember)) {
				throw new RuntimeException("Tag for ContactImageView can be only instance of IFdpConferenceMember!");
			}
			super.setTag(tag);
		}
	}
	
	@Override
	protected void updateActionItemsListener(ActionClickListener<IFdpConferenceMember> actionListener) {
		actionDetails.setActionListener(actionListener);
		actionKick.setActionListener(actionListener);
		actionMute.setActionListener(actionListener);
		actionUnmute.setActionListener(actionListener);
		actionRecOff.setActionListener(actionListener);
		actionRecOn.setActionListener(actionListener);		
	}
}
