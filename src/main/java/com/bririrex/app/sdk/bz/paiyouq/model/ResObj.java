/*
 * Holds one image, video or track resource of a story, with its paths, place and media data. The
 * static factories build it from an album file or a gallery path, and formatLocation fills in a
 * looked-up place. The object is parcelled by Java serialization of the whole object.
 */
package com.bririrex.app.sdk.bz.paiyouq.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bririrex.app.sdk.bz.albummgr.mode.VBaseFile;
import com.bririrex.app.sdk.bz.gpsmgr.model.JpegGpsInfo;
import com.bririrex.app.sdk.bz.gpsmgr.model.VLocationInfo;
import com.bririrex.app.sdk.bz.map.modle.VLatLng;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.File;
import java.io.Serializable;

/**
 * One resource of a story (Resfrag): an image (type 1), a video (2) or a track thumbnail (4),
 * with its local and remote paths, its place and description.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResObj implements Parcelable, Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    public int type;
    public String name;
    public String des;
    /** "province/city/district/street/number", as VLocationInfo writes it. */
    public String location;
    public double latitude;
    public double longitude;
    public int gpsType;
    public long createTime;
    /** Video length, ms. */
    public long duration;
    public int quality;
    public boolean isCompressed;
    public boolean isH265Video;
    public String averageColor;
    public String remotePath;
    public String remotePathH265;
    public String thumbPath;
    /** The video's sport data on the server, and on this phone. */
    public String resourcePath;
    @JsonIgnore
    public String resourcePathLocal;
    @JsonIgnore
    public String localPath;

    public static ResObj copyFromBaseFile(VBaseFile file) {
        ResObj obj = new ResObj();
        // Only video and image are told apart here, so a copied file is never of type 4.
        obj.type = file.isVideoFile() ? 2 : 1;
        obj.name = file.name;
        obj.localPath = file.localUrl;
        obj.des = file.des;
        obj.createTime = file.createTime;
        obj.location = file.location;
        // The coordinates pass through a VLatLng built with gps type 0, and gpsType itself stays
        // 0. Quality and the remote paths stay at their defaults.
        VLatLng latLng = new VLatLng(file.latitude, file.longitude, 0);
        obj.latitude = latLng.latitude;
        obj.longitude = latLng.longitude;
        return obj;
    }

    /** An image of the phone's gallery; gps may be null. */
    public static ResObj copyFromImagePath(String path, JpegGpsInfo gps, long time) {
        ResObj obj = new ResObj();
        obj.type = 1;
        obj.name = new File(path).getName();
        obj.localPath = path;
        obj.createTime = time;
        // Without gps data the coordinates stay 0 and gpsType stays 0.
        if (gps != null) {
            VLatLng latLng = new VLatLng(gps.latitude, gps.longitude, gps.gpsType);
            obj.latitude = latLng.latitude;
            obj.longitude = latLng.longitude;
            obj.gpsType = gps.gpsType;
        }
        return obj;
    }

    /**
     * A null latLng keeps the current coordinates and replaces only the location text.
     */
    public static void formatLocation(ResObj obj, String location, VLatLng latLng) {
        obj.location = location;
        if (latLng != null) {
            obj.latitude = latLng.latitude;
            obj.longitude = latLng.longitude;
            obj.gpsType = latLng.gpsType;
        }
    }

    @Override
    public ResObj clone() {
        try {
            return (ResObj) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @JsonIgnore
    public String getAddress() {
        // A null location gives the empty string instead of being parsed.
        return location == null ? "" : new VLocationInfo(location).address;
    }

    @JsonIgnore
    public VLatLng getLatLng() {
        return new VLatLng(latitude, longitude, gpsType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcelling goes through writeSerializable, and CREATOR casts the result of
        // readSerializable back to this class, so the two must stay paired.
        dest.writeSerializable(this);
    }

    public static final Creator<ResObj> CREATOR = new Creator<ResObj>() {
        @Override
        public ResObj createFromParcel(Parcel source) {
            return (ResObj) source.readSerializable();
        }

        @Override
        public ResObj[] newArray(int size) {
            return new ResObj[size];
        }
    };
}
