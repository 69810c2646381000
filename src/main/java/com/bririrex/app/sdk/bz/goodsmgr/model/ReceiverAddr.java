/*
 * Address bound from JSON with unknown fields dropped, and passed in parcels as one serialized
 * object.
 */
package com.bririrex.app.sdk.bz.goodsmgr.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/** An address the user receives goods at; isDefault 1 for the default one. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReceiverAddr implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;
    public long id;
    public String recipient;
    public String phoneNo;
    public String location;
    public int isDefault;

    @JsonIgnore
    public boolean isDefaultLoc() {
        return isDefault == 1;
    }

    /** The screens hand it on as a Parcelable; it goes as its serialized form. */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole object goes as one serialized value, which createFromParcel casts back to
        // ReceiverAddr.
        dest.writeSerializable(this);
    }

    public static final Creator<ReceiverAddr> CREATOR = new Creator<ReceiverAddr>() {
        @Override
        public ReceiverAddr createFromParcel(Parcel source) {
            return (ReceiverAddr) source.readSerializable();
        }

        @Override
        public ReceiverAddr[] newArray(int size) {
            return new ReceiverAddr[size];
        }
    };
}
