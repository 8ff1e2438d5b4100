/*
 * Serves as the non-softphone implementation of PhoneAPI. Call-control requests arrive with a call
 * id, are resolved to the call service's real pid through the mycalls model preprocessor, and are
 * forwarded to the MycallService fetched in the constructor. When resolution yields null, most
 * actions log and do nothing. Registration queries report a disabled, unregistered phone. Outgoing
 * calls and the current user's pid come from the contact, location and me singletons rather than
 * from the call service.
 */
package com.ixtanex.fdp.softphone.base;

import android.content.Context;

import com.ixtanex.HUDmApplication;
import com.ixtanex.Log;
import com.ixtanex.fdp.feed.contacts.ContactsServiceSimple;
import com.ixtanex.fdp.feed.locations.ILocation;
import com.ixtanex.fdp.feed.locations.LocationServiceSimple;
import com.ixtanex.fdp.feed.me.MeServiceSimple;
import com.ixtanex.fdp.feed.mycalls.IMycall;
import com.ixtanex.fdp.feed.mycalls.MycallServiceSimple;
import com.ixtanex.fdp.feed.mycalls.model.MycallService;
import com.ixtanex.fdp.softphone.PhoneAPI;
import com.ixtanex.fdp.softphone.sip.SoftphoneRegisterState;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.meta.MetaSourceId;

public class PhoneAPI_Base extends PhoneAPI {
    private final String LOG_TAG = PhoneAPI_Base.class.getSimpleName();
    private final Context mContext;
    private final MycallService myCallService;

    public PhoneAPI_Base(Context context){
        mContext = context;
        // The service is looked up by name on the application context rather than on the passed
        // context, and every per-call action below uses this one reference.
        myCallService = (MycallService) mContext.getApplicationContext().getSystemService("mycalls");
    }

    /**
     * Reports the API as disabled; isRegistred and getState likewise report a phone that is not
     * registered.
     */
    @Override
    public boolean isEnabledAPI() {
        return false;
    }

    @Override
    public void onDestroy() {};

    @Override
    public void doActionRegister(boolean state) {};

    @Override
    public boolean isRegistred() {
        return false;
    }

    @Override
    public void doActionMute(MetaPID mycallId, boolean state) {
        // Unlike the other per-call actions, a null id is filtered out here before resolution, and
        // that case is skipped without any log entry.
        if (mycallId != null){
            // Maps the incoming id to the pid the call service works with; a null result means the
            // call is skipped and logged below.
            MetaPID pid = myCallService.getModel().getPreprocessor().getRealPid(mycallId);
            if (pid == null){
                Log.i(LOG_TAG,"Skip doActionMute. pid = null");
            }else if (state){
                myCallService.doActionMute(pid);
            }else {
                myCallService.doActionUnmute(pid);
            }
        }
    }

    @Override
    public void doActionDTMF(MetaPID mycallId, String digits) {

    }

    @Override
    public void doActionAnswerAndHold(MetaPID mycallId) {
        MetaPID pid = myCallService.getModel().getPreprocessor().getRealPid(mycallId);
        if (pid != null){
            // Both requests use the same resolved pid, answer first and the hold transfer second.
            myCallService.doActionAnswer(pid);
            myCallService.doActionTransferToHold(pid);
        }else {
            Log.i(LOG_TAG,"Skip doActionAnswerAndHold. pid = null");
        }
    }

    @Override
    public void doActionAnswer(MetaPID mycallId) {
        MetaPID pid = myCallService.getModel().getPreprocessor().getRealPid(mycallId);
        if (pid != null){
            myCallService.doActionAnswer(pid);
        }else {
            Log.i(LOG_TAG,"Skip doActionAnswer. pid = null");
        }
    }

    public void doActionAnswerToLocation(MetaPID mycallId, MetaPID destinationLocationPid, String externalPhone) {
        MetaPID pid = myCallService.getModel().getPreprocessor().getRealPid(mycallId);
        // The pid route is taken only when the pid resolved and its source is not
        // MetaSourceId.DEFAULT. Otherwise, including when resolution returned null, the call is
        // answered by the external phone string instead, so this action never just logs and skips.
        if (pid != null && !MetaSourceId.DEFAULT.equals(pid.source)){
            myCallService.doActionAnswerToLocation(pid, destinationLocationPid);
        }else {
            myCallService.doActionAnswerToLocationWithSipId(externalPhone, destinationLocationPid);
        }
    }

    @Override
    public void doActionHangup(MetaPID mycallId) {
        MetaPID pid = myCallService.getModel().getPreprocessor().getRealPid(mycallId);
        if (pid != null){
            myCallService.doActionHangup(pid);
        }else {
            Log.i(LOG_TAG,"Skip doActionHangup. pid = null");
        }
    }

    @Override
    public void doActionHold(MetaPID mycallId, boolean state) {
        MetaPID pid = myCallService.getModel().getPreprocessor().getRealPid(mycallId);
        Log.d(LOG_TAG, "mycalls : do action hold: " + mycallId + ": real: " + pid);
        if (pid == null){
            Log.i(LOG_TAG,"Skip doActionHold. pid = null");
        }else if(state){
            myCallService.doActionTransferToHold(pid);
        }else {
            // Taking a call off hold also passes the current user's pid from MeServiceSimple along
            // with the resolved call pid.
            myCallService.doActionTransferFromHold(pid, MeServiceSimple.getInstance().getMyPid());
        }
    }

    @Override
    public void doActionTransfer(MetaPID mycallId, String destinationExtention) {
        MetaPID pid = myCallService.getModel().getPreprocessor().getRealPid(mycallId);
        if (pid != null){
            myCallService.doActionTransferTo(pid, destinationExtention);
        }else {
            Log.i(LOG_TAG,"Skip doActionTransfer. pid = null");
        }
    }

    @Override
    public void doActionTransferToContact(MetaPID mycallId, MetaPID destinationContactPid) {
        MetaPID pid = myCallService.getModel().getPreprocessor().getRealPid(mycallId);
        if (pid != null){
            myCallService.doActionTransferToContact(pid, destinationContactPid);
        }else {
            Log.i(LOG_TAG,"Skip doActionTransferToContact. pid = null");
        }
    }

    @Override
    public void doActionTransferToVoicemail(final MetaPID mycallId, final MetaPID contactId) {
        MetaPID pid = myCallService.getModel().getPreprocessor().getRealPid(mycallId);
        if (pid != null){
            myCallService.doActionTransferToVoicemail(pid, contactId);
        }else {
            Log.i(LOG_TAG,"Skip doActionTransferToVoicemail. pid = null");
        }
    }

    @Override
    public void doActionRoute(MetaPID mycallId, ILocation destinationLocation, String externalPhone, long contactId) {
        MetaPID pid = myCallService.getModel().getPreprocessor().getRealPid(mycallId);
        if (pid != null){
            // Only the location's id is forwarded, so destinationLocation must be non-null
            // whenever the pid resolves.
            myCallService.doActionRoute(pid, destinationLocation.getId(), externalPhone, contactId);
        }else {
            Log.i(LOG_TAG,"Skip doActionRoute. pid = null");
        }
    }

    @Override
    public void doActionCallTo(MetaPID contactPid) {
        // Calls the contact's primary extension from the current user, through the location
        // returned by LocationServiceSimple.getHUDmLocation rather than one chosen by the caller.
        MetaPID mePid = MeServiceSimple.getInstance().getMyPid();
        ILocation preferedLocation = LocationServiceSimple.getInstance().getHUDmLocation();
        ContactsServiceSimple.getInstance().doActionCallPrimaryExt(contactPid, mePid, preferedLocation.getId());
    }

    @Override
    public void doActionCallTo(String extention, MetaPID preferedLocationId) {
        MetaPID mePid = MeServiceSimple.getInstance().getMyPid();
        // In this overload the caller supplies both the number to dial and the location pid; only
        // the caller's own pid is looked up.
        ContactsServiceSimple.getInstance().doActionCallExternal(mePid , extention, preferedLocationId);
    }

    @Override
    public void doActionStartRecord(MetaPID mycallId) {
        MetaPID pid = myCallService.getModel().getPreprocessor().getRealPid(mycallId);
        if (pid != null){
            myCallService.doActionStartRecord(pid);
        }else {
            Log.i(LOG_TAG,"Skip doActionStartRecord. pid = null");
        }
    }

    @Override
    public void doActionStopRecord(MetaPID mycallId) {
        MetaPID pid = myCallService.getModel().getPreprocessor().getRealPid(mycallId);
        if (pid != null){
            myCallService.doActionStopRecord(pid);
        }else {
            Log.i(LOG_TAG,"Skip doActionStopRecord. pid = null");
        }
    }

    @Override
    public SoftphoneRegisterState getState() {
        return SoftphoneRegisterState.UNREGISTERED;
    }

    @Override
    public boolean isGsmCodecEnabled() {
        return false;
    }

    private HUDmApplication getApplication(){
        return (HUDmApplication)mContext.getApplicationContext();
    }

    @Override
    public void putActiveCallOnHold() {
        IMycall activeCall = MycallServiceSimple.getInstance().getActiveCall();
        // The service returns a null-object call when none is active, and isNull() detects it. A
        // real call then goes through doActionHold, including its pid resolution and null check.
        if (! activeCall.isNull()){
            doActionHold(activeCall.getId(), true);
        }
    }
}
