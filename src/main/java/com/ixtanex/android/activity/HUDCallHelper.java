/*
 * Static helpers that start calls or conference joins. Each action first runs
 * beforeCallToCurrentLocation, which may show a call indication toast, and then delegates to the
 * application or the conference service. getInstance returns a lazily created instance, but every
 * other member is static.
 */
package com.ixtanex.android.activity;

import android.app.Activity;

import com.ixtanex.HUDmApplication;
import com.ixtanex.android.activity.utils.GUIUtils;
import com.ixtanex.fdp.FDPLocationType;
import com.ixtanex.fdp.feed.conferences.FdpConferenceServiceSimple;
import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.fdp.feed.locations.ILocation;
import com.ixtanex.fdp.feed.locations.LocationServiceSimple;
import com.ixtanex.fdp.feed.me.MeServiceSimple;
import com.ixtanex.meta.MetaPID;

public class HUDCallHelper {

    private static HUDCallHelper _lazy_instance = null;
    public static HUDCallHelper getInstance() {
        // The instance is created on the first call and reused after that.
        if (_lazy_instance == null){
            _lazy_instance = new HUDCallHelper();
        }
        return _lazy_instance;
    }
    
    
    static public void showCallIndication(Activity context, int location){
        // The toast appears only when location equals 1; any other value does nothing.
        if (location == 1) {
            GUIUtils.showCallIndicationToast(context);
        }

    }
    
    static public void makeCallMobile(Activity context, IContact contact){
        beforeCallToCurrentLocation(context);
        HUDmApplication.getInstance().doCallMobile(context, 2, contact);        
    }
    
    static public void makeCall(Activity context, IContact contact){
        beforeCallToCurrentLocation(context);
        HUDmApplication.getInstance().doCall(context, 2, contact);        
    }
    
    static public void makeCall(Activity context, String phoneNumber){
        beforeCallToCurrentLocation(context);
        HUDmApplication.getInstance().doCall(context, 2, phoneNumber);        
    }
    
    static public void doJoinMeToConference(Activity context, MetaPID pid){
        beforeCallToCurrentLocation(context);
        // Joins the user, identified by their own pid and current location id, to the conference
        // given by pid.
        FdpConferenceServiceSimple.getInstance().doActionJoinContact(pid, MeServiceSimple.getInstance().getMyPid(), MeServiceSimple.getInstance().getCurrentLocationId());        
    }
    
    static public void beforeCallToCurrentLocation(Activity context){
        ILocation location = MeServiceSimple.getInstance().getCurrentLocation();
        // The non-short-circuit | evaluates isDuplacatedCarrierCall even when the first test is
        // true. The toast shows if the current location is Mobile, or if the softphone is off and
        // a mobile location exists; a null location counts only through the second test.
        if ((location != null && location.getLocationType() == FDPLocationType.Mobile) | isDuplacatedCarrierCall()){
            GUIUtils.showCallIndicationToast(context);
        }
    }
    
    
    private static boolean isDuplacatedCarrierCall(){
        // True only when the softphone is disabled and at least one mobile location exists.
        return !HUDmApplication.getInstance().isSoftPhoneEnabled() && LocationServiceSimple.getInstance().hasMobileLocation();         
    }
    
}
