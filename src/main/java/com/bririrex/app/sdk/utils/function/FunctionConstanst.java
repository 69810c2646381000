/*
 * Holds string keys for feature switches: APP_MODE with the value "app", and many FUNCTION_* keys
 * whose values all begin with "function_". The class has no methods and every field is a static
 * final String, so each one is a compile-time constant that the compiler copies into the code that
 * uses it. Changing a value therefore takes effect only after those callers are recompiled. When a
 * key is passed as the function argument to FunctionUtils.getFunction, it is matched against the
 * name attribute from the XML with an exact, case-sensitive HashMap lookup. For that reason the
 * string value counts, not the Java constant name. FUNCTION_ISVYOUAPIDEVAPI, for example, keeps
 * its mixed case, so the XML entry must spell it the same way.
 */
package com.bririrex.app.sdk.utils.function;

/**
 * 功能常量<br>
 */
public class FunctionConstanst {
    /** 参数key:app模式 **/
    public static final String APP_MODE                                      = "app";
    /** 参数key:更新功能 **/
    public static final String FUNCTION_UPDATE                               = "function_update";
    /** 参数key:是否显示更新确认框 **/
    public static final String FUNCTION_DISPLAY_UPDATE_DIALOG                = "function_display_update_dialog";
    /** 参数key:是否不显示版本 **/
    public static final String FUNCTION_NOT_DISPLAY_VERSION                  = "function_not_display_version";
    /** 参数key:收集日志功能 **/
    public static final String FUNCTION_COLLECT_LOG                          = "function_collect_log";
    /** 参数key:是否支持wifi信息头 **/
    public static final String FUNCTION_WIFI_HEAD                            = "function_wifi_head";
    /** 参数key:是否支持mp4格式 **/
    public static final String FUNCTION_SUPPORT_MP4                          = "function_support_mp4";
    /** 参数key:是否支持2k **/
    public static final String FUNCTION_SUPPORT_2K                           = "function_support_2k";
    /** 参数key:是否支持2kPlus **/
    public static final String FUNCTION_SUPPORT_2KPLUS                       = "function_support_2kplus";
    /** 参数key:是否支持1296p **/
    public static final String FUNCTION_SUPPORT_1296P                        = "function_support_1296p";
    /** 参数key:支持插卡 **/
    public static final String FUNCTION_SUPPORT_SIM_CARD                     = "function_support_sim_card";
    /** 参数key:支持4g唤醒功能 **/
    public static final String FUNCTION_SUPPORT_4G_AWAKEN                    = "function_support_4g_awaken";
    /** 参数key:是否不显示seekbar **/
    public static final String FUNCTION_NOT_DISPLAY_SEEKBAR                  = "function_not_display_seekbar";
    /** 参数key:是否支持后置摄像头显示模式切换 **/
    public static final String FUNCTION_SUPPORT_POSTCAM_DISPLAY_MODE_CHANGE  = "function_support_postcam_diaplay_mode_change";
    /** 参数key:是否下载不限制 **/
    public static final String FUNCTION_DOWNLOAD_NOT_LIMIT                   = "function_download_not_limit";
    /** 参数key:是否支持录像裁剪 **/
    public static final String FUNCTION_SUPPORT_RECORD_CROPING               = "function_support_record_croping";
    /** 参数key:是否支持多下载 **/
    public static final String FUNCTION_SUPPORT_MULTIDOWNLOAD                = "function_support_multidownload";
    /** 参数key:是否支持onroad **/
    public static final String FUNCTION_SUPPORT_ONROAD                       = "function_support_onroad";
    /** 参数key:分享微信 **/
    public static final String FUNCTION_SHARE_WECHAT                         = "function_share_wechat";
    /** 参数key:分享微博 **/
    public static final String FUNCTION_SHARE_WEIBO                          = "function_share_weibo";
    /** 参数key:分享到ddpai **/
    public static final String FUNCTION_share_beltetix                          = "function_share_beltetix";
    /** 参数key:帮助功能 **/
    public static final String FUNCTION_HELP                                 = "function_help";
    /** 参数key:有赞功能 **/
    public static final String FUNCTION_YOUZAN                               = "function_youzan";
    /** 参数key:积分功能 **/
    public static final String FUNCTION_INTEGRAL                             = "function_integral";
    /** 参数key:保险链接 **/
    public static final String FUNCTION_INSURANCE_LINK                       = "function_insurance_link";
    /** 参数key:第三方登陆功能 **/
    public static final String FUNCTION_THIRD_LOGIN                          = "function_third_login";
    /** 参数key:消息推送功能 **/
    public static final String FUNCTION_MSG_PUSH                             = "function_msg_push";
    /** 参数key:新手指导功能 **/
    public static final String FUNCTION_NEW_GUIDE                            = "function_new_guide";
    /** 参数key:市场功能 **/
    public static final String FUNCTION_MARKET                               = "function_market";
    /** 参数key:是否支持快传 **/
    public static final String FUNCTION_SUPPORT_QUICKTRANSPORT               = "function_support_quicktransport";
    /**
     * Key with no descriptive comment. Only its string value takes part in matching, so renaming
     * the constant is harmless, but editing the string changes which XML entry it finds.
     */
    public static final String FUNCTION_BEAUTIFY                             = "function_beautify";
    /**
     * A separate key that shares the function_beautify prefix. Lookups compare whole strings, so
     * this key never matches an entry named function_beautify, and that key never matches this
     * one.
     */
    public static final String FUNCTION_BEAUTIFY_TRANSLATE                   = "function_beautify_translate";
    /**
     * Key whose value is the constant name in lowercase. If no entry exists for it,
     * FunctionUtils.getFunction returns null, and then isSupprotFunction and isNotSupprotFunction
     * both return true.
     */
    public static final String FUNCTION_UBK                                  = "function_ubk";
    /** 参数key: 扫描相册功能 **/
    public static final String FUNCTION_SCAN_ALBUM                           = "function_scan_album";
    /** 参数key: 录像功能 **/
    public static final String FUNCTION_VIDEO_RECORD                         = "function_video_record";
    /** 参数key: 视频裁剪功能 **/
    public static final String FUNCTION_VIDEO_CROP                           = "function_video_crop";
    /** 参数key: 更换背景功能 **/
    public static final String FUNCTION_CHANGE_BACKGROUND                    = "function_change_background";
    /** 参数key: 轨迹分享功能 **/
    public static final String FUNCTION_TRACK_SHARE                          = "function_track_share";
    /** 参数key: 用户绑定信息功能 **/
    public static final String FUNCTION_UNSER_BIND                           = "function_user_bind";
    /** 参数key: 上报信息功能 **/
    public static final String FUNCTION_REPORT                               = "function_report";
    /** 参数key: 统计功能 **/
    public static final String FUNCTION_STATISTIC                            = "function_statistic";
    /** 参数key: 展示全部设备消息 **/
    public static final String FUNCTION_DEV_ALL_MSG                          = "function_dev_all_msg";
    /** 参数key: 是否为VyApiDev应用 **/
    public static final String FUNCTION_ISVYOUAPIDEVAPI                      = "function_isVyApiDevApp";
}
