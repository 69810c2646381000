/*
 * Holds one drive's statistics and file paths and answers questions about them. The position
 * getters turn startPos and endPos into addresses through VLocationInfo, returning "" while a
 * position is still raw. getBestPropertyData reads the points of the gps file at gpsDataPath and
 * keeps the fastest run of each of the four tests. Fields marked @JsonIgnore stay out of the
 * server's JSON, and the transient ones also stay out of Java serialization.
 */
package com.bririrex.app.sdk.bz.paiyouq.model;

import com.bririrex.app.sdk.bz.gpsmgr.model.GpsRmcInfo;
import com.bririrex.app.sdk.bz.gpsmgr.model.VLocationInfo;
import com.bririrex.app.sdk.bz.map.modle.VLatLngBounds;
import com.bririrex.app.sdk.bz.map.util.MapUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A drive (track) of a device: its statistics, as the track file gives them, the local track
 * table stores them and the server sends them. Speeds are m/h, times s, mileage m.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MotionTrack implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    public long id;
    /** The track's id on the server. */
    public long remoteSvrId;
    public String devBssid;
    /** The server id of the track's owner. */
    public long userId;
    public long createTime;
    public long totalTime;
    public int totalMileage;
    public int avgSpeed;
    public int peakSpeed;
    public int score;
    public int accelerationNum;
    public int brakesNum;
    public int turnNum;
    public int sensorStatus;
    /**
     * The start and end: "latitude////longitude" as the track file gives them, or the address
     * ("province/city/district/street/number") once the story service has looked it up.
     */
    public String startPos;
    public String endPos;
    /** The coordinate system of the positions (VLatLng). */
    public int gpsType;
    /** The highest elevation: the parts of a track are merged by their maximum. */
    public double topElevation;
    public double averageElevation;
    public double addElevation;
    /** "sum/count" of the elevations, so two parts of a track can be merged; none yet: 0/0. */
    public String totalElevationStr = "0/0";
    public String averageColor;
    public boolean isDone;
    /** The track's points of interest, as the server sends them. */
    public List<TrackPointData> trackPointDatas;
    /**
     * gpsDataPath, thumbUrl and resourcePath are kept out of JSON but still travel through Java
     * serialization. Because bounds and overlays are transient, Java serialization drops them and
     * they come back null.
     */
    @JsonIgnore
    public String gpsDataPath;
    @JsonIgnore
    public String thumbUrl;
    @JsonIgnore
    public String resourcePath;
    @JsonIgnore
    public transient VLatLngBounds bounds;
    @JsonIgnore
    public transient List<Object> overlays;

    @JsonIgnore
    public boolean isGpsTrack() {
        return !StringUtils.isEmpty(gpsDataPath);
    }

    /** A track without its gps data on this phone. */
    @JsonIgnore
    public boolean isGpsTrackLack() {
        // The order matters: when there is no gps path the second test is skipped, so no File is
        // built from a null or empty path.
        return !isGpsTrack() || !new File(gpsDataPath).exists();
    }

    /** Whether the track holds elevations. */
    @JsonIgnore
    public boolean isElevationInvidlid() {
        return topElevation != GpsRmcInfo.ELEVATION_INVAILD && !StringUtils.isEmpty(totalElevationStr);
    }

    public String getLocationStart(boolean isShort) {
        return formatLocation(startPos, isShort);
    }

    public String getLocationEnd(boolean isShort) {
        return formatLocation(endPos, isShort);
    }

    /** The start's address, in the stored form unless short; "" while it is a raw position. */
    public String getLocationAll(boolean isShort) {
        if (isShort) {
            return getLocationStart(true);
        }
        // The long form is the stored string as it is, not parsed through VLocationInfo the way
        // getLocationStart parses it.
        return isAddress(startPos) ? startPos : "";
    }

    private static boolean isAddress(String pos) {
        // A position written as "latitude////longitude" holds "////"; any other non-empty text is
        // taken as an address.
        return !StringUtils.isEmpty(pos) && !pos.contains("////");
    }

    /** The address of a start or end; "" while it is a raw position. */
    private static String formatLocation(String location, boolean isShort) {
        if (!isAddress(location)) {
            return "";
        }
        VLocationInfo info = new VLocationInfo(location);
        return isShort ? info.getShortPosition() : info.address;
    }

    /**
     * The best results of the car-property tests in the track file: acceleration of test 1
     * and 2, then braking of test 1 and 2. A test that never ran keeps duration
     * Float.MAX_VALUE.
     */
    @JsonIgnore
    public List<TrackPointData.CarPropertyData> getBestPropertyData() {
        // The four defaults are laid out so that index = (propertyType 2 ? 2 : 0) + (testType 2 ?
        // 1 : 0) picks a slot. Without a gps file they are returned as they are.
        List<TrackPointData.CarPropertyData> best = new ArrayList<>();
        best.add(new TrackPointData.CarPropertyData(1, 1));
        best.add(new TrackPointData.CarPropertyData(1, 2));
        best.add(new TrackPointData.CarPropertyData(2, 1));
        best.add(new TrackPointData.CarPropertyData(2, 2));
        if (!isGpsTrack()) {
            return best;
        }
        List<TrackPointData> points = new ArrayList<>();
        // The points list is passed for MapUtils.getRoutesByFlie to fill from the gps file.
        MapUtils.getRoutesByFlie(null, new File(gpsDataPath), points, false);
        for (TrackPointData point : points) {
            if (point.type != 2 || !point.isPropertyValid()) {
                continue;
            }
            TrackPointData.CarPropertyData data = point.property;
            // For example, braking (propertyType 2) of test 1 goes to index 2 and braking of test
            // 2 goes to index 3. Any propertyType other than 2 lands in the first two slots.
            int index = (data.propertyType == 2 ? 2 : 0) + (data.testType == 2 ? 1 : 0);
            // Only a strictly smaller duration wins, so among equal durations the earliest point
            // in the file is kept.
            if (data.duration < best.get(index).duration) {
                best.set(index, data);
            }
        }
        return best;
    }

    /**
     * Object.clone copies the fields shallowly, so the clone shares trackPointDatas, bounds and
     * overlays with this track. The AssertionError cannot be reached, since the class is
     * Cloneable.
     */
    @Override
    public MotionTrack clone() {
        try {
            return (MotionTrack) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Lists only the ids, creation time, total time and mileage, not the other statistics or the
     * paths.
     */
    @Override
    public String toString() {
        return "MotionTrack{id=" + id + ", remoteSvrId=" + remoteSvrId + ", devBssid=" + devBssid + ", createTime="
                + createTime + ", totalTime=" + totalTime + ", totalMileage=" + totalMileage + "}";
    }
}
