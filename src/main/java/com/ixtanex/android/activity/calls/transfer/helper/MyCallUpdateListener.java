/*
 * Watches the "mycalls" feed and tells a TransferedCallFinishedListener when the user's active
 * call stops matching the call being transferred. The sip id is read once, at construction. A
 * later active call still counts as the same call if either its id or its sip id matches.
 * initServiceListeners registers a feed adapter that is built once, onUpdate checks the active
 * call on each update, and removeServiceListeners unregisters that adapter.
 */
package com.ixtanex.android.activity.calls.transfer.helper;

import com.ixtanex.HUDmApplication;
import com.ixtanex.fdp.feed.mycalls.IMycall;
import com.ixtanex.fdp.feed.mycalls.MycallServiceSimple;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.update.listeners.FeedReaderListenerAdapterBase;
import com.ixtanex.update.listeners.FeedUpdateListener;

public class MyCallUpdateListener implements TransferedCallUpdateListener, FeedUpdateListener {
	
	private final TransferedCallFinishedListener listener;
	private final MetaPID myCallId;
	private final String sipId;
	private FeedReaderListenerAdapterBase mycallsListener;
	
	public MyCallUpdateListener(MetaPID myCallId, TransferedCallFinishedListener listener) {
		this.myCallId = myCallId;
		// Captured up front because onUpdate compares it with whichever call is active later.
		this.sipId = MycallServiceSimple.getInstance().getSipId(myCallId);
		this.listener = listener;
	}
	
	@Override
	public void initServiceListeners() {
	    if (mycallsListener == null)
	    {
			mycallsListener = new FeedReaderListenerAdapterBase(this, "mycalls");
	    }
		HUDmApplication.getInstance().registerServiceListener(mycallsListener);
	}

	@Override
	public void onUpdate(String feedName) {
		if (feedName.equals("mycalls")) { 
			final IMycall call = MycallServiceSimple.getInstance().getActiveCall();
			final MetaPID id = call.getId();
			final String callSipId = call.getSipId();
			// The callback fires only when both values differ. For example, an active call with a
			// new id but the same sip id still counts as the transferred call, so nothing fires.
			if ((!id.equals(myCallId) && !callSipId.equals(sipId))) {
				listener.onTransferedCallFinished();
			}
		}
	}

	@Override
	public void removeServiceListeners() {
		// Expects initServiceListeners to have run first, because the adapter is created there.
		mycallsListener.unregister();
	}

}
