/*
 * Integer and string codes shared by the advertising service: channel results of
 * getAdShowByPosition, enabled/disabled status, position numbers, position id strings, and the
 * display-mode digits taken from the first character of a three-character showMode.
 */
package com.bririrex.app.sdk.bz.advertising.service;

public class AdConstants {

    public static final String advertAppId      = "20623";

    public static final  int AD_TYPE_NONE        = -1;
    public static final  int AD_TYPE_BELTETIX       = 0;
    public static final  int AD_TYPE_TENCENT     = 1;
    public static final  int AD_TYPE_BAIDU       = 2;

    public static final int AD_DISABLE            = 0;
    public static final int AD_SHOW               = 1;

    /**
     * Position numbers; only AD_SPLASH gets the own-ad check in getAdShowByPosition, and the
     * others go straight to the DAO lookup.
     */
    public static final int AD_SPLASH             = 1;
    public static final int AD_BANNER             = 2;
    public static final int AD_STORY_LIST         = 3;
    public static final int AD_BACKGROUND_TO_FOREGROUND             = 4;

    public static class PositionId{
        public static final String SPLASH_POS_ID = "104442";
        public static final String BANNER_ID = "104443";
        public static final String STORY_POS_ID = "104359";
    }

    // ----------------显示方式, 取 showMode 第一位 (0 总数; 1 连续; 2 间隔; 3 每天)  ----------------
    // ----------------显示次数, 取 showMode 后两位 (00 不限)  ----------------

    public static final int DDP_SHOW_TOTALNUM        = 0;
    public static final int DDP_SHOW_CONTINUE   = 1;
    public static final int DDP_SHOW_INTERVAL   = 2;
    public static final int DDP_SHOW_TIMESNUM        = 3;
    /**
     * Set when showMode is missing or not three characters long; isCanShowDdpAd then always allows
     * display.
     */
    public static final int DDP_SHOW_NONE            = -1;
}
