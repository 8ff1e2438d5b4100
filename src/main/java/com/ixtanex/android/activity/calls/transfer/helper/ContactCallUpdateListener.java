/*
 * Watches the "calls" feed for one call and tells a TransferedCallFinishedListener once that call
 * can no longer be found. initServiceListeners wraps this object in a feed adapter and registers
 * it with the application. After that, onUpdate runs on each feed update, and
 * removeServiceListeners unregisters the same adapter.
 */
package com.ixtanex.android.activity.calls.transfer.helper;

import com.ixtanex.HUDmApplication;
import com.ixtanex.fdp.feed.calls.CallServiceSimple;
import com.ixtanex.fdp.feed.calls.ICall;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.update.listeners.FeedReaderListenerAdapterBase;
import com.ixtanex.update.listeners.FeedUpdateListener;

public class ContactCallUpdateListener implements TransferedCallUpdateListener, FeedUpdateListener {
	
	private final MetaPID callId;
	private final TransferedCallFinishedListener listener;
	private FeedReaderListenerAdapterBase callsListener;
	
	public ContactCallUpdateListener(MetaPID callId, TransferedCallFinishedListener listener) {
		this.callId = callId;
		this.listener = listener;
	}
	
	@Override
	public void initServiceListeners() {
	    // The adapter is built only once and then reused, so repeated init calls register the same
	    // object and remove unregisters that object.
	    if (callsListener == null)
	    {
    		callsListener = new FeedReaderListenerAdapterBase(this, "calls");
	    }
		HUDmApplication.getInstance().registerServiceListener(callsListener);
	}

	@Override
	public void onUpdate(String feedName) {
	    if (feedName.equals("calls")) {
			ICall call = CallServiceSimple.getInstance().getCall(callId);
			// A call whose isNull() is true means the id no longer matches a call in the feed, so
			// the transfer is treated as finished.
			if (call.isNull()) {
				listener.onTransferedCallFinished();
			}
		}
	}

	@Override
	public void removeServiceListeners() {
		// Expects initServiceListeners to have run first, because the adapter is created there.
		callsListener.unregister();
	}

}
