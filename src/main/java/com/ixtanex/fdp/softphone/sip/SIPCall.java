/*
 * Represents one pjsua call and keeps a matching call entry in MycallServiceSimple in step with
 * it. init creates that entry under a pid derived from the pjsua call id and pushes it. The
 * doAction methods then send the SIP operation through pjsua and, where the state changes, fetch
 * the entry by the same pid, set its state and push it again. Shared phone state such as hold,
 * speaker, mute, configuration and enabled numbers lives in PhoneAPI_SIP, and the ringer in its
 * mediaManager is stopped on answer and on hangup.
 */
package com.ixtanex.fdp.softphone.sip;

import android.os.SystemClock;

import com.ixtanex.Log;
import com.ixtanex.fdp.FDPCallState;
import com.ixtanex.fdp.feed.contacts.ContactsServiceSimple;
import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.fdp.feed.contacts.model.ContactService;
import com.ixtanex.fdp.feed.locations.ILocation;
import com.ixtanex.fdp.feed.mycalls.IMycall;
import com.ixtanex.fdp.feed.mycalls.MycallEntry;
import com.ixtanex.fdp.feed.mycalls.MycallServiceSimple;
import com.ixtanex.fdp.softphone.SIPConfig;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.prefernces.SinglePreferenceProvider;
import com.ixtanex.util.HUDUtils;

import org.pjsip.pjsua.pj_str_t;
import org.pjsip.pjsua.pjsua;
import org.pjsip.pjsua.pjsuaConstants;
import org.pjsip.pjsua.pjsua_call_setting;

public class SIPCall {

    private static final String LOG_TAG = "SIPCall";
    public static final int PJSIP_INVALID_CALL_ID = -1;

    private final String sipCallId;
    private final SinglePreferenceProvider preferences;
    private final int callId;
    /**
     * Derived from callId, so a given pjsua call always maps to the same call entry.
     */
    private final MetaPID pid;
    private final PhoneAPI_SIP api;
    private FakeMyCallEntry fakeCall;

    public SIPCall(PhoneAPI_SIP api, int callId, String sipCallId) {
        this.api = api;
        this.callId = callId;
        this.pid = FeedIdFactory.getFakePid(callId);
        this.sipCallId = sipCallId;
        this.preferences = SinglePreferenceProvider.getInstance();
    }
    
    public static void answerCall(int callId) {
        // Starts from the pjsua defaults and asks for one audio stream, no video and no flags
        // before answering with status 200.
        pjsua_call_setting cs = new pjsua_call_setting();
        pjsua.call_setting_default(cs);
        cs.setAud_cnt(1);
        cs.setVid_cnt(0);
        cs.setFlag(0);
        pjsua.call_answer2(callId, cs, 200, null, null);
    }

    public String dumpCall() {
        return dump(callId);
    }

    public static String dump(int callId) {
        return pjsua.call_dump(callId, pjsuaConstants.PJ_TRUE, " ").getPtr();
    }

    private void answer(int callId) {
        answerCall(callId);
        
        // Mix with local ports
        pjsua.conf_adjust_tx_level(0, 1f);
        // Speaker routing and mute are reapplied from PhoneAPI_SIP, so the answered call follows
        // the current device settings.
        api.checkSpeaker();
        doActionMute(api.isMutedDevice());
    }
    
    private FakeMyCallEntry createFakeCall(MetaPID pid, String callId, boolean isIncoming, 
            FDPCallState callState, long whenConnected) {
        
        FakeMyCallEntry contactCallEntry = 
                new FakeMyCallEntry(pid, callId, isIncoming, callState, whenConnected);
                
        return contactCallEntry;
    }

    public void doActionAnswer() {
        // Ringing stops before the call is answered, so the alert does not overlap the call audio.
        PhoneAPI_SIP.mediaManager.stopRing();

        answer(callId);
        IMycall mycall = MycallServiceSimple.getInstance().getMycall(pid);
        
        MycallEntry mce = mycall.getEntry();
        mce.setState(FDPCallState.Talking);
        
        MycallServiceSimple.getInstance().pushRuntimeItem(mce.getId(), mce);
    }

    public void doActionAnswerAndHold() {
        // The call is recorded as held before it is answered, and its entry is set to Hold rather
        // than Talking.
        api.addCallToHold(pid);
        answerCall(callId);
        pjsua.conf_adjust_tx_level(0, 1f);
        
        IMycall mycall = MycallServiceSimple.getInstance().getMycall(pid);
        
        MycallEntry mce = mycall.getEntry();
        mce.setState(FDPCallState.Hold);
        
        MycallServiceSimple.getInstance().pushRuntimeItem(mce.getId(), mce);
    }

    public void doActionDTMF(final String number) {
        if (isEnabled(number)) {
            sendDTMF(pid, number);
        }    
    }
        
    public void doActionHangup() {
        hangup(pid);
        PhoneAPI_SIP.mediaManager.stopRing();
        
        Log.i(LOG_TAG, "mycalls doActionHangup: " + pid);
        MycallServiceSimple.getInstance().deleteRuntimeItem(pid);
        
        // The stored hold id is cleared only when it belongs to this call, so another held call
        // stays recorded.
        MetaPID callHoldId = preferences.getCallHoldId();
        if (callHoldId.equals(pid)) {
            preferences.setCallToHoldId("");
        }
        
    }

    public void doActionHold(boolean isOnHold) {
            IMycall mycall = MycallServiceSimple.getInstance().getMycall(pid);
            
            MycallEntry mce = mycall.getEntry();
            // hold blocks for 500 ms after the pjsua request. The entry is updated only if one
            // exists.
            hold(pid, isOnHold);
            
            if(mce!= null) {
                mce.setState(isOnHold? FDPCallState.Hold : FDPCallState.Talking);
                MycallServiceSimple.getInstance().pushRuntimeItem(mce.getId(), mce);
            }
    }

    public void doActionMute(boolean muted) {
        api.doMute(muted);
    }

    public void doActionRoute(ILocation line, String authToken, long timeout) {
        IMycall currentCall = MycallServiceSimple.getInstance().getCurrentCall();
        
        // Transfers to the line's phone only when there is a current call and that call is not
        // this one.
        if (!currentCall.isNull() && !currentCall.getId().equals(pid)) {
            transfer(pid, line.getPhone());
        } 
    }

    public void doActionTransfer(String number) {
        if (isEnabled(number)) {
            transfer(pid, number);
        }
    }

    public void doActionTransferToContact(MetaPID pid) {
        ContactsServiceSimple contactsService = ContactsServiceSimple.getInstance();
        IContact contact = contactsService.getContact(pid);
        
        doActionTransfer(contact.getPrimaryExtension());
    }

    public void doActionTransferToVoicemail(MetaPID pid) {
        transferToVoicemail(this.pid, pid);
    }

    private pj_str_t getDTMFNumberFromString(String number) {
        // A null number is sent as an empty string.
        return pjsua.pj_str_copy(number != null ? number : "");
    }

    public String getSipId() {
        return sipCallId;
    }

    private void hangup(MetaPID pid) {
        IMycall ce = MycallServiceSimple.getInstance().getMycall(pid);
        // Example: hanging up a call whose entry is Talking or Fake_Talking sends status 200. Any
        // other state, or no entry, sends 480.
        int status = 480;
        
        if (ce != null) {
            if (ce.getState() == FDPCallState.Fake_Talking || ce.getState() == FDPCallState.Talking) {
                status = 200;
            }
        }
        
        // The dump is taken before call_hangup, while the call id still refers to this call.
        api.saveCallDump(dumpCall());
        pjsua.call_hangup(callId, status, null, null);
    }

    private void hold(MetaPID callHold, boolean isOnHold) {
        if (isOnHold) {
            // Unholding is done with a re-INVITE. The 500 ms sleep that follows blocks the caller
            // in both branches.
            pjsua.call_set_hold(callId, null);
        } else {
            pjsua.call_reinvite(callId, 1, null);
        }
        
        SystemClock.sleep(500);
    }

    public void init(CallInfo callInfo, boolean isIncoming, String remoteContact, long whenConnected) {
        // The entry starts from the state PhoneAPI_SIP derives from callInfo, but a new intercom
        // call is forced to Talking.
        FDPCallState fdpCallState = api.getFDPCallState(callInfo);
        
        fakeCall = createFakeCall(pid, sipCallId, isIncoming, fdpCallState, whenConnected);

        // The display name and the phone are parsed separately from the same remoteContact, and
        // the phone is then used to link a known contact.
        String phone = HUDUtils.parseRemoteContact(remoteContact);
        
        fakeCall.setDisplayName(phone);
        
        phone = HUDUtils.parseRemotePhone(remoteContact);
        fakeCall.setPhone(phone);
        
        if (callInfo.isNewIntercom()) {
            fakeCall.setState(FDPCallState.Talking);
        }

        updateContactId(fakeCall, phone);
        MycallServiceSimple.getInstance().pushRuntimeItem(fakeCall.getId(), fakeCall);
    }

    private boolean isEnabled(String... numbers) {
        return api.isEnabled(numbers);
    }
    
    private void sendDTMF(MetaPID callPid, String number) {
        pjsua.call_dial_dtmf(callId, getDTMFNumberFromString(number));
    }

    private void transfer(MetaPID pid, String number) {
        if (isEnabled(number)) {
            SIPConfig config = api.getConfig();
            // Example: number 1234 becomes "sip:1234@" followed by the configured domain and the
            // transport suffix from PhoneAPI_SIP.
            pjsua.call_xfer(this.callId, pjsua.pj_str_copy("sip:" + number + "@" + config.domain + api.getTransport()), null);
        }
    }

    private void transferToVoicemail(MetaPID callPid, MetaPID contact) {
        ContactService contactService = (ContactService) api.getAppContext().getSystemService("contacts");
        IContact unscopedContact = contactService.getContact(contact);
        if (isEnabled(unscopedContact.getVoicemailBox())) {
            // Example: voicemail box 301 becomes the number "*86301", which transfer then checks
            // with isEnabled before dialing.
            transfer(callPid, "*86" + unscopedContact.getVoicemailBox());
        }
    }
    
    private void updateContactId(FakeMyCallEntry contactCallEntry, String phone) {
        ContactsServiceSimple contactsService = ContactsServiceSimple.getInstance();
        IContact contact = contactsService.getContactByPhone(phone);
        // The contact id is set only when a contact matches the phone, so unknown callers keep an
        // entry without a link.
        if (!contact.isNull()) {
            contactCallEntry.setContactId(contact.getId());
        }
    }
}
