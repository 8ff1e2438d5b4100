/*
 * Parcelable for a transfer to a phone number. Besides the inherited from and call ids it holds
 * the target number, a contact id for that target and a separate display string, while the
 * inherited to field is never set. It is read in processIntentData under the confirm_contact2phone
 * extra.
 */
package com.ixtanex.android.activity.calls.transfer;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixtanex.meta.MetaPID;

public class TransferConfirmC2PhoneParcel extends TransferConfirmParcel {

    private final MetaPID toContactId;
    private final String toPhone;
    private final String phoneToDisplay;

    /**
     * Leaves the inherited to field null; the target is described by toPhone and toContactId.
     */
    public TransferConfirmC2PhoneParcel(MetaPID from, String toPhone, MetaPID toContactId, String phoneToDisplay, MetaPID callId) {

        this.from = from;
        this.toPhone = toPhone;
        this.toContactId = toContactId;
        this.phoneToDisplay = phoneToDisplay;
        this.callId = callId;


    }

    public static final Parcelable.Creator<TransferConfirmC2PhoneParcel> CREATOR = new Parcelable.Creator<TransferConfirmC2PhoneParcel>() {
        public TransferConfirmC2PhoneParcel createFromParcel(Parcel in) {
            return new TransferConfirmC2PhoneParcel(in);
        }

        public TransferConfirmC2PhoneParcel[] newArray(int size) {
            return new TransferConfirmC2PhoneParcel[size];
        }
    };

    public TransferConfirmC2PhoneParcel(Parcel in) {

        // The order is from, toPhone, toContactId, phoneToDisplay, callId, matching writeToParcel.
        // Strings and parcelables alternate, so a mismatch would read data of the wrong type, not
        // just the wrong value.
        this.from = in.readParcelable(getClass().getClassLoader());
        toPhone = in.readString();
        toContactId = in.readParcelable(getClass().getClassLoader());
        phoneToDisplay  = in.readString();
        this.callId = in.readParcelable(getClass().getClassLoader());
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(getFromId(), flags);
        parcel.writeString(getToPhone());
        parcel.writeParcelable(getToContactId(), flags);
        parcel.writeString(getPhoneToDisplay());
        parcel.writeParcelable(getCallId(), flags);
    }

    public String getToPhone() {
        return toPhone;
    }

    public MetaPID getToContactId() {
        return toContactId;
    }

    public String getPhoneToDisplay() {
        return phoneToDisplay;
    }
}
