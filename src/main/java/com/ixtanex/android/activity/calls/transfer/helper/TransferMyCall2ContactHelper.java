/*
 * Describes transferring the user's own call to a contact. The constructor caches both contacts
 * from the parcel ids, and the name, phone and id getters read them, using primary extensions as
 * phone numbers. Caller data and the watch for the call's end come from TransferMyCallHelper.
 * doXferAction hands the parcel's call id and target id to the application's phone API instead of
 * the calls service.
 */
package com.ixtanex.android.activity.calls.transfer.helper;

import com.ixtanex.HUDmApplication;
import com.ixtanex.android.activity.calls.transfer.TransferConfirmActivity;
import com.ixtanex.android.activity.calls.transfer.TransferConfirmC2ContactParcel;
import com.ixtanex.fdp.feed.contacts.ContactsServiceSimple;
import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.fdp.feed.me.MeServiceSimple;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.util.HUDPermissionsUtils;

public class TransferMyCall2ContactHelper extends TransferMyCallHelper {
	
	private final TransferConfirmC2ContactParcel c2c;
	private final IContact fromContact;
	private final IContact toContact;
	
	public TransferMyCall2ContactHelper(TransferConfirmC2ContactParcel c2c, TransferConfirmActivity activity) {
		super(activity);
		this.c2c = c2c;
		this.fromContact = ContactsServiceSimple.getInstance().getContact(c2c.getFromId());
		this.toContact = ContactsServiceSimple.getInstance().getContact(c2c.getToId());
	}

	
	@Override
	public void doXferAction() {
        // Uses the call id carried in the parcel, not the id of the active call that the base
        // class read.
        HUDmApplication.getInstance().getPhoneApi().doActionTransferToContact(c2c.getCallId(), c2c.getToId());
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
	public String getToName() {
		return toContact.getDisplayName();
	}


	@Override
	public String getToPhone() {
		return toContact.getPrimaryExtension();
	}


	@Override
	public MetaPID getFromContactId() {
		return fromContact.getId();
	}


	@Override
	public MetaPID getToContactId() {
		return toContact.getId();
	}

	@Override
	public boolean isXferEnabled() {
		// The source check goes through MeServiceSimple rather than the permissions utility that
		// the helpers for another contact's call use. The source and target checks must both be
		// true.
		boolean xferToEnabled = HUDPermissionsUtils.getInstance().isXferToContactEnabled(toContact.getId());
		boolean xferFromEnabled = MeServiceSimple.getInstance().isXferFromEnabled(fromContact.getId());
		return xferFromEnabled && xferToEnabled;
	}
}
