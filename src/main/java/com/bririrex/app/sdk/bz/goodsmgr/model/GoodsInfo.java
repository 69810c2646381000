/*
 * Jackson-bound order item that also crosses Android parcels as its Java-serialized form. prize is
 * the raw text from JSON; isPrize and getPrize read it and are hidden from Jackson, so they add no
 * JSON properties.
 */
package com.bririrex.app.sdk.bz.goodsmgr.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * An item of an order. A prize carries its prize as "count" or "count,kind" (prize); the
 * first number is how many.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GoodsInfo implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;
    public long id;
    public String name;
    public String coverPath;
    /** Kept under its name although getPrize (the numbers) is no JSON property. */
    @JsonProperty("prize")
    public String prize;

    @JsonIgnore
    public boolean isPrize() {
        return prize != null && !prize.trim().isEmpty();
    }

    /** The numbers of the prize; {0} when it is none. */
    @JsonIgnore
    public int[] getPrize() {
        if (!isPrize()) {
            return new int[] { 0 };
        }
        // Trace: "3,2" gives {3, 2}; "3,x" gives {3, 0}, since a part that isn't a number counts
        // as 0; split drops trailing empty parts, so "3," gives {3}.
        String[] parts = prize.split(",");
        int[] values = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            try {
                values[i] = Integer.parseInt(parts[i].trim());
            } catch (NumberFormatException e) {
                values[i] = 0;
            }
        }
        return values;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole object, prize text included, is written by Java serialization; CREATOR reads
        // it back with the matching readSerializable.
        dest.writeSerializable(this);
    }

    public static final Creator<GoodsInfo> CREATOR = new Creator<GoodsInfo>() {
        @Override
        public GoodsInfo createFromParcel(Parcel source) {
            return (GoodsInfo) source.readSerializable();
        }

        @Override
        public GoodsInfo[] newArray(int size) {
            return new GoodsInfo[size];
        }
    };
}
