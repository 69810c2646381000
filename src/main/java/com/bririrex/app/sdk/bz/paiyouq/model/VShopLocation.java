/*
 * A shop record read from JSON, with unknown fields skipped; getLatLng wraps its coordinates and
 * gps type in a new VLatLng for the map.
 */
package com.bririrex.app.sdk.bz.paiyouq.model;

import com.bririrex.app.sdk.bz.map.modle.VLatLng;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** A shop near the user, shown on the map. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VShopLocation {

    public long id;
    public String name;
    public String address;
    public String phone1;
    public String coverPath;
    public double latitude;
    public double longitude;
    public int gpsType;

    /**
     * Kept out of the JSON so the derived position isn't written as a property.
     */
    @JsonIgnore
    public VLatLng getLatLng() {
        return new VLatLng(latitude, longitude, gpsType);
    }
}
