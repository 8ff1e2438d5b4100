/*
 * Fields and getters shared by the three transfer-confirm parcels; each subclass fills the
 * protected fields in its constructors and handles its own parceling.
 */
package com.ixtanex.android.activity.calls.transfer;

import android.os.Parcelable;

import com.ixtanex.meta.MetaPID;

public abstract class TransferConfirmParcel implements Parcelable {

    protected MetaPID from;
    protected MetaPID to;
    protected MetaPID callId;

    public MetaPID getFromId() {
        return from;
    }

    public MetaPID getToId() {
        return to;
    }

    public MetaPID getCallId() {
        return callId;
    }
}
