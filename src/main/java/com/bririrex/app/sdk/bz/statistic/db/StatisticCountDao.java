/*
 * Stores statistic counters in the statisticcount table through the app's content provider at
 * CONTENT_URI. Each row is keyed by name, code and date. insert writes a new row; update adds a
 * count to the matching row; delect removes it. The three query methods map cursor rows to
 * StatisticCountInfo in the same way, and queryAllNeedUpdate keeps only rows flagged for upload.
 */
package com.bririrex.app.sdk.bz.statistic.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.bririrex.app.sdk.bz.statistic.model.StatisticCountInfo;
import com.bririrex.app.sdk.provider.DbDao;
import com.bririrex.app.sdk.provider.VYDdpContract;
import com.bririrex.app.sdk.provider.model.VColumn;
import com.bririrex.app.sdk.utils.VLog;

import java.util.ArrayList;
import java.util.List;

public class StatisticCountDao extends DbDao<StatisticCountInfo> {
    public final static String TAG = "StatisticCountDao";
    /**
     * This statement has no uuid or mode columns; getNewAddColumns lists those two, and every
     * query and write here uses them.
     */
    public static final String CREATE_SQL = "CREATE TABLE statisticcount ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "name VARCHAR,"
            + "code BIGINT,"
            + "config_type BIGINT,"
            + "count BIGINT,"
            + "date BIGINT,"
            + "is_need_update TINYINT)";
    public static final String PATH = "statisticcount";
    /**
     * Item path with a wildcard segment, paired with CONTENT_ITEM_TYPE.
     */
    public static final String PATH_ITEM = "statisticcount/*";
    public static final String NAME = "name";
    public static final String CODE = "code";
    public static final String CONFIG_TYPE = "config_type";
    public static final String COUNT = "count";
    public static final String DATE = "date";
    public static final String IS_NEED_UPDATE = "is_need_update";
    public static final String UUID = "uuid";
    /**
     * The model field is stored in a column named mode, not model.
     */
    public static final String MODEL = "mode";
    public static final Uri CONTENT_URI = VYDdpContract.BASE_CONTENT_URI.buildUpon().appendPath(PATH).build();
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.vy.app.statisticcount";
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.vy.app.statisticcount";

    /**
     * Returns the uuid and mode columns, both VARCHAR, in that order.
     */
    public static List<VColumn> getNewAddColumns() {
        List<VColumn> columns = new ArrayList<>();
        VColumn column = new VColumn("uuid", "VARCHAR", null);
        columns.add(column);
        column = new VColumn("mode", "VARCHAR", null);
        columns.add(column);
        return columns;
    }

    public StatisticCountDao(Context context) {
        super(context);
    }

    /**
     * Numeric keys become strings for the selection arguments. Returns the number of rows the
     * resolver reports as deleted.
     */
    public int delect(String name, int code, long date) {
        String where = NAME + "=? and " + CODE + "=? and " + DATE + "=?";
        String[] whereArgs = new String[]{name, code + "", date + ""};
        return mContext.getContentResolver().delete(CONTENT_URI, where, whereArgs);
    }

    @Override
    public List<StatisticCountInfo> queryAll() {
        final List<StatisticCountInfo> result = new ArrayList<>();
        // A null cursor yields an empty list; the cursor is closed after the last row.
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, null, null, null);
        StatisticCountInfo countInfo;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                countInfo = new StatisticCountInfo();
                countInfo.id = cursor.getInt(cursor.getColumnIndex("_id"));
                countInfo.name = cursor.getString(cursor.getColumnIndex(NAME));
                countInfo.code = cursor.getInt(cursor.getColumnIndex(CODE));
                // A stored 1 reads as true; any other value reads as false.
                countInfo.isNeedUpload = cursor.getInt(cursor.getColumnIndex(IS_NEED_UPDATE)) == 1;
                countInfo.configType = cursor.getInt(cursor.getColumnIndex(CONFIG_TYPE));
                countInfo.count = cursor.getInt(cursor.getColumnIndex(COUNT));
                countInfo.date = cursor.getLong(cursor.getColumnIndex(DATE));
                countInfo.uuid = cursor.getString(cursor.getColumnIndex(UUID));
                countInfo.model = cursor.getString(cursor.getColumnIndex(MODEL));
                result.add(countInfo);
            }
            cursor.close();
        }
        return result;
    }

    /**
     * Same mapping as queryAll, limited to rows whose is_need_update equals "1".
     */
    public List<StatisticCountInfo> queryAllNeedUpdate() {
        final List<StatisticCountInfo> result = new ArrayList<>();
        String selection = IS_NEED_UPDATE + "=?";
        String[] selectionArgs = new String[]{"1"};
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, selection, selectionArgs, null);
        StatisticCountInfo countInfo;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                countInfo = new StatisticCountInfo();
                countInfo.id = cursor.getInt(cursor.getColumnIndex("_id"));
                countInfo.name = cursor.getString(cursor.getColumnIndex(NAME));
                countInfo.code = cursor.getInt(cursor.getColumnIndex(CODE));
                countInfo.isNeedUpload = cursor.getInt(cursor.getColumnIndex(IS_NEED_UPDATE)) == 1;
                countInfo.configType = cursor.getInt(cursor.getColumnIndex(CONFIG_TYPE));
                countInfo.count = cursor.getInt(cursor.getColumnIndex(COUNT));
                countInfo.date = cursor.getLong(cursor.getColumnIndex(DATE));
                countInfo.uuid = cursor.getString(cursor.getColumnIndex(UUID));
                countInfo.model = cursor.getString(cursor.getColumnIndex(MODEL));
                result.add(countInfo);
            }
            cursor.close();
        }
        return result;
    }

    /**
     * Returns only the first row matching name, code and date, or null when there is no match or
     * no cursor.
     */
    public StatisticCountInfo queryStatisticCountInfoByDate(String name, int code, long date) {
        StatisticCountInfo countInfo = null;
        String selection = NAME + "=? and " + CODE + "=? and " + DATE + "=?";
        String[] selectionArgs = new String[]{name, code + "", date + ""};
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, selection, selectionArgs, null);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                countInfo = new StatisticCountInfo();
                countInfo.id = cursor.getInt(cursor.getColumnIndex("_id"));
                countInfo.name = cursor.getString(cursor.getColumnIndex(NAME));
                countInfo.code = cursor.getInt(cursor.getColumnIndex(CODE));
                countInfo.isNeedUpload = cursor.getInt(cursor.getColumnIndex(IS_NEED_UPDATE)) == 1;
                countInfo.configType = cursor.getInt(cursor.getColumnIndex(CONFIG_TYPE));
                countInfo.count = cursor.getInt(cursor.getColumnIndex(COUNT));
                countInfo.date = cursor.getLong(cursor.getColumnIndex(DATE));
                countInfo.uuid = cursor.getString(cursor.getColumnIndex(UUID));
                countInfo.model = cursor.getString(cursor.getColumnIndex(MODEL));
            }
            cursor.close();
        }
        return countInfo;
    }

    /**
     * Always adds a row without checking for one with the same name, code and date; update is the
     * method that merges counts.
     */
    @Override
    public void insert(StatisticCountInfo countInfo) {
        ContentValues values = new ContentValues();
        values.put(NAME, countInfo.name);
        values.put(CODE, countInfo.code);
        values.put(CONFIG_TYPE, countInfo.configType);
        values.put(COUNT, countInfo.count);
        values.put(DATE, countInfo.date);
        values.put(IS_NEED_UPDATE, countInfo.isNeedUpload);
        values.put(UUID, countInfo.uuid);
        values.put(MODEL, countInfo.model);
        mContext.getContentResolver().insert(CONTENT_URI, values);
    }

    @Override
    public int update(StatisticCountInfo model) {
        ContentValues values = new ContentValues();
        values.put(NAME, model.name);
        values.put(CODE, model.code);
        values.put(CONFIG_TYPE, model.configType);
        final StatisticCountInfo dbInfo = queryStatisticCountInfoByDate(model.name, model.code, model.date);
        if (dbInfo != null) {
            values.put(COUNT, dbInfo.count + model.count);
            values.put(DATE, model.date);
            values.put(IS_NEED_UPDATE, model.isNeedUpload);
            values.put(UUID, model.uuid);
            values.put(MODEL, model.model);
            // Targets the matched row by its _id, so only that one row changes.
            String where = "_id=?";
            String[] whereArgs = new String[]{dbInfo.id + ""};
            return mContext.getContentResolver().update(CONTENT_URI, values, where, whereArgs);
        } else {
            VLog.e(TAG, "dbInfo == null, can not update.");
            return -1;
        }
    }
}
