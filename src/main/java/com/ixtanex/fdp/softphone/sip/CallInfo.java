/*
 * A CallInfo gets its pjsua fields from fill, either through a pjsua_call_info handed in or
 * through updateFromPj, which asks pjsua for the current call id. incoming, newIntercom and
 * callStart belong to the app and are never touched by fill, so they survive every refresh.
 * storeInBundle and getFromBundle turn every field into Bundle extras and back, with the pjsua
 * enums sent as their swig int values.
 */
package com.ixtanex.fdp.softphone.sip;

import android.os.Bundle;

import org.pjsip.pjsua.pjsip_inv_state;
import org.pjsip.pjsua.pjsua;
import org.pjsip.pjsua.pjsuaConstants;
import org.pjsip.pjsua.pjsua_call_info;
import org.pjsip.pjsua.pjsua_call_media_status;
import org.pjsip.pjsua.SWIGTYPE_p_pjsip_rx_data;

/**
 * What the app keeps of one pjsua call: a copy of the pjsua call info plus the app's own flags.
 * It travels between threads in the CALL_CHANGED broadcast through storeInBundle/getFromBundle.
 */
public class CallInfo {

    /**
     * Thrown by the int constructor and updateFromPj when pjsua.call_get_info does not return
     * PJ_SUCCESS, for example for an id pjsua no longer knows.
     */
    public static class UnavailableException extends Exception {
        public UnavailableException(int callId) {
            super("No pjsua call " + callId);
        }
    }

    /**
     * Bundle keys shared by storeInBundle and getFromBundle; a key changed in one and not the
     * other loses that field on the round trip.
     */
    private static final String CALL_ID = "call_id";
    private static final String SIP_CALL_ID = "sip_call_id";
    private static final String CALL_STATE = "call_state";
    private static final String MEDIA_STATUS = "media_status";
    private static final String REMOTE_CONTACT = "remote_contact";
    private static final String INCOMING = "incoming";
    private static final String NEW_INTERCOM = "new_intercom";
    private static final String CALL_START = "call_start";

    /**
     * Written only by callers and by getFromBundle; fill never sets it, and storeInBundle carries
     * it across.
     */
    public long callStart;

    private int callId;
    private String sipCallId;
    /**
     * Defaults for the private-constructor paths: getFromBundle overwrites both, getNullInfo
     * overwrites only callState.
     */
    private pjsip_inv_state callState = pjsip_inv_state.PJSIP_INV_STATE_NULL;
    private pjsua_call_media_status mediaStatus = pjsua_call_media_status.PJSUA_CALL_MEDIA_NONE;
    private String remoteContact;
    private boolean incoming;
    private boolean newIntercom;

    /**
     * Used only by getNullInfo and getFromBundle, which fill in the fields themselves.
     */
    private CallInfo() {
    }

    /**
     * callId must be set before updateFromPj because that call reads it; fill then overwrites it
     * with the id pjsua reports.
     */
    public CallInfo(int callId) throws UnavailableException {
        this.callId = callId;
        updateFromPj();
    }

    /**
     * Copies from an info already read, without a pjsua call; incoming and newIntercom stay false
     * and callStart 0.
     */
    public CallInfo(pjsua_call_info info) {
        fill(info);
    }

    /**
     * A placeholder for a call pjsua no longer has: DISCONNECTED, no media.
     */
    public static CallInfo getNullInfo(int callId) {
        return getNullInfo(callId, null);
    }

    /**
     * mediaStatus keeps PJSUA_CALL_MEDIA_NONE and remoteContact stays null, and the DISCONNECTED
     * state makes isActive return false.
     */
    public static CallInfo getNullInfo(int callId, String sipCallId) {
        CallInfo info = new CallInfo();
        info.callId = callId;
        info.sipCallId = sipCallId;
        info.callState = pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED;
        return info;
    }

    /**
     * Reads the call again from pjsua; the app's own flags are kept.
     */
    public void updateFromPj() throws UnavailableException {
        pjsua_call_info info = new pjsua_call_info();
        // fill runs only on success, so a failed read throws and leaves every earlier value in
        // place.
        if (pjsua.call_get_info(callId, info) != pjsuaConstants.PJ_SUCCESS) {
            throw new UnavailableException(callId);
        }
        fill(info);
    }

    /**
     * Sets the five pjsua-derived fields only; leaving the app flags alone is how updateFromPj
     * keeps them.
     */
    private void fill(pjsua_call_info info) {
        callId = info.getId();
        sipCallId = info.getCall_id().getPtr();
        callState = info.getState();
        mediaStatus = info.getMedia_status();
        remoteContact = info.getRemote_info().getPtr();
    }

    /**
     * Would mark an intercom call from the auto-answer marker of its INVITE. The bindings offer no
     * reader for the INVITE, so no marker is found and the flag stays false.
     */
    public void updateIntercomFlags(SWIGTYPE_p_pjsip_rx_data rdata) {
        newIntercom = false;
    }

    public int getCallId() {
        return callId;
    }

    public String getSipCallId() {
        return sipCallId;
    }

    public pjsip_inv_state getCallState() {
        return callState;
    }

    public pjsua_call_media_status getMediaStatus() {
        return mediaStatus;
    }

    /**
     * Changes only this copy; the next updateFromPj or fill replaces it with what pjsua reports.
     */
    public void setMediaState(pjsua_call_media_status mediaStatus) {
        this.mediaStatus = mediaStatus;
    }

    /**
     * The remote party as pjsua gives it, such as "Name" &lt;sip:101@host&gt;.
     */
    public String getRemoteContact() {
        return remoteContact;
    }

    public boolean isIncoming() {
        return incoming;
    }

    public void setIncoming(boolean incoming) {
        this.incoming = incoming;
    }

    /**
     * For example CONFIRMED gives true, while NULL and DISCONNECTED give false, so any getNullInfo
     * result is inactive.
     */
    public boolean isActive() {
        return callState != pjsip_inv_state.PJSIP_INV_STATE_NULL
                && callState != pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED;
    }

    public boolean isNewIntercom() {
        return newIntercom;
    }

    public double getCallQuality() {
        return CallQualityUtils.getCallStaticPercent(callId, true);
    }

    public Bundle storeInBundle() {
        Bundle extras = new Bundle();
        extras.putInt(CALL_ID, callId);
        extras.putString(SIP_CALL_ID, sipCallId);
        // Enums go in as swig ints; getFromBundle maps them back with swigToEnum.
        extras.putInt(CALL_STATE, callState.swigValue());
        extras.putInt(MEDIA_STATUS, mediaStatus.swigValue());
        extras.putString(REMOTE_CONTACT, remoteContact);
        extras.putBoolean(INCOMING, incoming);
        extras.putBoolean(NEW_INTERCOM, newIntercom);
        extras.putLong(CALL_START, callStart);
        return extras;
    }

    /**
     * Keys absent from extras fall back to the Bundle defaults: 0 for callId and callStart, null
     * for the strings, false for the flags.
     */
    public static CallInfo getFromBundle(Bundle extras) {
        CallInfo info = new CallInfo();
        info.callId = extras.getInt(CALL_ID);
        info.sipCallId = extras.getString(SIP_CALL_ID);
        info.callState = pjsip_inv_state.swigToEnum(extras.getInt(CALL_STATE));
        info.mediaStatus = pjsua_call_media_status.swigToEnum(extras.getInt(MEDIA_STATUS));
        info.remoteContact = extras.getString(REMOTE_CONTACT);
        info.incoming = extras.getBoolean(INCOMING);
        info.newIntercom = extras.getBoolean(NEW_INTERCOM);
        info.callStart = extras.getLong(CALL_START);
        return info;
    }
}
