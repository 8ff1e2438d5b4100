/*
 * Describes transferring another contact's call to a phone number. The constructor caches the
 * source contact and a target contact. The target is found by the parcel's contact id when one is
 * set, or else by looking up the display phone. getToPhone returns that display phone, while
 * doXferAction sends the parcel's separate getToPhone value to the calls service. Permission
 * checks cover both contacts, as in a contact-to-contact transfer.
 */
package com.ixtanex.android.activity.calls.transfer.helper;

import com.ixtanex.android.activity.calls.transfer.TransferConfirmActivity;
import com.ixtanex.android.activity.calls.transfer.TransferConfirmC2PhoneParcel;
import com.ixtanex.fdp.feed.calls.CallServiceSimple;
import com.ixtanex.fdp.feed.contacts.ContactsServiceSimple;
import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.util.HUDPermissionsUtils;

public class TransferCall2PhoneHelper extends TransferContactCallHelper {
	
	private final TransferConfirmC2PhoneParcel c2p;
	private final IContact fromContact;
	private final IContact toContact;
	private final String phoneToDisplay;
	
	public TransferCall2PhoneHelper(TransferConfirmC2PhoneParcel c2p, TransferConfirmActivity activity) {
		super(c2p.getCallId(), activity);
		this.c2p = c2p;
		fromContact = ContactsServiceSimple.getInstance().getContact(c2p.getFromId());
		// Kept as a field so that getToPhone returns it unchanged and the fallback lookup below
		// can use it.
		this.phoneToDisplay = c2p.getPhoneToDisplay();
		// The id counts as set only when it is non-null and not MetaPID.NULL. For example, a
		// parcel whose contact id is MetaPID.NULL falls through to the lookup by phone.
		if ((c2p.getToContactId() != null) && (!MetaPID.NULL.equals(c2p.getToContactId()))) {
			toContact = ContactsServiceSimple.getInstance().getContact(c2p.getToContactId());
		} else {
			toContact = ContactsServiceSimple.getInstance().getContactByPhone(phoneToDisplay);
		}
	}
	
	@Override
	public void doXferAction() {
		// Transfers to the parcel's getToPhone value, which is a different field from the
		// phoneToDisplay that this class's getToPhone returns.
		CallServiceSimple.getInstance().doActionTransferTo(c2p.getFromId(), c2p.getToPhone());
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
		// Both the target's transfer-to check and the source's transfer-from check must be true.
		boolean xferToEnabled = HUDPermissionsUtils.getInstance().isXferToContactEnabled(toContact.getId());
		boolean xferFromEnabled = HUDPermissionsUtils.getInstance().isXferFromContactEnabled(fromContact.getId());
		return xferFromEnabled && xferToEnabled;
	}


}
