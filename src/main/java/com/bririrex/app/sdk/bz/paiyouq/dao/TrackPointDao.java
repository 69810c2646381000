/*
 * Reads and writes track points in the provider's trackpoint table through the content resolver of
 * the context passed to DbDao. toValues flattens a point into a row and newOneObj rebuilds one
 * from a cursor row. query runs a selection over CONTENT_URI in time order, and insert, update and
 * both queryAll methods build on these. insertAndUpdate looks up the stored point first and then
 * inserts or updates it, so a point written through it replaces the earlier one instead of adding
 * a second row.
 */
package com.bririrex.app.sdk.bz.paiyouq.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.bririrex.app.sdk.bz.paiyouq.model.TrackPointData;
import com.bririrex.app.sdk.provider.DbDao;
import com.bririrex.app.sdk.provider.VYDdpContract;
import com.bririrex.app.sdk.provider.model.VColumn;

import java.util.ArrayList;
import java.util.List;

/**
 * The local table of track points (TrackPointData), through the app's provider. The car
 * property of a point is kept as "propertyType,testType,duration,distance".
 */
public class TrackPointDao extends DbDao<TrackPointData> {

    public static final String POINT_TYPE = "point_type";
    public static final String GPS_TYPE = "gps_type";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String TIME = "time";
    public static final String SPEED = "speed";
    public static final String ELEVATION = "elevation";
    public static final String LOCATION = "location";
    public static final String IMG_LOCA_NAME = "img_loca_name";
    public static final String IMG_REMOTE_PATH = "img_remote_path";
    public static final String AVERAGE_COLOR = "average_color";
    public static final String CAR_PROPERTY_DATA = "car_property_data";
    public static final String DEV_BSSID = "dev_bssid";

    /**
     * CONTENT_URI is VYDdpContract's base URI with PATH appended, and PATH_ITEM is the same path
     * with a wildcard segment; the two types are the directory and single-row MIME types built on
     * the resolver's base types.
     */
    public static final String PATH = "trackpoint";
    public static final String PATH_ITEM = "trackpoint/*";
    public static final Uri CONTENT_URI = VYDdpContract.BASE_CONTENT_URI.buildUpon().appendPath(PATH).build();
    public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.vy.app.trackpoint";
    public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.vy.app.trackpoint";

    public TrackPointDao(Context context) {
        super(context);
    }

    /** No column was added to the table after its first version. */
    public static List<VColumn> getNewAddColumns() {
        return null;
    }

    /**
     * The row id is never put, so an insert leaves _ID to the table and an update keeps the row's
     * id. The property is flattened in the order newOneObj splits it: propertyType 1, testType 2,
     * duration 3.5 and distance 100.0 give "1,2,3.5,100.0", and a null property stores null.
     */
    private static ContentValues toValues(TrackPointData p) {
        ContentValues v = new ContentValues();
        v.put(POINT_TYPE, p.type);
        v.put(GPS_TYPE, p.gpsType);
        v.put(LATITUDE, p.latitude);
        v.put(LONGITUDE, p.longitude);
        v.put(TIME, p.time);
        v.put(SPEED, p.speed);
        v.put(ELEVATION, p.elevation);
        v.put(IMG_LOCA_NAME, p.imgName);
        v.put(IMG_REMOTE_PATH, p.imgRemotePath);
        v.put(AVERAGE_COLOR, p.averageColor);
        TrackPointData.CarPropertyData d = p.property;
        v.put(CAR_PROPERTY_DATA, d == null ? null
                : d.propertyType + "," + d.testType + "," + d.duration + "," + d.distance);
        v.put(DEV_BSSID, p.devBssid);
        return v;
    }

    /**
     * Columns are found by name, so the order of the cursor's columns does not matter. The
     * property is rebuilt only when the stored text splits into exactly four parts, so null or
     * differently shaped text leaves it untouched; a part that is not a number makes the parse
     * throw NumberFormatException.
     */
    private static TrackPointData newOneObj(Cursor c) {
        TrackPointData p = new TrackPointData();
        p.id = c.getLong(c.getColumnIndex(BaseColumns._ID));
        p.type = c.getInt(c.getColumnIndex(POINT_TYPE));
        p.gpsType = c.getInt(c.getColumnIndex(GPS_TYPE));
        p.latitude = c.getDouble(c.getColumnIndex(LATITUDE));
        p.longitude = c.getDouble(c.getColumnIndex(LONGITUDE));
        p.time = c.getLong(c.getColumnIndex(TIME));
        p.speed = c.getInt(c.getColumnIndex(SPEED));
        p.elevation = c.getDouble(c.getColumnIndex(ELEVATION));
        p.imgName = c.getString(c.getColumnIndex(IMG_LOCA_NAME));
        p.imgRemotePath = c.getString(c.getColumnIndex(IMG_REMOTE_PATH));
        p.averageColor = c.getString(c.getColumnIndex(AVERAGE_COLOR));
        p.devBssid = c.getString(c.getColumnIndex(DEV_BSSID));
        String prop = c.getString(c.getColumnIndex(CAR_PROPERTY_DATA));
        if (prop != null) {
            String[] s = prop.split(",");
            if (s.length == 4) {
                TrackPointData.CarPropertyData d = new TrackPointData.CarPropertyData(Integer.parseInt(s[0]),
                        Integer.parseInt(s[1]));
                d.duration = Float.parseFloat(s[2]);
                d.distance = Double.parseDouble(s[3]);
                p.property = d;
            }
        }
        return p;
    }

    /**
     * Always returns a list, sorted by TIME ascending, which is empty when the resolver gives no
     * cursor or no row matches; the cursor is closed once every row is read.
     */
    private List<TrackPointData> query(String where, String[] args) {
        List<TrackPointData> list = new ArrayList<>();
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, where, args, TIME + " asc");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                list.add(newOneObj(cursor));
            }
            cursor.close();
        }
        return list;
    }

    @Override
    public void insert(TrackPointData point) {
        mContext.getContentResolver().insert(CONTENT_URI, toValues(point));
    }

    @Override
    public int update(TrackPointData point) {
        // Matches the row by _ID alone, so point.id must come from a stored row. It rewrites every
        // column that toValues puts and returns the count of changed rows, which is 0 when no row
        // has that id.
        return mContext.getContentResolver().update(CONTENT_URI, toValues(point), BaseColumns._ID + "=?",
                new String[] { String.valueOf(point.id) });
    }

    @Override
    public List<TrackPointData> queryAll() {
        return query(null, null);
    }

    /** The points of a device's track, from start to end (ms). */
    public List<TrackPointData> queryAll(String bssid, long start, long end) {
        // Both bounds are inclusive: start 1000 and end 2000 take the points at 1000 and at 2000.
        return query(DEV_BSSID + "=? and " + TIME + ">=? and " + TIME + "<=?",
                new String[] { bssid, String.valueOf(start), String.valueOf(end) });
    }

    /**
     * Stores a point of the track that starts at trackStart and lasts duration ms. A track has
     * one point of each start and end type (0, 1, 7, 8): such a point replaces the one stored;
     * other points replace the one of the same type and time.
     */
    public void insertAndUpdate(TrackPointData point, long trackStart, long duration) {
        String where;
        String[] args;
        // A null devBssid is matched as the empty string.
        String bssid = point.devBssid == null ? "" : point.devBssid;
        // Start and end types are searched over the whole track. With trackStart 10000 and
        // duration 5000, a new type-0 point replaces a stored type-0 point of that device at any
        // time from 10000 to 15000, even when the two times differ.
        if (point.type == 0 || point.type == 1 || point.type == 7 || point.type == 8) {
            where = DEV_BSSID + "=? and " + POINT_TYPE + "=? and " + TIME + ">=? and " + TIME + "<=?";
            args = new String[] { bssid, String.valueOf(point.type), String.valueOf(trackStart),
                    String.valueOf(trackStart + duration) };
        } else {
            where = DEV_BSSID + "=? and " + POINT_TYPE + "=? and " + TIME + "=?";
            args = new String[] { bssid, String.valueOf(point.type), String.valueOf(point.time) };
        }
        List<TrackPointData> old = query(where, args);
        if (old.isEmpty()) {
            insert(point);
        } else {
            // Only the first match, the earliest by time, is rewritten; copying its id is what
            // makes update target that row.
            point.id = old.get(0).id;
            update(point);
        }
    }
}
