/*
 * A single shared null object for a missing call-log entry. isNull returns true and each getter
 * gives a fixed value: false, zero, DEFAULT_PID, an empty string or null. Callers can therefore
 * test isNull rather than compare against a null reference.
 */
package com.ixtanex.fdp.feed.calllog;

import com.ixtanex.fdp.CallLogType;
import com.ixtanex.fdp.FDPCallType;
import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.fdp.feed.contacts.NullContact;
import com.ixtanex.fdp.model.IEntryBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class NullCallLog extends IEntryBase<CallLogEntry> implements ICallLog {
	//#region Initialization
	public static final NullCallLog VALUE = new NullCallLog();

	/**
	 * The private constructor keeps VALUE as the only instance.
	 */
	private NullCallLog() {}
	//#endregion Initialization

	@Override
	public CallLogType getCallLogType() {
		return CallLogType.MISSED;
	}
	
	@Override
	public IContact getContact() {
		return NullContact.VALUE;
	}

	@Override
	public MetaPID getContactId() {
		return FeedIdFactory.DEFAULT_PID;
	}

	@Override
	public String getDisplayName() {
		return "";
	}

	@Override
	public long getDuration() {
		return 0;
	}

	@Override
	public CallLogEntry getEntry() {
		// Unlike most getters here this returns null, so callers must check isNull before using
		// the raw entry.
		return null;
	}

	@Override
	public MetaPID getId() {
		return FeedIdFactory.DEFAULT_PID;
	}

	@Override
	public boolean getIncoming() {
		return false;
	}

	@Override
	public boolean getMissed() {
		return false;
	}

	@Override
	public String getPhone() {
		// This is null, while getPhoneToCall returns an empty string.
		return null;
	}

	@Override
	public long getStartedAt() {
		return 0;
	}

	@Override
	public FDPCallType getType() {
		return FDPCallType.Office;
	}
	
	@Override
	public boolean getVisited() {
		return false;
	}

	@Override
	public boolean isNull() {
		return true;
	}

	@Override
	public boolean passQuery(String query) {
		// This never matches, whatever the query.
		return false;
	}
	
	@Override
	public MetaPID getConferenceId() {
		return FeedIdFactory.DEFAULT_PID;
	}
	
	@Override
	public String getPhoneToCall() {
		return "";
	}
	
	@Override
	public MetaPID getQueueId() {
		return FeedIdFactory.DEFAULT_PID;
	}
}
