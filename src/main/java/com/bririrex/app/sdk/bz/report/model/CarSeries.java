/*
 * A series record that crosses Parcels by Java serialization of the whole object, brand included.
 */
package com.bririrex.app.sdk.bz.report.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/** A car series of a brand. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CarSeries implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;
    public long id;
    public String name;
    /**
     * Starts as an empty brand with id 0 and null strings, not as null.
     */
    public CarBrand carBrand = new CarBrand();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes this object and everything it references with Java serialization, and
        // createFromParcel reads back a new copy. Every field type must therefore stay
        // Serializable.
        dest.writeSerializable(this);
    }

    public static final Creator<CarSeries> CREATOR = new Creator<CarSeries>() {
        @Override
        public CarSeries createFromParcel(Parcel source) {
            return (CarSeries) source.readSerializable();
        }

        @Override
        public CarSeries[] newArray(int size) {
            return new CarSeries[size];
        }
    };
}
