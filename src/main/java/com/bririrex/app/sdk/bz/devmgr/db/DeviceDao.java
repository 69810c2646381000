/*
 * Maps Device objects to rows of the device table and back, going through the Android
 * ContentResolver at CONTENT_URI rather than opening the database directly. Writes (insert,
 * update, updateByBssid and the single-column updaters) fill ContentValues from Device fields and
 * its nested params, capacity, moduleState and simCardParamInfo objects. Every query sends its
 * Cursor to unpackData, which builds the Device list, fills in defaults and closes the cursor. The
 * create, update and most delete paths match rows by _id or by the WiFi BSSID column. A row is
 * found by BSSID only after insert or updateByBssid has stored that value. The last-login flag is
 * shared state: updateLastLoginByBssid clears it on the other flagged rows before it sets it on
 * one.
 */
package com.bririrex.app.sdk.bz.devmgr.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.albummgr.mode.VAlbum;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.phone.bs.StorageMgr;
import com.bririrex.app.sdk.contast.VerConstant;
import com.bririrex.app.sdk.framework.ManufacturerEnum;
import com.bririrex.app.sdk.provider.DbDao;
import com.bririrex.app.sdk.provider.VYDdpContract;
import com.bririrex.app.sdk.provider.model.VColumn;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.iovudp.IOVWifiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备信息表操作
 */
public class DeviceDao extends DbDao<Device> {
    /** 表结构定义 */
    //构建device表时用来保存添加设备站点的用户名信息的字段
    public final static String USER_NAME_COLUMN = "logon_name";
    /**
     * Stored and read together with USER_NAME_COLUMN by insert, update, updateByBssid and
     * unpackData; no method in this class updates it on its own.
     */
    public final static String USER_PWD_COLUMN = "logon_pwd";
    public final static String DEV_VERSION_COLUMN = "version";
    public final static String DEV_UUID_COLUMN = "dev_uuid";
    public final static String P2P_UUID_COLUMN = "p2p_uuid";
    public final static String DEV_NAME_COLUMN = "dev_name";
    public final static String DEV_IP_COLUMN = "ip_addr";
    public final static String DEV_TYPE_COLUMN = "dev_type";
    /**
     * Match key for most by-BSSID methods here, always as DEV_WIFI_BSSID_COLUMN + "=?" with the
     * BSSID as the bound argument, so a null argument matches no row.
     */
    public final static String DEV_WIFI_BSSID_COLUMN = "dev_wifi_bssid";
    public final static String DEV_WIFI_SSID_COLUMN = "dev_wifi_ssid";
    public final static String DEV_WIFI_PWD_COLUMN = "dev_wifi_pwd";
    /**
     * Declared BIGINT in CREATE_SQL and read back with getLong, so it holds a long value from
     * dev.lastAccessDate.
     */
    public final static String DEV_LAST_ACCESS_DATE_COLUMN = "lastAccessDate";
    public final static String DEV_MFGR_COLUMN = "mfgr";
    public final static String DEV_MODEL_COLUMN = "model";
    public final static String DEV_MAC_COLUMN = "mac_addr";
    /**
     * Appears both in CREATE_SQL and in the list returned by getNewAddColumns.
     */
    public final static String DEV_UPDATE_URL = "dev_update_url";
    /**
     * 设备存储空间大小 json串
     */
    public final static String DEV_EMMC = "emmc";
    /**
     * These three columns store dev.thirdDeviceSsid, thirdDevicePwd and thirdDeviceBssid; in
     * update, updateByBssid and updateDeviceWifiInfoByBssid they are read after the IOVWifiUtils
     * swap, when that swap applies.
     */
    public final static String USER_THIRD_NAME_COLUMN = "third_logon_name";
    public final static String USER_THIRD_PWD_COLUMN = "third_logon_pwd";
    public final static String USER_THIRD_BSSID_COLUMN = "third_logon_bssid";
    
    //构建device表时用来保存需要向对方下载视频文件数量的字段
    public final static String DEV_NEED_DOWN_NUM_COLUMN = "need_down_num";
    //构建device表时用来保存手机当前是不是连接这个设备ssid的字段
    public final static String DEV_LAST_LOGIN_COLUMN = "last_login";
    /**
     * Read back with getLong into dev.params.dataDirectVolume; the next column fills
     * params.dataUnDirectVolume in the same way.
     */
    public final static String DEV_NET_DIRECT_DATA_VOLUME="dev_direct_data_volume"; 
    public final static String DEV_NET_UNDIRECT_DATA_VOLUME="dev_undirect_data_volume"; 
    /**
     * 设备运行网络模式 。wifi网络模式，对获取绑定cid后的设备有效，包括npd/非npd设备。流量模式，对已经绑定了卡，已经开通流量包的设备有效，包括npd、非npd设备
     */
    public final static String DEV_NETWORK_TYPE = "dev_network_type"; 
    /**
     * Written from dev.capacity.networkMode and read back with getInt; DEV_NETWORK_TYPE pairs with
     * capacity.networkType.
     */
    public final static String DEV_NETWORK_MODE = "dev_network_mode"; 
    /**
     * On read this value also goes into dev.vodRelativeDev.deviceCId, so the two fields match in
     * every Device that unpackData returns.
     */
    public final static String DEV_CID="dev_cid"; 
    /**
     * 设备绑定sim卡cid
     */
    public final static String DEV_SIM_CCID="dev_sim_ccid";
    /**
     * 设备绑定sim卡后更新流量信息的时间
     */
    public final static String DEV_SIM_LASTMODIFY = "dev_sim_lastmodifydate";
    /**
     * Stored from and read into simCardParamInfo.lifeState as a string, unlike most SIM columns,
     * which are numbers.
     */
    public final static String DEV_SIM_LIFE_STATE="dev_sim_life_state"; 
    public final static String DEV_SIM_SUPPORT="dev_sim_support";
    /**
     * 设备绑定的sim卡的imei
     */
    public final static String DEV_SIM_IMEI="dev_sim_imei"; 
    /**
     * 设备绑定的sim卡卡用于保护sim卡的辅助状态标志，提供给原因的暂停使用
     */
    public final static String DEV_SIM_STOPREASON = "dev_sim_stop_reason";
    /**
     * The SIM traffic columns are typed DOUBLE in getNewAddColumns and read back with getDouble,
     * so fractional traffic amounts are kept.
     */
    public final static String DEV_SIM_TOTAL_TRAFFIC="dev_sim_total_traffic";
    public final static String DEV_SIM_USED_TRAFFIC="dev_sim_used_traffic";
    public final static String DEV_SIM_FLOW_USED_THIS_MONTH="dev_sim_flow_used_this_month";
    public final static String DEV_SIM_REMAIN_TRAFFIC="dev_sim_remain_traffic";
    public final static String DEV_SIM_PLAN_STATUS ="dev_sim_plan_status";
    public final static String DEV_SIM_THRESHOLD_TRAFFIC="dev_sim_threshold_traffic";
    /**
     * Read back with getInt into simCardParamInfo.simCardType.
     */
    public final static String DEV_SIM_CARD_TYPE="dev_sim_card_type";
    public final static String DEV_SIM_CARD_EXPIRYDATE = "dev_sim_card_expiry_date";
    /**
     * 设备绑定的sim卡的业务卡的状态，使用或者未开启
     */
    public final static String DEV_SIM_MOUDLE_4G_STATUS="dev_sim_4g_moudle_status";
    /**
     * Read back with getLong into dev.equipTime.
     */
    public final static String DEV_EQUIP_TIME = "dev_equip_time";
    public final static String DEV_AUTO_REPORT_STATUS = "dev_auto_report_status";
    /**
     * 标识该设备是否上传过服务器，如果上传值是1，未上传值0（数据库默认值）
     */
    public final static String DEV_IS_UPLOAD_TO_SERVER = "dev_upload_to_server";
    /**
     * Saved as 1 or 0 from dev.isAuthorityByUser; when read, only a stored 1 gives true.
     */
    public final static String DEV_IS_AUTHORITY_BY_USER = "dev_is_authority_by_user";
    public final static String DEV_LAST_REMOTE_LINK_TIME = "dev_last_remote_link_time";
    /**
     * Holds dev.bindedPhoneFlag. queryByImei matches on this column, and unpackData turns a null
     * value into a single space.
     */
    public final static String DEV_BINDED_PHONE_IMEI = "dev_binded_phone_imei";
    /** 存储封面路径 */
    public final static String DEV_COVER_PATH = "dev_cover_path";
    /**
     * Typed TINYINT, read with getInt into dev.runTime; updateLastLoginByBssid writes it together
     * with the last-login flag.
     */
    public final static String DEV_TOTAL_RUN_TIME = "total_run_time";
    /** 构建device表时用设备的总时间 */
    public final static String DEV_TRACK_TOTAL_TIME = "dev_track_total_time";
    /** 构建device表时用设备总里程 */
    public final static String DEV_TRACK_TOTAL_MILEAGE = "dev_track_total_mileage";
    /** 构建device表时用设备平均速度速度 */
    public final static String DEV_TRACK_AVG_SPEED = "dev_track_avg_speed";
    /** 上次处理的GPSRMC数据 */
    public final static String DEV_LAST_LOCATION_GPSRMC = "dev_last_location_gpsrmc";
    /**设备当前工作状态，启动，待机，锁车*/
    public final static String DEV_WORKING_STATUS = "dev_working_status";
    /**设备最后使用时间*/
    public final static String DEV_LAST_USE_TIME = "dev_last_use_time";
    /**手机和设备的关联属性*/
    public final static String DEV_ASSOCIATION_TYPE = "dev_association_type";
    /** eDog型号*/
    public final static String DEV_EDOG_MODEL = "dev_edog_model";
    /**eDog版本号*/
    public final static String DEV_EDOG_VERSION = "dev_edog_version";
    /** 设备是否支持GPS定位 */
    public final static String DEV_IS_SUPPORT_GPS = "dev_is_support_gps";
    /**为了兼容iov的设备，设备的父设备的mac地址*/
    public final static String DEV_PARENT_MAC = "dev_parent_mac";
    /**为了兼容IOV的设备，标识是否被其他父设备放到侧面*/
    public final static String DEV_LAY_ASIDE = "dev_lay_aside";
    /**为了兼容IOV的设备，表明与父设备的关联属性是被管理还是主动连接的*/
    public final static String DEV_RELATION_SHIP = "dev_relation_ship";
    /**
     * Stored from dev.capacity.wifiMode and read back with getInt.
     */
    public final static String DEV_WIFI_CAPACITY = "dev_wifi_capacity";
    /**
     * Saved as 1 or 0 from capacity.isSuportSmallStream; only a stored 1 reads back as true.
     */
    public final static String DEV_SUPORT_STREAM = "dev_suport_stream";
    public final static String DEV_ORDER_NUM_COLUMN = "order_num";
    /**
     * Holds the string from dev.moduleState.getJsonStr(); unpackData passes it back through
     * moduleState.updateState rather than assigning a field.
     */
    public final static String DEV_MODULE_STATE_COLUMN = "module_state";
    /**
     * Read back with getLong into dev.testDate.
     */
    public final static String DEV_TEST_DATE_COLUMN = "test_Date";
    /**终端 定位gps上报频率*/
    public final static String DEV_GPS_REFRESH_TIME = "dev_gps_refresh_time";
    /**终端 定位gsensor上报频率*/
    public final static String DEV_GSENSOR_REFRESH_TIME = "dev_gsensor_refresh_time";
    /**终端编号*/
    public final static String DEV_SN = "dev_sn";
    /** 是否支持云相册 */
    public static final String DEV_SUPPORT_CLOUD_ALBUM = "dev_support_cloud_album";
    /** 是否支持一键上报 */
    public static final String DEV_SUPPORT_ONEKEY_REPORT = "dev_support_onekey_report";
    /** 设备的API类型 */
    public final static String DEV_API_TYPE_COLUMN = "dev_api_type";
    
    /**
     * Base schema of the "vdev" table with only the first set of columns; almost all other columns
     * are in getNewAddColumns. A row with a null devUuid breaks SQLite's NOT NULL constraint on
     * dev_uuid.
     */
    public final static String CREATE_SQL = "CREATE TABLE "
            + "vdev"
            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + USER_NAME_COLUMN+" VARCHAR,"
            + USER_PWD_COLUMN+" VARCHAR,"
            + DEV_VERSION_COLUMN+" VARCHAR,"
            + DEV_UUID_COLUMN+" VARCHAR NOT NULL,"
            + P2P_UUID_COLUMN+" VARCHAR,"
            + DEV_NAME_COLUMN+" VARCHAR,"
            + DEV_IP_COLUMN +" VARCHAR,"
            + DEV_TYPE_COLUMN +" TINYINT,"
            + DEV_WIFI_BSSID_COLUMN +" VARCHAR,"
            + DEV_WIFI_SSID_COLUMN +" VARCHAR,"
            + DEV_WIFI_PWD_COLUMN +" VARCHAR,"
            + DEV_LAST_ACCESS_DATE_COLUMN +" BIGINT,"
            + DEV_MFGR_COLUMN+" VARCHAR,"
            + DEV_MODEL_COLUMN+" VARCHAR,"
            + DEV_UPDATE_URL + " VARCHAR,"
            + DEV_MAC_COLUMN+" VARCHAR)";
    /**
     * Final, but it is assigned in the static block below because it is built from
     * VYDdpContract.BASE_CONTENT_URI.
     */
    public final static Uri CONTENT_URI;
    public final static String PATH_DEV = "device";
    /**
     * Under Android UriMatcher rules, "*" matches a single path segment of any text after
     * "device/".
     */
    public final static String PATH_DEV_ITEM = "device/*";
    /**
     * The directory and item MIME types share the same vendor suffix and differ only in the
     * ContentResolver base type.
     */
    public final static String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE+"/vnd.vy.app.device";
    public final static String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE+"/vnd.vy.app.device";

    static {
        // Appends PATH_DEV as one path segment, so CONTENT_URI is the base content URI followed by
        // "/device".
        CONTENT_URI = VYDdpContract.BASE_CONTENT_URI.buildUpon().appendPath(PATH_DEV).build();
    }

    /**
     * The context goes to DbDao, which the methods here use as mContext to reach the
     * ContentResolver.
     */
    public DeviceDao(Context context) {
        super(context);
    }
    
    /**
     * Builds a new list on each call. It gives every column beyond the base CREATE_SQL set as a
     * VColumn of name, SQL type and a third value. That value is null for most columns, 1 for the
     * two refresh-time columns and 2 for the two support flags.
     */
    public static List<VColumn> getNewAddColumns() {
        List<VColumn> allcolumns = new ArrayList<VColumn>();
        allcolumns.add(new VColumn(DEV_NEED_DOWN_NUM_COLUMN, "TINYINT", null));
        allcolumns.add(new VColumn(DEV_LAST_LOGIN_COLUMN, "TINYINT", null));
        allcolumns.add(new VColumn(DEV_COVER_PATH, "VARCHAR", null));
        allcolumns.add(new VColumn(DEV_BINDED_PHONE_IMEI, "VARCHAR", null));
        // Run time is typed TINYINT here and read with getInt in unpackData.
        allcolumns.add(new VColumn(DEV_TOTAL_RUN_TIME, "TINYINT", null));

        allcolumns.add(new VColumn(DEV_UPDATE_URL, "VARCHAR", null));
        
        // Track totals and average speed are BIGINT and read back with getLong.
        allcolumns.add(new VColumn(DEV_TRACK_TOTAL_TIME, "BIGINT", null));
        allcolumns.add(new VColumn(DEV_TRACK_TOTAL_MILEAGE, "BIGINT", null));
        allcolumns.add(new VColumn(DEV_TRACK_AVG_SPEED, "BIGINT", null));
        allcolumns.add(new VColumn(DEV_LAST_LOCATION_GPSRMC, "VARCHAR", null));
        allcolumns.add(new VColumn(DEV_EDOG_MODEL, "VARCHAR", null));
        allcolumns.add(new VColumn(DEV_EDOG_VERSION, "VARCHAR", null));
        allcolumns.add(new VColumn(DEV_IS_SUPPORT_GPS, "TINYINT", null));
        allcolumns.add(new VColumn(DEV_PARENT_MAC, "VARCHAR", null));
        allcolumns.add(new VColumn(DEV_LAY_ASIDE, "TINYINT", null));
        allcolumns.add(new VColumn(DEV_RELATION_SHIP, "TINYINT", null));
        allcolumns.add(new VColumn(DEV_WIFI_CAPACITY, "TINYINT", null));
        allcolumns.add(new VColumn(DEV_SUPORT_STREAM, "TINYINT", null));

        // Order number and module state are text; test date is BIGINT.
        allcolumns.add(new VColumn(DEV_ORDER_NUM_COLUMN, "VARCHAR", null));
        allcolumns.add(new VColumn(DEV_MODULE_STATE_COLUMN, "VARCHAR", null));
        allcolumns.add(new VColumn(DEV_TEST_DATE_COLUMN, "BIGINT", null));
        
        // Network and SIM columns follow. Flags and states are TINYINT, and traffic amounts are
        // DOUBLE.
        allcolumns.add(new VColumn(DEV_NETWORK_TYPE, "TINYINT", null));
        allcolumns.add(new VColumn(DEV_NETWORK_MODE, "TINYINT", null));
        allcolumns.add(new VColumn(DEV_CID, "VARCHAR", null));
        allcolumns.add(new VColumn(DEV_NET_DIRECT_DATA_VOLUME, "BIGINT", null));
        allcolumns.add(new VColumn(DEV_NET_UNDIRECT_DATA_VOLUME, "BIGINT", null));
        allcolumns.add(new VColumn(DEV_SIM_LIFE_STATE, "VARCHAR", null));
        allcolumns.add(new VColumn(DEV_SIM_CCID, "VARCHAR", null));
        allcolumns.add(new VColumn(DEV_SIM_LASTMODIFY, "VARCHAR", null));
        allcolumns.add(new VColumn(DEV_SIM_STOPREASON, "TINYINT", null));
        allcolumns.add(new VColumn(DEV_SIM_SUPPORT, "TINYINT", null));
        allcolumns.add(new VColumn(DEV_SIM_TOTAL_TRAFFIC, "DOUBLE", null));
        allcolumns.add(new VColumn(DEV_SIM_USED_TRAFFIC, "DOUBLE", null));
        allcolumns.add(new VColumn(DEV_SIM_FLOW_USED_THIS_MONTH, "DOUBLE", null));
        allcolumns.add(new VColumn(DEV_SIM_REMAIN_TRAFFIC, "DOUBLE", null));
        allcolumns.add(new VColumn(DEV_SIM_PLAN_STATUS, "BIGINT", null));
        allcolumns.add(new VColumn(DEV_SIM_THRESHOLD_TRAFFIC, "DOUBLE", null));
       
        allcolumns.add(new VColumn(DEV_EQUIP_TIME, "BIGINT", null));
        allcolumns.add(new VColumn(DEV_AUTO_REPORT_STATUS, "TINYINT", null));
        allcolumns.add(new VColumn(DEV_IS_UPLOAD_TO_SERVER, "TINYINT", null));
        allcolumns.add(new VColumn(DEV_IS_AUTHORITY_BY_USER, "TINYINT", null));
        allcolumns.add(new VColumn(DEV_LAST_REMOTE_LINK_TIME, "BIGINT", null));
        allcolumns.add(new VColumn(DEV_WORKING_STATUS, "TINYINT", null));
        allcolumns.add(new VColumn(DEV_LAST_USE_TIME, "BIGINT", null));
        
        allcolumns.add(new VColumn(DEV_ASSOCIATION_TYPE, "TINYINT", null));
        // These two refresh-time columns are the only ones built with a third value of 1;
        // unpackData also turns a read value of 0 into 1.
        allcolumns.add(new VColumn(DEV_GPS_REFRESH_TIME, "TINYINT", 1));
        allcolumns.add(new VColumn(DEV_GSENSOR_REFRESH_TIME, "TINYINT", 1));
        allcolumns.add(new VColumn(DEV_SN, "VARCHAR", null));
        allcolumns.add(new VColumn(USER_THIRD_NAME_COLUMN, "VARCHAR", null));
        allcolumns.add(new VColumn(USER_THIRD_PWD_COLUMN, "VARCHAR", null));
        allcolumns.add(new VColumn(USER_THIRD_BSSID_COLUMN, "VARCHAR", null));
        allcolumns.add(new VColumn(DEV_EMMC, "VARCHAR", null));
        allcolumns.add(new VColumn(DEV_SIM_CARD_TYPE, "TINYINT", null));
        allcolumns.add(new VColumn(DEV_SIM_CARD_EXPIRYDATE, "BIGINT", null));
        allcolumns.add(new VColumn(DEV_SIM_MOUDLE_4G_STATUS, "TINYINT", null));
        allcolumns.add(new VColumn(DEV_SIM_IMEI, "VARCHAR", null));
        allcolumns.add(new VColumn(DEV_API_TYPE_COLUMN, "TINYINT", null));
        // Both support flags are built with a third value of 2, not null.
        allcolumns.add(new VColumn(DEV_SUPPORT_CLOUD_ALBUM, "TINYINT", 2));
        allcolumns.add(new VColumn(DEV_SUPPORT_ONEKEY_REPORT, "TINYINT", 2));
        return allcolumns;
    }
    
    /**
     * Deletes every row whose BSSID equals the argument and returns how many the provider reports
     * as removed.
     */
    public int deleteDeviceByBSSID(String bssid) {
       return mContext.getContentResolver().delete(CONTENT_URI, DEV_WIFI_BSSID_COLUMN + "=?",
            new String[] { bssid });
    }

    /**
     * The id is bound as text ("" + id), since selection arguments are strings; for example id 7
     * gives "_id=?" with "7".
     */
    public int deleteDeviceById(int id) {
       return mContext.getContentResolver().delete(CONTENT_URI, "_id=?",
            new String[] { ""+id });
    }

    /**
     * Changes only the auto-report status column on rows with this BSSID and returns the number of
     * rows updated; 0 means no row had that BSSID.
     */
    public int updateAutoSatusByBssid(int status, String bssid) {
        ContentValues cValues = new ContentValues();
        cValues.put(DEV_AUTO_REPORT_STATUS, status);
        return mContext.getContentResolver().update(CONTENT_URI, cValues,
                DEV_WIFI_BSSID_COLUMN + "=?", new String[] { bssid });
    }
    
    /**
     * Changes only the cover path of the matching rows; other columns stay as they are.
     */
    public int updateCoverPathByBssid(String bssid, String path) {
        ContentValues cValues = new ContentValues();
        cValues.put(DEV_COVER_PATH, path);
        return mContext.getContentResolver().update(CONTENT_URI, cValues,
                DEV_WIFI_BSSID_COLUMN + "=?", new String[] { bssid });
    }

    /**
     * Stores the IMEI in the same column that queryByImei later searches.
     */
    public int updateBindedPhoneByBssid(String imei, String bssid) {
        ContentValues cValues = new ContentValues();
        cValues.put(DEV_BINDED_PHONE_IMEI, imei);
        return mContext.getContentResolver().update(CONTENT_URI, cValues,
                DEV_WIFI_BSSID_COLUMN + "=?", new String[] { bssid });
    }

    /**
     * Rewrites only the WiFi and third-device columns of the row matched by BSSID. For IOV third
     * SSIDs the Device is swapped before its values are read and swapped back after the provider
     * call.
     */
    public int updateDeviceWifiInfoByBssid(Device dev) {
        int swapNameMark = 0;
        // The swap is done only when IOVWifiUtils judges from the third SSID that it applies;
        // otherwise the fields are stored as they are.
        if (IOVWifiUtils.isThirdSsidStartsWithIOV(dev)) {
            // 先交换变量，再存入数据库，防止影响后面的操作。
            IOVWifiUtils.swap(dev);
            // Remembers that a swap happened so that exactly one swap back follows.
            swapNameMark = 1;
        }
        ContentValues cValues = new ContentValues();
        cValues.put(USER_THIRD_NAME_COLUMN, dev.thirdDeviceSsid);
        cValues.put(USER_THIRD_PWD_COLUMN, dev.thirdDevicePwd);
        cValues.put(USER_THIRD_BSSID_COLUMN, dev.thirdDeviceBssid);
        // The BSSID column is written from the same dev.bssid that the WHERE clause matches, both
        // read while the swap is in effect.
        cValues.put(DEV_WIFI_BSSID_COLUMN, dev.bssid);
        cValues.put(DEV_WIFI_SSID_COLUMN, dev.ssid);
        cValues.put(DEV_WIFI_PWD_COLUMN, dev.wifiPwd);
        // The WHERE argument dev.bssid is read here, after any swap, so it is the swapped-state
        // value.
        int result = mContext.getContentResolver().update(CONTENT_URI, cValues,
                DEV_WIFI_BSSID_COLUMN + "=?", new String[] { dev.bssid });
        // 恢复交换
        if (1 == swapNameMark) {
            // Swapping back restores the caller's Device to its state before the call; skipping it
            // would leave the fields swapped for later code.
            IOVWifiUtils.swap(dev);
        }
        return result;
    }
    
    /**
     * Writes every mapped column of the row whose _id equals dev.id, so dev.id has to hold a real
     * row id, as set by insert or unpackData. The swap is undone before the provider call. That is
     * safe because all values are already copied into cValues.
     */
    @Override
    public int update(Device dev) {
        int swapNameMark = 0;
        // Same IOV swap check as in updateDeviceWifiInfoByBssid; the third-device and WiFi values
        // below are captured in their swapped order.
        if (IOVWifiUtils.isThirdSsidStartsWithIOV(dev)) {
            // 先交换变量，再存入数据库，防止影响后面的操作。
            IOVWifiUtils.swap(dev);
            swapNameMark = 1;
        }
        ContentValues cValues = new ContentValues();
        cValues.put(USER_NAME_COLUMN, dev.userName);
        cValues.put(USER_PWD_COLUMN, dev.userPwd);
        cValues.put(USER_THIRD_NAME_COLUMN, dev.thirdDeviceSsid);
        cValues.put(USER_THIRD_PWD_COLUMN, dev.thirdDevicePwd);
        cValues.put(USER_THIRD_BSSID_COLUMN, dev.thirdDeviceBssid);
        cValues.put(DEV_VERSION_COLUMN, dev.version);
        cValues.put(DEV_UUID_COLUMN,dev.devUuid);
        cValues.put(P2P_UUID_COLUMN, dev.p2pUuid);
        cValues.put(DEV_NAME_COLUMN, dev.deviceName);
        cValues.put(DEV_IP_COLUMN, dev.ipAddrStr);
        cValues.put(DEV_TYPE_COLUMN, dev.devType);
        cValues.put(DEV_API_TYPE_COLUMN, dev.devApiType);
        cValues.put(DEV_WIFI_BSSID_COLUMN, dev.bssid);
        cValues.put(DEV_WIFI_SSID_COLUMN, dev.ssid);
        cValues.put(DEV_WIFI_PWD_COLUMN, dev.wifiPwd);
        cValues.put(DEV_LAST_ACCESS_DATE_COLUMN, dev.lastAccessDate);
        cValues.put(DEV_MFGR_COLUMN, dev.mfgr);
        cValues.put(DEV_MODEL_COLUMN, dev.model);
        cValues.put(DEV_MAC_COLUMN, dev.macAddr);
        cValues.put(DEV_EMMC, dev.emmc);
        cValues.put(DEV_NEED_DOWN_NUM_COLUMN, dev.remoteFileNum);
        cValues.put(DEV_COVER_PATH, dev.coverImgPath);
        cValues.put(DEV_BINDED_PHONE_IMEI, dev.bindedPhoneFlag);
        // Booleans are stored as 1 or 0; unpackData reads only 1 as true.
        cValues.put(DEV_LAST_LOGIN_COLUMN, dev.isLastLogin ? 1 : 0);
        cValues.put(DEV_TOTAL_RUN_TIME, dev.runTime);
        cValues.put(DEV_UPDATE_URL, dev.updateSourceUrl);
        cValues.put(DEV_TRACK_TOTAL_TIME, dev.totalTime);
        cValues.put(DEV_TRACK_TOTAL_MILEAGE, dev.totalMileage);
        cValues.put(DEV_TRACK_AVG_SPEED, dev.avgSpeed);
        cValues.put(DEV_LAST_LOCATION_GPSRMC, dev.lastGpsRmc);
        cValues.put(DEV_EDOG_MODEL, dev.eDogModel);
        cValues.put(DEV_EDOG_VERSION, dev.eDogVersion);
        cValues.put(DEV_IS_SUPPORT_GPS, dev.isSupportGps ? 1 : 0);
        
        // Unlike the other columns, the parent MAC is read through the getter, and on read it is
        // restored only for some API types.
        cValues.put(DEV_PARENT_MAC, dev.getParentDevMac());
        cValues.put(DEV_LAY_ASIDE, dev.params.layAside);
        cValues.put(DEV_RELATION_SHIP, dev.params.relationShip);
        cValues.put(DEV_WIFI_CAPACITY, dev.capacity.wifiMode);
        // Nested objects params, capacity and simCardParamInfo are read directly, so they must be
        // non-null on the Device passed in.
        cValues.put(DEV_SUPORT_STREAM, dev.capacity.isSuportSmallStream ? 1 : 0);
        
        cValues.put(DEV_ORDER_NUM_COLUMN, dev.orderNum);
        // The module state is stored as its JSON string and parsed back in unpackData.
        cValues.put(DEV_MODULE_STATE_COLUMN, dev.moduleState.getJsonStr());
        cValues.put(DEV_TEST_DATE_COLUMN, dev.testDate);
        cValues.put(DEV_NETWORK_TYPE, dev.capacity.networkType);
        cValues.put(DEV_NETWORK_MODE, dev.capacity.networkMode);
        cValues.put(DEV_CID, dev.deviceCID);
        cValues.put(DEV_NET_DIRECT_DATA_VOLUME, dev.params.dataDirectVolume);
        cValues.put(DEV_NET_UNDIRECT_DATA_VOLUME, dev.params.dataUnDirectVolume);
        cValues.put(DEV_SIM_LIFE_STATE, dev.simCardParamInfo.lifeState);
        cValues.put(DEV_SIM_CCID, dev.simCardParamInfo.simCcid);
        cValues.put(DEV_SIM_LASTMODIFY, dev.simCardParamInfo.lastModifyDate);
        cValues.put(DEV_SIM_STOPREASON, dev.simCardParamInfo.assistantflag);
        cValues.put(DEV_SIM_SUPPORT, dev.simCardParamInfo.simSupport);
        cValues.put(DEV_SIM_IMEI, dev.simCardParamInfo.imei);
        cValues.put(DEV_SIM_TOTAL_TRAFFIC, dev.simCardParamInfo.dataTotalTraffic);
        cValues.put(DEV_SIM_USED_TRAFFIC, dev.simCardParamInfo.dataUsedTraffic);
        cValues.put(DEV_SIM_FLOW_USED_THIS_MONTH, dev.simCardParamInfo.dataUsedThisMonth);
        cValues.put(DEV_SIM_REMAIN_TRAFFIC, dev.simCardParamInfo.dataRemainTraffic);
        cValues.put(DEV_SIM_PLAN_STATUS, dev.simCardParamInfo.planStatus);
        cValues.put(DEV_SIM_THRESHOLD_TRAFFIC, dev.simCardParamInfo.dateAlarmThreashold);
        cValues.put(DEV_SIM_CARD_TYPE, dev.simCardParamInfo.simCardType);
        cValues.put(DEV_SIM_CARD_EXPIRYDATE, dev.simCardParamInfo.expiryDate);
        cValues.put(DEV_SIM_MOUDLE_4G_STATUS, dev.simCardParamInfo.plugstatus);
        cValues.put(DEV_EQUIP_TIME, dev.equipTime);
        cValues.put(DEV_AUTO_REPORT_STATUS, dev.autoReportStatus);
        cValues.put(DEV_IS_UPLOAD_TO_SERVER, dev.isUploadToServer ? 1 : 0);
        cValues.put(DEV_IS_AUTHORITY_BY_USER, dev.isAuthorityByUser ? 1 : 0);
        cValues.put(DEV_LAST_REMOTE_LINK_TIME, dev.lastRemoteLinkTime);
        cValues.put(DEV_WORKING_STATUS, dev.workingStatus);
        cValues.put(DEV_GPS_REFRESH_TIME, dev.gpsRefreshTime);
        cValues.put(DEV_GSENSOR_REFRESH_TIME, dev.gsensorRefreshTime);
        cValues.put(DEV_SN, dev.sn);
        cValues.put(DEV_ASSOCIATION_TYPE, dev.associationType);
        cValues.put(DEV_SUPPORT_CLOUD_ALBUM, dev.supportCloudAlbum);
        cValues.put(DEV_SUPPORT_ONEKEY_REPORT, dev.supportOneKeyReport);
        // 恢复交换
        if (1 == swapNameMark) {
           // The Device is restored here, before the update call, since cValues already holds the
           // stored form.
           IOVWifiUtils.swap(dev);
        }
        // The id is bound as a string; this returns the number of rows changed, which is 0 when no
        // row has that _id.
        return mContext.getContentResolver().update(CONTENT_URI, cValues, "_id=?", new String[] {""+dev.id });
    }

    /**
     * Same full-column write as update, but it matches rows by BSSID instead of _id, so every row
     * that shares this BSSID gets the same values.
     */
    public int updateByBssid(Device dev) {
        // 先交换变量，再存入数据库，防止影响后面的操作。
        int swapNameMark = 0;
        // The swap must come before any field is read, because the WHERE argument below also comes
        // from dev.bssid.
        if (IOVWifiUtils.isThirdSsidStartsWithIOV(dev)) {
            IOVWifiUtils.swap(dev);
            swapNameMark = 1;
        }
        ContentValues cValues = new ContentValues();
        cValues.put(USER_NAME_COLUMN, dev.userName);
        cValues.put(USER_PWD_COLUMN, dev.userPwd);
        cValues.put(USER_THIRD_NAME_COLUMN, dev.thirdDeviceSsid);
        cValues.put(USER_THIRD_PWD_COLUMN, dev.thirdDevicePwd);
        cValues.put(USER_THIRD_BSSID_COLUMN, dev.thirdDeviceBssid);
        cValues.put(DEV_VERSION_COLUMN, dev.version);
        cValues.put(DEV_UUID_COLUMN,dev.devUuid);
        cValues.put(P2P_UUID_COLUMN, dev.p2pUuid);
        cValues.put(DEV_NAME_COLUMN, dev.deviceName);
        cValues.put(DEV_IP_COLUMN, dev.ipAddrStr);
        cValues.put(DEV_TYPE_COLUMN, dev.devType);
        cValues.put(DEV_API_TYPE_COLUMN, dev.devApiType);
        cValues.put(DEV_WIFI_BSSID_COLUMN, dev.bssid);
        cValues.put(DEV_WIFI_SSID_COLUMN, dev.ssid);
        cValues.put(DEV_WIFI_PWD_COLUMN, dev.wifiPwd);
        cValues.put(DEV_LAST_ACCESS_DATE_COLUMN, dev.lastAccessDate);
        cValues.put(DEV_MFGR_COLUMN, dev.mfgr);
        cValues.put(DEV_MODEL_COLUMN, dev.model);
        cValues.put(DEV_MAC_COLUMN, dev.macAddr);
        cValues.put(DEV_EMMC, dev.emmc);
        cValues.put(DEV_NEED_DOWN_NUM_COLUMN, dev.remoteFileNum);
        cValues.put(DEV_COVER_PATH, dev.coverImgPath);
        cValues.put(DEV_BINDED_PHONE_IMEI, dev.bindedPhoneFlag);
        cValues.put(DEV_LAST_LOGIN_COLUMN, dev.isLastLogin ? 1 : 0);
        cValues.put(DEV_TOTAL_RUN_TIME, dev.runTime);
        cValues.put(DEV_UPDATE_URL, dev.updateSourceUrl);
        cValues.put(DEV_TRACK_TOTAL_TIME, dev.totalTime);
        cValues.put(DEV_TRACK_TOTAL_MILEAGE, dev.totalMileage);
        cValues.put(DEV_TRACK_AVG_SPEED, dev.avgSpeed);
        cValues.put(DEV_LAST_LOCATION_GPSRMC, dev.lastGpsRmc);
        cValues.put(DEV_EDOG_MODEL, dev.eDogModel);
        cValues.put(DEV_EDOG_VERSION, dev.eDogVersion);
        cValues.put(DEV_IS_SUPPORT_GPS, dev.isSupportGps ? 1 : 0);
        
        cValues.put(DEV_PARENT_MAC, dev.getParentDevMac());
        cValues.put(DEV_LAY_ASIDE, dev.params.layAside);
        cValues.put(DEV_RELATION_SHIP, dev.params.relationShip);
        cValues.put(DEV_WIFI_CAPACITY, dev.capacity.wifiMode);
        cValues.put(DEV_SUPORT_STREAM, dev.capacity.isSuportSmallStream ? 1 : 0);
        
        cValues.put(DEV_ORDER_NUM_COLUMN, dev.orderNum);
        cValues.put(DEV_MODULE_STATE_COLUMN, dev.moduleState.getJsonStr());
        cValues.put(DEV_TEST_DATE_COLUMN, dev.testDate);
        cValues.put(DEV_NETWORK_TYPE, dev.capacity.networkType);
        cValues.put(DEV_NETWORK_MODE, dev.capacity.networkMode);
        cValues.put(DEV_CID, dev.deviceCID);
        cValues.put(DEV_NET_DIRECT_DATA_VOLUME, dev.params.dataDirectVolume);
        cValues.put(DEV_NET_UNDIRECT_DATA_VOLUME, dev.params.dataUnDirectVolume);
        cValues.put(DEV_SIM_LIFE_STATE, dev.simCardParamInfo.lifeState);
        cValues.put(DEV_SIM_CCID, dev.simCardParamInfo.simCcid);
        cValues.put(DEV_SIM_LASTMODIFY, dev.simCardParamInfo.lastModifyDate);
        cValues.put(DEV_SIM_STOPREASON, dev.simCardParamInfo.assistantflag);
        cValues.put(DEV_SIM_SUPPORT, dev.simCardParamInfo.simSupport);
        cValues.put(DEV_SIM_IMEI, dev.simCardParamInfo.imei);
        cValues.put(DEV_SIM_TOTAL_TRAFFIC, dev.simCardParamInfo.dataTotalTraffic);
        cValues.put(DEV_SIM_USED_TRAFFIC, dev.simCardParamInfo.dataUsedTraffic);
        cValues.put(DEV_SIM_FLOW_USED_THIS_MONTH, dev.simCardParamInfo.dataUsedThisMonth);
        cValues.put(DEV_SIM_REMAIN_TRAFFIC, dev.simCardParamInfo.dataRemainTraffic);
        cValues.put(DEV_SIM_PLAN_STATUS, dev.simCardParamInfo.planStatus);
        cValues.put(DEV_SIM_THRESHOLD_TRAFFIC, dev.simCardParamInfo.dateAlarmThreashold);
        cValues.put(DEV_SIM_CARD_TYPE, dev.simCardParamInfo.simCardType);
        cValues.put(DEV_SIM_CARD_EXPIRYDATE, dev.simCardParamInfo.expiryDate);
        cValues.put(DEV_SIM_MOUDLE_4G_STATUS, dev.simCardParamInfo.plugstatus);
        cValues.put(DEV_EQUIP_TIME, dev.equipTime);
        cValues.put(DEV_AUTO_REPORT_STATUS, dev.autoReportStatus);
        cValues.put(DEV_IS_UPLOAD_TO_SERVER, dev.isUploadToServer ? 1 : 0);
        cValues.put(DEV_IS_AUTHORITY_BY_USER, dev.isAuthorityByUser ? 1 : 0);
        cValues.put(DEV_LAST_REMOTE_LINK_TIME, dev.lastRemoteLinkTime);
        cValues.put(DEV_WORKING_STATUS, dev.workingStatus);
        cValues.put(DEV_GPS_REFRESH_TIME, dev.gpsRefreshTime);
        cValues.put(DEV_GSENSOR_REFRESH_TIME, dev.gsensorRefreshTime);
        cValues.put(DEV_SN, dev.sn);
        cValues.put(DEV_ASSOCIATION_TYPE, dev.associationType);
        cValues.put(DEV_SUPPORT_CLOUD_ALBUM, dev.supportCloudAlbum);
        cValues.put(DEV_SUPPORT_ONEKEY_REPORT, dev.supportOneKeyReport);
        // dev.bssid is the swapped-state value here, the same value just written into
        // DEV_WIFI_BSSID_COLUMN.
        int result = mContext.getContentResolver().update(CONTENT_URI, cValues,
                DEV_WIFI_BSSID_COLUMN + "=?", new String[] { dev.bssid });
        // 恢复交换
        if (1 == swapNameMark) {
            // The swap is undone only after the provider call, so the caller sees the original
            // field values.
            IOVWifiUtils.swap(dev);
        }
        return result;
    }

    /**
     * Sets only the need-down count of rows with this BSSID and returns the number of rows
     * changed.
     */
    public int updateFileNumByBssid(String bssid, int number) {
        ContentValues values = new ContentValues();
        values.put(DEV_NEED_DOWN_NUM_COLUMN, number);
        return mContext.getContentResolver().update(CONTENT_URI, values,
                DEV_WIFI_BSSID_COLUMN + "=?", new String[] { bssid });
    }

    /**
     * Saves the flag as 1 or 0, matching how unpackData reads DEV_IS_SUPPORT_GPS.
     */
    public int updateGpsEnableByBssid(String bssid, boolean isSupport) {
        ContentValues values = new ContentValues();
        values.put(DEV_IS_SUPPORT_GPS, isSupport ? 1 : 0);
        return mContext.getContentResolver().update(CONTENT_URI, values,
                DEV_WIFI_BSSID_COLUMN + "=?", new String[] { bssid });
    }

    /**
     * Replaces the stored GPS RMC text for rows with this BSSID; a null gpsRmc stores SQL NULL.
     */
    public int updateLastGpsRmsByBssid(String bssid, String gpsRmc) {
        ContentValues values = new ContentValues();
        values.put(DEV_LAST_LOCATION_GPSRMC, gpsRmc);
        return mContext.getContentResolver().update(CONTENT_URI, values,
                DEV_WIFI_BSSID_COLUMN + "=?", new String[] { bssid });
    }

    /** 将该设备标记为最后登录的设备，并清除其他设备的标记 */
    public int updateLastLoginByBssid(Device dev) {
        // A null device or an empty BSSID changes nothing and returns 0, before any query runs.
        if (dev == null || StringUtils.isEmpty(dev.bssid)) {
            return 0;
        }
        // The BSSID is kept in a local so that rows with the same BSSID are skipped while
        // clearing.
        String mark = dev.bssid;
        // 清除当最新的
        List<Device> devs = unpackData(mContext.getContentResolver().query(CONTENT_URI, null,
                DeviceDao.DEV_LAST_LOGIN_COLUMN + "=?",
                new String[] { String.valueOf(1) }, null));
        // Every other row flagged as last login is loaded and cleared one by one. For example, if
        // rows A and B are flagged and C is passed in, A and B are rewritten with isLastLogin
        // false and C then gets the flag.
        for (Device temp : devs) {
            if (mark.equals(temp.bssid)) {
                continue;
            }
            // Each cleared row is written back through the full update by _id, so all its columns
            // are written again from the Device just loaded.
            temp.isLastLogin = false;
            update(temp);
        }
        // The flag and the run time are set on every row with this BSSID; the return value is the
        // count of those rows, not of the rows cleared.
        ContentValues values = new ContentValues();
        values.put(DEV_LAST_LOGIN_COLUMN, 1);
        values.put(DEV_TOTAL_RUN_TIME, dev.runTime);
        return mContext.getContentResolver().update(CONTENT_URI, values,
                DEV_WIFI_BSSID_COLUMN + "=?", new String[] { mark });
    }

    /**
     * A null device returns 0. Otherwise only the module state JSON of rows with dev.bssid is
     * replaced, and dev.moduleState must be non-null.
     */
    public int updateModuleState(Device dev) {
        if(dev == null) {
            return 0;
        }
        ContentValues values = new ContentValues();
        values.put(DEV_MODULE_STATE_COLUMN, dev.moduleState.getJsonStr());
        return mContext.getContentResolver().update(CONTENT_URI, values,
                DEV_WIFI_BSSID_COLUMN + "=?", new String[] { dev.bssid });
    }
    
    /**
     * Writes the three track totals together for rows with this BSSID, so one call cannot leave
     * them out of step.
     */
    public int updateTrackInfoByBssid(String bssid, long totalTime, long totalMileage,
            long avgSpeed) {
        ContentValues values = new ContentValues();
        values.put(DEV_TRACK_TOTAL_TIME, totalTime);
        values.put(DEV_TRACK_TOTAL_MILEAGE, totalMileage);
        values.put(DEV_TRACK_AVG_SPEED, avgSpeed);
        return mContext.getContentResolver().update(CONTENT_URI, values,
                DEV_WIFI_BSSID_COLUMN + "=?", new String[] { bssid });
    }

    /**
     * Saves the upload flag as 1 or 0 on rows with dev.bssid; dev itself must not be null.
     */
    public int updateUploadToServerFlag(Device dev) {
        ContentValues cValues = new ContentValues();
        cValues.put(DEV_IS_UPLOAD_TO_SERVER, dev.isUploadToServer ? 1 : 0);
        return mContext.getContentResolver().update(CONTENT_URI, cValues,
                DEV_WIFI_BSSID_COLUMN + "=?", new String[] { dev.bssid });
    }

    /**
     * The interface insert never creates an album; it calls the two-argument form with false.
     */
    @Override
    public void insert(Device dev) {
        insert(dev, false);
    }

    /**
     * Adds a row for the device and then sets dev.id to the new row id. It also passes the BSSID
     * and MAC to the phone manager. When createAlbum is true it prepares the device's storage path
     * and creates or renames the album tied to the BSSID.
     */
    public void insert(Device dev, boolean createAlbum) {
        ContentValues cValues = new ContentValues();
        cValues.put(USER_NAME_COLUMN, dev.userName);
        cValues.put(USER_PWD_COLUMN, dev.userPwd);
        cValues.put(USER_THIRD_NAME_COLUMN, dev.thirdDeviceSsid);
        cValues.put(USER_THIRD_PWD_COLUMN, dev.thirdDevicePwd);
        cValues.put(USER_THIRD_BSSID_COLUMN, dev.thirdDeviceBssid);
        cValues.put(DEV_VERSION_COLUMN, dev.version);
        cValues.put(DEV_UUID_COLUMN, dev.devUuid);
        cValues.put(P2P_UUID_COLUMN, dev.p2pUuid);
        cValues.put(DEV_NAME_COLUMN, dev.deviceName);
        cValues.put(DEV_IP_COLUMN, dev.ipAddrStr);
        cValues.put(DEV_TYPE_COLUMN, dev.devType);
        cValues.put(DEV_WIFI_BSSID_COLUMN, dev.bssid);
        cValues.put(DEV_WIFI_SSID_COLUMN, dev.ssid);
        cValues.put(DEV_WIFI_PWD_COLUMN, dev.wifiPwd);
        cValues.put(DEV_LAST_ACCESS_DATE_COLUMN, dev.lastAccessDate);
        cValues.put(DEV_MFGR_COLUMN, dev.mfgr);
        cValues.put(DEV_MODEL_COLUMN, dev.model);
        cValues.put(DEV_MAC_COLUMN, dev.macAddr);
        cValues.put(DEV_EMMC, dev.emmc);
        cValues.put(DEV_NEED_DOWN_NUM_COLUMN, dev.remoteFileNum);
        cValues.put(DEV_COVER_PATH, dev.coverImgPath);
        cValues.put(DEV_BINDED_PHONE_IMEI, dev.bindedPhoneFlag);
        // Booleans are stored as 1 or 0, the same as in update.
        cValues.put(DEV_LAST_LOGIN_COLUMN, dev.isLastLogin ? 1 : 0);
        cValues.put(DEV_TOTAL_RUN_TIME, dev.runTime);
        cValues.put(DEV_UPDATE_URL, dev.updateSourceUrl);
        cValues.put(DEV_TRACK_TOTAL_TIME, dev.totalTime);
        cValues.put(DEV_TRACK_TOTAL_MILEAGE, dev.totalMileage);
        cValues.put(DEV_TRACK_AVG_SPEED, dev.avgSpeed);
        cValues.put(DEV_LAST_LOCATION_GPSRMC, dev.lastGpsRmc);
        cValues.put(DEV_EDOG_MODEL, dev.eDogModel);
        cValues.put(DEV_EDOG_VERSION, dev.eDogVersion);
        cValues.put(DEV_IS_SUPPORT_GPS, dev.isSupportGps ? 1 : 0);
        
        cValues.put(DEV_PARENT_MAC, dev.getParentDevMac());
        cValues.put(DEV_LAY_ASIDE, dev.params.layAside);
        cValues.put(DEV_RELATION_SHIP, dev.params.relationShip);
        cValues.put(DEV_WIFI_CAPACITY, dev.capacity.wifiMode);
        cValues.put(DEV_SUPORT_STREAM, dev.capacity.isSuportSmallStream ? 1 : 0);
        
        cValues.put(DEV_ORDER_NUM_COLUMN, dev.orderNum);
        cValues.put(DEV_MODULE_STATE_COLUMN, dev.moduleState.getJsonStr());
        cValues.put(DEV_TEST_DATE_COLUMN, dev.testDate);
        cValues.put(DEV_NETWORK_TYPE, dev.capacity.networkType);
        cValues.put(DEV_NETWORK_MODE, dev.capacity.networkMode);
        cValues.put(DEV_NET_DIRECT_DATA_VOLUME, dev.params.dataDirectVolume);
        cValues.put(DEV_NET_UNDIRECT_DATA_VOLUME, dev.params.dataUnDirectVolume);
        cValues.put(DEV_CID, dev.deviceCID);
        cValues.put(DEV_SIM_LIFE_STATE, dev.simCardParamInfo.lifeState);
        cValues.put(DEV_SIM_CCID, dev.simCardParamInfo.simCcid);
        cValues.put(DEV_SIM_LASTMODIFY, dev.simCardParamInfo.lastModifyDate);
        cValues.put(DEV_SIM_STOPREASON, dev.simCardParamInfo.assistantflag);
        cValues.put(DEV_SIM_SUPPORT, dev.simCardParamInfo.simSupport);
        cValues.put(DEV_SIM_IMEI, dev.simCardParamInfo.imei);
        cValues.put(DEV_SIM_TOTAL_TRAFFIC, dev.simCardParamInfo.dataTotalTraffic);
        cValues.put(DEV_SIM_USED_TRAFFIC, dev.simCardParamInfo.dataUsedTraffic);
        cValues.put(DEV_SIM_FLOW_USED_THIS_MONTH, dev.simCardParamInfo.dataUsedThisMonth);
        cValues.put(DEV_SIM_REMAIN_TRAFFIC, dev.simCardParamInfo.dataRemainTraffic);
        cValues.put(DEV_SIM_PLAN_STATUS, dev.simCardParamInfo.planStatus);
        cValues.put(DEV_SIM_THRESHOLD_TRAFFIC, dev.simCardParamInfo.dateAlarmThreashold);
        cValues.put(DEV_SIM_CARD_TYPE, dev.simCardParamInfo.simCardType);
        cValues.put(DEV_SIM_CARD_EXPIRYDATE, dev.simCardParamInfo.expiryDate);
        cValues.put(DEV_SIM_MOUDLE_4G_STATUS, dev.simCardParamInfo.plugstatus);
        cValues.put(DEV_EQUIP_TIME, dev.equipTime);
        cValues.put(DEV_AUTO_REPORT_STATUS, dev.autoReportStatus);
        cValues.put(DEV_IS_UPLOAD_TO_SERVER, dev.isUploadToServer ? 1 : 0);
        cValues.put(DEV_IS_AUTHORITY_BY_USER, dev.isAuthorityByUser ? 1 : 0);
        cValues.put(DEV_LAST_REMOTE_LINK_TIME, dev.lastRemoteLinkTime);

        cValues.put(DEV_WORKING_STATUS, dev.workingStatus);
        
        cValues.put(DEV_GPS_REFRESH_TIME, dev.gpsRefreshTime);
        cValues.put(DEV_GSENSOR_REFRESH_TIME, dev.gsensorRefreshTime);
        cValues.put(DEV_SN, dev.sn);
        cValues.put(DEV_ASSOCIATION_TYPE, dev.associationType);
        cValues.put(DEV_SUPPORT_CLOUD_ALBUM, dev.supportCloudAlbum);
        cValues.put(DEV_SUPPORT_ONEKEY_REPORT, dev.supportOneKeyReport);
        // The row id is not taken from the insert call; it comes from the query on the next line.
        mContext.getContentResolver().insert(CONTENT_URI, cValues);
        // queryLastInsertRowid comes from DbDao; its long result is narrowed to int for dev.id,
        // which update later uses as the _id key.
        dev.id = (int)queryLastInsertRowid(CONTENT_URI);
        // Both the BSSID and the MAC are passed to phoneMgr.addDeviceBssid, so either identifier
        // is registered.
        AppLib.getInstance().phoneMgr.addDeviceBssid(dev.bssid);
        AppLib.getInstance().phoneMgr.addDeviceBssid(dev.macAddr);
        // Without an album request, the method ends after the row is saved and registered.
        if(!createAlbum) {
            return;
        }
        // The device's storage path is prepared before the album record is looked up.
        StorageMgr.createTrunkPathByDevice(dev);
        // Albums are linked to devices by storing the BSSID in VAlbum.devName, so the lookup uses
        // dev.bssid.
        List<VAlbum> items = AppLib.getInstance().localResMgr.albumDao.queryByDevName(dev.bssid);
        // No album yet: a new one is created with the display name from VerConstant and the
        // current time.
        if (items.isEmpty()) {
            VAlbum album = new VAlbum();
            album.name = VerConstant.getShowWifiName(dev.ssid, dev);
            album.devName = dev.bssid;
            album.createTime = System.currentTimeMillis();
            AppLib.getInstance().localResMgr.albumDao.insert(album);
        } else {
            // If there are several albums for this BSSID, only the first one returned is renamed
            // and given a new createTime.
            VAlbum album = items.get(0);
            album.name = VerConstant.getShowWifiName(dev.ssid, dev);
            album.createTime = System.currentTimeMillis();
            AppLib.getInstance().localResMgr.albumDao.update(album);
        }
    }

    /**
     * Removes every row of the table and throws away the count; clearDevs does the same delete but
     * returns the count.
     */
    public void deleteAll() {
        mContext.getContentResolver().delete(CONTENT_URI, null, null);
    }

    /**
     * 清除数据表中所有设备信息
     */
    public int clearDevs() {
        // A null selection deletes every row; the return value is the number removed, 0 on an
        // empty table.
        return mContext.getContentResolver().delete(CONTENT_URI, null, null);
    }

    /**
     * Turns each cursor row into a new Device and closes the cursor when done. A null cursor gives
     * an empty list, so callers never receive null. Each column is found by name with
     * getColumnIndex, so every column named here must exist in the projection the cursor holds.
     */
    private List<Device> unpackData(Cursor cursor) {
        List<Device> list = new ArrayList<Device>();
        // A null cursor skips the loop and the close, and an empty list is returned.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Device dev = new Device();
                // The _id is copied into dev.id so that update can later match this row.
                dev.id = cursor.getInt(cursor.getColumnIndex("_id"));
                dev.userName = cursor.getString(cursor.getColumnIndex(USER_NAME_COLUMN));
                dev.userPwd = cursor.getString(cursor.getColumnIndex(USER_PWD_COLUMN));
                dev.thirdDeviceSsid = cursor.getString(cursor.getColumnIndex(USER_THIRD_NAME_COLUMN));
                dev.thirdDevicePwd = cursor.getString(cursor.getColumnIndex(USER_THIRD_PWD_COLUMN));
                dev.thirdDeviceBssid = cursor.getString(cursor.getColumnIndex(USER_THIRD_BSSID_COLUMN));
                dev.version = cursor.getString(cursor.getColumnIndex(DEV_VERSION_COLUMN));
                dev.devUuid = cursor.getString(cursor.getColumnIndex(DEV_UUID_COLUMN));
                dev.p2pUuid = cursor.getString(cursor.getColumnIndex(P2P_UUID_COLUMN));
                dev.deviceName = cursor.getString(cursor.getColumnIndex(DEV_NAME_COLUMN));
                dev.ipAddrStr = cursor.getString(cursor.getColumnIndex(DEV_IP_COLUMN));
                dev.devType = cursor.getInt(cursor.getColumnIndex(DEV_TYPE_COLUMN));
                // The stored API type read here is replaced further down by the value derived from
                // mfgr and model.
                dev.devApiType = cursor.getInt(cursor.getColumnIndex(DEV_API_TYPE_COLUMN));
                dev.bssid = cursor.getString(cursor.getColumnIndex(DEV_WIFI_BSSID_COLUMN));
                dev.ssid = cursor.getString(cursor.getColumnIndex(DEV_WIFI_SSID_COLUMN));
                dev.wifiPwd = cursor.getString(cursor.getColumnIndex(DEV_WIFI_PWD_COLUMN));
                dev.lastAccessDate = cursor.getLong(cursor.getColumnIndex(DEV_LAST_ACCESS_DATE_COLUMN));
                dev.mfgr = cursor.getString(cursor.getColumnIndex(DEV_MFGR_COLUMN));
                dev.model = cursor.getString(cursor.getColumnIndex(DEV_MODEL_COLUMN));
                dev.macAddr = cursor.getString(cursor.getColumnIndex(DEV_MAC_COLUMN));
                dev.emmc = cursor.getString(cursor.getColumnIndex(DEV_EMMC));
                dev.remoteFileNum = cursor.getInt(cursor.getColumnIndex(DEV_NEED_DOWN_NUM_COLUMN));
                dev.coverImgPath = cursor.getString(cursor.getColumnIndex(DEV_COVER_PATH));
                dev.bindedPhoneFlag = cursor.getString(cursor.getColumnIndex(DEV_BINDED_PHONE_IMEI));
                // Only a stored 1 gives true; 0, NULL or any other value gives false.
                dev.isLastLogin = cursor.getInt(cursor.getColumnIndex(DEV_LAST_LOGIN_COLUMN)) == 1 ? true
                        : false;
                dev.runTime = cursor.getInt(cursor.getColumnIndex(DEV_TOTAL_RUN_TIME));
                dev.updateSourceUrl = cursor.getString(cursor.getColumnIndex(DEV_UPDATE_URL));
                dev.totalTime = cursor.getLong(cursor.getColumnIndex(DEV_TRACK_TOTAL_TIME));
                dev.totalMileage = cursor.getLong(cursor.getColumnIndex(DEV_TRACK_TOTAL_MILEAGE));
                dev.avgSpeed = cursor.getLong(cursor.getColumnIndex(DEV_TRACK_AVG_SPEED));
                dev.lastGpsRmc = cursor.getString(cursor.getColumnIndex(DEV_LAST_LOCATION_GPSRMC));
                dev.eDogModel = cursor.getString(cursor.getColumnIndex(DEV_EDOG_MODEL));
                dev.eDogVersion = cursor.getString(cursor.getColumnIndex(DEV_EDOG_VERSION));
                dev.isSupportGps = cursor.getInt(cursor.getColumnIndex(DEV_IS_SUPPORT_GPS)) == 1;
                // A missing cover path becomes an empty string, so callers can use it without a
                // null check.
                if (dev.coverImgPath == null) {
                    dev.coverImgPath = "";
                }
                
                // A missing bound-phone value becomes a single space, not an empty string.
                if (dev.bindedPhoneFlag == null) {
                    dev.bindedPhoneFlag = " ";
                }

                // API类型由厂商和型号决定
                dev.devApiType = ManufacturerEnum.getInfo(dev.mfgr, dev.model).apitType;
                // The parent MAC is restored only when the derived API type differs from
                // NPD_WIFI_NOR; for that type the Device keeps whatever parent MAC its constructor
                // sets.
                if (dev.devApiType != ManufacturerEnum.NPD_WIFI_NOR.apitType) {
                    // The parent MAC goes through setParentDevMac, the counterpart of the
                    // getParentDevMac call used when writing.
                    dev.setParentDevMac(cursor.getString(cursor.getColumnIndex(DEV_PARENT_MAC)));
                }
                dev.params.layAside = cursor.getInt(cursor.getColumnIndex(DEV_LAY_ASIDE));
                dev.params.relationShip = cursor.getInt(cursor.getColumnIndex(DEV_RELATION_SHIP));
                dev.capacity.wifiMode = cursor.getInt(cursor.getColumnIndex(DEV_WIFI_CAPACITY));
                dev.capacity.isSuportSmallStream = cursor.getInt(cursor.getColumnIndex(DEV_SUPORT_STREAM)) == 1;
                dev.orderNum = cursor.getString(cursor.getColumnIndex(DEV_ORDER_NUM_COLUMN));
                // The stored JSON string is given to moduleState.updateState, which fills the
                // existing moduleState object.
                dev.moduleState.updateState(cursor.getString(cursor
                        .getColumnIndex(DEV_MODULE_STATE_COLUMN)));
                dev.testDate = cursor.getLong(cursor.getColumnIndex(DEV_TEST_DATE_COLUMN));
                dev.capacity.networkType=cursor.getInt(cursor.getColumnIndex(DEV_NETWORK_TYPE));
                dev.capacity.networkMode=cursor.getInt(cursor.getColumnIndex(DEV_NETWORK_MODE));
                dev.deviceCID=cursor.getString(cursor.getColumnIndex(DEV_CID));
                dev.params.dataDirectVolume = cursor.getLong(cursor.getColumnIndex(DEV_NET_DIRECT_DATA_VOLUME));
                dev.params.dataUnDirectVolume = cursor.getLong(cursor.getColumnIndex(DEV_NET_UNDIRECT_DATA_VOLUME));
                dev.simCardParamInfo.lifeState = cursor.getString(cursor.getColumnIndex(DEV_SIM_LIFE_STATE));
                dev.simCardParamInfo.simCcid=cursor.getString(cursor.getColumnIndex(DEV_SIM_CCID));
                dev.simCardParamInfo.lastModifyDate = cursor.getLong(cursor.getColumnIndex(DEV_SIM_LASTMODIFY));
                dev.simCardParamInfo.assistantflag = cursor.getInt(cursor.getColumnIndex(DEV_SIM_STOPREASON));
                dev.simCardParamInfo.simSupport = cursor.getInt(cursor.getColumnIndex(DEV_SIM_SUPPORT));
                dev.simCardParamInfo.imei=cursor.getString(cursor.getColumnIndex(DEV_SIM_IMEI));
                dev.simCardParamInfo.dataTotalTraffic = cursor.getDouble(cursor.getColumnIndex(DEV_SIM_TOTAL_TRAFFIC));
                dev.simCardParamInfo.dataUsedTraffic = cursor.getDouble(cursor.getColumnIndex(DEV_SIM_USED_TRAFFIC));
                dev.simCardParamInfo.dataUsedThisMonth = cursor.getDouble(cursor.getColumnIndex(DEV_SIM_FLOW_USED_THIS_MONTH));
                dev.simCardParamInfo.dataRemainTraffic = cursor.getDouble(cursor.getColumnIndex(DEV_SIM_REMAIN_TRAFFIC));
                dev.simCardParamInfo.planStatus = cursor.getInt(cursor.getColumnIndex(DEV_SIM_PLAN_STATUS));
                dev.simCardParamInfo.dateAlarmThreashold = cursor.getDouble(cursor.getColumnIndex(DEV_SIM_THRESHOLD_TRAFFIC));
                dev.simCardParamInfo.simCardType = cursor.getInt(cursor.getColumnIndex(DEV_SIM_CARD_TYPE));
                dev.simCardParamInfo.expiryDate = cursor.getLong(cursor.getColumnIndex(DEV_SIM_CARD_EXPIRYDATE));
                dev.simCardParamInfo.plugstatus = cursor.getInt(cursor.getColumnIndex(DEV_SIM_MOUDLE_4G_STATUS));
                dev.equipTime = cursor.getLong(cursor.getColumnIndex(DEV_EQUIP_TIME));
                dev.autoReportStatus = cursor.getInt(cursor.getColumnIndex(DEV_AUTO_REPORT_STATUS));
                dev.isUploadToServer = cursor.getInt(cursor.getColumnIndex(DEV_IS_UPLOAD_TO_SERVER)) == 1;
                dev.isAuthorityByUser = cursor.getInt(cursor.getColumnIndex(DEV_IS_AUTHORITY_BY_USER)) == 1;
                dev.lastRemoteLinkTime = cursor.getLong(cursor.getColumnIndex(DEV_LAST_REMOTE_LINK_TIME));
                dev.workingStatus=cursor.getInt(cursor.getColumnIndex(DEV_WORKING_STATUS));
                dev.associationType = cursor.getInt(cursor.getColumnIndex(DEV_ASSOCIATION_TYPE));
                dev.gpsRefreshTime = cursor.getInt(cursor.getColumnIndex(DEV_GPS_REFRESH_TIME));
                dev.gsensorRefreshTime = cursor.getInt(cursor.getColumnIndex(DEV_GSENSOR_REFRESH_TIME));
                dev.sn = cursor.getString(cursor.getColumnIndex(DEV_SN));
                dev.supportCloudAlbum = cursor.getInt(cursor.getColumnIndex(DEV_SUPPORT_CLOUD_ALBUM));
                dev.supportOneKeyReport = cursor.getInt(cursor.getColumnIndex(DEV_SUPPORT_ONEKEY_REPORT));
                // A stored 0, which is also what getInt returns for a NULL column, becomes 1 for
                // both refresh times, so no device reads back with a 0 rate.
                if(dev.gpsRefreshTime == 0) {
                    dev.gpsRefreshTime = 1;
                }
                if(dev.gsensorRefreshTime == 0) {
                    dev.gsensorRefreshTime = 1;
                }
                // The CID and UUID are copied into vodRelativeDev so that object matches the row
                // just read.
                dev.vodRelativeDev.deviceCId = dev.deviceCID;
                dev.vodRelativeDev.devUuid = dev.devUuid;
                list.add(dev);
            }
            // The cursor is closed here after all rows are read, so callers must not use it after
            // passing it in.
            cursor.close();
        }
        // The list keeps the cursor's row order, so a sort given in the query carries through.
        return list;
    }

    /**
     * Returns every row in the provider's default order, with no selection and no sort.
     */
    @Override
    public List<Device> queryAll() {
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, null, null, null);
        return unpackData(cursor);
    }
    
    /**
     * Rows with this UUID, newest _id first; an unknown UUID gives an empty list.
     */
    public List<Device> queryByUUID(String uuid) {
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, DeviceDao.DEV_UUID_COLUMN + "=?",
                new String[] { uuid }, "_id desc");
        return unpackData(cursor);
    }
    
    /**
     * Matches the bound-phone column exactly, with the highest _id first.
     */
    public List<Device> queryByImei(String imei) {
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null,
                DeviceDao.DEV_BINDED_PHONE_IMEI + "=?", new String[] { imei }, "_id desc");
        return unpackData(cursor);
    }
    
    /**
     * Sorted by _id descending, so if several rows share this BSSID the one inserted last is
     * returned; no match returns null.
     */
    public Device queryDeviceByBSSID(String bssid) {
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null,
                DeviceDao.DEV_WIFI_BSSID_COLUMN + "=?", new String[] { bssid }, "_id desc");
        List<Device> devs = unpackData(cursor);
        // Takes the first, newest row and ignores any others with the same BSSID.
        return devs.isEmpty() ? null : devs.get(0);
    }

    /**
     * The sort string adds a LIMIT to the ORDER BY, so at most one row comes back: the newest row
     * with the flag set to 1.
     */
    public Device queryLastLoginDev() {
        Cursor cursor = mContext.getContentResolver().query(
                CONTENT_URI,
                null,
                DeviceDao.DEV_LAST_LOGIN_COLUMN + "=?",
                new String[] { String.valueOf(1) },
                "_id desc limit 0, 1");
        List<Device> items = unpackData(cursor);
        // Returns null when no row carries the last-login flag, for example right after clearDevs.
        return items.isEmpty() ? null : items.get(0);
    }
}
