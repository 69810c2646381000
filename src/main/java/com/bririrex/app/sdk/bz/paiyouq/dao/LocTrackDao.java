/*
 * Maps MotionTrack objects to rows of the provider's track table and back, through the context's
 * ContentResolver and CONTENT_URI. toValues turns a track into column values, and newOneObj reads
 * a cursor row back, giving null or 0 for any column the cursor lacks. Every read goes through
 * query, which asks for all columns and closes the cursor. Deleting comes in two kinds:
 * updateDeleteTag only sets is_deleted, which the listing queries filter on, while deleteTrack and
 * deleteAllTracks remove rows.
 */
package com.bririrex.app.sdk.bz.paiyouq.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.bririrex.app.sdk.bz.gpsmgr.model.GpsTrack;
import com.bririrex.app.sdk.bz.paiyouq.model.MotionTrack;
import com.bririrex.app.sdk.provider.DbDao;
import com.bririrex.app.sdk.provider.VYDdpContract;
import com.bririrex.app.sdk.provider.model.VColumn;

import java.util.ArrayList;
import java.util.List;

/**
 * The local track table, through the app's provider. A track is known by its device's bssid
 * and its start (create_time).
 */
public class LocTrackDao extends DbDao<MotionTrack> {

    public static final String THUMB_URL = "thumb_url";
    public static final String START_POS = "start_pos";
    public static final String END_POS = "end_pos";
    public static final String GPS_PATH = "gps_path";
    public static final String DEVICE_BSSID = "device_bssid";
    public static final String TOTAL_TIME = "total_time";
    public static final String AVG_SPEED = "avg_speed";
    public static final String PEAK_SPEED = "peak_speed";
    public static final String TOTAL_MILEAGE = "total_mileage";
    public static final String SCORE_DRIVE = "score_drive";
    public static final String TOP_ELEVATION = "top_elevation";
    public static final String AVERAGE_ELEVATION = "average_elevation";
    public static final String ADD_ELEVATION = "add_elevation";
    /** Columns added after the first version of the table. */
    public static final String CREATE_TIME = "create_time";
    public static final String SENSOR_STATUS = "sensor_status";
    public static final String TOTAL_ELEVATION = "total_elevation";
    public static final String IS_DONE = "is_done";
    public static final String IS_DELETED = "is_deleted";
    public static final String RESOURCE_PATH = "resource_path";
    public static final String REMOTE_GPS_PATH = "remote_gps_path";

    public static final String PATH = "track";
    public static final String PATH_ITEM = "track/*";
    /**
     * The provider's base URI with the "track" segment appended.
     */
    public static final Uri CONTENT_URI = VYDdpContract.BASE_CONTENT_URI.buildUpon().appendPath(PATH).build();
    /**
     * MIME types for a list of tracks and for one track, built on Android's cursor dir and item
     * base types.
     */
    public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.vy.app.track";
    public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.vy.app.track";

    public LocTrackDao(Context context) {
        super(context);
    }

    /**
     * Lists the seven later columns in declaration order, each with a SQL type. The third value is
     * 0 for the BIGINT and TINYINT columns and null for the VARCHAR ones.
     */
    public static List<VColumn> getNewAddColumns() {
        List<VColumn> list = new ArrayList<>();
        list.add(new VColumn(CREATE_TIME, "BIGINT", 0));
        list.add(new VColumn(SENSOR_STATUS, "TINYINT", 0));
        list.add(new VColumn(TOTAL_ELEVATION, "VARCHAR", null));
        list.add(new VColumn(IS_DONE, "TINYINT", 0));
        list.add(new VColumn(IS_DELETED, "TINYINT", 0));
        list.add(new VColumn(RESOURCE_PATH, "VARCHAR", null));
        list.add(new VColumn(REMOTE_GPS_PATH, "VARCHAR", null));
        return list;
    }

    /**
     * Every column except _ID, is_deleted and remote_gps_path is filled here. In this class those
     * three are written only by the provider's insert, updateDeleteTag and updateRemoteGpsDatas,
     * so update leaves them unchanged. isDone is stored as 1 or 0.
     */
    private static ContentValues toValues(MotionTrack t) {
        ContentValues v = new ContentValues();
        v.put(THUMB_URL, t.thumbUrl);
        v.put(START_POS, t.startPos);
        v.put(END_POS, t.endPos);
        v.put(GPS_PATH, t.gpsDataPath);
        v.put(DEVICE_BSSID, t.devBssid);
        v.put(TOTAL_TIME, t.totalTime);
        v.put(AVG_SPEED, t.avgSpeed);
        v.put(PEAK_SPEED, t.peakSpeed);
        v.put(TOTAL_MILEAGE, t.totalMileage);
        v.put(SCORE_DRIVE, t.score);
        v.put(TOP_ELEVATION, t.topElevation);
        v.put(AVERAGE_ELEVATION, t.averageElevation);
        v.put(ADD_ELEVATION, t.addElevation);
        v.put(CREATE_TIME, t.createTime);
        v.put(SENSOR_STATUS, t.sensorStatus);
        v.put(TOTAL_ELEVATION, t.totalElevationStr);
        v.put(IS_DONE, t.isDone ? 1 : 0);
        v.put(RESOURCE_PATH, t.resourcePath);
        return v;
    }

    private static String str(Cursor c, String col) {
        // getColumnIndex gives -1 when the cursor lacks the column, for example a table without
        // the later columns; null is returned instead of failing.
        int i = c.getColumnIndex(col);
        return i < 0 ? null : c.getString(i);
    }

    private static long lng(Cursor c, String col) {
        // This follows the same rule as str, but a missing column gives 0; dbl does the same for
        // doubles.
        int i = c.getColumnIndex(col);
        return i < 0 ? 0 : c.getLong(i);
    }

    private static double dbl(Cursor c, String col) {
        int i = c.getColumnIndex(col);
        return i < 0 ? 0 : c.getDouble(i);
    }

    /**
     * Reads the row the cursor is on and does not move the cursor. The speed, mileage, score and
     * sensor columns are read as long and cast to int. isDone is true only for a stored 1.
     * is_deleted and remote_gps_path are not read.
     */
    private static MotionTrack newOneObj(Cursor c) {
        MotionTrack t = new MotionTrack();
        t.id = lng(c, BaseColumns._ID);
        t.thumbUrl = str(c, THUMB_URL);
        t.startPos = str(c, START_POS);
        t.endPos = str(c, END_POS);
        t.gpsDataPath = str(c, GPS_PATH);
        t.devBssid = str(c, DEVICE_BSSID);
        t.totalTime = lng(c, TOTAL_TIME);
        t.avgSpeed = (int) lng(c, AVG_SPEED);
        t.peakSpeed = (int) lng(c, PEAK_SPEED);
        t.totalMileage = (int) lng(c, TOTAL_MILEAGE);
        t.score = (int) lng(c, SCORE_DRIVE);
        t.topElevation = dbl(c, TOP_ELEVATION);
        t.averageElevation = dbl(c, AVERAGE_ELEVATION);
        t.addElevation = dbl(c, ADD_ELEVATION);
        t.createTime = lng(c, CREATE_TIME);
        t.sensorStatus = (int) lng(c, SENSOR_STATUS);
        t.totalElevationStr = str(c, TOTAL_ELEVATION);
        t.isDone = lng(c, IS_DONE) == 1;
        t.resourcePath = str(c, RESOURCE_PATH);
        return t;
    }

    private ArrayList<MotionTrack> query(String where, String[] args, String order) {
        ArrayList<MotionTrack> list = new ArrayList<>();
        // A null projection asks for every column. A null cursor gives an empty list, so callers
        // never get null. With a null order, rows come in the provider's own order.
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, where, args, order);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                list.add(newOneObj(cursor));
            }
            cursor.close();
        }
        return list;
    }

    private MotionTrack queryFirst(String where, String[] args) {
        // Reads every match and keeps the first. Without an order, the provider decides which of
        // several matches comes first.
        List<MotionTrack> list = query(where, args, null);
        return list.isEmpty() ? null : list.get(0);
    }

    private int updateById(long id, ContentValues values) {
        // Only the columns in values are written. The result is the number of rows changed, 0 when
        // no row has that id.
        return mContext.getContentResolver().update(CONTENT_URI, values, BaseColumns._ID + "=?",
                new String[] { String.valueOf(id) });
    }

    /** Stores the track; its id becomes the row's. */
    @Override
    public void insert(MotionTrack track) {
        // The new row is found again by bssid and createTime. If several rows share that pair, the
        // first returned supplies the id; if none is found, track.id keeps its old value.
        mContext.getContentResolver().insert(CONTENT_URI, toValues(track));
        MotionTrack stored = queryByCreateTime(track.devBssid, track.createTime);
        if (stored != null) {
            track.id = stored.id;
        }
    }

    @Override
    public int update(MotionTrack track) {
        // track.id must be a row's _ID, set by insert or read by a query; otherwise nothing
        // changes and 0 is returned.
        return updateById(track.id, toValues(track));
    }

    @Override
    public List<MotionTrack> queryAll() {
        // Includes tracks flagged deleted, newest create_time first; cleanOldTrack depends on this
        // order.
        return query(null, null, CREATE_TIME + " desc");
    }

    /** The tracks not deleted, the newest first. */
    public ArrayList<MotionTrack> queryTracks() {
        return query(IS_DELETED + "=0", null, CREATE_TIME + " desc");
    }

    /** The tracks without a thumbnail yet. */
    public ArrayList<MotionTrack> queryThumbNullTracks() {
        // A null thumb_url and an empty one both count as missing; tracks flagged deleted are left
        // out.
        return query(IS_DELETED + "=0 and (" + THUMB_URL + " is null or " + THUMB_URL + "='')", null,
                CREATE_TIME + " desc");
    }

    public MotionTrack queryById(long id) {
        return queryFirst(BaseColumns._ID + "=?", new String[] { String.valueOf(id) });
    }

    public MotionTrack queryByCreateTime(String bssid, long createTime) {
        // Both values are bound as text arguments; createTime is passed as its decimal digits.
        return queryFirst(DEVICE_BSSID + "=? and " + CREATE_TIME + "=?",
                new String[] { bssid, String.valueOf(createTime) });
    }

    /** The track of the device whose gps file has this name, wherever it lies. */
    public MotionTrack queryByFileName(String bssid, String fileName) {
        // LIKE matches any gps_path ending in a slash plus fileName. For example, "a.gps" matches
        // "/sd/t/a.gps" but not "/sd/ta.gps" or a bare "a.gps". A "%" or "_" inside fileName acts
        // as a wildcard.
        return queryFirst(DEVICE_BSSID + "=? and " + GPS_PATH + " like ?", new String[] { bssid, "%/" + fileName });
    }

    public MotionTrack queryByResourcePath(String path) {
        return queryFirst(RESOURCE_PATH + "=?", new String[] { path });
    }

    public ArrayList<MotionTrack> queryAlreadyDelete(String bssid) {
        // Lists only this device's tracks flagged by updateDeleteTag(id, true), in the provider's
        // order.
        return query(DEVICE_BSSID + "=? and " + IS_DELETED + "=1", new String[] { bssid }, null);
    }

    public boolean isContainPath(String gpsPath) {
        // Matches the whole path exactly, deleted tracks included, unlike the suffix match of
        // queryByFileName.
        return queryFirst(GPS_PATH + "=?", new String[] { gpsPath }) != null;
    }

    /** Deletes the oldest tracks beyond max. */
    public void cleanOldTrack(int max) {
        // queryAll lists newest first, so everything from position max onward is removed. With max
        // 50 and 53 rows, positions 50 to 52 (the three oldest) go, and max 0 removes all. Flagged
        // tracks count toward max and are removed for good. max must not be negative, or get
        // receives a negative index.
        List<MotionTrack> all = queryAll();
        for (int i = max; i < all.size(); i++) {
            deleteTrack(all.get(i));
        }
    }

    public int deleteTrack(MotionTrack track) {
        // Removes the row itself, unlike updateDeleteTag, and returns the number of rows removed.
        return mContext.getContentResolver().delete(CONTENT_URI, BaseColumns._ID + "=?",
                new String[] { String.valueOf(track.id) });
    }

    public int deleteAllTracks() {
        // A null selection removes every row, for all devices and flags.
        return mContext.getContentResolver().delete(CONTENT_URI, null, null);
    }

    /**
     * The row stays in the table: queryTracks and queryThumbNullTracks skip it while it is 1, and
     * queryAlreadyDelete lists it.
     */
    public int updateDeleteTag(long id, boolean isDeleted) {
        ContentValues v = new ContentValues();
        v.put(IS_DELETED, isDeleted ? 1 : 0);
        return updateById(id, v);
    }

    public int updateDoneTag(long id, boolean isDone) {
        ContentValues v = new ContentValues();
        v.put(IS_DONE, isDone ? 1 : 0);
        return updateById(id, v);
    }

    /**
     * queryByResourcePath later finds the track by exactly this string.
     */
    public int updateResourcePath(long id, String path) {
        ContentValues v = new ContentValues();
        v.put(RESOURCE_PATH, path);
        return updateById(id, v);
    }

    public int updateRemoteGpsDatas(long id, String remotePath) {
        ContentValues v = new ContentValues();
        v.put(REMOTE_GPS_PATH, remotePath);
        return updateById(id, v);
    }

    /**
     * A non-empty thumbUrl takes the track out of queryThumbNullTracks.
     */
    public int updateThumeb(long id, String thumbUrl) {
        ContentValues v = new ContentValues();
        v.put(THUMB_URL, thumbUrl);
        return updateById(id, v);
    }

    public int updateGpsDataFilePath(String oldPath, String newPath) {
        ContentValues v = new ContentValues();
        v.put(GPS_PATH, newPath);
        // Rows are matched by the old path, not by id, so every row with exactly that gps_path
        // moves; the result is how many did.
        return mContext.getContentResolver().update(CONTENT_URI, v, GPS_PATH + "=?", new String[] { oldPath });
    }

    /** The track's length after its folder changed (GpsTrack.duration, ms). */
    public int updateDuration(String bssid, GpsTrack track) {
        ContentValues v = new ContentValues();
        // total_time is stored in seconds: duration is divided by 1000, so 95000 ms becomes 95.
        // The row is chosen by bssid and a create_time equal to track.start.
        v.put(TOTAL_TIME, track.duration / 1000);
        return mContext.getContentResolver().update(CONTENT_URI, v, DEVICE_BSSID + "=? and " + CREATE_TIME + "=?",
                new String[] { bssid, String.valueOf(track.start) });
    }
}
