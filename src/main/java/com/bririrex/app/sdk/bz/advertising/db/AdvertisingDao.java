/*
 * Stores ThirdAdvertising records in an "advertising" table reached through a ContentResolver at
 * CONTENT_URI, and maps cursor rows back to objects. Inserts write every field. Updates and the
 * single-ad lookup are keyed by position, while deletes go by res_id or clear the whole table.
 * unpackData is the one path from a cursor to a list and closes the cursor it is given.
 */
package com.bririrex.app.sdk.bz.advertising.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.bririrex.app.sdk.bz.advertising.model.ThirdAdvertising;
import com.bririrex.app.sdk.provider.DbDao;
import com.bririrex.app.sdk.provider.VYDdpContract;
import com.bririrex.app.sdk.provider.model.VColumn;

import java.util.ArrayList;
import java.util.List;

/**
 * 第三方广告
 */
public class AdvertisingDao extends DbDao<ThirdAdvertising> {

    public static final String PATH = "advertising";
    /**
     * Pattern for one item: "advertising/" followed by any single segment.
     */
    public static final String PATH_ITEM = PATH + "/*";

    /**
     * Provider base URI with "advertising" appended; every query, insert, update and delete here
     * targets it.
     */
    public static final Uri CONTENT_URI = VYDdpContract.BASE_CONTENT_URI.buildUpon().appendPath(PATH).build();

    // 列名
    public static final String RES_ID = "res_id";
    public static final String RES_CODE = "res_code";
    public static final String RES_NAME = "res_name";
    public static final String RES_REMARK = "res_remark";
    public static final String RES_STATUS = "res_status";
    public static final String RES_POSITION = "res_position";
    public static final String RES_FREQUENCY = "res_frequency";

    /**
     * Each row has the autoincrement _ID as well as the ad's own res_id; res_id is not declared
     * unique, so the same ad can appear in several rows.
     */
    public static final String CREATE_SQL =
            "CREATE TABLE " + PATH + " (" + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + RES_ID + " BIGINT,"
                    + RES_CODE + " VARCHAR,"
                    + RES_NAME + " VARCHAR,"
                    + RES_REMARK + " VARCHAR,"
                    + RES_STATUS + " TINYINT,"
                    + RES_POSITION + " TINYINT,"
                    + RES_FREQUENCY + " TINYINT)";

    /**
     * MIME types for a set of rows and for a single row, built from the table path.
     */
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.vy.app." + PATH;
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.vy.app." + PATH;

    public AdvertisingDao(Context context) {
        super(context);
    }

    private List<ThirdAdvertising> unpackData(Cursor cursor) {
        List<ThirdAdvertising> lists = new ArrayList<ThirdAdvertising>();
        // A null cursor gives an empty list rather than null.
        if (cursor == null) {
            return lists;
        }
        while (cursor.moveToNext()) {
            ThirdAdvertising advertising = new ThirdAdvertising();
            advertising.id = cursor.getLong(cursor.getColumnIndex(RES_ID));
            advertising.code = cursor.getString(cursor.getColumnIndex(RES_CODE));
            advertising.name = cursor.getString(cursor.getColumnIndex(RES_NAME));
            advertising.remark = cursor.getString(cursor.getColumnIndex(RES_REMARK));
            advertising.status = cursor.getInt(cursor.getColumnIndex(RES_STATUS));
            advertising.position = cursor.getInt(cursor.getColumnIndex(RES_POSITION));
            advertising.frequency = cursor.getInt(cursor.getColumnIndex(RES_FREQUENCY));
            lists.add(advertising);
        }
        // The cursor is closed here, so callers must not use it afterwards.
        cursor.close();
        return lists;
    }

    public int deleteAll() {

        ContentResolver resolver = mContext.getContentResolver();
        int deleteCount = resolver.delete(CONTENT_URI, null, null);
        return deleteCount;
    }

    public int deleteById(int id) {

        ContentResolver resolver = mContext.getContentResolver();
        final String selection = RES_ID + "=?";
        // Matches the res_id column, not _ID; the int is sent as decimal text, so 42 becomes "42".
        int deleteCount = resolver.delete(CONTENT_URI, selection, new String[]{id + ""});
        return deleteCount;
    }

    public ThirdAdvertising queryAdByPosition(int position){

        ContentResolver resolver = mContext.getContentResolver();
        Cursor cursor =
                resolver.query(CONTENT_URI, null, RES_POSITION + "=?", new String[]{String.valueOf(position)}, BaseColumns._ID + " desc");
        List<ThirdAdvertising> advertisings = unpackData(cursor);
        return advertisings.isEmpty() ? null : advertisings.get(0);
    }

    @Override
    public List<ThirdAdvertising> queryAll() {

        ContentResolver resolver = mContext.getContentResolver();
        // Ordered by position, lowest first.
        Cursor cursor = resolver.query(CONTENT_URI, null, null, null, RES_POSITION + " asc");
        return unpackData(cursor);
    }

    @Override
    public void insert(ThirdAdvertising obj) {

        ContentValues cv = new ContentValues();
        cv.put(RES_ID, obj.id);
        cv.put(RES_CODE, obj.code);
        cv.put(RES_NAME, obj.name);
        cv.put(RES_REMARK, obj.remark);
        cv.put(RES_STATUS, obj.status);
        cv.put(RES_POSITION, obj.position);
        cv.put(RES_FREQUENCY, obj.frequency);
        ContentResolver resolver = mContext.getContentResolver();
        resolver.insert(CONTENT_URI, cv);
    }

    @Override
    public int update(ThirdAdvertising obj) {

        ContentValues cv = new ContentValues();
        cv.put(RES_ID, obj.id);
        cv.put(RES_CODE, obj.code);
        cv.put(RES_NAME, obj.name);
        cv.put(RES_REMARK, obj.remark);
        cv.put(RES_STATUS, obj.status);
        cv.put(RES_POSITION, obj.position);
        cv.put(RES_FREQUENCY, obj.frequency);
        ContentResolver resolver = mContext.getContentResolver();
        // Keyed by position, so every row with obj.position is overwritten, res_id included;
        // returns 0 when no such row exists, and no row is inserted in that case.
        int updateCount = resolver.update(CONTENT_URI, cv, RES_POSITION + "=?", new String[]{obj.position + ""});
        return updateCount;
    }

    /***
     * 添加新增字段, 防止db版本不管理问题
     */
    public static List<VColumn> getNewAddColumns() {
        // 暂不处理
        return null;
    }
}
