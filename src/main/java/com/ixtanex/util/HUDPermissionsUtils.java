/*
 * Answers whether call and contact actions (barge, monitor, whisper, record, hold, transfer,
 * calling, email) are allowed. It combines local rules on call type, state, barge option and
 * location with flags queried from singleton feed services. Two private helpers hold the shared
 * rules: the four-argument isXferEnabled for transfer and hold, and the two-argument
 * isRecordEnabled. The IMycall record and transfer checks first map the id to a real pid and
 * refuse a fake one.
 */
package com.ixtanex.util;

import android.content.Context;

import com.ixtanex.Log;
import com.ixtanex.fdp.FDPBargeOption;
import com.ixtanex.fdp.FDPCallState;
import com.ixtanex.fdp.FDPCallType;
import com.ixtanex.fdp.FDPLocationType;
import com.ixtanex.fdp.feed.calls.CallServiceSimple;
import com.ixtanex.fdp.feed.calls.ICall;
import com.ixtanex.fdp.feed.conferences.FdpConferenceServiceSimple;
import com.ixtanex.fdp.feed.conferences.IFdpConference;
import com.ixtanex.fdp.feed.contacts.ContactsServiceSimple;
import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.fdp.feed.me.MeServiceSimple;
import com.ixtanex.fdp.feed.mycalls.IMycall;
import com.ixtanex.fdp.feed.mycalls.MycallServiceSimple;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

public class HUDPermissionsUtils {
    private static HUDPermissionsUtils Instance = new HUDPermissionsUtils();
    private static String LOG_TAG = HUDPermissionsUtils.class.getSimpleName();
    
    
    public static HUDPermissionsUtils getInstance() {
    	if(Instance == null){
    		Instance = new HUDPermissionsUtils();
    	}
    	return Instance;
    }
    
    private HUDPermissionsUtils() {
    }
    
    /**
     * isSpyEnabled is false when the caller is the user, and && then skips the call service's
     * barge query.
     */
    public boolean isBargeEnabled(ICall call, IContact caller) {
        boolean res = isSpyEnabled(call, caller);
        return res && CallServiceSimple.getInstance().isBargeEnabled(call.getId());
    }

    /**
     * Needs a primary phone, the user's own transfer-from flag and transfer-to permission for this
     * contact; the non-short-circuit & evaluates every check even after one fails.
     */
    public boolean isCallEnabled(IContact contact) {
        boolean res = contact.hasPrimaryPhone();
        res &= MeServiceSimple.getInstance().isXferFromEnabled(MeServiceSimple.getInstance().getMyPid());
        return res & isXferToContactEnabled(contact.getId());
    }
    
    public boolean isCallEnabled(MetaPID pid) {
        IContact contact = ContactsServiceSimple.getInstance().getContact(pid);
      
        // A pid whose lookup returns a null-object contact is treated as callable.
        return contact.isNull() ? true : isCallEnabled(contact);
    }

    /**
     * Needs a mobile number, the contact's call-mobile flag and the user's own transfer-from flag.
     */
    public boolean isCallMobileEnabled(IContact contact) {
        boolean res = contact.hasMobile();
        res &= ContactsServiceSimple.getInstance().isCallMobileEnabled(contact.getId());
        return res & MeServiceSimple.getInstance().isXferFromEnabled(MeServiceSimple.getInstance().getMyPid());
    }

    /**
     * True for the Conference type or a phone the conference service recognises; because | does
     * not short-circuit, the service is queried even when the type already decides.
     */
    public boolean isConferenceCall(Context context, FDPCallType callType, String phone) {
        boolean res = false;
        res |= callType == FDPCallType.Conference;
        return res | getConfService(context).isConference(phone);
    }
    
    /**
     * The object registered under "conferences" on the application context is cast, so it must be
     * an FdpConferenceServiceSimple.
     */
    private FdpConferenceServiceSimple getConfService(Context context) {
        return (FdpConferenceServiceSimple) context.getApplicationContext().getSystemService("conferences");
    }

    /**
     * Only the type decides and phone is ignored; Group, GroupIntercom and GroupVoicemail count as
     * group calls.
     */
    private boolean isGroupCall(FDPCallType callType, String phone) {
        boolean res = false;
        res |= callType == FDPCallType.Group;
        res |= callType == FDPCallType.GroupIntercom;
        return res | callType == FDPCallType.GroupVoicemail;
    }

    /**
     * Needs a non-mobile location and the shared transfer rule, and a ringing call must also be
     * incoming: an outgoing call that is still ringing gives false.
     */
    public boolean isHoldEnabled(Context context, IMycall activeCall) {
        boolean res = activeCall.getLocation().getLocationType() != FDPLocationType.Mobile &
                isXferEnabled(context,
                        activeCall.getType(),
                        activeCall.getBarge(),
                        activeCall.getPhone());
        return res & (activeCall.getState() != FDPCallState.Ring ||
                activeCall.getIncoming());
    }

    public boolean isMonitorEnabled(ICall call, IContact caller) {
        boolean res = isSpyEnabled(call, caller);
        return res && CallServiceSimple.getInstance().isMonitorEnabled(call.getId());
    }

    /**
     * Ringing calls and the Voicemail, System and CallMenu types cannot be recorded.
     */
    private boolean isRecordEnabled(FDPCallState state, FDPCallType type) {
        boolean res = true;
        res &= state != FDPCallState.Ring;
        res &= type != FDPCallType.Voicemail;
        res &= type != FDPCallType.System;
        return res & (type != FDPCallType.CallMenu);
    }

    public boolean isRecordEnabled(final ICall call) {
    	if(call == null){
    		return false;
    	}
        boolean res = isRecordEnabled(call.getState(), call.getType());
        return res & CallServiceSimple.getInstance().isRecordEnabled(call.getId());
    }

    public boolean isRecordEnabled(final IMycall call) {
    	if(call == null){
    		return false;
    	}
    	// A pid that FeedIdFactory reports as fake refuses recording, and the real pid rather than
    	// the call id is used for the service flag.
    	final MetaPID realPid = MycallServiceSimple.getInstance().getRealPid(call.getId());
		if(FeedIdFactory.isFake(realPid)){
			return false;
		}
        boolean res = isRecordEnabled(call.getState(), call.getType());
        return res & MycallServiceSimple.getInstance().isRecordEnabled(realPid);
    }

    public boolean isSendEmailEnabled(IContact contact) {
        // The email flag is read for DEFAULT_PID, not for the contact, and the contact must also
        // have an email address.
        boolean sendEmailEnabled = MeServiceSimple.getInstance().isEmailEnabled(FeedIdFactory.DEFAULT_PID);
        return sendEmailEnabled && contact.hasEmail();
    }

    /**
     * The call argument is unused; only whether the caller is the user decides.
     */
    private boolean isSpyEnabled(ICall call, IContact caller) {
        return !caller.isMy();
    }

    public boolean isWhisperEnabled(ICall call, IContact caller) {
        boolean res = isSpyEnabled(call, caller);
        return res && CallServiceSimple.getInstance().isWhisperEnabled(call.getId());
    }

    private boolean isXferEnabled(final Context context,
            final FDPCallType callType, final FDPBargeOption bargeOption,
            final String phone) {
    	// The shared transfer rule requires no barge option, a type other than System, Voicemail
    	// or CallMenu, and a call that is neither a group call nor a conference.
    	Log.d(LOG_TAG, "callType=" + callType + ", bargeOption="
				+ bargeOption + ", phone=" + phone);
    	
        boolean res = bargeOption == FDPBargeOption.None;
        res &= callType != FDPCallType.System;
        res &= callType != FDPCallType.Voicemail;
        res &= callType != FDPCallType.CallMenu;
        res &= !isGroupCall(callType, phone);
        return res & !isConferenceCall(context, callType, phone);
    }

    public boolean isXferEnabled(final Context context, final IMycall myCall) {
    	if(myCall == null){
    		Log.i(LOG_TAG, "call = null");
    		return false;
    	}
    	final MetaPID realPid = MycallServiceSimple.getInstance().getRealPid(myCall.getId());
		if(FeedIdFactory.isFake(realPid)){
			return false;
		}
    	
        boolean res = isXferEnabled(context, myCall.getType(), myCall.getBarge(), myCall.getPhone());
        // The from-permission is looked up with myCall's own id, not with realPid.
        return res & MeServiceSimple.getInstance().isXferFromEnabled(myCall.getId());
    }

    public boolean isXferFromContactEnabled(MetaPID pid) {
        // DEFAULT_PID is always allowed; the user's own pid is checked in the user's record, and
        // any other pid in the contacts feed.
        if (FeedIdFactory.DEFAULT_PID.equals(pid)) return true;
        
        return MeServiceSimple.getInstance().isMyPid(pid) ? 
			MeServiceSimple.getInstance().isXferFromEnabled(pid) : 
			ContactsServiceSimple.getInstance().isXferFromEnabled(pid); 
    }

    public boolean isXferFromEnabled(final Context context, final ICall call) {
    	if(call == null){
    		Log.i(LOG_TAG, "call = null");
    		return false;
    	}
        boolean res = isXferEnabled(context, call.getType(), call.getBarge(), call.getPhone());
        // Here the call id is passed as the pid for the from-permission lookup.
        return res & isXferFromContactEnabled(call.getId());
    }

    public boolean isXferToContactEnabled(MetaPID pid) {
        if (FeedIdFactory.DEFAULT_PID.equals(pid)) return true;
        
        return MeServiceSimple.getInstance().isMyPid(pid) ? 
			MeServiceSimple.getInstance().isXferToEnabled(pid) : 
			ContactsServiceSimple.getInstance().isXferToEnabled(pid); 
    }
    
    public boolean isXferToEnabled(String phone) {
        // A matching contact decides by its transfer-to permission; if none matches, a matching
        // conference decides by its edit-conference flag, and a number that matches neither is
        // allowed.
        IContact contactByPhone = ContactsServiceSimple.getInstance().getContactByPhone(phone);
        
        if (!contactByPhone.isNull()) {
            return isXferToContactEnabled(contactByPhone.getId());
        }
        
        IFdpConference conferenceByNumber = FdpConferenceServiceSimple.getInstance().getConferenceByNumber(phone);
        
        return conferenceByNumber.isNull() ? true :
            FdpConferenceServiceSimple.getInstance().isEdit_confEnabled(conferenceByNumber.getId());
    }

}
