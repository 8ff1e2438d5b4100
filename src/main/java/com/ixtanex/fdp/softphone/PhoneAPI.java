/*
 * Base for softphone control, where subclasses implement the call actions and registration
 * queries. This class supplies phone number formatting and a register state derived from those
 * queries. formatPhone posts the raw number to the host's PhoneFormatting endpoint and falls back
 * to local normalization when the request fails or does not return 200. The host API and
 * preferences come from application singletons when an instance is created.
 */
package com.ixtanex.fdp.softphone;

import com.ixtanex.HUDmApplication;
import com.ixtanex.Log;
import com.ixtanex.fdp.feed.locations.ILocation;
import com.ixtanex.fdp.feed.utils.EntryUtils;
import com.ixtanex.fdp.feed.utils.PostRequestBuilder;
import com.ixtanex.fdp.feed.utils.RequestBuilder;
import com.ixtanex.fdp.host.HostAPI;
import com.ixtanex.fdp.softphone.sip.SoftphoneRegisterState;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.prefernces.SinglePreferenceProvider;

import java.io.IOException;

import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;

public abstract class PhoneAPI {

    public static interface PhoneFormattingListener {
        void onPhoneFormatted(String formattedPhone);
    }
    
    private static final String LOG_TAG = "PhoneAPI";
    
    /**
     * Read at construction, so the application and its feed manager must be set up before any
     * subclass is created.
     */
    protected final HostAPI hostApi = HUDmApplication.getInstance().getFeedManager().getApi();
    protected final SinglePreferenceProvider preferences = SinglePreferenceProvider.getInstance();
    
    /**
     * One builder for the instance; every formatPhone call restarts it with start before adding
     * the phone parameter.
     */
    private final RequestBuilder builder = new PostRequestBuilder(preferences);
    
    /**
     * Calls the listener on the caller's thread, after the blocking request has finished or fallen
     * back.
     */
    public void formatPhone(String rawNumber, PhoneFormattingListener listener) {
        String formatPhone = formatPhone(rawNumber);
        listener.onPhoneFormatted(formatPhone);
    }
    
    public void onCredentialsChanged() {}
    
    /**
     * Returns the string from hostApi.execute on status 200. Otherwise, for example on a network
     * error or a 500 reply, it returns the locally normalized number.
     */
    public String formatPhone(String rawNumber) {
        builder.start(preferences.getBaseUrl() + "/v1/PhoneFormatting?");
        builder.addParameter("phone", rawNumber);
        
        HttpMethod request = builder.buildRequest();
        
        String formatted;
        try {
            formatted = hostApi.execute(request);
        } catch (HttpException e) {
            Log.e(LOG_TAG, "formatPhone()", e);
            return getNormalizedPhone(rawNumber);
        } catch (IOException e) {
            Log.e(LOG_TAG, "formatPhone()", e);
            return getNormalizedPhone(rawNumber);
        }
        
        // Checked after execute, so a non-200 reply falls back instead of returning its body.
        if(request.getStatusCode() != 200) {
            return getNormalizedPhone(rawNumber);
        }
        
        return formatted;
    }
    
    private String getNormalizedPhone(String rawNumber) {
        return EntryUtils.getNormalizedPhone(rawNumber);
    }
    
    public abstract void doActionAnswer(MetaPID pid);
    public abstract void doActionAnswerAndHold(MetaPID pid);
    public abstract void doActionCallTo(MetaPID pid);
    public abstract void doActionCallTo(String number, MetaPID pid);
    public abstract void doActionDTMF(MetaPID pid, String digit);
    public abstract void doActionHangup(MetaPID pid);
    public abstract void doActionRegister(boolean register);
    public abstract void doActionHold(MetaPID pid, boolean hold);
    public abstract void doActionMute(MetaPID pid, boolean mute);
    public abstract void doActionStartRecord(MetaPID pid);
    public abstract void doActionStopRecord(MetaPID pid);
    public abstract void doActionTransfer(MetaPID pid, String number);
    public abstract void doActionTransferToVoicemail(MetaPID pid, MetaPID contactId);
    public abstract void doActionTransferToContact(MetaPID pid, MetaPID contactId);
    public abstract void doActionRoute(MetaPID pid, ILocation key, String digits, long sipId);
    
    public abstract void putActiveCallOnHold();
    
    public abstract SoftphoneRegisterState getState();
    
    public abstract boolean isEnabledAPI();
    
    public abstract boolean isGsmCodecEnabled();
    
    public abstract boolean isRegistred();
    
    public abstract void onDestroy();
    
    /**
     * By default reports no call for any SIP id.
     */
    public boolean hasSipCall(String sipId) {
        return false;
    }

    /**
     * Enabled with GSM codec gives REGISTERED_CARRIER, enabled without it gives REGISTERED_WIFI,
     * and a disabled API gives UNREGISTERED. isRegistred and getState are not consulted.
     */
    public SoftphoneRegisterState getRegisterState() {
        return isEnabledAPI()
                ? isGsmCodecEnabled()
                        ? SoftphoneRegisterState.REGISTERED_CARRIER
                                : SoftphoneRegisterState.REGISTERED_WIFI
                                : SoftphoneRegisterState.UNREGISTERED;
    }
}
