/*
 * Describes transferring another contact's call to a second contact. Both contacts are looked up
 * once in the constructor from the parcel ids and then cached. The name, phone and id getters read
 * those objects, and each side's primary extension is shown as its phone. Caller details and
 * listening for the call's end are inherited from TransferContactCallHelper, and doXferAction
 * sends the transfer through the calls service.
 */
package com.ixtanex.android.activity.calls.transfer.helper;

import com.ixtanex.android.activity.calls.transfer.TransferConfirmActivity;
import com.ixtanex.android.activity.calls.transfer.TransferConfirmC2ContactParcel;
import com.ixtanex.fdp.feed.calls.CallServiceSimple;
import com.ixtanex.fdp.feed.contacts.ContactsServiceSimple;
import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.util.HUDPermissionsUtils;

public class TransferCall2ContactHelper extends TransferContactCallHelper {
	
	private final TransferConfirmC2ContactParcel c2c;
	private final IContact fromContact;
	private final IContact toContact;
	
	public TransferCall2ContactHelper(TransferConfirmC2ContactParcel c2c, TransferConfirmActivity activity) {
		super(c2c.getCallId(), activity);
		this.c2c = c2c;
		this.fromContact = ContactsServiceSimple.getInstance().getContact(c2c.getFromId());
		this.toContact = ContactsServiceSimple.getInstance().getContact(c2c.getToId());
	}

	
	@Override
	public void doXferAction() {
		// Passes the raw parcel ids rather than the ids of the contacts resolved in the
		// constructor.
		CallServiceSimple.getInstance().doActionTransferToContact(c2c.getFromId(), c2c.getToId());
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
		// Both sides need permission: the target must accept transfers to it and the source must
		// allow transfers from it. If either check is false, the transfer is disabled.
		boolean xferToEnabled = HUDPermissionsUtils.getInstance().isXferToContactEnabled(toContact.getId());
		boolean xferFromEnabled = HUDPermissionsUtils.getInstance().isXferFromContactEnabled(fromContact.getId());
		return xferFromEnabled && xferToEnabled;
	}
}
