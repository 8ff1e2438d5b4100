/*
 * Describes moving the user's own active call into a conference. The constructor caches the source
 * contact and the target conference from the parcel, and the "to" side is filled with the
 * conference's id, name and extension. doXferAction first maps the active call's id to a real pid
 * through the my-calls service, then transfers that call to the conference. Unlike its base class,
 * it adds an intent extra holding the conference id.
 */
package com.ixtanex.android.activity.calls.transfer.helper;

import android.content.Intent;

import com.ixtanex.android.activity.calls.transfer.TransferConfirmActivity;
import com.ixtanex.android.activity.calls.transfer.TransferConfirmParcel;
import com.ixtanex.fdp.feed.conferences.IFdpConference;
import com.ixtanex.fdp.feed.conferences.model.FdpConferenceService;
import com.ixtanex.fdp.feed.contacts.ContactsServiceSimple;
import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.fdp.feed.mycalls.MycallServiceSimple;
import com.ixtanex.meta.MetaPID;

public class TransferMyCall2ConferenceHelper extends TransferMyCallHelper {
	
	private final FdpConferenceService confService;
	private final MetaPID fromContactId;
	private final IContact fromContact;
	private final MetaPID toConferenceId;
	private final IFdpConference toConference;
	
	public TransferMyCall2ConferenceHelper(TransferConfirmParcel c2conf, TransferConfirmActivity activity) {
		super(activity);
		confService = (FdpConferenceService) activity.getApplication().getSystemService("conferences");
		fromContactId = c2conf.getFromId();
		fromContact = ContactsServiceSimple.getInstance().getContact(fromContactId);
		this.toConferenceId = c2conf.getToId(); 
		toConference = confService.getFdpConference(toConferenceId);
	}

	@Override
	public void doXferAction() {
	    // The call is named by the mapped pid rather than by myCall's own id, and the mapping is
	    // looked up when the action runs, not at construction.
	    MetaPID realPid = MycallServiceSimple.getInstance().getRealPid(myCall.getId());
	    MycallServiceSimple.getInstance().doActionTransferToConference(realPid, toConferenceId);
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
		// Permission rests only on the conference service's edit check for the target conference.
		return confService.isEdit_confEnabled(toConferenceId);
	}
	@Override
	public void addExtras(Intent intent) {
		// Puts the conference id into the given intent under the key "conf_pid".
		intent.putExtra("conf_pid", toConferenceId);
	}
}
