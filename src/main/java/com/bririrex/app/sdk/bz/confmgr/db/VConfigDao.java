/*
 * Maps app settings (VConfig) to and from the vconfig table through the ContentResolver at
 * CONTENT_URI, without opening the database directly. The table starts from CREATE_SQL, and
 * getNewAddColumns lists later columns that queryAll, insert and update also use. Booleans are
 * stored as 1 or 0 and read back as true only for 1. queryAll applies a build-mode override after
 * reading, so a config it returns can differ from the stored row. Passing that config to update
 * writes the difference back.
 */
package com.bririrex.app.sdk.bz.confmgr.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.bz.confmgr.model.VConfig;
import com.bririrex.app.sdk.provider.DbDao;
import com.bririrex.app.sdk.provider.VYDdpContract;
import com.bririrex.app.sdk.provider.model.VColumn;

import java.util.ArrayList;
import java.util.List;

/**
 * vconfig表
 */
public class VConfigDao extends DbDao<VConfig> {

    /**
     * MIME types in the vnd.android.cursor item and dir forms that Android uses for a single row
     * and for a set of rows from a content provider.
     */
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.vy.app.vconfig";
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.vy.app.vconfig";
    public static final String PATH_ITEM = "vconfig/*";
    public static final String PATH = "vconfig";
    /**
     * The provider base URI with the vconfig path appended. Every query, insert and update here
     * targets it.
     */
    public static final Uri CONTENT_URI = VYDdpContract.BASE_CONTENT_URI.buildUpon().appendPath(PATH).build();
    public static final String LANGUAGE = "language_tag";
    public static final String COUNTRY = "country_tag";
    /**
     * Column for the general Wi-Fi auto-download flag, read into isAutoDownFileOnWifi.
     */
    public static final String IS_AUTO_DOWN = "is_auto_down";

    public static final String IS_AUTO_DOWN_IMAGE = "is_auto_down_image";

    public static final String IS_AUTO_DOWN_VIDEO = "is_auto_down_video";
    public static final String IS_BG_DOWN = "is_bg_down";

    public static final String IS_DOWN_1080P = "isDownFull1080p";
    public static final String IS_SUPPORT_NATIVE_PLAY = "isSupportNativePlay";

    public static final String IS_SUPPORT_THUMB = "isSupportThumb";
    public static final String IS_SHOW_PALYER_DIAL = "is_show_palyer_dial";

    public static final String APP_STORAGE_SIZE = "appStorageSize";
    public static final String APP_STORAGE_PATH = "appStoragePath";
    public static final String APP_USE_TIMES = "appUseTimes";
    public static final String CRASH_NUM = "crashNum";
    public static final String AUTO_WIFI_CTRL = "autoWifiCtrl";

    public static final String ALLOW_COLLECT_DATA = "allowCollectData";
    public static final String ALLOW_COLLECT_DRIVE_DATA = "allowCollectData";


    /**
     * Creates only the first columns. The background-download, per-type download, Wi-Fi control
     * and data-collection columns are not created here; getNewAddColumns lists them.
     */
    public static final String CREATE_SQL = "CREATE TABLE " + PATH
            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + LANGUAGE + " VARCHAR,"
            + COUNTRY + " VARCHAR,"
            + IS_AUTO_DOWN + " TINYINT,"
            + IS_DOWN_1080P + " TINYINT,"
            + IS_SUPPORT_NATIVE_PLAY + " TINYINT,"
            + IS_SUPPORT_THUMB + " TINYINT,"
            + IS_SHOW_PALYER_DIAL + " TINYINT,"
            + APP_STORAGE_SIZE + " BIGINT,"
            + APP_STORAGE_PATH + " VARCHAR,"
            + APP_USE_TIMES + " TINYINT,"
            + CRASH_NUM + " TINYINT" + ")";

    public VConfigDao(Context context) {
        super(context);
    }

    /**
     * Each VColumn carries a column name, the SQLite type TINYINT, and a third value. That value
     * is null for the background-download column and 1 or 0 for the rest.
     */
    public static List<VColumn> getNewAddColumns() {
        List<VColumn> list = new ArrayList<VColumn>();
        VColumn column = new VColumn(IS_BG_DOWN, "TINYINT", null);
        list.add(column);
        column = new VColumn(IS_AUTO_DOWN_IMAGE, "TINYINT", 1);
        list.add(column);
        column = new VColumn(IS_AUTO_DOWN_VIDEO, "TINYINT", 1);
        list.add(column);
        column = new VColumn(IS_SHOW_PALYER_DIAL, "TINYINT", 1);
        list.add(column);
        column = new VColumn(AUTO_WIFI_CTRL, "TINYINT", 1);
        list.add(column);
        column = new VColumn(ALLOW_COLLECT_DATA, "TINYINT", 1);
        list.add(column);
        column = new VColumn(ALLOW_COLLECT_DATA, "TINYINT", 0);
        list.add(column);
        return list;
    }

    @Override
    public List<VConfig> queryAll() {
        List<VConfig> configs = new ArrayList<VConfig>();
        // With no selection the query returns every row. A null cursor yields an empty list.
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                VConfig config = new VConfig();
                // getColumnIndex gives -1 for a column the table lacks, so every column named
                // below must exist in the table.
                config.id = cursor.getInt(cursor.getColumnIndex("_id"));
                config.language = cursor.getString(cursor.getColumnIndex(LANGUAGE));
                config.country = cursor.getString(cursor.getColumnIndex(COUNTRY));
                // Only a stored 1 reads as true; 0 or any other number reads as false.
                config.isAutoDownFileOnWifi = cursor.getInt(cursor.getColumnIndex(IS_AUTO_DOWN)) == 1;
                config.isAutoDownImageOnWifi = cursor.getInt(cursor.getColumnIndex(IS_AUTO_DOWN_IMAGE)) == 1;
                config.isAutoDownVideoOnWifi = cursor.getInt(cursor.getColumnIndex(IS_AUTO_DOWN_VIDEO)) == 1;
                config.isAutoDownFileOnBgRun = cursor.getInt(cursor.getColumnIndex(IS_BG_DOWN)) == 1;
                config.isDownFull1080p = cursor.getInt(cursor.getColumnIndex(IS_DOWN_1080P)) == 1;
                // Kept as the raw integer, so values other than 0 and 1 pass through unchanged.
                config.isSupportNativePlay = cursor.getInt(cursor.getColumnIndex(IS_SUPPORT_NATIVE_PLAY));
                config.isSupportThumb = cursor.getInt(cursor.getColumnIndex(IS_SUPPORT_THUMB)) == 1;
                config.isShwoPlayerDial = cursor.getInt(cursor.getColumnIndex(IS_SHOW_PALYER_DIAL)) == 1;

                // Read as a long to match the BIGINT column.
                config.appStorageSize = cursor.getLong(cursor.getColumnIndex(APP_STORAGE_SIZE));
                config.appStoragePath = cursor.getString(cursor.getColumnIndex(APP_STORAGE_PATH));
                config.appUseTimes = cursor.getInt(cursor.getColumnIndex(APP_USE_TIMES));
                config.crashNum = cursor.getInt(cursor.getColumnIndex(CRASH_NUM));
                config.autoWifiCtrl = cursor.getInt(cursor.getColumnIndex(AUTO_WIFI_CTRL)) == 1;
                config.allowCollectBainianData = cursor.getInt(cursor.getColumnIndex(ALLOW_COLLECT_DATA)) == 1;
                config.allowCollectDriveData = cursor.getInt(cursor.getColumnIndex(ALLOW_COLLECT_DATA)) == 1;

                // DOD、NE 定制机型不在 Wi-Fi 下自动下载文件
                if (GlobalConfig.appMode == GlobalConfig.APP_MODE.Custom_DOD || GlobalConfig.appMode == GlobalConfig.APP_MODE.Custom_NE) {
                    config.isAutoDownFileOnWifi = false;
                }

                configs.add(config);
            }
            cursor.close();
        }
        return configs;
    }

    @Override
    public void insert(VConfig config) {
        // _id is not put, so the table's AUTOINCREMENT key assigns it. The columns and encoding
        // are the same as in update.
        ContentValues values = new ContentValues();
        values.put(LANGUAGE, config.language);
        values.put(COUNTRY, config.country);
        values.put(IS_AUTO_DOWN, (config.isAutoDownFileOnWifi ? 1 : 0));
        values.put(IS_AUTO_DOWN_IMAGE, (config.isAutoDownImageOnWifi ? 1 : 0));
        values.put(IS_AUTO_DOWN_VIDEO, (config.isAutoDownVideoOnWifi ? 1 : 0));
        values.put(IS_BG_DOWN, (config.isAutoDownFileOnBgRun ? 1 : 0));
        values.put(IS_DOWN_1080P, (config.isDownFull1080p ? 1 : 0));
        // Stored as the raw integer, which matches how queryAll reads it.
        values.put(IS_SUPPORT_NATIVE_PLAY, (config.isSupportNativePlay));
        values.put(IS_SUPPORT_THUMB, config.isSupportThumb ? 1 : 0);
        values.put(IS_SHOW_PALYER_DIAL, config.isShwoPlayerDial ? 1 : 0);
        values.put(APP_STORAGE_SIZE, config.appStorageSize);
        values.put(APP_STORAGE_PATH, config.appStoragePath);
        values.put(APP_USE_TIMES, config.appUseTimes);
        values.put(CRASH_NUM, config.crashNum);
        values.put(AUTO_WIFI_CTRL, config.autoWifiCtrl ? 1 : 0);
        values.put(ALLOW_COLLECT_DATA, config.allowCollectBainianData ? 1 : 0);
        values.put(ALLOW_COLLECT_DATA, config.allowCollectDriveData ? 1 : 0);

        mContext.getContentResolver().insert(CONTENT_URI, values);
    }

    @Override
    public int update(VConfig config) {
        ContentValues values = new ContentValues();
        values.put(LANGUAGE, config.language);
        values.put(COUNTRY, config.country);
        values.put(IS_AUTO_DOWN, (config.isAutoDownFileOnWifi ? 1 : 0));
        values.put(IS_AUTO_DOWN_IMAGE, (config.isAutoDownImageOnWifi ? 1 : 0));
        values.put(IS_AUTO_DOWN_VIDEO, (config.isAutoDownVideoOnWifi ? 1 : 0));
        values.put(IS_BG_DOWN, (config.isAutoDownFileOnBgRun ? 1 : 0));
        values.put(IS_DOWN_1080P, (config.isDownFull1080p ? 1 : 0));
        values.put(IS_SUPPORT_NATIVE_PLAY, (config.isSupportNativePlay));
        values.put(IS_SUPPORT_THUMB, config.isSupportThumb ? 1 : 0);
        values.put(IS_SHOW_PALYER_DIAL, config.isShwoPlayerDial ? 1 : 0);
        values.put(APP_STORAGE_SIZE, config.appStorageSize);
        values.put(APP_STORAGE_PATH, config.appStoragePath);
        values.put(APP_USE_TIMES, config.appUseTimes);
        values.put(CRASH_NUM, config.crashNum);
        values.put(AUTO_WIFI_CTRL, config.autoWifiCtrl ? 1 : 0);
        values.put(ALLOW_COLLECT_DATA, config.allowCollectBainianData ? 1 : 0);
        values.put(ALLOW_COLLECT_DATA, config.allowCollectDriveData ? 1 : 0);
        // config.id + "" turns the numeric id into the string the selection argument needs; for
        // example, 3 becomes "3".
        return mContext.getContentResolver().update(CONTENT_URI, values, "_id=?", new String[]{config.id + ""});
    }

}
