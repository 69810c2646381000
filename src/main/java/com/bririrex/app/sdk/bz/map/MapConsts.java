/*
 * Shared constants for map display and GPS track handling: tag strings, a camera time format,
 * route file suffixes, track sampling thresholds, zoom ranges and the map and location-mode enums.
 * Two of the tags, $GPGGA and $GPRMC, are standard NMEA sentence identifiers.
 * POINT_BASE_TIME_INTERVAL works out to 30 × 1000 = 30000 ms, and TRACE_MIN_DURATION_TIME to 60000
 * × 3 = 180000 ms, three minutes. The zoom arrays hold the smaller level at index 0 and the larger
 * at index 1, e.g. 2 and 17.1 for Google. They are not final, and their entries are writable at
 * run time.
 */
package com.bririrex.app.sdk.bz.map;

import com.bririrex.app.sdk.bz.map.modle.VLatLng;

public class MapConsts {
    
    public static final String GPS_TAG_CAMERA_TIME = "$GPSCAMTIME";
    public static final String GPS_TAG_CAMERA_SENSOR = "$SENSOR";
    public static final String GPS_TAG_CAMERA_EVENT = "$GPSEVT";
    public static final String GPS_TAG_CAMERA_END = "$GPSENDTIME";
    public static final String GPS_TAG_CAMERA_ABILITY = "$ABILITY";
    public static final String GPS_TAG_G_SENSOR = "$GSENSOR";
    public static final String GPS_TAG_GPGGA = "$GPGGA";
    public static final String GPS_TAG_GPRMC = "$GPRMC";
    public static final String GPS_TAG_END = "$END";
    public static final String GPS_TAG_G_SENSOR_END = "$GSENSORENDTIME";

    /**
     * Yields 14 digits, the length of the timestamp group in
     * PlaybackFileInfo.PLAYBACK_FILENAME_PATTERN, e.g. 20200101120000.
     */
    public static final String TIME_FORMAT_CAMERA = "yyyyMMddHHmmss";
    /** g文件后缀名(gpx) */
    public static final String ROUTE_FILE_SUFFIX_NAME = ".gpx";
    /** git文件后缀名(git) */
    public static final String ROUTE_BAG_SUFFIX_NAME = ".git";
    /** 当前轨迹文件名称 */
    public static final String CURR_ROUTE_FILE_NAME = "curfile";
    public static final VLatLng VYOU_BD_LOCATION = new VLatLng(22.530178, 113.942534, 1);
    
    public static final VLatLng VYOU_GG_LOCATION = new VLatLng(22.5245037064, 113.9359748527, 2);
    /** 文件分割最大时长  */
    public static final int ROUTE_FILE_TIME_SPAN_MAX = 180;
    /** 轨迹计数基准点时间间隔(毫秒) */
    public static final int POINT_BASE_TIME_INTERVAL = 30 * 1000;
    /** 轨迹计数基准点空间范围(米) */
    public static final int POINT_BASE_SPACE_RANGE = 300;
    /** 轨迹计数变化值基准点前方向角度 */
    public static final int POINT_BASE_DIREC_VALUE = 3;
    /** 轨迹计数_速率_基准值(米/秒) */
    public static final int POINT_BASE_RATE_VALUE = 1;
    /** 轨迹计数_海拔_基准值(米/秒) */
    public static final int POINT_BASE_ELEVATION_VALUE = 1;
    /** 轨迹计数_G_SENSOR_基准值 */
    public static final int POINT_BASE_GSENSOR_VALUE = 30;
    /** 轨迹最小单位时间(ms) */
    public static final int TRACE_MIN_DURATION_TIME = 60000 * 3;
    //地球上一经度的距离(米)
    public static final double ONE_LONGITUDE_DISTANCE = 111111;
    //地球上一纬度的距离(米)
    public static final double ONE_LATITUDE_DISTANCE = 111111;
    
    /** 百度地图最大，最小缩放等级，不同设备最大可以放到的等级会不一样 */
    public static float[] BAIDU_MAPZOOM = {
        4f, 18.6f
    };

    /** 谷歌地图最大最小缩放层数 */
    public static float[] GOOGLE_MAPZOOM = {
        2f, 17.1f
    };
    
    /**
     * 地图模型
     */
    public enum VMapType {
        /** 百度地图 */
        Baidu,
        
        /** 谷歌地图 */
        Google,
        
        /** 高德地图 */
        Gaode
    }
    
    /**
     * AbsMapAdapter starts in NORMAL and reports each setLocationMode call to its location-mode
     * listener.
     */
    public enum VlocationMode {
        /**
         * 普通定位模式，地图跟随用户移动一次后切换为默认模式。
         */
        NORMAL,
        /**
         * 地图跟随移动并根据方向角旋转。
         */
        FOLLOWING,
        /**
         * 地图以默认模式跟随。
         */
        COMPASS
    }
    
}
