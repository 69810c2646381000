/*
 * Holds a story's map point and cover as the server sends them.
 */
package com.bririrex.app.sdk.bz.paiyouq.model;

import com.bririrex.app.sdk.bz.map.modle.VLatLng;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** A story's place on the map of nearby stories. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResLocation {

    public long id;
    public int contentType;
    public String coverPath;
    public double latitude;
    public double longitude;
    public int gpsType;

    @JsonIgnore
    public VLatLng getLatlng() {
        // A new VLatLng is built on each call, carrying gpsType so the coordinates keep their
        // system.
        return new VLatLng(latitude, longitude, gpsType);
    }
}
