/*
 * Lists int result codes for phone mobile data, phone Wi-Fi and the camera device's connection and
 * login steps. As an interface, it makes every field implicitly public static final, so an
 * implementing class can use the codes without qualification. Each value is a compile-time
 * constant that is copied into its callers.
 */
package com.bririrex.app.sdk;

/**
 * 自定义错误代码
 */
public interface UCode {
    // 数据请求方式 网络 wifi 连接host
    public static final int DATA_METHOD_PARAMS_ERROR          = 0X30101;
    //基础网络接口类
    public static final int NET_DATA_OK         = 0X10200; // 手机网络可用
    public static final int NET_DATA_CLOSE      = 0X10201; // 手机网络没开启
    public static final int NET_DATA_CANNOT_USE = 0X10202; // 手机网络可用但是没连上
    public static final int NET_DATA_TIMEOUT    = 0X10203; // 手机网络可用但是连接超时
    public static final int NET_DATA_CANCEL_CONN = 0X10204; // 手机网络可用但是手动关闭连接
    public static final int NET_DATA_UNKNOWN = 0X10205; // 未知
    //wifi
    public static final int NET_WIFI_OK                     = 0X10100; // 网络可用
    public static final int NET_WIFI_AUTHENTICATION_ERROR   = 0X10101; // 认证错误
    public static final int NET_WIFI_PWD_ERROR              = 0X10102; // 密码错误
    public static final int NET_WIFI_OBTAIN_ADDRESS         = 0X10103; // 还没获取到ip地址
    public static final int NET_WIFI_NOT_FIND               = 0X10104; // 扫描不到ssid
    public static final int NET_WIFI_TIMEOUT                = 0X10105; // 连接超时
    public static final int NET_WIFI_CANNOT_USE             = 0X10106; // 手机wifi可用但是没连上
    public static final int NET_WIFI_CANNOT_OPEN            = 0X10107; // 手机wifi无法打开
    public static final int NET_WIFI_CANCEL_CONN            = 0X10109; // 手机wifi可用但是手动关闭连接
    public static final int NET_WIFI_CANNOT_CLOSE           = 0X10108; // 手机wifi无法关闭
    public static final int NET_WIFI_LIMIT            		= 0X10111; // 手机connectwifi受限
    public static final int NET_WIFI_UNKNOWN				= 0X10110; // 未知

    //多媒体模块 相机
    //连接wifi成功,但没法使用
    public static final int DEV_WIFI_CANNOT_USE = 0X20201;
    //认证，会话，登录，基础数据，能力，维护（wifi绑定时的参数设置）
    public static final int DEV_AUTH_OBTAIN_TYPE                    = 0X20101;
    public static final int DEV_AUTH_OBTAIN_SESSION_FAIL            = 0X20102;
    public static final int DEV_AUTH_LOGIN_FAIL                     = 0X20103;
    public static final int DEV_AUTH_OBTAIN_BASE_INFO_FAIL          = 0X20104;
    public static final int DEV_AUTH_CAPABLE_NEGOTIATION_FAIL       = 0X20105;
    public static final int DEV_AUTH_NOT_BIND_HOTSPOT               = 0X20106;
    public static final int DEV_LEGAL_ERR = 0X20301;
    public static final int DEV_LEGAL_ERR_NVT_UNKNOWN = 0X20302;
}
