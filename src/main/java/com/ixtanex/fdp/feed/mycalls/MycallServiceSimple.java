/*
 * Manages the user's own calls as one lazily built service over the "mycalls" feed and its model.
 * Lookups run visitor filters over the model, and the model's preprocessor maps fake pids pushed
 * at runtime to real pids. Each push or delete of a fake entry sits inside a lazy sync
 * start/complete pair. When the connection drops, the SIP id and source of an active SIP call are
 * remembered. On reconnect the call is re-routed to the HUDm location; if it is not back yet, a
 * reader listener is registered so tryToRecoverSipCall can retry, and a call found on hold waits
 * for recoverHoldedCall.
 */
package com.ixtanex.fdp.feed.mycalls;

import android.util.Log;

import com.ixtanex.HUDmApplication;
import com.ixtanex.app.listeners.MyCallsReaderListener;
import com.ixtanex.fdp.FDPCallState;
import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.locations.LocationServiceSimple;
import com.ixtanex.fdp.feed.me.MeServiceSimple;
import com.ixtanex.fdp.feed.mycalldetails.IMycallDetail;
import com.ixtanex.fdp.feed.mycalldetails.model.MycallDetailService;
import com.ixtanex.fdp.feed.mycalls.filters.ActiveCallVisitor;
import com.ixtanex.fdp.feed.mycalls.filters.StateCallVisitor;
import com.ixtanex.fdp.feed.mycalls.model.MycallModel;
import com.ixtanex.fdp.feed.mycalls.model.MycallService;
import com.ixtanex.fdp.model.EntryVisitor;
import com.ixtanex.fdp.softphone.PhoneAPI;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.meta.MetaSourceId;
import com.ixtanex.xmpp.xef0001.SyncType;

import java.util.ArrayList;

public class MycallServiceSimple extends MycallService {

    /**
     * Shared visitor instances; each lookup re-initialises them through init before handing them
     * to find.
     */
    private static ActiveCallVisitor activeCallVisitor = new ActiveCallVisitor();
    private static StateCallVisitor stateCallVisitor = new StateCallVisitor();
    private static MycallServiceSimple instance = null;
    private static String LOG_TAG = MycallServiceSimple.class.getSimpleName();
    private MycallDetailService detailService;

    /**
     * SIP id of a lost call that was found on hold during recovery; reset on every connection loss
     * and after recoverHoldedCall re-routes it.
     */
    private String lostCallOnHoldSipId;

    public MycallServiceSimple(MycallFeed feed, MycallModel model, ServiceManager serviceManager) {
        super(feed, model, serviceManager);
    }

    /**
     * True while mycallListener is registered on the model, which stops onConnectionOk from adding
     * it a second time.
     */
    private boolean addedListener = false;

    /**
     * The first call registers the feed factory, fetches the "mycalls" feed and builds the service
     * and a simple model on it; later calls return that same object.
     */
    public static MycallServiceSimple getInstance() {
        if(instance == null) {
            FeedManager feedManager = HUDmApplication.getInstance().getFeedManager();
            feedManager.registerFeedFactory(new MycallFeedFactory());
            MycallFeed simple = (MycallFeed) feedManager.getFeed("mycalls");
            instance = new MycallServiceSimple(simple, new MycallModelSimple(simple),
                    HUDmApplication.getInstance().getServiceManager());
        }
        return instance;
    }

    @Override
    public void init() {}

    /**
     * A fake pid is swapped for its real pid before routing, and a call with no location falls
     * back to the user's current location.
     */
    public void doActionRouteToCallLocation(MetaPID callPid) {
        IMycall mycall = getMycall(callPid);
        MetaPID realPid = getRealPid(callPid);
        MetaPID location = mycall.getLocationId();
        if (location == null){
            location = MeServiceSimple.getInstance().getCurrentLocationId();
        }
        super.doActionRoute(realPid, location, "voip", 0);
    }

    @Override
    public void deleteRuntimeItem(MetaPID pid) {
        // The start/complete pair brackets the change so the model treats the delete as one lazy
        // sync.
        getModel().onSyncStart(SyncType.LAZY);
        getModel().onDeleteFakeEntry(pid);
        getModel().onSyncComplete();
    }

    public IMycall getActiveCall() {
        return getActiveCall(false);
    }

    public IMycall getActiveCall(boolean withIncoming) {
        // The second init flag is false here and true in getActiveSipCall, which is the only
        // difference between the two lookups.
        return getModel().find(activeCallVisitor.init(withIncoming, false));
    }

    public IMycall getActiveSipCall(boolean withIncoming) {
        return getModel().find(activeCallVisitor.init(withIncoming, true));
    }

    public IMycall getCurrentCall() {
        return getModel().find(stateCallVisitor.init(FDPCallState.Talking, null));
    }

    public IMycall getCallWithContactOnHold(MetaPID contactId) {
        // A null contact gives the null entry straight away, with no search.
        return contactId == null ? getModel().getNullEntry() : getModel().find(stateCallVisitor.init(FDPCallState.Hold, contactId));
    }

    public MetaPID getFakePid(MetaPID pid) {
        return getModel().getPreprocessor().getFakePid(pid);
    }

    public MetaPID getFakePid(String sipId) {
        return getModel().getPreprocessor().getFakePidForSipId(sipId);
    }

    @Override
    public long getPermissions(MetaPID pid) {
        // The detail service is fetched from the application on first use and cached for later
        // calls.
        if (detailService == null){
            detailService = (MycallDetailService) HUDmApplication.getInstance().getSystemService("mycalldetails");
        }
        IMycallDetail entry = detailService.getMycallDetail(pid);
        return entry.getPermissions();
    }

    public MetaPID getRealPid(MetaPID pid) {
        // Only fake pids are translated; a pid that is not fake, or a fake pid with no mapping, is
        // returned unchanged.
        if (FeedIdFactory.isFake(pid)) {
            MetaPID realPid = getModel().getPreprocessor().getRealPid(pid);
            if (realPid != null) {
                pid = realPid;
            }
        }
        return pid;
    }

    public String getSipId(MetaPID callPid) {
        IMycall mycall = getInstance().getMycall(callPid);
        String sipId;
        // When no entry exists under callPid, the SIP id is taken from the entry stored under the
        // fake pid mapped from it.
        if (mycall.isNull()) {
            MetaPID fakePid = getInstance().getFakePid(callPid);
            IMycall fakeMycall = getInstance().getMycall(fakePid);
            sipId = fakeMycall.getSipId();
        } else {
            sipId = mycall.getSipId();
        }
        return sipId;
    }

    public boolean hasActiveCall(boolean withIncoming) {
        IMycall mycall = getActiveCall(withIncoming);
        return mycall != null && !mycall.isNull();
    }

    public boolean hasActiveSipCall(boolean withIncoming) {
        IMycall activeCall = getActiveSipCall(withIncoming);
        return isSipCall(activeCall);
    }

    /**
     * A null entry gives false, and a fake entry counts as a SIP call without asking the phone.
     * Any other entry counts only if PhoneAPI reports a SIP call with its SIP id.
     */
    public boolean isSipCall(IMycall mycall) {
        boolean result = false;
        if (!mycall.isNull()) {
            if (FeedIdFactory.isFake(mycall)) {
                result = true;
            } else {
                PhoneAPI phoneApi = HUDmApplication.getInstance().getPhoneApi();
                if (phoneApi.hasSipCall(mycall.getSipId())) {
                    result = true;
                }
            }
        }
        return result;
    }

    public void onSipStateDisconnected(final String sipId) {
        // Matching fake entries are collected into a list first, then deleted inside one sync, so
        // the model is not changed while the filter walks it.
        ArrayList<IMycall> entries = getModel().filter(new EntryVisitor<IMycall>() {
            @Override
            public boolean visit(IMycall entry) {
                return entry.getSipId().equals(sipId) && FeedIdFactory.isFake(entry);
            }
        });

        getModel().onSyncStart(SyncType.LAZY);
        for (IMycall mycall : entries) {
            getModel().onDeleteFakeEntry(mycall.getId());
        }
        getModel().onSyncComplete();
    }

    @Override
    public void pushRuntimeItem(MetaPID pid, MycallEntry item) {
        getModel().onSyncStart(SyncType.LAZY);
        getModel().onPushFakeEntry(pid, item);
        getModel().onSyncComplete();
    }

    private MetaSourceId lostSourceId = null;
    private String lostCallSipId = null;
    private final MyCallRecoverListener callRecoverListener = new MyCallRecoverListener();
    private final MyCallsReaderListener mycallListener = new MyCallsReaderListener(callRecoverListener);

    @Override
    public void onConnectionLost() {
        // Only an active, non-incoming call that still has a live SIP call is remembered; the hold
        // marker is reset on every loss.
        IMycall activeCall = getActiveCall();
        if (!activeCall.isNull()) {
            if (HUDmApplication.getInstance().getPhoneApi().hasSipCall(activeCall.getSipId())){
                lostCallSipId = activeCall.getSipId();
                lostSourceId = getRealPid(activeCall.getId()).source;
            }
        }
        lostCallOnHoldSipId = null;
    }

    @Override
    public void onConnectionOk() {
        super.onConnectionOk();
        // If a lost call exists and no listener is registered yet, recovery is tried at once. On
        // failure, the lost source id goes to the recover listener and the reader listener is
        // registered.
        if (lostCallSipId != null && !addedListener) {
            boolean recovered = doRecoverSipCall();
            // wait for the call to come back from the server
            if (!recovered) {
                callRecoverListener.setSourceId(lostSourceId);
                getModel().addUpdateListener(mycallListener);
                addedListener = true;
            }
        }
    }

    /**
     * Makes one more recovery attempt, then clears the lost state and unregisters the listener
     * whatever the outcome.
     */
    void tryToRecoverSipCall() {
        if (lostCallSipId != null) {
            doRecoverSipCall();
            lostCallSipId = null;
            lostSourceId = null;
            getModel().removeUpdateListener(mycallListener);
            addedListener = false;
        }
    }

    /**
     * Returns true whenever the preprocessor knows the lost SIP id. A held call only records its
     * SIP id in lostCallOnHoldSipId and keeps lostCallSipId set. Any other call is routed to the
     * HUDm location, the lost state is cleared and its runtime entry is deleted.
     */
    private boolean doRecoverSipCall() {
        boolean recovered;
        IMycall mycall = getModel().getPreprocessor().getMyCallBySipId(lostCallSipId);
        if (!mycall.isNull()) {
            if (mycall.getState() == FDPCallState.Hold) {
                lostCallOnHoldSipId = lostCallSipId;
            } else {
                doActionRoute(getRealPid(mycall.getId()), LocationServiceSimple.getInstance().getHUDmLocationId(), "voip", 0);
                lostCallSipId = null;
                lostSourceId = null;
                Log.d(LOG_TAG, "delete mycall entry on recover:" + mycall.getId());
                MycallServiceSimple.getInstance().deleteRuntimeItem(mycall.getId());
            }
            recovered = true;
        } else {
            recovered = false;
        }
        return recovered;
    }

    public boolean recoverHoldedCall(MetaPID mycallId) {
        boolean result = false;
        // This acts only when the given call's SIP id equals the held lost id. For example, with
        // lostCallOnHoldSipId "a" and getSipId returning "a", the call is routed, the marker is
        // cleared, the entry is deleted and the result is true.
        if (lostCallOnHoldSipId != null && lostCallOnHoldSipId.equals(getSipId(mycallId))) {
            doActionRoute(getRealPid(mycallId), LocationServiceSimple.getInstance().getHUDmLocationId(), "voip", 0);
            lostCallOnHoldSipId = null;
            Log.d(LOG_TAG, "delete mycall entry on recover:" + mycallId);
            MycallServiceSimple.getInstance().deleteRuntimeItem(mycallId);
            result = true;
        }
        return result;
    }

    private boolean isRegistered() {
        PhoneAPI phoneApi = HUDmApplication.getInstance().getPhoneApi();
        return phoneApi.isEnabledAPI() && phoneApi.isRegistred();
    }

    public boolean isCallToRecover(String sipId) {
        // Because && binds tighter than ||, this is true when sipId matches either the lost active
        // call or the lost held call.
        return lostCallSipId != null && lostCallSipId.equals(sipId)
                || lostCallOnHoldSipId != null && lostCallOnHoldSipId.equals(sipId);
    }

}
