/*
 * Describes transferring the user's own call to a phone number. The target contact comes from the
 * parcel's contact id when that id is set and not MetaPID.NULL, and otherwise from a lookup on the
 * display phone. getToPhone returns that display phone, while doXferAction passes the parcel's
 * call id and its own getToPhone value to the phone API. Permission needs both the target's
 * transfer-to check and the source's transfer-from check through MeServiceSimple.
 */
package com.ixtanex.android.activity.calls.transfer.helper;

import com.ixtanex.HUDmApplication;
import com.ixtanex.android.activity.calls.transfer.TransferConfirmActivity;
import com.ixtanex.android.activity.calls.transfer.TransferConfirmC2PhoneParcel;
import com.ixtanex.fdp.feed.contacts.ContactsServiceSimple;
import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.fdp.feed.me.MeServiceSimple;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.util.HUDPermissionsUtils;

public class TransferMyCall2PhoneHelper extends TransferMyCallHelper {
	
	private final TransferConfirmC2PhoneParcel c2p;
	private final IContact fromContact;
	private final IContact toContact;
	private final String phoneToDisplay;
	
	public TransferMyCall2PhoneHelper(TransferConfirmC2PhoneParcel c2p, TransferConfirmActivity activity) {
		super(activity);
		this.c2p = c2p;
		fromContact = ContactsServiceSimple.getInstance().getContact(c2p.getFromId());
		this.phoneToDisplay = c2p.getPhoneToDisplay();
		// A null id and MetaPID.NULL both route to the lookup by display phone.
		if ((c2p.getToContactId() != null) && (!MetaPID.NULL.equals(c2p.getToContactId()))) {
			toContact = ContactsServiceSimple.getInstance().getContact(c2p.getToContactId());
		} else {
			toContact = ContactsServiceSimple.getInstance().getContactByPhone(phoneToDisplay);
		}
	}
	
	@Override
	public void doXferAction() {
        // The call id comes from the parcel, not from the active call captured in the base class.
        HUDmApplication.getInstance().getPhoneApi().doActionTransfer(c2p.getCallId(), c2p.getToPhone());
	}

	@Override
	public String getFromName() {
		return fromContact.getDisplayName();
	}

	@Override
	public String getFromPhone() {
		return fromContact.getPrimaryExtension();
	}
	
	@Override
	public MetaPID getFromContactId() {
		return fromContact.getId();
	}

	@Override
	public String getToName() {
		return toContact.getDisplayName();
	}

	@Override
	public String getToPhone() {
		return phoneToDisplay;
	}
	
	@Override
	public MetaPID getToContactId() {
		// The id of whichever contact the constructor resolved, whether by id or by phone.
		return toContact.getId();
	}

	@Override
	public boolean isXferEnabled() {
		boolean xferToEnabled = HUDPermissionsUtils.getInstance().isXferToContactEnabled(toContact.getId());
		// Both the transfer-to check and the transfer-from check must be true for the transfer to
		// be enabled.
		boolean xferFromEnabled = MeServiceSimple.getInstance().isXferFromEnabled(fromContact.getId());
		return xferFromEnabled && xferToEnabled;
	}
}
