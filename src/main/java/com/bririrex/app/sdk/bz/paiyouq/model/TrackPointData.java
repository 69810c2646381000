/*
 * build turns one device event line into a point, and setGps then places that point at a gps fix.
 * getVMakerType picks the map marker for a point's type. Type 2 points also carry a
 * CarPropertyData, and isPropertyValid tells whether its measurement can be used.
 */
package com.bririrex.app.sdk.bz.paiyouq.model;

import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.gpsmgr.model.GpsRmcInfo;
import com.bririrex.app.sdk.bz.map.modle.VMarker;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A point of a track where something happened. type: 0 and 1 the recorded start and end,
 * 2 a car-property test (acceleration or braking), 3 an image (a collision one when imgName
 * holds "G_"), 4 a turn, 5 a sharp acceleration, 6 a sharp braking, 7 and 8 the start and end
 * of the moving track.
 *
 * The device writes an event as one line of its track file (or the "sportdata" of a live
 * message): {@code $EVENT,type,time,imgName,propertyType,testType,duration,distance}, time in
 * ms, the property fields only for type 2 (propertyType 1 acceleration, 2 braking).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TrackPointData implements Serializable {

    private static final long serialVersionUID = 1L;
    public static final String EVENT_TAG = "$EVENT";

    /** The row of the local track-point table. */
    public long id;
    public int type;
    public long time;
    public double latitude;
    public double longitude;
    public int gpsType;
    /**
     * Stays ELEVATION_INVAILD until setGps copies a fix's elevation.
     */
    public double elevation = GpsRmcInfo.ELEVATION_INVAILD;
    public int speed;
    public String imgName = "";
    public String imgRemotePath;
    public String averageColor;
    public String devBssid;
    /** The date and time of the gps fix the point took its place from. */
    public String originalFlag;
    public CarPropertyData property;

    /** The result of a car-property test: how long it took (s) and, braking, how far (m). */
    public static class CarPropertyData implements Serializable {
        private static final long serialVersionUID = 1L;
        public int propertyType;
        public int testType;
        /**
         * Float.MAX_VALUE marks a test with no measured time, and isPropertyValid rejects it.
         */
        public float duration = Float.MAX_VALUE;
        public double distance;

        public CarPropertyData() {
        }

        public CarPropertyData(int propertyType, int testType) {
            this.propertyType = propertyType;
            this.testType = testType;
        }
    }

    /** Null when the line is no event. */
    public static TrackPointData build(String line) {
        // The tag is checked before trimming, so a line with leading spaces is not taken as an
        // event.
        if (line == null || !line.startsWith(EVENT_TAG)) {
            return null;
        }
        // The -1 limit keeps trailing empty fields so positions stay fixed: "$EVENT,3,1000," gives
        // 4 parts with an empty imgName, where a plain split would give 3.
        String[] parts = line.trim().split(",", -1);
        // At least the tag, the type and the time are needed.
        if (parts.length < 3) {
            return null;
        }
        try {
            TrackPointData point = new TrackPointData();
            point.type = Integer.parseInt(parts[1].trim());
            point.time = Long.parseLong(parts[2].trim());
            if (parts.length > 3) {
                point.imgName = parts[3].trim();
            }
            // The property fields are read only for type 2 with all eight fields; a shorter type-2
            // line gives a point with a null property. For "$EVENT,2,5000,,2,0,3.5,20.1",
            // propertyType is 2 (braking), testType is 0, duration is 3.5 and distance is 20.1.
            if (point.type == 2 && parts.length > 7) {
                CarPropertyData data = new CarPropertyData(Integer.parseInt(parts[4].trim()),
                        Integer.parseInt(parts[5].trim()));
                data.duration = Float.parseFloat(parts[6].trim());
                data.distance = Double.parseDouble(parts[7].trim());
                point.property = data;
            }
            return point;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** An event of a device: the point takes the device's bssid. */
    public static TrackPointData build(String line, Device dev) {
        TrackPointData point = build(line);
        // The bssid is set only when both the point and the device exist.
        if (point != null && dev != null) {
            point.devBssid = dev.bssid;
        }
        return point;
    }

    /** The map marker of a point type. */
    public static int getVMakerType(int type) {
        switch (type) {
            case 2: return VMarker.MARKER_TYPE_CAPABILITY;
            case 3: return VMarker.MARKER_TYPE_CAPTURE;
            case 4: return VMarker.MARKER_TYPE_TURN_CORNER;
            case 5: return VMarker.MARKER_TYPE_SPEED_UP;
            case 6: return VMarker.MARKER_TYPE_BRAKE;
            // Types 0, 1, 7 and 8, and any unknown type, all get the story marker.
            default: return VMarker.MARKER_TYPE_STORY;
        }
    }

    /** Places the point at a gps fix; a null fix leaves it where it is. */
    public void setGps(GpsRmcInfo info) {
        if (info == null) {
            return;
        }
        latitude = info.getLatitude();
        longitude = info.getLongitude();
        gpsType = info.gpsType;
        elevation = info.elevation;
        speed = info.getSpeed();
        // The fix's date and time strings are joined as they are, with no separator.
        originalFlag = info.utcDate + info.utcTime;
    }

    @JsonIgnore
    public boolean isPropertyValid() {
        // A duration of 0 or less, or the unmeasured default, makes the property invalid;
        // @JsonIgnore keeps this getter out of the JSON.
        return property != null && property.duration != Float.MAX_VALUE && property.duration > 0;
    }
}
