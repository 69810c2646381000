/*
 * Describes one server rule that earns experience or gold, read from JSON with unknown keys
 * ignored. It is passed between Android components by parceling the whole object as one
 * Java-serialized value.
 */
package com.bririrex.app.sdk.bz.usermgr.model.grade;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/** A rule that gives experience or gold: per rule units of use, at most maxNumber. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AddRule implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public int code;
    public String des;
    public String detailDes;
    public double rule;
    public double maxNumber;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing the object as a Serializable carries all five fields together, so a new
        // serializable field needs no change here.
        dest.writeSerializable(this);
    }

    public static final Creator<AddRule> CREATOR = new Creator<AddRule>() {
        @Override
        public AddRule createFromParcel(Parcel source) {
            // The cast holds because writeToParcel always writes an AddRule.
            return (AddRule) source.readSerializable();
        }

        @Override
        public AddRule[] newArray(int size) {
            return new AddRule[size];
        }
    };
}
