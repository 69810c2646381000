/*
 * Builds the v2 statistics URLs by appending fixed paths to prefixes read once, when this class
 * initializes.
 */
package com.bririrex.app.sdk.bz.usermgr;

/**
 * 各种API路径,v2即版本号2
 */
public class ServerApiV2 extends ServerApiPre{

    public static String API_VER_PRE = SERVER_MICRO_URL_PRE +"/appstats/api/v2/";

    public static String API_VER_SSL_PRE = SERVER_MICRO_URL_SSL_PRE + "/appstats/api/v2/";

    //数据统计
    /**
     *功能使用统计
     */
    public static String STATISTIC_APP_COUNT= ServerApiV2.API_VER_PRE + "function/app/use/count";

    /**
     *App是否有更新
     */
    public static String STATISTIC_APP_STATUS= ServerApiV1.API_VER_V2_PRE + "app/config";

    /**
     *设备平台是否有推送
     */
    public static String STATISTIC_DEV_STATUS = ServerApiV1.API_VER_V2_PRE + "device/config";

}
