/*
 * Holds API key names as compile-time string constants in a single object. Kotlin inlines const
 * values into each use site, so changing a literal here only takes effect once the code that uses
 * it is recompiled.
 */
package com.bririrex.app.sdk.api

object AbsApiConst {

    /*** 镜头个数 */
    const val SENSOR_NUM = "sensor_num"

    /**
     * SR类型
     */
    const val SR_TYPE = "SrType"

    /**
     * 支持app快照重分辨率BitMap
     */
    const val APP_SNAP_SUPPORT = "AppSnapSupport"

    /**
     * 设备分辨率列表
     */
    const val RES = "res"

    /*** 镜头ID*/
    const val CAM_ID = "cam_id"


    /**
     * 雷达影像类型
     * */
    const val RADAR_VIDEO_TYPE = "radarVideoType"

    /**
     * 应用类型
     */
    const val APP_TYPE = "AppType"

    /**
     * WiFi默认关闭
     */
    const val WIFI_DEFAULT_CLOSE = "WifiDefaultClose"

    /**
     * 是否支持文件上传
     */
    const val TRANSFER_SUPPORT = "TransferSupport"
}
