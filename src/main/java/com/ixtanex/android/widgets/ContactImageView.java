/*
 * Shows a contact's image and reacts to taps in one of two modes. In MODE_DETAILS a tap opens the
 * contact details screen directly. In MODE_HOVER_MENU the tap is handed to the base class, which
 * builds the action bar and calls preShow. preShow enables call, mobile call, SMS, email, chat and
 * details from permission checks and from the contact's own data. Chat is also gated by a flag set
 * through setChatEnabled.
 */
package com.ixtanex.android.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ixtanex.android.activity.utils.ActivityUtils;
import com.ixtanex.android.widgets.quickaction.ActionItem;
import com.ixtanex.android.widgets.quickaction.ActionItemSendEmail;
import com.ixtanex.android.widgets.quickaction.ActionItemSendSms;
import com.ixtanex.fdp.feed.contacts.ContactsServiceSimple;
import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.fdp.feed.me.MeServiceSimple;
import com.ixtanex.hudm.R;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.util.HUDPermissionsUtils;

public class ContactImageView extends EntryImageView<IContact> {
	/**
	 * Ids given to the action items. They are numbered from 0, unlike the conference views, whose
	 * ids start at 1.
	 */
	public static final int ACTION_CALL_MOBILE = 0;
	public static final int ACTION_CALL = 1;
	public static final int ACTION_EMAIL = 2;
	public static final int ACTION_DETAILS = 3;
	public static final int ACTION_CHAT = 4;
	public static final int ACTION_SPY = 5;
	public static final int ACTION_SMS = 6;
	
	public static final int MODE_DETAILS = 0;
	public static final int MODE_HOVER_MENU = 1;
	
	private ActionItem<IContact> actionCallMobile;
	private ActionItem<IContact> actionCall;
	private ActionItem<IContact> actionDetails;
	private ActionItem<IContact> actionChat;
	private ActionItemSendEmail actionEmail;
	private ActionItemSendSms actionSendSms;
	
	/**
	 * Combined with AND with the other chat conditions in preShow. Setting it false disables chat
	 * whatever the permissions allow.
	 */
	private boolean isChatEnabled = true;
	
	/**
	 * Any value other than the two MODE constants makes onClickInner do nothing.
	 */
	private int mode = MODE_HOVER_MENU; 
	
	public ContactImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public ContactImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ContactImageView(Context context) {
		super(context);
	}

	@Override
	protected void initActions() {
		super.setOnClickListener(this);
		
		if (actionCall == null) {
			actionCall = new ActionItem<IContact>(ACTION_CALL, getContext().getResources().getDrawable(R.drawable.xicon_hovermenu_call));
		}
		
		if (actionCallMobile == null) {
			actionCallMobile = new ActionItem<IContact>(ACTION_CALL_MOBILE, getContext().getResources().getDrawable(R.drawable.xicon_hovermenu_mobile));
		}
		
		if (actionSendSms == null) {
			actionSendSms = new ActionItemSendSms(ACTION_SMS, getContext().getResources().getDrawable(R.drawable.ic_launcher_smsmms));
		}
				
		if (actionEmail == null) {
			actionEmail = new ActionItemSendEmail(ACTION_EMAIL, getContext().getResources().getDrawable(R.drawable.xicon_hovermenu_email));
		}
		
		if (actionDetails == null) {
			actionDetails = new ActionItem<IContact>(ACTION_DETAILS, getContext().getResources().getDrawable(R.drawable.xicon_hovermenu_details));
		}
		
		if (actionChat == null) {
			actionChat = new ActionItem<IContact>(ACTION_CHAT, getContext().getResources().getDrawable(R.drawable.xicon_hovermenu_chat));
		}
	}
	
	@Override
	protected void onClickInner(View v) {
		// onClick only gets here when the tag is non-null, but an empty contact (isNull) is still
		// possible. In details mode such a contact is ignored.
		IContact contact = (IContact) getTag();
		boolean isExist = (contact != null && !contact.isNull());
		if (mode == MODE_DETAILS) {
			if (isExist) {
				ActivityUtils.startContactDetailsActivity(getContext(), contact.getId(), false, true, false);
			}
		} else if (mode == MODE_HOVER_MENU) {
			// The base method creates a fresh bar, calls preShow and shows it.
			super.onClickInner(v);
		}
	}

	@Override
	protected void preShow(IContact contact) {	
		// For the user's own contact no items are added. The base class still calls show on the
		// empty bar.
		if (contact.isMy()) {
			// nothing to show
			return;
		}
		// On the path through EntryImageView.onClickInner this is true, because that method checks
		// for null and isNull before calling preShow.
		boolean isExist = (contact != null && !contact.isNull());
		// Falls back to a default id, so the service lookups below always get a non-null id even
		// when the contact is absent.
		MetaPID contactId = isExist? contact.getId() : FeedIdFactory.DEFAULT_PID;
		MeServiceSimple meService = MeServiceSimple.getInstance();
		ContactsServiceSimple contactsService = ContactsServiceSimple.getInstance();
		
		boolean callEnabled = isExist && HUDPermissionsUtils.getInstance().isCallEnabled(contact);
		boolean callMobileEnabled = isExist && HUDPermissionsUtils.getInstance().isCallMobileEnabled(contact);
		boolean sendEmailEnabled = isExist && HUDPermissionsUtils.getInstance().isSendEmailEnabled(contact);
		
		// Chat needs all four conditions. For example, with the flag true, the contact present and
		// not the current user, but chat not permitted by the contacts service, chat is disabled.
		boolean chatEnabled = isChatEnabled;
		chatEnabled &= isExist;
		chatEnabled &= !meService.isMyPid(contactId);
		chatEnabled &= contactsService.isChatEnabled(contactId);
		boolean detailsEnabled = isExist && contactsService.isContactDetailsEnabled(contact.getId());
		boolean hasMobile = contact.hasMobile();
		
		actionCall.setTag(contact);
		actionCall.setEnabled(callEnabled);
		addActionItem(actionCall);
		
		actionCallMobile.setTag(contact);
		actionCallMobile.setEnabled(callMobileEnabled);
		addActionItem(actionCallMobile);
		
		actionSendSms.setTag(contact);
		// SMS needs only an existing contact with a mobile number. No permission check is made.
		actionSendSms.setEnabled(isExist && hasMobile);
		addActionItem(actionSendSms);
		
		actionEmail.setTag(contact);
		actionEmail.setEnabled(sendEmailEnabled);
		addActionItem(actionEmail);
		
		actionChat.setTag(contact);
		actionChat.setEnabled(chatEnabled);
		addActionItem(actionChat);
		
		actionDetails.setTag(contact);
		actionDetails.setEnabled(detailsEnabled);
		addActionItem(actionDetails);		
	}

	public void setChatEnabled(boolean isEnabled) {
		isChatEnabled = isEnabled;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	@Override
	public void setTag(Object tag) {
		// Unlike the conference views, null is passed through and clears the tag. After that,
		// onClick ignores taps until a new contact is set.
		if (tag != null && !(tag instanceof IContact)) {
			throw new RuntimeException("Tag for ContactImageView can be only instance of IContact!");
		} else {
			super.setTag(tag);
		}
	}

	@Override
	protected void updateActionItemsListener(ActionClickListener<IContact> actionListener) {
		actionCall.setActionListener(actionListener);
		actionCallMobile.setActionListener(actionListener);
		actionEmail.setActionListener(actionListener);
		actionDetails.setActionListener(actionListener);
		actionChat.setActionListener(actionListener);		
	}
}
