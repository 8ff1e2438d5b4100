/*
 * Parcelable carrying the from, to and call ids for a transfer into a conference. It writes and
 * reads them as three MetaPID parcelables in one fixed order, and CREATOR lets Android rebuild it
 * from an intent extra.
 */
package com.ixtanex.android.activity.calls.transfer;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixtanex.meta.MetaPID;

public class TransferConfirmC2ConferenceParcel extends TransferConfirmParcel {

    public TransferConfirmC2ConferenceParcel(MetaPID from, MetaPID to, MetaPID callId) {

        this.from = from;
        this.to = to;
        this.callId = callId;


    }

    public static final Parcelable.Creator<TransferConfirmC2ConferenceParcel> CREATOR = new Parcelable.Creator<TransferConfirmC2ConferenceParcel>() {
        public TransferConfirmC2ConferenceParcel createFromParcel(Parcel in) {
            return new TransferConfirmC2ConferenceParcel(in);
        }

        public TransferConfirmC2ConferenceParcel[] newArray(int size) {
            return new TransferConfirmC2ConferenceParcel[size];
        }
    };

    public TransferConfirmC2ConferenceParcel(Parcel in) {

        // Reads in the same order writeToParcel writes (from, to, callId); changing only one side
        // would swap the values. The class's own loader is passed so the MetaPID type can be
        // resolved.
        this.from = in.readParcelable(getClass().getClassLoader());
        this.to = in.readParcelable(getClass().getClassLoader());
        this.callId = in.readParcelable(getClass().getClassLoader());
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(getFromId(), flags);
        parcel.writeParcelable(getToId(), flags);
        parcel.writeParcelable(getCallId(), flags);
    }
}
