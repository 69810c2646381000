/*
 * Holds a car owner's plate, read from JSON, and passes it between components as a Parcelable by
 * writing the whole object through Java serialization.
 */
package com.bririrex.app.sdk.bz.paiyouq.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/** A plate of a car owner. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OwnerCarPlate implements Parcelable, Serializable, Cloneable {

    private static final long serialVersionUID = 1L;
    public long id;
    public String plate;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeToParcel and CREATOR must stay paired: the Parcel holds the serialized object, and
        // createFromParcel casts what readSerializable returns back to this class.
        dest.writeSerializable(this);
    }

    public static final Creator<OwnerCarPlate> CREATOR = new Creator<OwnerCarPlate>() {
        @Override
        public OwnerCarPlate createFromParcel(Parcel source) {
            return (OwnerCarPlate) source.readSerializable();
        }

        @Override
        public OwnerCarPlate[] newArray(int size) {
            return new OwnerCarPlate[size];
        }
    };

    @Override
    public OwnerCarPlate clone() {
        // The shallow clone is independent of the original, because its fields are a primitive and
        // an immutable String.
        try {
            return (OwnerCarPlate) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
