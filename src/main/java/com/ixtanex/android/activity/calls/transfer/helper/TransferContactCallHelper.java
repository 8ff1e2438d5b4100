/*
 * Base for transfers of a call taken from the calls feed. The constructor fetches the call by id
 * once and builds a ContactCallUpdateListener for the same id. Caller name, phone, start time,
 * recording, barge option and type all come from that cached call. Subclasses add the source and
 * target sides and the transfer action, and the listener is started and stopped through
 * initServiceListeners and removeServiceListeners.
 */
package com.ixtanex.android.activity.calls.transfer.helper;

import android.content.Intent;

import com.ixtanex.fdp.FDPBargeOption;
import com.ixtanex.fdp.FDPCallType;
import com.ixtanex.fdp.feed.calls.CallServiceSimple;
import com.ixtanex.fdp.feed.calls.ICall;
import com.ixtanex.meta.MetaPID;

public abstract class TransferContactCallHelper implements TransferHelper {

	/**
	 * Fetched once in the constructor; the getters below read this reference and do not fetch the
	 * call again.
	 */
	protected final ICall call;
	private final ContactCallUpdateListener listener;
	
	/**
	 * Package-private, so only helpers in this package can call it from their own constructors.
	 */
	TransferContactCallHelper(MetaPID callId, TransferedCallFinishedListener activity) {
		call = CallServiceSimple.getInstance().getCall(callId);
		this.listener = new ContactCallUpdateListener(callId, activity);
	}

	@Override
	public MetaPID getCallerContactId() {
		return call.getContactId();
	}

	@Override
	public String getCallerName() {
		return call.getDisplayName();
	}

	@Override
	public String getCallerPhone() {
		return call.getPhone();
	}

	@Override
	public long getStartedAt() {
		return call.getStartedAt();
	}

	@Override
	public boolean isRecorded() {
		return call.getRecorded();
	}

	@Override
	public FDPBargeOption getCallBarge() {
		return call.getBarge();
	}
	
	@Override
	public int getLocationTextResource() {
		// Returns -1 in place of a resource id, since no location is computed for calls of this
		// kind.
		return -1;
	}
	
	@Override
	public void initServiceListeners() {
		listener.initServiceListeners();
	}
	
	@Override
	public void removeServiceListeners() {
		listener.removeServiceListeners();
	}

	@Override
	public FDPCallType getCallType() {
		return call.getType();
	}
	
	@Override
	public void addExtras(Intent result) {}

}
