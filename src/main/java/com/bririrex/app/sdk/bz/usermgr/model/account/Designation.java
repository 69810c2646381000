/*
 * Carries a user title read from server JSON and passed between Android components. Parceling
 * writes the whole object as a Java-serialized value and reads it back with a cast.
 */
package com.bririrex.app.sdk.bz.usermgr.model.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/** A title of a user; the highest type is shown. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Designation implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * -1 stays when the JSON has no id key, since Jackson only sets fields it finds.
     */
    public int id = -1;
    public int type;
    public String des;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Sending the object as a Serializable keeps type and des together without writing each
        // field by hand.
        dest.writeSerializable(this);
    }

    public static final Creator<Designation> CREATOR = new Creator<Designation>() {
        @Override
        public Designation createFromParcel(Parcel source) {
            return (Designation) source.readSerializable();
        }

        @Override
        public Designation[] newArray(int size) {
            return new Designation[size];
        }
    };
}
