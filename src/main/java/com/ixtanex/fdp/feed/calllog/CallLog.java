/*
 * Wraps a CallLogEntry as an ICallLog. Most getters read straight from the entry. Derived values
 * combine entry fields with lookups in the ContactsServiceSimple singleton: the missed, incoming
 * or outbound class, the linked contact and the number to dial. Search matching tests whether the
 * lower-cased display name or phone starts with the query.
 */
package com.ixtanex.fdp.feed.calllog;

import com.ixtanex.fdp.CallLogType;
import com.ixtanex.fdp.FDPCallType;
import com.ixtanex.fdp.feed.contacts.ContactsServiceSimple;
import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.MetaPID;

public class CallLog extends IEntryBase<CallLogEntry> implements ICallLog {
	//#region Initialization
	public CallLog(CallLogEntry callLogEntry) {
		this.entry = callLogEntry;
	}
	//#endregion Initialization

	@Override
	public CallLogType getCallLogType() {
		// Missed takes priority over direction: an entry with missed=true and incoming=true yields
		// MISSED. Only entries that were not missed split into INCOMING or OUTBOUND.
		return entry.getMissed() ? CallLogType.MISSED : (entry.getIncoming() ? CallLogType.INCOMING : CallLogType.OUTBOUND);
	}
	
	@Override
	public IContact getContact() {
		MetaPID cntId = getContactId();
		return ContactsServiceSimple.getInstance().getContact(cntId);
	}

	@Override
	public MetaPID getContactId() {
		return entry.getContactId();
	}

	@Override
	public String getDisplayName() {
		return entry.getDisplayName();
	}

	@Override
	public long getDuration() {
		return entry.getDuration();
	}

	@Override
	public CallLogEntry getEntry() {
		return entry;
	}

	@Override
	public MetaPID getId() {
		return entry.getId();
	}

	@Override
	public boolean getIncoming() {
		return entry.getIncoming();
	}

	@Override
	public boolean getMissed() {
		return entry.getMissed();
	}

	@Override
	public String getPhone() {
		return entry.getPhone();
	}

	@Override
	public long getStartedAt() {
		return entry.getStartedAt();
	}

	@Override
	public FDPCallType getType() {
		return entry.getType();
	}
	
	@Override
	public boolean getVisited() {
		return entry.getVisited();
	}

	@Override
	public boolean isNull() {
		return false;
	}

	@Override
	public boolean passQuery(String searchQuery) {
		String displayName = getDisplayName();
		String phone = getPhone();
		// Only the field values are lower-cased, not the query, so a query with upper-case letters
		// will not match. A null name or phone just fails its own branch.
		return (displayName != null && displayName.toLowerCase().startsWith(searchQuery))
				|| (phone != null && phone.toLowerCase().startsWith(searchQuery));
	}
	
	@Override
	public MetaPID getConferenceId() {
		return entry.getConferenceId();
	}
	
	@Override
	public String getPhoneToCall() {
		return getPrimaryExtensionOrPhone(getContactId(), getPhone());
	}
	
	private String getPrimaryExtensionOrPhone(MetaPID contactPid, String phone){
		IContact contact = ContactsServiceSimple.getInstance().getContact(contactPid);
		// The contact's primary extension is used when the contact exists and has an extension.
		// Otherwise the logged phone is returned, so a call from an unknown contact dials back the
		// logged number.
		return !contact.isNull() && contact.hasExtension() ? contact.getPrimaryExtension() : phone;  
	}
	
	@Override
	public MetaPID getQueueId() {
		return entry.getQueueId();
	}
}
