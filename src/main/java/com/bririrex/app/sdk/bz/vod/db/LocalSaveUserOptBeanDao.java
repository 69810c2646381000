/*
 * Stores pending user operations on devices as rows of a content-provider table, each holding a
 * user server id, device UUID, operate type, sync flag and time. Operate type 0 is used by the
 * delete queries and cleanups, 1 by the bind-authority methods, and 2 by the re-bind methods.
 * packData and unpackData convert between beans and rows; the save methods look up matching rows
 * first and keep only one row per key, updating it or inserting a new one. The opt_time column is
 * not in CREATE_SQL and is supplied through getNewAddColumns.
 */
package com.bririrex.app.sdk.bz.vod.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.bririrex.app.sdk.bz.vod.model.LocalSaveUserOptBean;
import com.bririrex.app.sdk.provider.DbDao;
import com.bririrex.app.sdk.provider.VYDdpContract;
import com.bririrex.app.sdk.provider.model.VColumn;

import java.util.ArrayList;
import java.util.List;

/**
 * 离线本地操作
 */
public class LocalSaveUserOptBeanDao extends DbDao<LocalSaveUserOptBean> {

    /**
     * Column added after the original schema; see getNewAddColumns.
     */
    public static final String OPT_TIME = "opt_time";
    public static final String PATH = "LocalSaveUserOptBean";
    public static final String PATH_ITEM = "LocalSaveUserOptBean/*";
    public static final Uri CONTENT_URI = VYDdpContract.BASE_CONTENT_URI.buildUpon().appendPath(PATH).build();
    public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.vy.app.LocalSaveUserOptBean";
    public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.vy.app.LocalSaveUserOptBean";
    public static final String USER_SERVER_ID = "user_server_id";
    public static final String DEV_UUID = "dev_uuid";
    public static final String OPERATE_TYPE = "operate_type";
    public static final String IS_SYNC_SERVER = "is_sync_server";
    
    /**
     * Initial schema only; opt_time is added separately.
     */
    public static final String CREATE_SQL = ""
            + "CREATE TABLE " + "localsaveuseroptbean" + " (" + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + USER_SERVER_ID + " BIGINT,"
            + DEV_UUID + " VARCHAR,"
            + OPERATE_TYPE + " TINYINT,"
            + IS_SYNC_SERVER + " TINYINT"
            + ")";

    public LocalSaveUserOptBeanDao(Context context) {
        super(context);
    }
    
    /**
     * Lists the one column added later, opt_time as BIGINT, with a null third argument.
     */
    public static List<VColumn> getNewAddColumns() {
        List<VColumn> alterList = new ArrayList<VColumn>();
        VColumn c = new VColumn(OPT_TIME, "BIGINT", null);
        alterList.add(c);
        return alterList;
    }
    
    @Override
    public void insert(LocalSaveUserOptBean localSaveUserOptBean) {
        mContext.getContentResolver().insert(CONTENT_URI, packData(localSaveUserOptBean));
    }

    @Override
    public int update(LocalSaveUserOptBean localSaveUserOptBean) {
        // Matches the row by the bean's _id, so the bean must come from a query; returns the
        // number of rows changed.
        return mContext.getContentResolver().update(CONTENT_URI, packData(localSaveUserOptBean),
                BaseColumns._ID + "=?", new String[] { localSaveUserOptBean.id + "" });
    }
    
    @Override
    public List<LocalSaveUserOptBean> queryAll() {
        Cursor c = mContext.getContentResolver().query(CONTENT_URI, null, null, null, null);
        return unpackData(c);
    }
    
    /**
     * A null cursor gives an empty list. Otherwise every row is read and the cursor is closed
     * here, so callers must not reuse it.
     */
    private List<LocalSaveUserOptBean> unpackData(Cursor c){
        List<LocalSaveUserOptBean> recordInfos = new ArrayList<LocalSaveUserOptBean>();
        LocalSaveUserOptBean msg;
        if (c == null) {
            return recordInfos;
        }
        
        while (c.moveToNext()) {
            msg = new LocalSaveUserOptBean();
            msg.id = c.getInt(c.getColumnIndex(BaseColumns._ID));
            msg.userServerId = c.getLong(c.getColumnIndex(USER_SERVER_ID));
            msg.devUuid = c.getString(c.getColumnIndex(DEV_UUID));
            msg.operateType = c.getInt(c.getColumnIndex(OPERATE_TYPE));
            // The sync flag is stored as 1 or 0 by packData; any value other than 1 reads as
            // false.
            msg.isAlreadySyncServer = (c.getInt(c.getColumnIndex(IS_SYNC_SERVER)) == 1);
            // Reading opt_time needs the added column to exist in the table.
            msg.optTime = c.getLong(c.getColumnIndex(OPT_TIME));
            recordInfos.add(msg);
        }
        c.close();
        return recordInfos;
    }
    
    private ContentValues packData(LocalSaveUserOptBean rcdInfo) {
        ContentValues cv = new ContentValues();
        cv.put(USER_SERVER_ID, rcdInfo.userServerId);
        cv.put(DEV_UUID, rcdInfo.devUuid);
        cv.put(OPERATE_TYPE, rcdInfo.operateType);
        cv.put(IS_SYNC_SERVER, rcdInfo.isAlreadySyncServer?1:0);
        cv.put(OPT_TIME, rcdInfo.optTime);
        return cv;
    }
    
    /**
     * 根据Id删除
     */
    public int deleteDeviceById(int id) {
        return mContext.getContentResolver().delete(CONTENT_URI, BaseColumns._ID + "=?", new String[] { id + "" });
    }
    
    /**
     * 保存设备重新绑定信息
     */
    public void saveCloudDeviceRemoteBindInfo(String devUuid, long userServerId, long optTime) {
        // Key for a re-bind record: device UUID, operate type 2 and user.
        String[] selectionArgs = new String[]{devUuid, String.valueOf(2), String.valueOf(userServerId)};
        List<LocalSaveUserOptBean> devs = unpackData(mContext.getContentResolver().query(CONTENT_URI, null,
                DEV_UUID + "=? AND " + OPERATE_TYPE + "=? AND " + USER_SERVER_ID + "=?", selectionArgs, null));
        // With no match a new row is inserted as already synced. Otherwise the first row returned
        // is updated and any further duplicates are deleted, leaving one row per key.
        if (devs.isEmpty()) {
            insert(new LocalSaveUserOptBean(userServerId, devUuid, 2, true, optTime));
        } else {
            LocalSaveUserOptBean msg = devs.get(0);
            msg.optTime = optTime;
            msg.isAlreadySyncServer = true;
            update(msg);
            for (int i = 1; i < devs.size(); i++) {
                deleteDeviceById(devs.get(i).id);
            }
        }
    }
    
    /**
     * 查询需要删除的云设备
     */
    public List<LocalSaveUserOptBean> queryCloudDeviceNeedDelete(long userServerId) {
        // Delete records (type 0) for one user.
        String[] selectionArgs = new String[]{String.valueOf(0), String.valueOf(userServerId)};
        return unpackData(mContext.getContentResolver().query(CONTENT_URI, null,
                OPERATE_TYPE + "=? AND " + USER_SERVER_ID + "=?", selectionArgs, null));
    }
    
    /**
     * 查询需要设置绑定权限的设备
     */
    public List<LocalSaveUserOptBean> queryDevnetNeedBindAuthority() {
        // Bind-authority records (type 1) for every user, unlike the per-user queries.
        String[] selectionArgs = new String[]{String.valueOf(1)};
        return unpackData(mContext.getContentResolver().query(CONTENT_URI, null,
                OPERATE_TYPE + "=?", selectionArgs, null));
    }
    
    /**
     * 查询设备重新绑定记录
     */
    public List<LocalSaveUserOptBean> queryCloudDeviceRemoteBindInfo(long userServerId) {
        String[] selectionArgs = new String[]{String.valueOf(2), String.valueOf(userServerId)};
        return unpackData(mContext.getContentResolver().query(CONTENT_URI, null,
                OPERATE_TYPE + "=? AND " + USER_SERVER_ID + "=?", selectionArgs, null));
    }
    
    /**
     * 按设备Id来查询设置绑定权限的设备
     */
    public LocalSaveUserOptBean queryDevnetNeedBindAuthority(String devUuid) {
        // Also removes every duplicate after the first row returned, so later calls see at most
        // one row for this device.
        String[] selectionArgs = new String[]{String.valueOf(1), devUuid};
        List<LocalSaveUserOptBean> devnetUpdateBindAuthority = unpackData(mContext.getContentResolver().query(CONTENT_URI, null,
                OPERATE_TYPE + "=? AND " + DEV_UUID + "=?", selectionArgs, null));
        if (devnetUpdateBindAuthority.isEmpty()) {
            return null;
        }
        int size = devnetUpdateBindAuthority.size();
        for (int i = 1; i < size; i++) {
            deleteDeviceById(devnetUpdateBindAuthority.get(i).id);
        }
        return devnetUpdateBindAuthority.get(0);
    }
    
    /**
     * 保存需要设置绑定权限设备信息
     */
    public void saveDevnetBindAuthority(long userServerId, String devUuid, long optTime) {
        // Relies on the deduplication above, so at most one type 1 row per device is updated. The
        // row is marked unsynced, unlike re-bind rows, which are saved as synced.
        LocalSaveUserOptBean savedOpt = queryDevnetNeedBindAuthority(devUuid);
        //以最新bindauthority来覆盖旧的bindauthority,所以不管有没有，都是保持存一个数据。
        if (savedOpt == null) {
            insert(new LocalSaveUserOptBean(userServerId, devUuid, 1, false, optTime));
        } else {//如果存在，就按最近的设置保存（慢的设置更改当被快的设置更改了，也是新数据）
            savedOpt.userServerId = userServerId;
            savedOpt.isAlreadySyncServer = false;
            savedOpt.optTime = optTime;
            update(savedOpt);
        }
    }
    
    /**
     * 清除已经删除记录的信息
     */
    public void cleanCloudDeviceNeedDelete(long userServerId) {
        // Removes all type 0 rows of the user, whatever their device or time.
        String[] selectionArgs = new String[]{String.valueOf(0), String.valueOf(userServerId)};
        mContext.getContentResolver().delete(CONTENT_URI, OPERATE_TYPE + "=? AND " + USER_SERVER_ID + "=?", selectionArgs);
    }
    
    /**
     * 清除指定optTime前已经删除记录的信息
     */
    public void cleanCloudDeviceNeedDelete(String devUuid, long userServerId, long optTime) {
        // Deletes only rows strictly older than optTime: with rows at 100 and 200 and optTime 200,
        // only the row at 100 goes.
        String[] selectionArgs = new String[]{devUuid, String.valueOf(0), 
                String.valueOf(userServerId), String.valueOf(optTime)};
        mContext.getContentResolver().delete(CONTENT_URI,
                DEV_UUID + "=? AND " + OPERATE_TYPE + "=? AND " + USER_SERVER_ID + "=? AND " + OPT_TIME + "<?", selectionArgs);
    }

}
