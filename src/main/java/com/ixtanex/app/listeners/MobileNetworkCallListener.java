package com.ixtanex.app.listeners;

import com.ixtanex.HUDmApplication;
import com.ixtanex.fdp.feed.mycalls.IMycall;
import com.ixtanex.fdp.feed.mycalls.MycallEntry;
import com.ixtanex.fdp.feed.mycalls.MycallServiceSimple;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.utils.ApplicationUtils;

import java.util.Set;

/**
 * The Class MobileNetworkCallListener listens any changes of my calls queue.
 */
public class MobileNetworkCallListener implements MyCallsUpdateListener {

    /** The application. */
    private final HUDmApplication application;

    /**
     * Instantiates a new mobile network call listener.
     *
     * @param application the application
     */
    public MobileNetworkCallListener(HUDmApplication application) {
        this.application = application;
    }

    /* (non-Javadoc)
     * @see com.ixtanex.app.listeners.MyCallsUpdateListener#onNewMyCall(com.ixtanex.fdp.feed.mycalls.MycallEntry)
     */
    @Override
    public void onNewMyCall(MycallEntry item) {
        // Every callback ignores its argument and recomputes the flag from the current active call
        // and network state.
        onMyCallChanged();
    }

    /* (non-Javadoc)
     * @see com.ixtanex.app.listeners.MyCallsUpdateListener#onDeleteMyCall(com.ixtanex.meta.MetaPID)
     */
    @Override
    public void onDeleteMyCall(MetaPID pid) {
        onMyCallChanged();
    }

    /* (non-Javadoc)
     * @see com.ixtanex.app.listeners.MyCallsUpdateListener#onSyncComplete(java.util.Set, long)
     */
    @Override
    public void onSyncComplete(Set<MetaPID> retainIds, long sourceId) {
        onMyCallChanged();
    }

    /* (non-Javadoc)
     * @see com.ixtanex.app.listeners.MyCallsUpdateListener#onSyncComplete()
     */
    @Override
    public void onSyncComplete() {
        onMyCallChanged();
    }

    /**
     * Is triggered when the calls queue is changed with some new data or not.
     */
    public void onMyCallChanged() {
        // Relies on getActiveCall returning an object rather than null. An absent call is
        // recognised through isNull().
        IMycall activeCall = MycallServiceSimple.getInstance().getActiveCall();
        // Mobile data without Wi-Fi counts as 3G. If both are connected, this is false.
        boolean is3G = ApplicationUtils.hasMobileConnection(application) && !ApplicationUtils.hasWifiConnection(application);

        // Only an active call with a fake feed id counts as a mobile network call. If such a call
        // exists but Wi-Fi is up, the flag is left as it was.
        if (!activeCall.isNull() && FeedIdFactory.isFake(activeCall)) {
            //there is an active 3G call
            if (is3G) {
                application.set3GCallState(true);
            }
        } else {
            // Cleared whenever there is no active call or the active call's id is not fake.
            application.set3GCallState(false);
        }
    }
}
