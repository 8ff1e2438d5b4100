/*
 * Base for transfers of the user's own call. The constructor reads the active call from the
 * my-calls service once and builds a MyCallUpdateListener from its id. Caller data, start time,
 * recording flag, barge option, type and location text all come from that cached call. Subclasses
 * add the source, target and transfer action, and starting or stopping the watch for the call's
 * end is passed through to the listener.
 */
package com.ixtanex.android.activity.calls.transfer.helper;

import android.content.Intent;

import com.ixtanex.android.activity.me.LocationHelper;
import com.ixtanex.fdp.FDPBargeOption;
import com.ixtanex.fdp.FDPCallType;
import com.ixtanex.fdp.feed.mycalls.IMycall;
import com.ixtanex.fdp.feed.mycalls.MycallServiceSimple;
import com.ixtanex.meta.MetaPID;

public abstract class TransferMyCallHelper implements TransferHelper {
	protected final IMycall myCall;
	private final MyCallUpdateListener listener;

	TransferMyCallHelper(TransferedCallFinishedListener activity) {
		// Reads whichever call is active when the helper is created, and its id becomes the
		// listener's reference for matching later updates.
		this.myCall = MycallServiceSimple.getInstance().getActiveCall();
		this.listener = new MyCallUpdateListener(myCall.getId(), activity);
	}

	@Override
	public String getCallerPhone() {
		return myCall.getPhone();
	}

	@Override
	public String getCallerName() {
		return myCall.getDisplayName();
	}

	@Override
	public MetaPID getCallerContactId() {
		return myCall.getContactId();
	}

	@Override
	public long getStartedAt() {
		// The start time reported here is the call's creation time.
		return myCall.getCreated();
	}

	@Override
	public boolean isRecorded() {
		return myCall.getRecord();
	}

	@Override
	public FDPBargeOption getCallBarge() {
		return myCall.getBarge();
	}

	@Override
	public int getLocationTextResource() {
		// Derives a location text resource from this call through LocationHelper, where the
		// calls-feed base returns -1.
		return LocationHelper.getLocasionDescResource(myCall);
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
		return myCall.getType();
	}
	
	@Override
	public void addExtras(Intent result) {}
}
