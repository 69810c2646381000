/*
 * Holds the user's level, experience and gold totals, including this week's gains and spending, as
 * read from server JSON. Parceling writes the whole object as a Java-serialized value.
 */
package com.bririrex.app.sdk.bz.usermgr.model.grade;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/** The user's level, experience and gold. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GradeInfo implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;
    public int level;
    public double experience;
    public double weekGetExp;
    public int gold;
    public int totalGold;
    public int weekGold;
    public int weekUseGold;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Sending the object as a Serializable keeps all seven numbers together, and reading it
        // back gives a separate copy.
        dest.writeSerializable(this);
    }

    public static final Creator<GradeInfo> CREATOR = new Creator<GradeInfo>() {
        @Override
        public GradeInfo createFromParcel(Parcel source) {
            // The cast holds because writeToParcel always writes a GradeInfo.
            return (GradeInfo) source.readSerializable();
        }

        @Override
        public GradeInfo[] newArray(int size) {
            return new GradeInfo[size];
        }
    };
}
