/*
 * Stores per-device track-deletion records, keyed by a bssid string, behind a content provider
 * URI, and maps TrackDeleteInfo objects to rows and back. Every query hands its cursor to
 * unpackData, which builds the result list and closes the cursor. Deletes, lookups and updates all
 * filter on the bssid column through a bound parameter. CREATE_SQL defines only five data columns;
 * the two sport path columns are supplied separately by getNewAddColumns, and both unpackData and
 * insert read or write them.
 */
package com.bririrex.app.sdk.bz.gpsmgr.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.bririrex.app.sdk.bz.gpsmgr.model.TrackDeleteInfo;
import com.bririrex.app.sdk.provider.DbDao;
import com.bririrex.app.sdk.provider.VYDdpContract;
import com.bririrex.app.sdk.provider.model.VColumn;
import com.bririrex.app.sdk.utils.VLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 轨迹删除信息数据库操作层
 */
public class TrackDeleteDao extends DbDao<TrackDeleteInfo> {
    private static final String TAG = "TrackDeleteDao";
    
    /**
     * PATH is both the table name in CREATE_SQL and the path segment appended to CONTENT_URI, so
     * changing it changes both.
     */
    public static final String PATH = "trackdelete";
    public static final String PATH_ITEM = PATH + "/*";
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.vy.app.track_delete";
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.vy.app.track_delete";
    
    private static final String BSSID_COLUMN = "bssid";
    private static final String IS_DELETE_COLUMN = "is_delete";
    private static final String DELETE_TIME_COLUMN = "delete_time";
    private static final String LOCAL_TRACK_PATH_COLUMN = "local_track_path";
    private static final String CACHE_TRACK_PATH_COLUMN = "cache_track_path";
    private static final String LOCAL_SPORT_PATH_COLUMN = "local_sport_path";
    private static final String CACHE_SPORT_PATH_COLUMN = "cache_sport_path";
    
    public static final Uri CONTENT_URI = VYDdpContract.BASE_CONTENT_URI.buildUpon().appendPath(PATH).build();
    
    /**
     * Holds _id plus the bssid, flag, time and the two track path columns only; local_sport_path
     * and cache_sport_path are not created here.
     */
    public static final String CREATE_SQL = "CREATE TABLE " + PATH 
            + " ("
            + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + BSSID_COLUMN + " VARCHAR,"
            + IS_DELETE_COLUMN + " TINYINT,"
            + DELETE_TIME_COLUMN + " BIGINT,"
            + LOCAL_TRACK_PATH_COLUMN + " VARCHAR,"
            + CACHE_TRACK_PATH_COLUMN + " VARCHAR"
            + ")";
    
    /**
     * Builds a fresh list on each call with the two sport path columns as VARCHAR, the columns
     * missing from CREATE_SQL.
     */
    public static List<VColumn> getNewAddColumns() {
        List<VColumn> list = new ArrayList<VColumn>();
        list.add(new VColumn(LOCAL_SPORT_PATH_COLUMN, "VARCHAR", null));
        list.add(new VColumn(CACHE_SPORT_PATH_COLUMN, "VARCHAR", null));
        return list;
    }
    
    public TrackDeleteDao(Context context) {
        super(context);
    }

    /**
     * Walks every remaining row of the cursor. is_delete becomes true only when the stored integer
     * equals 1, matching the 1/0 encoding used by insert, update and queryTrackDeleteByDeleteTag.
     * A null cursor gives an empty list; the cursor is closed only after the loop finishes.
     */
    private List<TrackDeleteInfo> unpackData(Cursor c) {
        List<TrackDeleteInfo> list = new ArrayList<TrackDeleteInfo>();
        if (c != null) {
            while (c.moveToNext()) {
                TrackDeleteInfo trackDeleteInfo = new TrackDeleteInfo();
                trackDeleteInfo.setBssid(c.getString(c.getColumnIndex(BSSID_COLUMN)));
                int tag = c.getInt(c.getColumnIndex(IS_DELETE_COLUMN));
                trackDeleteInfo.setDelete(tag == 1);
                trackDeleteInfo.setDeleteTime(c.getLong(c.getColumnIndex(DELETE_TIME_COLUMN)));
                trackDeleteInfo.setLocalTrackDirPath(c.getString(c.getColumnIndex(LOCAL_TRACK_PATH_COLUMN)));
                trackDeleteInfo.setCacheTrackDirPath(c.getString(c.getColumnIndex(CACHE_TRACK_PATH_COLUMN)));
                trackDeleteInfo.setLocalSportDirPath(c.getString(c.getColumnIndex(LOCAL_SPORT_PATH_COLUMN)));
                trackDeleteInfo.setCacheSportDirPath(c.getString(c.getColumnIndex(CACHE_SPORT_PATH_COLUMN)));
                list.add(trackDeleteInfo);
            }
            c.close();
        }
        
        return list;
    }
    
    /**
     * Removes every row whose bssid matches, so duplicate rows for one bssid all go; the affected
     * count is only logged.
     */
    public void deleteByBssid(String bssid) {
        ContentResolver resolver = mContext.getContentResolver();
        String where = BSSID_COLUMN + "=?";
        String[] params = new String[] { bssid };
        int result = resolver.delete(CONTENT_URI, where, params);
        VLog.v(TAG, "bssid = " + bssid + ", delete result = " + result);
    }

    /**
     * Issues one provider delete per element; the list must be non-null and each element non-null.
     */
    public void deleteTrackDeleteInfoList(List<TrackDeleteInfo> list) {
        for (TrackDeleteInfo info : list) {
            deleteByBssid(info.getBssid());
        }
    }

    @Override
    public List<TrackDeleteInfo> queryAll() {
        ContentResolver resolver = mContext.getContentResolver();
        return unpackData(resolver.query(CONTENT_URI, null, null, null, null));
    }
    
    /**
     * Returns the first row the provider yields when several share the bssid (no sort order is
     * given), or null when none match.
     */
    public TrackDeleteInfo queryTrackDeleteByBsid(String bssid) {
        ContentResolver resolver = mContext.getContentResolver();
        String where = BSSID_COLUMN + "=?";
        String[] params = new String[] { bssid };
        List<TrackDeleteInfo> list =unpackData(resolver.query(CONTENT_URI, null, where, params, null));
        if (null != list && !list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }
    
    public List<TrackDeleteInfo> queryTrackDeleteByDeleteTag(boolean isDelete) {
        ContentResolver resolver = mContext.getContentResolver();
        String where = IS_DELETE_COLUMN + "=?";
        // The boolean is bound as "1" or "0", the same encoding written by insert and update.
        String[] params = new String[] { isDelete ? "1" : "0" };
        return unpackData(resolver.query(CONTENT_URI, null, where, params, null));
    }

    @Override
    public void insert(TrackDeleteInfo obj) {
        ContentResolver resolver = mContext.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(BSSID_COLUMN, obj.getBssid());
        values.put(IS_DELETE_COLUMN, obj.isDelete() ? 1 : 0);
        values.put(DELETE_TIME_COLUMN, obj.getDeleteTime());
        values.put(LOCAL_TRACK_PATH_COLUMN, obj.getLocalTrackDirPath());
        values.put(CACHE_TRACK_PATH_COLUMN, obj.getCacheTrackDirPath());
        values.put(LOCAL_SPORT_PATH_COLUMN, obj.getLocalSportDirPath());
        values.put(CACHE_SPORT_PATH_COLUMN, obj.getCacheSportDirPath());
        resolver.insert(CONTENT_URI, values);
    }

    @Override
    public int update(TrackDeleteInfo obj) {
        ContentResolver resolver = mContext.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(IS_DELETE_COLUMN, obj.isDelete() ? 1 : 0);
        values.put(DELETE_TIME_COLUMN, obj.getDeleteTime());
        String where = BSSID_COLUMN + "=?";
        String[] params = new String[] { obj.getBssid() };
        int result = resolver.update(CONTENT_URI, values, where, params);
        VLog.v(TAG, "update track delete result = " + result + ", info = " + obj);
        return result;
    }
}
