/*
 * Pairs a user level with the experience at which it ends, read from server JSON. Parceling writes
 * the whole object as a Java-serialized value and reads it back with a cast.
 */
package com.bririrex.app.sdk.bz.usermgr.model.grade;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/** A user level and the experience it ends at. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExpLevel implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public int level;
    /**
     * It is a double to match experience in GradeInfo, which is also a double.
     */
    public double maxExp;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public static final Creator<ExpLevel> CREATOR = new Creator<ExpLevel>() {
        @Override
        public ExpLevel createFromParcel(Parcel source) {
            // The cast holds because writeToParcel always writes an ExpLevel.
            return (ExpLevel) source.readSerializable();
        }

        @Override
        public ExpLevel[] newArray(int size) {
            return new ExpLevel[size];
        }
    };
}
