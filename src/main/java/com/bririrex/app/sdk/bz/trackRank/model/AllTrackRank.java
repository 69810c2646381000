/*
 * A ranking snapshot that crosses Parcels by Java serialization and can be copied with clone.
 */
package com.bririrex.app.sdk.bz.trackRank.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/** The user's and friends' rankings by mileage, time and score, as of createTime. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AllTrackRank implements Parcelable, Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    public long createTime;
    public boolean isNoFriend;
    public List<MileageRank> mileageRank;
    public List<TimeRank> timeRank;
    public List<ScoreRank> scoreRank;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Serializes the whole object graph, so the three rank lists and their elements must be
        // Serializable or writing fails. createFromParcel reads back a separate copy.
        dest.writeSerializable(this);
    }

    public static final Creator<AllTrackRank> CREATOR = new Creator<AllTrackRank>() {
        @Override
        public AllTrackRank createFromParcel(Parcel source) {
            return (AllTrackRank) source.readSerializable();
        }

        @Override
        public AllTrackRank[] newArray(int size) {
            return new AllTrackRank[size];
        }
    };

    @Override
    public AllTrackRank clone() {
        try {
            // Object.clone makes a shallow copy: the new object shares the same three lists, so a
            // change to a list through either object is seen by both.
            return (AllTrackRank) super.clone();
        } catch (CloneNotSupportedException e) {
            // Not reached in practice, since the class implements Cloneable.
            throw new AssertionError(e);
        }
    }
}
