/*
 * Carries the user's bound phone number, read from server JSON and passed between Android
 * components. Parceling writes the whole object as one Java-serialized value and reads it back
 * with a cast, so Parcelable and Serializable share a single form.
 */
package com.bririrex.app.sdk.bz.usermgr.model.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/** The accounts bound to the user: the phone number. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BindAccount implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;
    public String bindPhoneNo;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing the object as a Serializable means a new serializable field travels in the
        // parcel without changing this method.
        dest.writeSerializable(this);
    }

    public static final Creator<BindAccount> CREATOR = new Creator<BindAccount>() {
        @Override
        public BindAccount createFromParcel(Parcel source) {
            // The cast holds because writeToParcel always writes a BindAccount.
            return (BindAccount) source.readSerializable();
        }

        @Override
        public BindAccount[] newArray(int size) {
            return new BindAccount[size];
        }
    };
}
