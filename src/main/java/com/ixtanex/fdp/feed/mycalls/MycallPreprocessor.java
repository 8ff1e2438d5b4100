package com.ixtanex.fdp.feed.mycalls;

import com.ixtanex.Log;
import com.ixtanex.fdp.feed.ModelPreprocessor;
import com.ixtanex.fdp.feed.mycalls.model.MycallModel;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.util.HUDUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MycallPreprocessor extends ModelPreprocessor<MycallEntry, MycallModel> {

    private static final String LOG_TAG = "MycallPreprocessor";

    private final Map<MetaPID, MyCallWrapper> pid2entry = new HashMap<MetaPID, MyCallWrapper>();
    private final Map<MetaPID, MetaPID> rpid2fpid = new HashMap<MetaPID, MetaPID>();
    private final Map<MetaPID, MyCallWrapper> removedFakeCalls = new HashMap<MetaPID, MyCallWrapper>();
    private final Map<MetaPID, MyCallWrapper> removedFdpCalls = new HashMap<MetaPID, MyCallWrapper>();
    private final Map<String, MetaPID> sip2fpid = new HashMap<String, MetaPID>();

    public MycallPreprocessor(MycallModel model) {
        super(model);
    }

    /**
     * Copies every field except id and sipId. The state is copied only when the service reports
     * the SIP id as a call to recover; otherwise the fake entry keeps its own state.
     */
    private void copyEntryInfoToFakeEntry(MycallEntry entry, MycallEntry fakeCallEntry) {
        fakeCallEntry.setBarge(entry.getBarge());
        fakeCallEntry.setBarged(entry.getBarged());
        fakeCallEntry.setContactId(entry.getContactId());
        fakeCallEntry.setCreated(entry.getCreated());
        fakeCallEntry.setDisplayName(entry.getDisplayName());
        fakeCallEntry.setIncoming(entry.getIncoming());
        fakeCallEntry.setIver(entry.getIver());
        fakeCallEntry.setLocationId(entry.getLocationId());
        fakeCallEntry.setMute(entry.getMute());
        fakeCallEntry.setPhone(entry.getPhone());
        fakeCallEntry.setRecord(entry.getRecord());
        fakeCallEntry.setType(entry.getType());
        if (MycallServiceSimple.getInstance().isCallToRecover(entry.getSipId())) {
            fakeCallEntry.setState(entry.getState());
        }
    }

    @Override
    public MetaPID deleteFakeEntry(MetaPID fakePid) {
        // The pid is moved to removedFakeCalls so later pushes for its SIP id are ignored. The
        // given pid is returned even when no wrapper was stored.
        MyCallWrapper wrapper = pid2entry.remove(fakePid);
        if (wrapper != null) {
            removedFakeCalls.put(fakePid, wrapper);
            sip2fpid.remove(wrapper.getCall().getSipId());
        }
        return fakePid;
    }

    @Override
    public MetaPID onDelete(MetaPID realPid) {
        // When the real pid has a fake counterpart, a locally removed fake only loses its removed
        // mark. Otherwise the wrapper is stashed in removedFdpCalls, and it can be null if
        // pid2entry has none.
        MetaPID fpid = rpid2fpid.get(realPid);
        if (fpid != null) {
            if (removedFakeCalls.remove(fpid) == null) {
                removedFdpCalls.put(fpid, pid2entry.get(fpid));
            }
        }

        rpid2fpid.remove(realPid);
        pid2entry.remove(realPid);
        pid2entry.remove(fpid);

        // Returns the fake pid when one is linked, so the model deletes the id it shows; otherwise
        // it returns the real pid.
        return fpid != null ? fpid : realPid;
    }

    public MetaPID getFakePidForSipId(String sipId) {
        return sip2fpid.get(sipId);
    }

    public void rememberFakeCall(MetaPID fakePid) {
        // Only fake pids that still have a wrapper are kept for later reuse; any other pid is
        // ignored.
        if (FeedIdFactory.isFake(fakePid)) {
            MyCallWrapper wrapper = pid2entry.get(fakePid);
            if (wrapper != null) {
                removedFdpCalls.put(fakePid, wrapper);
            }
        }
    }

    @Override
    public Set<MetaPID> getModelIds(Set<MetaPID> keys) {
        Set<MetaPID> res = new HashSet<>();
        // Real pids are translated to their fake pids and unlinked ones pass through. For example,
        // {r1, r2} with r1→f1 gives {f1, r2}, and two real pids linked to the same fake collapse
        // to one id.
        for (MetaPID rpid : keys) {
            MetaPID fpid = rpid2fpid.get(rpid);
            res.add(fpid != null ? fpid : rpid);
        }
        return res;
    }

    public IMycall getMyCallBySipId(String sipId) {
        return model.getEntry(sip2fpid.get(sipId));
    }

    public MetaPID getRealPid(MetaPID fakeCallPid) {
        MyCallWrapper fakeCall = pid2entry.get(fakeCallPid);
        // An unknown pid comes back unchanged rather than null.
        return fakeCall != null ? fakeCall.getRealPid() : fakeCallPid;
    }

    public MetaPID getFakePid(MetaPID realPid) {
        return rpid2fpid.get(realPid);
    }

    // removed hudm calls are kept in removedFakeCalls
    private boolean hasRemovedFakeCall(String sipId) {
        if (!HUDUtils.isBlank(sipId)) {
            for (MyCallWrapper wr : removedFakeCalls.values()) {
                if (wr != null && wr.getCall() != null && sipId.equals(wr.getCall().getSipId()))
                    return true;
            }
        } else {
            Log.w(LOG_TAG, "hasRemovedCall : Try to find call with blank sipId.");
            return true;
        }
        return false;
    }

    private MyCallWrapper getFromRemovedFdpCall(String sipId) {
        // Returns the first wrapper whose call has this SIP id and takes it out of
        // removedFdpCalls, so one wrapper is handed out once at most; a blank sipId gives null.
        if (!HUDUtils.isBlank(sipId)) {
            MyCallWrapper res = null;
            MetaPID resKey = null;
            for (MetaPID key : removedFdpCalls.keySet()) {
                MyCallWrapper wr = removedFdpCalls.get(key);
                if (wr != null && wr.getCall() != null && sipId.equals(wr.getCall().getSipId())) {
                    res = wr;
                    resKey = key;
                    break;
                }
            }
            removedFdpCalls.remove(resKey);
            return res;
        } else {
            return null;
        }
    }

    @Override
    public MycallEntry insertFakeEntry(MycallEntry fakeCall, MetaPID skeyFake) {
        // Clears any locally-removed mark, so pushes for this call are accepted again.
        removedFakeCalls.remove(fakeCall.getId());

        MyCallWrapper wrapper = pid2entry.get(fakeCall.getId());
        // Only the first insert for a fake id creates the wrapper and the SIP mapping. Later
        // inserts copy just the state, record and mute values onto the stored entry and leave
        // sip2fpid unchanged.
        if (wrapper == null) {
            wrapper = new MyCallWrapper();
            pid2entry.put(fakeCall.getId(), wrapper);
            wrapper.setCall(fakeCall);
            sip2fpid.put(fakeCall.getSipId(), fakeCall.getId());
        }

        MycallEntry fakeCallEntry  = wrapper.getCall();
        if (fakeCallEntry!=null){
            fakeCallEntry.setState(fakeCall.getState());
            fakeCallEntry.setRecord(fakeCall.getRecord());
            fakeCallEntry.setMute(fakeCall.getMute());
        }
        return fakeCall;
    }

    @Override
    public MycallEntry onPushItem(MetaPID rpid, MycallEntry realCall) {
        MycallEntry fakeCallEntry = null;
        String sipId = realCall.getSipId();
        if (HUDUtils.isBlank(sipId)) {
            Log.e(LOG_TAG, "mycalls: sipId is empty. Call state = " + realCall.getState());
        } else {
            if (hasRemovedFakeCall(sipId)) {
                Log.w(LOG_TAG, "mycalls: update from fdp for removed hudm call. sip_id=" + sipId);
            } else {
                checkChangedSipId(rpid, realCall);

                IMycall fakeCall = getMyCallBySipId(sipId);
                // a hudm-generated call may already sit in removedFdpCalls when the
                // fdp-generated call arrives later; it is taken from there instead of being added twice

                MyCallWrapper removedCall = getFromRemovedFdpCall(sipId);
                if (!fakeCall.isNull()) {
                    fakeCallEntry = fakeCall.getEntry();
                } else if (removedCall != null) {
                    fakeCallEntry = removedCall.getCall();
                }
                if (fakeCallEntry != null) {
                    MyCallWrapper fakeCallWrapper = pid2entry.get(fakeCallEntry.getId());
                    // The wrapper is chosen in this order: the one stored under the fake id, then
                    // the reclaimed removed one, then a new one.
                    if (fakeCallWrapper == null) {
                        if (removedCall != null) {
                            fakeCallWrapper = removedCall;
                        } else {
                            fakeCallWrapper = new MyCallWrapper();
                        }
                    }
                    // Each fake id keeps just one real pid, so any older real pid linked to it is
                    // unlinked first. For example, with r1→f1, a push of r2 for the same SIP id
                    // leaves only r2→f1.
                    if (!FeedIdFactory.isFake(realCall.getId())) {
                        MetaPID pFakePid = null;
                        for (Map.Entry<MetaPID, MetaPID> rfPair : rpid2fpid.entrySet()) {
                            if (rfPair.getValue().equals(fakeCallEntry.getId())) {
                                pFakePid = rfPair.getKey();
                                break;
                            }
                        }
                        rpid2fpid.remove(pFakePid);
                        rpid2fpid.put(realCall.getId(), fakeCallEntry.getId());
                        fakeCallWrapper.setRealPid(realCall.getId());
                    }

                    fakeCallWrapper.setCall(fakeCallEntry);
                    pid2entry.put(fakeCallEntry.getId(), fakeCallWrapper);

                    // The copy runs after the wrapper is registered, so pid2entry already holds
                    // the entry being updated.
                    copyEntryInfoToFakeEntry(realCall, fakeCallEntry);
                } else {
                    Log.w(LOG_TAG, "mycalls: fake entry doesn't exist. Skip push. sip_id=" +
                            sipId + ", entry_id=" + realCall.getId()
                    );
                    // With no fake counterpart the real entry passes through unchanged.
                    fakeCallEntry = realCall;
                }
            }
        }
        return fakeCallEntry;
    }

    private void checkChangedSipId(MetaPID rpid, MycallEntry realCall) {
    }

    @Override
    public void retainFakeEntries(Collection<MetaPID> items, long fdpFeedSourceId) {
        // items contains real pids
        Set<MetaPID> pToDelete = new HashSet<>();
        for (Map.Entry<MetaPID, MetaPID> mapEntry : rpid2fpid.entrySet()) {
            MetaPID pid = mapEntry.getKey();
            if (pid.source.encoded == fdpFeedSourceId) {
                if (!items.contains(pid)) {
                    pToDelete.add(pid);
                }
            }
        }
        for (MetaPID pid : pToDelete) {
            model.onDelete(pid);
        }
    }

}
