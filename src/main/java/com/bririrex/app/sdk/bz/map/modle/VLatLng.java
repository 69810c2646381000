/*
 * Stores one point as latitude and longitude plus a coordinate-system code, and converts it
 * through PositionUtil into the form that Baidu or Google Maps expects. equals and hashCode use
 * only flag, a "latitude/longitude" string that updateFlag rebuilds, so the coordinate code plays
 * no part in equality. Points can be built from numbers, from strings, from either SDK's LatLng,
 * or copied from another VLatLng. getByGpsType, getBaidu and getGoogle return converted values and
 * leave this point unchanged.
 */
package com.bririrex.app.sdk.bz.map.modle;

import com.baidu.mapapi.model.LatLng;
import com.bririrex.app.sdk.bz.map.util.PositionUtil;
import com.bririrex.app.sdk.utils.VLog;

/**
 * GIS系统一般都存在三种类型的坐标：<br>
 *  GPS系统地球坐标系GPS84。Google 地球,Yahoo 地图,OpenStreetMap, Vbear 地图<br>
 * 我国国家测绘局推行的一种保密加偏模式，通过一种加密算法将真实坐标加密成虚假坐标。任意一家使用国家测绘局坐标体系的准确坐标应该是加密后的坐标。
 * 高德地图,MapABC,Tencent地图, Google地图(chinese version),华为地图<br>
 * 百度地图，腾讯地图的坐标系都是很特殊的。私有的加密算法。百度地图,Baidu 地图(包括uc浏览器,opera)<br>
 *
 */
public class VLatLng extends GpsType implements  Cloneable {
    private static final String TAG = "VLatLng";
    
    public double latitude; // 纬度 [-90,90]
    public double longitude; // 经度 [-180,180]
    public final int gpsType; // 经纬度坐标系类型,参考 GpsType
    /**
     * Every constructor calls updateFlag to rebuild this. Code that writes latitude or longitude
     * directly must call updateFlag afterward, or equals and hashCode keep using the old values.
     */
    public String flag; // latitude/longitude 标识，用于 equals判断
    /**
     * An arbitrary object attached by binded. It takes no part in equals, hashCode or toString.
     */
    public Object obj;

    public VLatLng() {
        this(0, 0, 0);
    }

    public VLatLng(double latitude, double longitude, int gpsType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.gpsType = gpsType;
        updateFlag();
    }

    public VLatLng(String latitudeStr, String longitudeStr, int gpsType) {
        // The parsed pair comes back in the order it was passed, with latitude at index 0 and
        // longitude at index 1.
        double[] ds = PositionUtil.format(new String[] { latitudeStr, longitudeStr }, null);
        this.latitude = ds[0];
        this.longitude = ds[1];
        this.gpsType = gpsType;
        updateFlag();
    }
    
    public VLatLng(LatLng latLng) {
        this.latitude = latLng.latitude;
        this.longitude = latLng.longitude;
        // The coordinate code is not copied from the SDK point. PositionUtil.getGpsType decides it
        // from the point itself.
        this.gpsType = PositionUtil.getGpsType(latLng);
        updateFlag();
    }

    public VLatLng(com.google.android.gms.maps.model.LatLng latLng) {
        this.latitude = latLng.latitude;
        this.longitude = latLng.longitude;
        this.gpsType = PositionUtil.getGpsType(latLng);
        updateFlag();
    }

    public VLatLng(VLatLng latLng) {
        this.latitude = latLng.latitude;
        this.longitude = latLng.longitude;
        this.gpsType = latLng.gpsType;
        updateFlag();
    }

    /**
     * Returns this rather than a copy, so the call can be chained after a constructor.
     */
    public VLatLng binded(Object obj) {
        this.obj = obj;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        
        if (obj == null) {
            return false;
        }
        
        if (getClass() != obj.getClass()) {
            return false;
        }
        
        // Compares flag only, so two points with the same numbers but different gpsType are equal.
        // For example, (39.9, 116.4) gives flag "39.9/116.4" whatever its type.
        VLatLng that = (VLatLng) obj;
        if (this.flag == null) {
            if (that.flag != null) {
                return false;
            }
        } else if (!this.flag.equals(that.flag)) {
            return false;
        }
        return true;
    }

    /** 百度默认坐标类型 BD09LL */
    public LatLng getBaidu() {
        double[] ds = PositionUtil.transfrom(latitude, longitude, gpsType, GpsType.BAIDU);
        return new LatLng(ds[0], ds[1]);
    }

    /** google 默认坐标类型 */
    public com.google.android.gms.maps.model.LatLng getGoogle() {
        double[] ds = null;
        // 需要正确的经纬度坐标类型
        if (outOfChina()) {
            ds = PositionUtil.transfrom(latitude, longitude, gpsType, GpsType.WGS84);
            VLog.i( TAG, "getGoogle outOfChian() = " + true +", latlng = " + ds[0] +", " + ds[1]);
        } else {
            ds = PositionUtil.transfrom(latitude, longitude, gpsType, GpsType.GCJ02);
            VLog.i( TAG, "getGoogle outOfChian() = " + false +", latlng = " + ds[0] +", " + ds[1]);
        }
        return new com.google.android.gms.maps.model.LatLng(ds[0], ds[1]);
    }

    public VLatLng getByGpsType(int gpsType) {
        // Returns this itself, not a copy, when no conversion is needed. A caller that mutates the
        // result also changes the original.
        if (this.gpsType == gpsType) {
            return this;
        }
        double[] ds = PositionUtil.transfrom(latitude, longitude, this.gpsType, gpsType);
        return new VLatLng(ds[0], ds[1], gpsType);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((flag == null) ? 0 : flag.hashCode());
        return result;
    }

    public boolean isValid() {
        // Exact (0,0) counts as unset. The range checks allow one degree of slack, so a latitude
        // of 90.5 still passes.
        if (latitude == 0 && longitude == 0) {
            return false;
        }
        if (latitude > 91 || latitude < -91) {
            return false;
        }
        if (longitude > 181 || longitude < -181) {
            return false;
        }
        return true;
    }

    public boolean outOfChina() {
        return PositionUtil.outOfChina(latitude, longitude, gpsType);
    }

    @Override
    public String toString() {
        return "VLatLng [latitude=" + latitude + ", longitude=" + longitude + ", gpsType=" + gpsType + "]";
    }

    public VLatLng updateFlag() {
        flag = latitude + "/" + longitude;
        return this;
    }

    @Override
    public VLatLng clone() {
        // Object.clone makes a shallow copy, so obj is shared between the two points. If cloning
        // throws, this instance is returned instead of null.
        VLatLng ret = null;
        try {
            ret = (VLatLng) super.clone();
        } catch (Exception e) {
            VLog.e("vLatLng.clone()", e);
            ret = null;
        }
        return ret == null ? this : ret;
    }

}
