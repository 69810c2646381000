/*
 * Two fix references, either of which may be null until set.
 */
package com.bririrex.app.sdk.bz.gpsmgr.model;

/** The valid part of a track file: its first and last valid fixes. */
public class VTrackInfo {

    public GpsRmcInfo validStart;
    public GpsRmcInfo validEnd;
}
