/*
 * Stores SnStatus records in the "repair" table through the content resolver at CONTENT_URI, with
 * uuid as the lookup key. insert and update write every column, including use_date, and both
 * queries decode rows through unpackData. The use_date column is not part of CREATE_SQL; it is
 * declared separately as a BIGINT column through getNewAddColumns.
 */
package com.bririrex.app.sdk.bz.repairmgr.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.bririrex.app.sdk.bz.repairmgr.model.SnStatus;
import com.bririrex.app.sdk.provider.DbDao;
import com.bririrex.app.sdk.provider.VYDdpContract;
import com.bririrex.app.sdk.provider.model.VColumn;
import com.bririrex.app.sdk.utils.VLog;

import java.util.ArrayList;
import java.util.List;

public class RepairDao extends DbDao<SnStatus> {

    private static final String TAG = "RepairDao";

    public static final String PATH = "repair";
    public static final String PATH_ITEM = "repair/*";
    /**
     * Built by appending PATH to the base content URI.
     */
    public static final Uri CONTENT_URI = VYDdpContract.BASE_CONTENT_URI.buildUpon().appendPath(PATH).build();

    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.vy.app.repair";
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.vy.app.repair";

    // 维修蓝uuid
    private static final String UUID = "uuid";
    //设备序列号
    private static final String SN = "sn";
    //设备型号
    private static final String MODEL = "model";
    private static final String PRO_CODE = "pro_code";
    //硬件检测状态
    private static final String CHECK_STATUS = "check_status";
    //检测SN来源 1：离线 2：在线
    private static final String SOURCE = "source";
    //使用日期（毫秒）
    private static final String USE_DATE = "use_date";

    /**
     * This table definition has no use_date column; it is listed in getNewAddColumns instead.
     */
    public static final String CREATE_SQL = "CREATE TABLE " + PATH + " (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            UUID + " VARCHAR," +
            SN + " VARCHAR," +
            MODEL + " VARCHAR," +
            PRO_CODE + " VARCHAR," +
            CHECK_STATUS + " TINYINT," +
            SOURCE + " TINYINT" +
            ")";

    public RepairDao(Context context) {
        super(context);
    }

    /**
     * Returns a new list on each call, holding only use_date.
     */
    public static List<VColumn> getNewAddColumns() {
        List<VColumn> columns = new ArrayList<>();
        columns.add(new VColumn(USE_DATE, "BIGINT", null));
        return columns;
    }

    /**
     * A null cursor gives an empty list. Otherwise every row is read in cursor order and the
     * cursor is closed, so callers must not use it afterwards. pro_code is written by insert and
     * update but is not read back here.
     */
    private List<SnStatus> unpackData(Cursor cursor) {
        List<SnStatus> list = new ArrayList<>();
        if (cursor == null) {
            return list;
        }
        while (cursor.moveToNext()) {
            SnStatus snStatus = new SnStatus();
            snStatus.setUuid(cursor.getString(cursor.getColumnIndex(UUID)));
            snStatus.setSn(cursor.getString(cursor.getColumnIndex(SN)));
            snStatus.setModel(cursor.getString(cursor.getColumnIndex(MODEL)));
            snStatus.setCheckStatus(cursor.getInt(cursor.getColumnIndex(CHECK_STATUS)));
            snStatus.setSource(cursor.getInt(cursor.getColumnIndex(SOURCE)));
            snStatus.setUseDateMs(cursor.getLong(cursor.getColumnIndex(USE_DATE)));
            list.add(snStatus);
        }
        cursor.close();
        return list;
    }

    @Override
    public List<SnStatus> queryAll() {
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, null, null, null);
        return unpackData(cursor);
    }

    @Override
    public void insert(SnStatus snStatus) {
        ContentValues cv = new ContentValues();
        cv.put(UUID, snStatus.getUuid());
        cv.put(SN, snStatus.getSn());
        cv.put(MODEL, snStatus.getModel());
        cv.put(PRO_CODE, snStatus.getProCode());
        cv.put(CHECK_STATUS, snStatus.getCheckStatus());
        cv.put(SOURCE, snStatus.getSource());
        cv.put(USE_DATE, snStatus.getUseDateMs());
        mContext.getContentResolver().insert(CONTENT_URI, cv);
    }

    @Override
    public int update(SnStatus snStatus) {
        ContentValues cv = new ContentValues();
        cv.put(UUID, snStatus.getUuid());
        cv.put(SN, snStatus.getSn());
        cv.put(MODEL, snStatus.getModel());
        cv.put(PRO_CODE, snStatus.getProCode());
        cv.put(CHECK_STATUS, snStatus.getCheckStatus());
        cv.put(SOURCE, snStatus.getSource());
        cv.put(USE_DATE, snStatus.getUseDateMs());
        String select = UUID + "=?";
        String[] args = {snStatus.getUuid()};
        int result = mContext.getContentResolver().update(CONTENT_URI, cv, select, args);
        VLog.v(TAG, "update snStatus result = " + result + ", snStatus = " + snStatus);
        return result;
    }

    /**
     * Returns the first matching row, or null when none matches. The schema does not make uuid
     * unique and no sort order is passed, so with duplicates the row returned depends on the
     * provider's order.
     */
    public SnStatus queryByUuid(String uuid) {
        String where = UUID + "=?";
        String[] whereArgs = {uuid};
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, where, whereArgs, null);
        List<SnStatus> list = unpackData(cursor);
        return list != null && !list.isEmpty() ? list.get(0) : null;
    }
}
