/*
 * Parcelable carrying the from, to and call ids for a contact-to-contact transfer, passed under
 * the confirm_contact2contact extra. Its three MetaPID fields are parceled in one fixed order.
 */
package com.ixtanex.android.activity.calls.transfer;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixtanex.meta.MetaPID;

public class TransferConfirmC2ContactParcel extends TransferConfirmParcel {

    public TransferConfirmC2ContactParcel(MetaPID from, MetaPID to, MetaPID callId) {

        this.from = from;
        this.to = to;
        this.callId = callId;

    }

    public static final Parcelable.Creator<TransferConfirmC2ContactParcel> CREATOR = new Parcelable.Creator<TransferConfirmC2ContactParcel>() {
        public TransferConfirmC2ContactParcel createFromParcel(Parcel in) {
            return new TransferConfirmC2ContactParcel(in);
        }

        public TransferConfirmC2ContactParcel[] newArray(int size) {
            return new TransferConfirmC2ContactParcel[size];
        }
    };

    public TransferConfirmC2ContactParcel(Parcel in) {

        // Must mirror writeToParcel exactly: from, then to, then callId, each resolved with this
        // class's loader.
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
