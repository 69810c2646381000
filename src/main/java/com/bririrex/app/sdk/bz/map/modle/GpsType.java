/*
 * Integer codes for three coordinate systems; the abstract class holds only these constants.
 */
package com.bririrex.app.sdk.bz.map.modle;

/** The coordinate systems of a position (VLatLng.gpsType). */
public abstract class GpsType {

    public static final int WGS84 = 0;
    public static final int BAIDU = 1;
    public static final int GCJ02 = 2;
}
