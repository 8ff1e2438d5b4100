/*
 * Describes moving another contact's call into a conference. The constructor resolves the source
 * contact and the target conference once from the parcel, and every getter reads those cached
 * objects. The "to" side of the interface is filled with conference data: its id, name and
 * extension number. Caller details and watching for the call's end come from
 * TransferContactCallHelper, and doXferAction asks the conference service to join the contact to
 * the conference.
 */
package com.ixtanex.android.activity.calls.transfer.helper;

import com.ixtanex.android.activity.calls.transfer.TransferConfirmActivity;
import com.ixtanex.android.activity.calls.transfer.TransferConfirmParcel;
import com.ixtanex.fdp.feed.conferences.IFdpConference;
import com.ixtanex.fdp.feed.conferences.model.FdpConferenceService;
import com.ixtanex.fdp.feed.contacts.ContactsServiceSimple;
import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.meta.MetaPID;

public class TransferCall2ConferenceHelper extends TransferContactCallHelper {
	
	private final FdpConferenceService confService;
	private final MetaPID fromContactId;
	private final IContact fromContact;
	private final MetaPID toConferenceId;
	private final IFdpConference toConference;
	
	public TransferCall2ConferenceHelper(TransferConfirmParcel c2conf, TransferConfirmActivity activity) {
		super(c2conf.getCallId(), activity);
		// Fetched from the application's system services under the name "conferences" and cast to
		// the conference service type.
		confService = (FdpConferenceService) activity.getApplication().getSystemService("conferences");
		fromContactId = c2conf.getFromId();
		fromContact = ContactsServiceSimple.getInstance().getContact(fromContactId);
		this.toConferenceId = c2conf.getToId(); 
		toConference = confService.getFdpConference(toConferenceId);
	}

	@Override
	public void doXferAction() {
		// The join is keyed by the source contact id, not by the call id held in the base class.
		confService.doActionJoinCall(toConferenceId, fromContactId);
	}
	
	@Override
	public MetaPID getFromContactId() {
		return fromContactId;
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
	public MetaPID getToContactId() {
		return toConferenceId;
	}

	@Override
	public String getToName() {
		return toConference.getName();
	}

	@Override
	public String getToPhone() {
		return toConference.getExtensionNumber();
	}
	
	@Override
	public boolean isXferEnabled() {
		// The transfer is allowed only if the conference service reports the conference as
		// editable; no contact permission is checked here.
		return confService.isEdit_confEnabled(toConferenceId);
	}
}
