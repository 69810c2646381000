/*
 * Collects the server endpoint URLs as constants, each built by appending a path to
 * SERVER_MICRO_URL_PRE from ServerApiPre, so changing that prefix moves every endpoint at once.
 * The endpoints cover device binding and listing, connection status, SIM status, flow and orders,
 * area lookups, geofence points, WeChat binding and the MQTT account. As static finals they are
 * fixed when the class is initialised.
 */
package com.bririrex.app.sdk.bz.devnet.api;

import com.bririrex.app.sdk.bz.usermgr.ServerApiPre;

/**
 * 服务端接口
 * 
 */
public class ServerApi extends ServerApiPre {
    /**
     * The bind, query and delete device endpoints share one authorityMgr path and differ only in
     * the last segment.
     */
    public static final String CLOUD_DEVICE_PUSH = SERVER_MICRO_URL_PRE + "/device/api/v2/termdev/authorityMgr/bindDevs";
    
    public static final String CLOUD_DEVICE_PULL = SERVER_MICRO_URL_PRE + "/device/api/v2/termdev/authorityMgr/queryUserDevs";

    public static final String CLOUD_DEVICE_DELETE = SERVER_MICRO_URL_PRE + "/device/api/v2/termdev/authorityMgr/deleteDevs";

    // 检查云端连接状态 
    public static final String DEVNET_CHECK_STATUS = SERVER_MICRO_URL_PRE + "/device/api/v2/device2c/checkDevnetStatus";
    /**
     * Holds a %s placeholder, so callers must fill it in, for example with String.format, before
     * making the request; the raw constant is not a complete URL.
     */
    public static final String DEVNET_CHECK_PLAY_URL = SERVER_MICRO_URL_PRE + "/api/v2/device2c/zhibo/playUrl/%s";

    // 绑定车主 
    public static final String DEVNET_BINE_OWNER = SERVER_MICRO_URL_PRE + "/device/api/v2/termdev/authorityMgr/userAndDevAuthorization";

    // 最新一条报警消息详情 
    public static final String DEVNET_CHECK_RECENT_EVENT = SERVER_MICRO_URL_PRE + "/device/api/v2/device2c/queryDeviceEventByUuid";


    // sim
    // sim卡状态 
    public static final String SIM_CHECK_STATUS = SERVER_MICRO_URL_PRE + "/api/v1/sim/checkStatus";
    // 检查剩余流量 
    public static final String SIM_QUERY_FLOW = SERVER_MICRO_URL_PRE + "/api/v1/sim/queryFlow";
    // sim第一次激活 
    public static final String SIM_FIRST_ACTIVATION = SERVER_MICRO_URL_PRE + "/api/v1/sim/firstAction";
    
    // sim卡开关 
    // 停板
    public static final String SIM_SET_FLAG_HALT = SERVER_MICRO_URL_PRE + "/api/v1/sim/changeToDeactive";
    // 复板
    public static final String SIM_SET_FLAG_ACTIVATION = SERVER_MICRO_URL_PRE + "/api/v1/sim/activation";
    
    // 短信发送 
    public static final String SIM_SEND_SMS = SERVER_MICRO_URL_PRE + "/sim/api/v1/sim/sendSMS";
    
    // 查询可售套餐
    public static final String SIM_PACKAGE_PURCHASABLE = SERVER_MICRO_URL_PRE + "/api/v1/sim/querySalesRatePlan";
    
    // 购买并使用
    public static final String SIM_FLOW_BUY_AND_USE = SERVER_MICRO_URL_PRE + "/api/v1/sim/perMonthFlow";

    // 流量购买
    public static final String SIM_FLOW_BUY = SERVER_MICRO_URL_PRE + "/api/v1/sim/queryOrderPageByIccid";
    // 创建订单
    public static final String SIM_CREATE_ORDER = SERVER_MICRO_URL_PRE + "/api/v1/sim/createOrder";
    // 检查订单
    public static final String SIM_CHECK_ORDER = SERVER_MICRO_URL_PRE + "/api/v1/sim/orderEnsure";
    

    // area相关
    public static final String PROVINCE_LIST_GET = SERVER_MICRO_URL_PRE + "/staticData/api/v1/info/area/listProvince";
    /**
     * Like the play URL and fence delete endpoints, the city and county templates take one %s
     * value that must be formatted in before use.
     */
    public static final String CITY_LIST_GET = SERVER_MICRO_URL_PRE + "/staticData/api/v1/info/area/listCity/%s";
    public static final String AREA_LIST_GET = SERVER_MICRO_URL_PRE + "/staticData/api/v1/info/area/listCounty/%s";
    
    // 电子围栏 
    // 添加 
    public static final String FENCE_ADD = SERVER_MICRO_URL_PRE + "/api/v2/device2c/setPoint";

    // 删除 
    public static final String FENCE_DELETE = SERVER_MICRO_URL_PRE + "/api/v2/device2c/deletePoint/%s";

    // 更新 
    public static final String FENCE_UPDATE = SERVER_MICRO_URL_PRE + "/api/v2/device2c/updatePoint";
    
    // 获取 
    public static final String FENCE_QUERY = SERVER_MICRO_URL_PRE + "/api/v2/device2c/getPoint";
    
    // 通知消息详情 
    public static final String FENCE_NOTIFY_MSG = SERVER_MICRO_URL_PRE + "/api/v2/msg/queryMsgById";
    
    // 微信 
    public static final String WECHAT_BINDED_TOKEN = SERVER_MICRO_URL_PRE + "/account/api/v3/enterprise/wechat/getBindToken";
    /**
     * The bind token and bind status endpoints share the enterprise/wechat path under v3, while
     * most others here use v1 or v2.
     */
    public static final String WECHAT_BINDED_STATUS= SERVER_MICRO_URL_PRE + "/account/api/v3/enterprise/wechat/queryBindStatus";
    
    // 获取mqtt服务器账号密码 
    public static final String MQTT_TMP_ACCOUNT = SERVER_MICRO_URL_PRE + "/staticData/api/v1/cloud/mgr/getServerAddress";
}
