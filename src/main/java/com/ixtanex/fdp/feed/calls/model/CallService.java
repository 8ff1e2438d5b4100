/*
 * Exposes call actions, lookups and permission checks on top of the calls feed and its model. Each
 * doAction method passes its ids straight to the feed. Lookups resolve ids through the model. The
 * is...Enabled checks each test one bit of the call's permission mask, and a clear bit means the
 * action is allowed. The service always reports itself as runtime, and it asks the feed whether a
 * given data source is runtime.
 */
package com.ixtanex.fdp.feed.calls.model;

import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.calls.CallEntry;
import com.ixtanex.fdp.feed.calls.CallFeed;
import com.ixtanex.fdp.feed.calls.ICall;
import com.ixtanex.fdp.model.EntryServiceBase;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class CallService extends EntryServiceBase<CallEntry, CallModel, CallFeed> {

    public CallService(CallFeed feed, CallModel model, ServiceManager serviceManager) {
        super(feed, model, serviceManager);
    }

    public void doActionBargeCall(MetaPID contactId, MetaPID callId) {
        feed.doActionBargeCall(contactId, callId);
    }

    public void doActionJoinToMyConferenceCall(MetaPID callId) {
        feed.doActionJoinToMyConferenceCall(callId);
    }

    public void doActionKickFromMyConferenceCall(MetaPID callId) {
        feed.doActionKickFromMyConferenceCall(callId);
    }

    public void doActionMonitorCall(MetaPID contactId, MetaPID callId) {
        feed.doActionMonitorCall(contactId, callId);
    }

    public void doActionStartRecord(MetaPID callId) {
        feed.doActionStartRecord(callId);
    }

    public void doActionStopBarge(MetaPID callId) {
        feed.doActionStopBarge(callId);
    }

    public void doActionStopRecord(MetaPID callId) {
        feed.doActionStopRecord(callId);
    }

    public void doActionTransferTo(MetaPID callId, String toTransfer) {
        feed.doActionTransferTo(callId, toTransfer);
    }

    public void doActionTransferToContact(MetaPID callId, MetaPID contactId) {
        feed.doActionTransferToContact(callId, contactId);
    }

    public void doActionTransferToMobile(MetaPID callId, MetaPID contactId) {
        feed.doActionTransferToMobile(callId, contactId);
    }

    public void doActionTransferToMyHold(MetaPID callId) {
        feed.doActionTransferToMyHold(callId);
    }

    public void doActionTransferToPark(MetaPID callId) {
        feed.doActionTransferToPark(callId);
    }

    public void doActionTransferToVoicemail(MetaPID callId, MetaPID voicemailId) {
        feed.doActionTransferToVoicemail(callId, voicemailId);
    }

    public void doActionWhisperCall(MetaPID contactId, MetaPID callId) {
        feed.doActionWhisperCall(contactId, callId);
    }

    public ICall getCall(MetaPID callPid) {
        return getModel().getEntry(callPid);
    }

    public ICall getCall(long id, long sourceId) {
        // The arguments are swapped when passed on: createPID takes the source id first and the
        // entry id second. The result is then resolved like the MetaPID overload.
        return getCall(FeedIdFactory.createPID(sourceId, id));
    }

    @Override
    public String getName() {
        // Matches the feed name that CallServiceFactory looks up.
        return "calls";
    }

    // A set permission bit means the action is not allowed.
    public boolean isBargeEnabled(MetaPID callId) {
        // Barge is bit 1 (value 2). For example, a mask of 3 has bits 0 and 1 set, so barge and
        // record are disabled while monitor and whisper stay enabled.
        return (getPermissions(callId) & 2L) == 0L;
    }

    @Override
    public boolean isDataSourceRuntime(long pid){
        return feed.isDataSourceRuntime(pid);
    }

    @Override
    public boolean isRuntime() {
        // Always true for the service as a whole; the per-source answer comes from
        // isDataSourceRuntime.
        return true;
    }

    public boolean isMonitorEnabled(MetaPID callId) {
        // Monitor is bit 2 (value 4); a mask of 4 disables only monitoring.
        return (getPermissions(callId) & 4L) == 0L;
    }

    public boolean isRecordEnabled(MetaPID callId) {
        // Record is bit 0 (value 1), so any odd mask disables recording.
        return (getPermissions(callId) & 1L) == 0L;
    }

    public boolean isWhisperEnabled(MetaPID callId) {
        // Whisper is bit 3 (value 8); a mask of 15 disables all four checked actions.
        return (getPermissions(callId) & 8L) == 0L;
    }
}
