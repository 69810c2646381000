/*
 * Holds the server's requirements for an owner application and parcels them as one int array.
 * writeToParcel writes the fifteen fields in a fixed order, and the private Parcel constructor
 * reads them back by index. Both lists must therefore change together: a field added to one and
 * missing from the other would shift or lose values.
 */
package com.bririrex.app.sdk.bz.paiyouq.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The rule of a car-owner application: for each item, above 0 when the application must give
 * it (for the file items, how many files).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OwnerNeed implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public int ownerName;
    public int ownerPhone;
    public int driverLicenceCard;
    public int ownerCard;
    public int driverLicenceFileNum;
    public int filePhone;
    public int carRegisterNum;
    public int driverBarCode;
    public int driveBarCodeFileNum;
    public int drivingLicensePath;
    public int drivingSecondLicensePath;
    public int majorViolationPath;
    public int majorSecondViolationPath;
    public int frameNum;
    public int engineNum;

    /**
     * The public no-argument constructor lets Jackson create the object before setting the fields
     * present in the JSON. Items absent from the JSON stay 0, which means they are not required.
     */
    public OwnerNeed() {
    }

    /**
     * The array is read by position: v[9] is drivingLicensePath because it is the tenth value
     * written. An array shorter than fifteen makes the indexing throw
     * ArrayIndexOutOfBoundsException.
     */
    private OwnerNeed(Parcel in) {
        int[] v = in.createIntArray();
        ownerName = v[0];
        ownerPhone = v[1];
        driverLicenceCard = v[2];
        ownerCard = v[3];
        driverLicenceFileNum = v[4];
        filePhone = v[5];
        carRegisterNum = v[6];
        driverBarCode = v[7];
        driveBarCodeFileNum = v[8];
        drivingLicensePath = v[9];
        drivingSecondLicensePath = v[10];
        majorViolationPath = v[11];
        majorSecondViolationPath = v[12];
        frameNum = v[13];
        engineNum = v[14];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order defines the array layout that the Parcel constructor depends on.
        dest.writeIntArray(new int[] { ownerName, ownerPhone, driverLicenceCard, ownerCard, driverLicenceFileNum,
                filePhone, carRegisterNum, driverBarCode, driveBarCodeFileNum, drivingLicensePath,
                drivingSecondLicensePath, majorViolationPath, majorSecondViolationPath, frameNum, engineNum });
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OwnerNeed> CREATOR = new Creator<OwnerNeed>() {
        @Override
        public OwnerNeed createFromParcel(Parcel source) {
            return new OwnerNeed(source);
        }

        @Override
        public OwnerNeed[] newArray(int size) {
            return new OwnerNeed[size];
        }
    };
}
