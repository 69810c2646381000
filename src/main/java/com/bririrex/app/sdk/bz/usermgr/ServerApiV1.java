/*
 * Holds the client's server endpoint strings as static fields: a few literal addresses, seven
 * reassignable version prefixes built on prefixes inherited from ServerApiPre, and many final URLs
 * that append a path to one of those prefixes. Every value is computed once, in declaration order,
 * when the class is initialized, and Java initializes ServerApiPre first, so the inherited
 * prefixes are already set when these initializers read them. URLs with %s or %d slots use
 * String.format syntax, while one literal uses a {0} slot instead. There are no methods and no
 * instance state.
 */
package com.bririrex.app.sdk.bz.usermgr;

/**
 * Three path styles sit side by side. The API_VER_* prefixes already end in "/api/v1/" or
 * "/api/v2/", so their suffixes start without a slash. SERVER_URL_PRE is followed by a full
 * "/api/v1/..." path. SERVER_MICRO_URL_PRE is mostly followed by a service segment such as
 * "/account", "/sim" or "/staticData" and then that service's own api version. Some fields hold
 * equal text, so editing one leaves the other unchanged: PUSH_STATE_GET and
 * DEV_STATUS_PUSH_SWITCH_QUERY, PUSH_STATE_UPDATE and DEV_STATUS_PUSH_SWITCH_SAVE, and
 * VOD_QUERY_HEAT_INFO and QUERY_REMOTE_DEVICE_WORKING_STATUS.
 */
public class ServerApiV1 extends ServerApiPre {
    /** 测试环境：违章详情 */
    public static final String        GET_CAR_VIOLATION_TEST     = "http://192.168.3.62:8889/d/api/v1/traffic/detail";
    /** 测试环境：用户信息 */
    public static final String        GET_USER_INFO_TEST         = "http://192.168.3.62:8888/d/api/v1/account/user/%s";
    /** 查询银行卡信息 */
    public static final String        QUERRY_BANK_CARD_INFO      = "https://ccdcapi.alipay.com/validateAndCacheCardInfo.json?_input_charset=utf-8&cardNo=%s&cardBinCheck=true";
    /** 查询银行图标 */
    public static final String        QUERRY_BANK_LOGO           = "https://apimg.alipay.com/combo.png?d=cashier&t=%s";
    /** 测试环境：存储碎片上传 */
    public static final String        SEND_CONTENT_TEST          = "http://192.168.3.220/d/api/v1/storage/res/fragment";
    /** 微信分享授权地址 */
    public static final String        WEIXIN_SHARE_RRL           = "https://open.weixin.qq.com/connect/oauth2/authorize?appid=YOUR_WEIXIN_APP_ID&redirect_uri=http%3A%2F%2Fwww.vendor.example/appweb/active/smAct.html&response_type=code&scope=snsapi_userinfo&state={0}#wechat_redirect";

    /**
     * Unlike the endpoint constants below, this field and the six prefixes after it are public
     * static but not final, so any class may reassign them at run time. The final URLs are built
     * from them once, during class initialization. A later assignment therefore changes only code
     * that reads the prefix itself, and every constant already built keeps the old text. The value
     * is SERVER_URL_PRE followed by "/res/", which ends in a slash, so anything appended to it
     * should start without one.
     */
    public static String              SHARE_URL_PRE              = SERVER_URL_PRE + "/res/";
    /**
     * Base for most v1 endpoints in this class. Because it already ends with "/api/v1/", suffixes
     * are written without a leading slash: API_VER_PRE + "feedback/all" yields the same text as
     * SERVER_URL_PRE + "/api/v1/feedback/all", which is the form SERVER_QUERRY_FEEDBACKS uses.
     * This field must stay declared above every constant that names it, because Java rejects a
     * static initializer that reads a later static field by its simple name.
     */
    public static String              API_VER_PRE                = SERVER_URL_PRE + "/api/v1/";
    /**
     * Same "/api/v1/" path as API_VER_PRE, but built on SERVER_URL_SSL_PRE instead of
     * SERVER_URL_PRE. The point-report, account, feedback-submit, traffic car, sim and
     * upload-token constants are built on it. Moving one of them to API_VER_PRE, or the reverse,
     * changes which inherited base the call goes to, even though the text after the prefix stays
     * the same.
     */
    public static String              API_VER_SSL_PRE            = SERVER_URL_SSL_PRE + "/api/v1/";
    /**
     * Version 2 counterpart of API_VER_PRE on SERVER_URL_PRE. In this class only QUERY_DEVICES is
     * built on it. The other "quality/" endpoints use API_VER_V2_PORT_PRE, so their base differs
     * even though they share the same path shape after the prefix.
     */
    public static String              API_VER_V2_PRE             = SERVER_URL_PRE + "/api/v2/";
    /**
     * Version 2 path on SERVER_URL_SSL_PRE. Like its sibling prefixes it ends with "/api/v2/", so
     * a suffix appended to it should not start with a slash, or the result would contain a double
     * slash.
     */
    public static String              API_VER_V2_SSL_PRE         = SERVER_URL_SSL_PRE + "/api/v2/";
    /**
     * Version 2 base on the inherited SERVER_URL_PORT_PRE. The ServerApiPre. qualifier names the
     * same inherited static field that the simple name would, since this class declares no field
     * of that name. SAVE_REPAIR, QUERY_ACCESSORIES, QUERY_DEVICE_DETAIL, QUERY_LOGISTIC_DETAIL,
     * SAVE_LOGISTIC_ADDRESS, SN_MATCHES and QUERY_SN_STATUS are built on it. Of these,
     * QUERY_LOGISTIC_DETAIL ends in "quality/queryDetail/", a trailing slash with no format slot.
     */
    public static String              API_VER_V2_PORT_PRE        = ServerApiPre.SERVER_URL_PORT_PRE
                                                                         + "/api/v2/";
    /**
     * Version 2 base on SERVER_URL_SSL_PORT_PRE, the SSL counterpart of API_VER_V2_PORT_PRE.
     * Because the prefixes are not final, other classes read them from this class at each access.
     * By contrast, the final fields initialized with plain string literals, such as
     * GET_CAR_VIOLATION_TEST, are compile-time constants that javac copies into calling classes,
     * so editing those literals takes effect only where callers are recompiled.
     */
    public static String              API_VER_V2_SSL_PORT_PRE    = ServerApiPre.SERVER_URL_SSL_PORT_PRE
                                                                         + "/api/v2/";

    /** 积分上报 */
    public static final String        USER_POINT_UPDATE          = API_VER_SSL_PRE + "point/points";
    /** 积分排行(总积分) */
    public static final String        USER_POINT_TOTAL_SORT      = API_VER_SSL_PRE + "point/top/total/%s";
    /** 积分周排行 */
    public static final String        USER_POINT_CURWEEK_SORT    = API_VER_SSL_PRE + "point/top/curweek/%s";
    /** 用户注销登录 */
    public static final String        SERVER_LOGOUT              = SERVER_MICRO_URL_PRE + "/logout";
    /** 查询反馈列表 */
    public static final String        SERVER_QUERRY_FEEDBACKS    = SERVER_URL_PRE
                                                                         + "/api/v1/feedback/all";
    /** 查询反馈回复列表 */
    public static final String        SERVER_QUERRY_FEEDBACK_REPLYS = SERVER_URL_PRE
                                                                         + "/api/v1/feedback/msg/new";
    /** 查询反馈详情 */
    public static final String        SERVER_QUERRY_FEEDBACK_DETAIL = SERVER_URL_PRE
                                                                         + "/api/v1/feedback/%s";
    /** 提交反馈留言 */
    public static final String        SERVER_COMMIT_FEEDBACK_MSG = SERVER_URL_PRE
                                                                         + "/api/v1/feedback/msg";
    /** 查询反馈留言列表 */
    public static final String        SERVER_QUERRY_FEEDBACK_ALLMSG= SERVER_URL_PRE
                                                                         + "/api/v1/feedback/%s/msgs";
    /** 设定意见回复状态 */
    public static final String        SERVER_QUERRY_FEEDBACK_SETSTATU= SERVER_URL_PRE
                                                                         + "/api/v1/feedback/msg";
    /** 通用通知 */
    public static final String        USER_CONFIG                = API_VER_PRE + "config/%s";

    /** 存储碎片上传 */
    public static final String        STO_FRAGMENT               = API_VER_PRE + "storage/res/fragment";
    /** 存储碎片分类查询 */
    public static final String        STO_FRAGMENT_CATEGORY      = API_VER_PRE + "storage/res/category";
    /** 存储碎片分类资源分页查询 */
    public static final String        STO_FRAGMENT_CATEGORY_ID   = API_VER_PRE
                                                                         + "storage/res/category/fragments";

    // 以GPS为点的周边资源分页查询
    public static final String        STO_FRAGMENT_NEARBY_LOC    = API_VER_PRE
                                                                         + "storage/res/loc/fragments";
    /** 线上服务商资源点周边查询 */
    public static final String        STO_OTO_NEARBY_SERVER_POINT_LOC = API_VER_PRE
                                                                         + "oto/shops/gps";
    /** 交通事件点周边查询 */
    public static final String        STO_NEARBY_TRAFFICEVENT_POINT_LOC = API_VER_PRE
                                                                         + "traffic/gps";
    /** 存储碎片违章规则查询 */
    public static final String        STO_TRAFFICEVENT_RULE      = API_VER_PRE
                                                                         + "traffic/wfrule/%s";
    /** 存储碎片置顶查询 */
    public static final String        STO_FRAGMENT_TOP_QUERY     = API_VER_PRE
                                                                         + "storage/res/top/fragments";
    /** 存储碎片热门查询 */
    public static final String        STO_FRAGMENT_HOT_QUERY     = API_VER_PRE
                                                                         + "storage/res/hot/fragments";
    /** 存储碎片收藏查询 */
    public static final String        STO_FRAGMENT_ENSHIRE_QUERY = API_VER_PRE
                                                                         + "storage/res/enshrine/fragments";
    /** 存储碎片删除、获取 */
    public static final String        STO_FRAGMENT_SINGLE_OPT    = API_VER_PRE
                                                                         + "storage/res/fragment/%s";
    /** 存储碎片是否存在 */
    public static final String        STO_FRAGMENT_SINGLE_EXIST_OPT = API_VER_PRE
                                                                         + "storage/res/fragment/%s/exist";
    /** 存储碎片自身计数查询 */
    public static final String        STO_FRAGMENT_COUNT         = API_VER_PRE
                                                                         + "storage/res/fragment/count/%s";
    /** 存储碎片增加浏览记录 */
    public static final String        STO_FRAGMENT_ADD_VIEW_COUNT= API_VER_PRE
                                                                         + "storage/res/fragment/addviewcount/%s";
    /** 存储碎片评论查询者 */
    public static final String        STO_FRAGMENT_COMMENTS      = API_VER_PRE
                                                                         + "storage/res/fragment/%s/comments";
    /** 存储碎片评论增加 */
    public static final String        STO_COMMENT                = API_VER_PRE
                                                                         + "storage/res/comment";
    /** 存储碎片评论删除 */
    public static final String        STO_DELETE_COMMENT         = API_VER_PRE
                                                                         + "storage/res/comment/%s";
    /** 存储碎片收藏判断 */
    public static final String        STO_IS_FAV                 = API_VER_PRE
                                                                         + "storage/res/fav/%s/fragment";
    /** 存储碎片收藏添加 */
    public static final String        STO_FAV_OPT_ADD            = API_VER_PRE
                                                                         + "storage/res/resfav";
    /** 存储碎片收藏删除 */
    public static final String        STO_FAV_OPT_DEL            = API_VER_PRE
                                                                         + "storage/res/resfav/%s";
    /** 存储碎片点赞判断 */
    public static final String        STO_IS_ENSHRINE            = API_VER_PRE
                                                                         + "storage/res/enshrine/%s/fragment";
    /** 存储碎片点赞添加 */
    public static final String        STO_ENSHRINE_OPT_ADD       = API_VER_PRE
                                                                         + "storage/res/enshrine";
    /** 存储碎片点赞删除 */
    public static final String        STO_ENSHRINE_OPT_DEL       = API_VER_PRE
                                                                         + "storage/res/enshrine/%s";
    /** 存储碎片收藏用户查询 */
    public static final String        STO_FAVUSER_OPT_QUERY      = API_VER_PRE
                                                                         + "storage/res/resfav/user";
    /** 存储碎片消息查询, 包括顶、收藏、评论 */
    public static final String        STO_RESFRAG_MSG_QUERY      = API_VER_PRE
                                                                         + "storage/res/msg/resfrag";
    /** 存储碎片消息全部删除 */
    public static final String        STO_RESFRAG_MSG_DEL_ALL    = API_VER_PRE
                                                                         + "storage/res/msg/resfrag/del";
    /** 存储碎片消息总数 */
    public static final String        STO_RESFRAG_MSG_COUNT      = API_VER_PRE
                                                                         + "storage/res/msg/resfrag/count";

    /** 查询旅途 */
    public static final String        STO_RESFRAG_QUERY_TTAVEL   = API_VER_PRE
                                                                         + "storage/res/stroy/travelinfo/%s";

    /** 查询最新旅途 */
    public static final String        STO_RESFRAG_QUERY_DETAIL_TTAVEL = API_VER_PRE
                                                                         + "storage/res/stroy/travelinfo/lastest";

    /** 主动上报 */
    public static final String        STO_RESFRAG_REPORT         = API_VER_PRE
                                                                         + "storage/res/fragment/report/%s/%s";

    /*** 查询交通事件详情 ***/
    public static final String        STO_QUERRY_TRAFFIC_EVENT_DETAIL = API_VER_PRE
                                                                         + "traffic/evt/%s";

    /*** 查询最新消息 ***/
    public static final String        STO_QUERRY_NEW_MSG         = SERVER_MICRO_URL_PRE
                                                                         + "/msg/api/v2/msg/all/new";

    /*** 设置消息状态 ***/
    public static final String        STO_SET_MSG_STATUS         = SERVER_MICRO_URL_PRE
                                                                         + "/msg/api/v2/msg/readStatus";

    /*** 上传log **/
    public static final String        STO_UPLOAD_LOG_FILE        = SERVER_URL_PRE
                                                                         + "/upload/log/single";

    /*** 获取城市、国家信息 ***/
    public static final String        LOC_GEO_ADDR               = API_VER_PRE
                                                                         + "location/geo";

    /** 获取字幕列表 */
    public static final String        SUBTITLES_QUERY            = SERVER_MICRO_URL_PRE
                                                                         + "/staticData/api/v1/subtitles/list";

    /*** 监控主机 */
    public static final String        TERMINAL_DEVICE_STATUS     = API_VER_PRE
                                                                         + "termdev/status";

    /*** 查询报警信息 */
    public static final String        SERVER_QUERRY_ALARM_INFO   = API_VER_PRE
                                                                         + "termdev/status/%s/%s";

    /**
     * 获取cdn规则接口
     */
    public static final String        GET_CDNRULE_URL            = SERVER_MICRO_URL_PRE
                                                                         + "/staticData/api/v1/cdnconfig/getCdnRule";

    /*** 客户端使用统计存储 */
    public static final String        SERVER_UPDATE_STATISTIC    = API_VER_PRE
                                                                         + "function/statistics/frequency";

    /** 更新用户基本信息 */
    public static final String        UPDATE_BASIC_INFO          = SERVER_MICRO_URL_PRE
                                                                         + "/account/api/v3/usermgr/updateUserInfo";
    /** 获取用户基本信息 */
    public static final String        GET_BASIC_INFO             = SERVER_MICRO_URL_PRE
                                                                         + "/account/api/v3/usermgr/queryUserInfo";
    /**
     * Login address: SERVER_MICRO_URL_PRE plus "/login", with no service segment and no api
     * version, the same shape as SERVER_LOGOUT. It has no format slot, so String.format has
     * nothing to fill here. Any credentials therefore have to be carried outside this string.
     */
    public static final String        SERVER_LOGIN               = SERVER_MICRO_URL_PRE + "/login";
    /** 修改密码 */
    public static final String        MODIFY_PSW_URL             = SERVER_MICRO_URL_PRE
                                                                         + "/account/api/v3/account/resetPassword/oldpwd";
    /** 手机用户注册 */
    public static final String        USER_OPT                   = SERVER_MICRO_URL_PRE
                                                                         + "/account/api/v3/account/register/phone";
    /** 邮箱用户注册 */
    public static final String        USER_EAMIL_OPT             = API_VER_SSL_PRE
                                                                         + "account/regist/email";
    /** 提交反馈意见 */
    public static final String        SERVER_COMMIT_FEEDBACK     = API_VER_SSL_PRE
                                                                         + "feedback";
    /** 举报用户 */
    public static final String        USER_REPORT_OPT            = API_VER_SSL_PRE
                                                                         + "account/user/report";
    // 查询单个用户信息
    public static final String        USER_QUERY_OPT             = API_VER_SSL_PRE
                                                                         + "account/user/%s";

    /** 获取验证码 */
    public static final String        USER_VCODE_QUERY           = API_VER_SSL_PRE
                                                                         + "account/vcode/%s";
    /** 重置密码(手机) */
    public static final String        USER_PWD_RESET             = SERVER_MICRO_URL_PRE
                                                                         + "/account/api/v3/account/resetPassword/phone";
    /** 重置密码(邮箱) */
    public static final String        USER_PWD_RESET_EMAIL       = API_VER_SSL_PRE
                                                                         + "account/reset/email";
    /** 获取七牛上传凭证 */
    public static final String        STO_UPTOKEN_QINIU          = API_VER_SSL_PRE
                                                                         + "storage/qiniuuptoken";
    /** 获取腾讯上传凭证 */
    public static final String        STO_UPTOKEN_QQ             = API_VER_SSL_PRE
                                                                         + "storage/qquptoken";
    /** 终端客户端操作(上传GPS) */
    public static final String        TERMINAL_CLIENT_OPT        = API_VER_SSL_PRE
                                                                         + "termclient/%s";
    /** 获取阿里云上传凭证 */
    public static final String        STO_UPTOKEN_ALIYUN         = API_VER_SSL_PRE
                                                                         + "storage/uptoken";
    /** 获取阿里云上传凭证 */
    public static final String        GET_UPTOEN                 = SERVER_MICRO_URL_PRE
                                                                         + "/staticData/api/v1/cloud/mgr/getUploadToken";
    /** 获取阿里云上传凭证-国外**/
    public static final String GET_UPTOEN_ABROAD = SERVER_MICRO_URL_PRE + "/clouddev/api/v1/cloud/mgr/getUploadToken";
    /** 终端设备操作(添加、编辑、删除) */
    public static final String        TERMINAL_DEVICE_OPT        = API_VER_SSL_PRE
                                                                         + "termdev/%s";
    /** 获取注册验证码 */
    public static final String        REGISTER_VCODE_GET         = SERVER_MICRO_URL_PRE
                                                                         + "/account/api/v1/account/verify/sendPhoneVerifyCode";
    /** 验证验证码 */
    public static final String        VERIFICATION_VCODE_OPT     = SERVER_MICRO_URL_PRE
                                                                         + "/account/api/v3/account/check/verifyCode";
    /** 查询应用退送配置 */
    public static final String        PUSH_STATE_GET             = SERVER_MICRO_URL_PRE
                                                                         + "/account/api/v3/usermgr/queryMsgSwitch";
    /** 应用退送配置 */
    public static final String        PUSH_STATE_UPDATE          = SERVER_MICRO_URL_PRE
                                                                         + "/account/api/v3/usermgr/updateMsgSwitch";
    /** 上报应用标识 */
    public static final String        REPORT_APP_INFO_OPT        = SERVER_MICRO_URL_PRE
                                                                         + "/account/api/v3/terminal/updateClientInfo";
    /** 注销账号 */
    public static final String        CLOSE_ACCOUNT_URL          = SERVER_MICRO_URL_PRE
                                                                         + "/account/api/v3/account/destroy";
    /** 以通用gps经纬度为点的周边交通事件资源分页查询 **/
    public static final String        TRAFFIC_ADDR_NEARBY_QUERY  = API_VER_PRE
                                                                         + "traffic/addr";

    /**
     * Start of the follow group. All eight entries are built on API_VER_PRE under "attention/",
     * and none has a format slot, so none embeds a user id in its path. This one resolves to
     * API_VER_PRE + "attention/add" and is paired with ATTENTION_CANCEL below.
     */
    public static final String        ATTENTION_ADD              = API_VER_PRE
                                                                         + "attention/add";
    /**
     * Resolves to "attention/cancel", the counterpart of ATTENTION_ADD on the same base. Like it,
     * it carries no slot, so whatever identifies the other user has to travel outside this URL
     * string.
     */
    public static final String        ATTENTION_CANCEL           = API_VER_PRE
                                                                         + "attention/cancel";
    /**
     * Despite the LIST in the field name, the path is "attention/follow", while the fans list
     * below uses "attention/fans". The spellings QURRY and ATTENYION are part of the field names,
     * and callers reference them exactly as written.
     */
    public static final String        ATTENTION_QURRY_ATTENYION_LIST = API_VER_PRE
                                                                         + "attention/follow";
    /**
     * Fans list on "attention/fans", built on the same API_VER_PRE base as the follow list above.
     * It also has no paging or id slot in the string.
     */
    public static final String        ATTENTION_QURRY_FANS_LIST  = API_VER_PRE
                                                                         + "attention/fans";
    /**
     * Count on "attention/count". The prefix is resolved at class initialization, so this string
     * is fixed text afterwards. Reassigning API_VER_PRE later does not redirect it; only a change
     * to API_VER_PRE's initializer does.
     */
    public static final String        ATTENTION_QURRY_ATTENYION_COUNT = API_VER_PRE
                                                                         + "attention/count";
    /**
     * The path ends in "already" rather than "info". The URL text and the field name do not match,
     * so search for callers by the field name, not by words taken from the path.
     */
    public static final String        ATTENTION_QURRY_ATTENYION_INFO = API_VER_PRE
                                                                         + "attention/already";
    /**
     * Recommendation list on "attention/referrer". EVENT_QURRY_RECOMEND uses the same "referrer"
     * segment under "active/", so the two URLs differ only in their first path segment after the
     * prefix.
     */
    public static final String        ATTENTION_QURRY_ATTENYION_RECOMMEND = API_VER_PRE
                                                                         + "attention/referrer";
    /**
     * The trends field resolves to "attention/share", the last of the follow group. It is
     * unrelated to the device-sharing URLs such as VOD_SHARING_URL, which live under "yaccount/".
     */
    public static final String        ATTENTION_QURRY_ATTENYION_TRENDS = API_VER_PRE
                                                                         + "attention/share";
    
    /**
     * The event fields use the path segment "active/" even though they are named EVENT. This one
     * is "active/create". Every field in this group is built on API_VER_PRE and has no format
     * slot.
     */
    public static final String        EVENT_CREATE         = API_VER_PRE
                                                                         + "active/create";
    /**
     * Resolves to "active/update", the edit counterpart of EVENT_CREATE on the same base. The
     * event id is not part of the string.
     */
    public static final String        EVENT_UPDATE         = API_VER_PRE
                                                                         + "active/update";
    /**
     * EVENT_DEL resolves to "active/cancel", not to a path containing "del". Searching the server
     * routes for a delete path will not find the route this field points to.
     */
    public static final String        EVENT_DEL                = API_VER_PRE
                                                                         + "active/cancel";
    /**
     * Detail on "active/detail". With no slot in the string, the event being queried is not
     * identified by this URL text.
     */
    public static final String        EVENT_QURRY_DETAIL = API_VER_PRE
                                                                         + "active/detail";
    /**
     * Participant list on "active/participate". The join action itself is EVENT_APPLY, whose path
     * is "active/join".
     */
    public static final String        EVENT_QURRY_APPLY_LIST = API_VER_PRE
                                                                         + "active/participate";
    /**
     * Join request on "active/join". It is reversed for a participant by EVENT_DEL_APPLYER
     * ("active/out"), not by EVENT_DEL ("active/cancel").
     */
    public static final String        EVENT_APPLY                   = API_VER_PRE
                                                                         + "active/join";
    /**
     * Resolves to "active/collect". Like the rest of the event group, it has no format slot, so it
     * can be read from the class as-is without any String.format call.
     */
    public static final String        EVENT_QURRY_COLLECT    = API_VER_PRE
                                                                         + "active/collect";
    /**
     * Recommended events on "active/referrer", the same last segment that
     * ATTENTION_QURRY_ATTENYION_RECOMMEND uses under "attention/".
     */
    public static final String        EVENT_QURRY_RECOMEND = API_VER_PRE + "active/referrer";
    /**
     * EVENT_DEL_APPLYER resolves to "active/out". The field name and the path share no word, so
     * match callers by the field name.
     */
    public static final String        EVENT_DEL_APPLYER               = API_VER_PRE + "active/out";
    /**
     * Resolves to "active/stop", the last of the event group. It is a separate route from
     * EVENT_DEL's "active/cancel".
     */
    public static final String        EVENT_STOP_APPLY             = API_VER_PRE + "active/stop";

    /** 版本更新检查 ***/
    public static final String        update_version_check_old                 = API_VER_PRE
                                                                         + "version/check";
    /**
     * Version check on SERVER_MICRO_URL_PRE with the service segment "/version" and "/api/v2/". It
     * sits beside update_version_check_old, which resolves to API_VER_PRE + "version/check". The
     * two differ in base and api version, so they are separate routes. Both lowercase field names
     * are referenced exactly as written.
     */
    public static final String        update_version_check                 = SERVER_MICRO_URL_PRE
                                                                         + "/version/api/v2/version/checkVersion";
    
    /** 更新、获取用户隐私设置 **/
    public static final String        UPDATE_USER_SECRE_INFO = SERVER_MICRO_URL_PRE
            + "/account/api/v3/account/updateSecrecy";
    /**
     * Read side of UPDATE_USER_SECRE_INFO. Both are SERVER_MICRO_URL_PRE +
     * "/account/api/v3/account/", with "querySecrecy" here and "updateSecrecy" in the other. A
     * change to the account path prefix has to be made in both strings, since neither is built
     * from a shared field.
     */
    public static final String        QUERY_USER_SECRE_INFO = SERVER_MICRO_URL_PRE
                                                                         + "/account/api/v3/account/querySecrecy";
    
    /** 添加车牌号 ***/
    public static final String        UPDATE_CAR_INFO             = API_VER_SSL_PRE
                                                                         + "traffic/car/add";
    /** 查询车牌列表 ***/
    public static final String        QUERRY_CARS_INFO             = API_VER_SSL_PRE
                                                                         + "traffic/detail";
    /** 删车牌号 ***/
    public static final String        QUERRY_CAR_DEL             = API_VER_SSL_PRE
                                                                         + "traffic/car/delete";
    /** 获取支持的省份列表 */
    public static final String        QUERRY_SUPORT_PROVINCE     = API_VER_SSL_PRE
                                                                         + "traffic/province";
    /** 获取支持的城市列表 */
    public static final String        QUERRY_SUPORT_CITY = API_VER_SSL_PRE
                                                                         + "traffic/city";
    /** 查询违章记录 */
    public static final String        QUERRY_UN_HANDLE_VIOLATIONS = API_VER_SSL_PRE
                                                                         + "traffic/record";
    /** 查询违章处理状态 */
    public static final String        QUERRY_HANDLE_VIOLATIONS   = API_VER_SSL_PRE
                                                                         + "traffic/car/handle";
    /** md5 品牌车型信息 */
    public static final String        QUERRY_CAR_BRAND_MD5  = API_VER_PRE
                                                                         + "traffic/all/car/info";
    /** 车主信息添加 */
    public static final String        ADD_CAR_OWNER_INFO    = API_VER_PRE
                                                                         + "traffic/carOwner/add";
    /** 查询车主信息是否存储并判断是否新建订单 */
    public static final String        ORDER_OWNER_INFO    = API_VER_PRE
                                                                         + "traffic/carOwner/need";
    /** 查询代缴罚单列表 */
    public static final String        QUERY_ORDER_lIST = API_VER_PRE
                                                                         + "traffic/order/list";
    /** 查询已缴罚单详情 */
    public static final String        QUERY_ORDER_DETAIL = API_VER_PRE
                                                                         + "traffic/order/detail";
    /** 删除订单 */
    public static final String        DELETE_ORDER = API_VER_PRE
                                                                         + "traffic/order/delete";
    /** 订单申请退款 */
    public static final String        APPLY_REFUND = API_VER_PRE
                                                                         + "traffic/apply/refund";
    
    /** 根据违法记录查询代缴罚单详情 */
    public static final String        QUERY_ORDER_DETAIL_BY_VIOID = API_VER_PRE
                                                                         + "traffic/order/detail/byVioId";
    
    /** 查询卡券列表*/
    public static final String QUERY_USER_COUPON = API_VER_PRE + "grade/coupon";
    /** 开启卡券 */
    public static final String OPEN_COUPON = API_VER_PRE + "grade/coupon/status/%d";
    /** 查询USER-TASK list */
    public static final String QUERY_USER_TASK = API_VER_PRE + "grade/task/list";
    /** 任务完成*/
    public static final String COMPLETED_TASK = API_VER_PRE + "grade/task/finish";
    /** 查询收货地址 */
    public static final String QUERY_RECEIVER_ADDRESS = API_VER_PRE + "item/receiver/address";
    /** 添加/修改 收货地址 */
    public static final String ADD_UPDATE_ADDRESS = API_VER_PRE + "item/update/address";
    /** 删除收获地址*/
    public static final String DELETE_ADDRESS = API_VER_PRE + "item/delete/address/%s";
    /** 查询奖品 */
    public static final String QUERY_GOLD_COUPON_NUM = API_VER_PRE + "item/order/coupon/%s";
    /** 查询礼品*/
    public static final String QUERY_PRIZES = API_VER_PRE + "item/query/prize";
    /** 查询商品*/
    public static final String QUERY_GOODINFO = API_VER_PRE + "item/detail/info/%s";
    /** 兑换金币*/
    public static final String EXPENSE_GOLD = API_VER_PRE + "item/expense/gold/%s";
    /** 创建订单 */
    public static final String SAVE_UPDATE_ORDER = API_VER_PRE + "item/save/order";
    /** 查询商品列表 */
    public static final String QUERY_GOODS_LIST = API_VER_PRE + "item/order/list";

    /** 查询设备自动上报策略 */
    public static final String QUERRY_DEV_AUTO_REPORT_STATUS = API_VER_PRE + "traffic/autoswitch/%s";
    /** 更新自动上报策略 */
    public static final String UPDATE_DEV_AUTO_REPORT_STATUS = API_VER_PRE + "traffic/autoswitch";
    /** 第一次保存足迹 */
    public static final String TRACK_SAVE = API_VER_PRE + "track/save";
    /** 自动刷新足迹并存储 */
    public static final String TRACK_UPDATE = API_VER_PRE + "track/update/list";
    /** 查询足迹列表信息 */
    public static final String TRACK_QUERY = API_VER_PRE + "track/list/info";
    /** 删除指定足迹 */
    public static final String TRACK_DELETE = API_VER_PRE + "track/delete/%s";
    /** 批量足迹删除 */
    public static final String TRACK_DELETE_LIST = API_VER_PRE + "track/delete/list";
    /** 查询积分等级 */
    public static final String TRACK_GRADE = API_VER_PRE + "track/query/grade";
    /** id查询 */
    public static final String TRACK_FIND = API_VER_PRE + "track/find/%s";
    /** 足迹统计 */
    public static final String TRACK_TOTAL = API_VER_PRE + "track/total/info";
    
    /** 组件短信验证码回调 */
    public static final String TOPVDN_MSG_SER_CALLBACK = API_VER_PRE + "yaccount/sendMsg";
    /** 组件绑定设备 **/
    public static final String VOD_BIND_CAMERA = API_VER_PRE + "yaccount/camara/bind";
    /** 组件解绑定设备 **/
    public static final String VOD_UNBIND_CAMERA = API_VER_PRE + "yaccount/camara/unbind";
    /** 组件更新已绑定设备信息, 用户对设备信息的修改(设备名称、车牌号、设备描述 ) **/
    public static final String VOD_UPDATE_CAMERA_INFO = API_VER_PRE + "yaccount/camara/%s/%s";
    /** 组件更新设备公开状态 album_id=cameraNo aid=enPublicStatus **/
    public static final String VOD_UPDATE_CAMERA_PUBLIC_STATE = API_VER_PRE + "yaccount/camara/publicStatus/%s/%s";
    /** 查询当前设备正在观看此设备的用户列表 **/
    public static final String VOD_WATCHING_USERS_INFO = API_VER_PRE + "yaccount/livePersons/%s";
    /** 查询组件布控时设备被观看的总次数 **/
    public static final String VOD_DEV_TOTAL_WATCHED_NUM = API_VER_PRE + "yaccount/totalWatchers/%s";
    /** 查询周边可直播设备 **/
    public static final String VOD_ADDR_NEARBY_QUERY  = API_VER_PRE
                                                   + "yaccount/gps";
    /**  查询视频组件rtmp url camera_no**/
    public static final String VOD_QUERY_RTMP = API_VER_PRE + "yaccount/liveUrl/%s";
    /** 上报用户登录记录 */
    public static final String VOD_WATCH_USER_ADD = API_VER_PRE + "yaccount/addWatcher";
    /** 上报用户离开记录 */
    public static final String VOD_WATCH_USER_LEAVE = API_VER_PRE + "yaccount/leaveWatcher";
    /** 修改个人设备分享状态  camera_no share_status*/
    public static final String VOD_UPDATE_SHARED_URL = API_VER_PRE + "yaccount/camara/shareStatus";
    /**  设备开启分享 **/
    public static final String VOD_SHARING_URL = API_VER_PRE + "yaccount/fwLive/%s/%s/%s";
    /** 查询设备分享状态 camera_no**/
    public static final String VOD_QUERY_SHARED_URL  = API_VER_PRE
                                                   + "yaccount/camara/sfORsp/%s";
    /** 查询设备当前心跳信息 camera_no **/
    public static final String VOD_QUERY_HEAT_INFO  = API_VER_PRE
                                                   + "yaccount/checkHeart/%s";
    /** 上报观看设备 camera_No  user_id**/
    public static final String VOD_REPORT_CAMERA = API_VER_PRE
                                                   + "yaccount/report/%s/%s";
    /**  解绑第三方账号 Aid**/
    public static final String USER_THIRD_ACCOUNT_UNBIND = API_VER_PRE
                                                   + "yaccount/unbind/%s";
    /**  绑定第三方账号 Aid**/
    public static final String USER_THIRD_ACCOUNT_BIND = API_VER_PRE
                                                   + "yaccount/bind/%s";
    /** 查询 远程设备是否在工作 arg camera_no**/
    public static final String QUERY_REMOTE_DEVICE_WORKING_STATUS = API_VER_PRE
                                                   + "yaccount/checkHeart/%s";
    
    /** sim卡首次激活 **/
    public static final String SIM_STATE_FIRST_ACTIVATED = SERVER_MICRO_URL_PRE
            + "/sim/api/v1/sim/firstAction";
    /** 生命周期状态查询 **/
    public static final String SIM_GET_LIFESTATE = SERVER_MICRO_URL_PRE
            + "/sim/api/v1/sim/checkStatus";
    /** CMCC 查询是否又新邮件 ***/
    public static final String SIM_QUERY_EVENT = API_VER_SSL_PRE
            + "sim/query/event";
    /** CMCC 查询流量API ***/
    public static final String SIM_QUERY_FLOW = API_VER_SSL_PRE
            + "sim/queryFlow/";
    /** 检查设备是否处于上网状态 **/
    public static final String SIM_QUERY_DEVICE_LINE_STATE = API_VER_PRE
            + "sim/deviceIsOnline";
    /** 远程唤醒设备 **/
    public static final String SIM_REMOTE_WAKEUP_DEVICE = SERVER_MICRO_URL_PRE
            + "/sim/api/v1/sim/sendSMS";
    /** 查询已经购买资费计划 **/
    public static final String SIM_QUERY_PURCHASE_RATEPLAN = API_VER_SSL_PRE
            + "sim/queryPurchasedRatePlan";
    /** 查询未购买资费计划 **/
    public static final String SIM_QUERY_SALES_RATEPLAN = SERVER_MICRO_URL_PRE
            + "/sim/api/v1/sim/querySalesRatePlan";
    /** 支付结果查询 **/
    public static final String SIM_QUERY_PAY_RESULT = API_VER_SSL_PRE
            + "sim/orderEnsure";
    /** 历史流量使用信息查询 **/
    public static final String SIM_QUERY_HISTORY_FLOW_USE_INFO = SERVER_MICRO_URL_PRE
            + "/sim/api/v1/sim/perMonthFlow";
    /** 流量资费计划打折查询 **/
    public static final String SIM_QUERY_RATEPLAN_DISCOUNT = API_VER_SSL_PRE
            + "sim/queryDiscount";
    /** 流量充值回调接口 **/
    public static final String SIM_BUY_RATEPLAN_RESULT = API_VER_SSL_PRE
            + "sim/buyRatePlan";
    /* 预创建,下订单 */
    public static final String SIM_BUY_REATEPLAN_PRE_ORDER = API_VER_SSL_PRE
            + "sim/createOrder";
    /** sim 设置去激活状态 */
    public static final String SIM_SET_DEACTIVATED = SERVER_MICRO_URL_PRE
            + "/sim/api/v1/sim/changeToDeactive";
    /** sim 使用sim累充值码激活 */
    public static final String SIM_ACTIVATE_CARD = SERVER_MICRO_URL_PRE
            + "/sim/api/v1/sim/activation";
    /** 流量资费可购买流量限额查询 **/
    public static final String SIM_QUERY_PURCHASE_FLOW_LIMIT = API_VER_SSL_PRE
            + "sim/queryLimitFlow";
    
    
    //等级经验
    /** 查询特权 */
    public static final String GRADE_QUERRY_PRIVILEGE = API_VER_PRE
            + "grade/privilege";
    /** 查询所有等级信息 */
    public static final String GRADE_QUERRY_LEVELS = API_VER_PRE
            + "grade/experience/rank";
    /** 查询满足条件的经验规则列表 */
    public static final String GRADE_QUERRY_EXP_RULES = API_VER_PRE
            + "grade/rules";
    /** 查询经验规则列表 */
    public static final String GRADE_QUERRY_RULES = API_VER_PRE
            + "grade/rules/%s";
    /** 检查条件添加经验 */
    public static final String GRADE_ADD_EXPERIENCE = API_VER_PRE
            + "grade/add/experience";
    /** 查询足迹里程和状况分数的接口：  位置分享使用*/
    public static final String TRACK_DAY_SCORE = API_VER_PRE
            + "track/day/score";
    /** 查询积分里程和状况分数的接口：  位置分享使用*/
    public static final String RANKS_QUERY = API_VER_PRE
            + "track/rank";
    /** 查询广告位信息*/
    public static final String QUERY_AD_SUPPORT = API_VER_PRE
            + "config/get/bootscreen";
    
    /** 添加、绑定远程设备到指定用户账号**/
    public static final String BIND_REMOTE_DEVICES_TO_USER = SERVER_MICRO_URL_PRE
            + "/device/api/v2/termdev/authorityMgr/bindDevs";
    /** 获取指定用户账号下面的远程设备列表**/
    public static final String QUERY_REMOTE_DEVICES_FOR_USER = SERVER_MICRO_URL_PRE
            + "/device/api/v2/termdev/authorityMgr/queryUserDevs";
    /** 删除指定用户账号下面的远程设备 **/
    public static final String DELETE_REMOTE_DEVICE_FOR_USER = SERVER_MICRO_URL_PRE
            + "/device/api/v2/termdev/authorityMgr/deleteDevs";
    /** 远程设备授权给用户 **/
    public static final String AUTHORITY_REMOTE_DEVICES_FOR_USER = API_VER_PRE
            + "termdev/authorityMgr/userAndDevAuthorization";
    /** 查询远程设备的绑定状态**/
    public static final String QUERY_REMOTE_DEVICE_AUTHORITY_STATUS = API_VER_PRE
            + "termdev/authorityMgr/checkDevAuthority";
    /** 查询远程设备事件列表 camera_No **/
    public static final String QUERY_REMOTE_DEVICE_EVENTS = API_VER_PRE
            + "yaccount/listEventFlow/%s";
    /**  查询七牛设备直播url camera_No**/
    public static final String QUERY_QINIU_DEV_PLAY_RTMPURL = API_VER_PRE
             + "yaccount/qiniu/liveUrl/%s";
    /** 更新服务器保存的设备pushRegId**/
    public static final String UPDATE_SERVER_PUSHID = API_VER_PRE
            + "termdev/authorityMgr/editDevsPushId";
    /**水印list	查询 **/
    public static final String QUERY_WATERMARK_LIST = API_VER_PRE + "sport/query";
    
    /** 查询已购买代缴罚单信息以及缴费成功状态 */
    public static final String QUERRY_UN_HANDLE_VIOLATIONS_CAROWNER_NEED = API_VER_SSL_PRE
            + "traffic/carOwner/need";
    /** 查询违章缴费详情*/
    public static final String QUERRY_UN_HANDLE_VIOLATIONS_CREATE_ORDER = API_VER_SSL_PRE
            + "traffic/create/order";
    /** 查询车主信息 */
    public static final String QUERRY_UN_HANDLE_VIOLATIONS_CAROWNER = API_VER_SSL_PRE
            + "traffic/carOwner/info";
    /** 查询优惠信息 */
    public static final String QUERRY_UN_HANDLE_VIOLATIONS_FAVORABLE = API_VER_SSL_PRE
            + "traffic/rules/%s";
    /** 查询地区信息（全国车牌号，地url,服务费） */
    public static final String QUERY_SUPPORT_AREA = API_VER_SSL_PRE
            + "traffic/querySupportArea";
    /** 获取静态资源 */
    public static final String QUERY_RESOURCE = SERVER_MICRO_URL_PRE
            + "/staticData/api/v1/resource/getResource";
    /**上传手机性能 **/
    public static final String UPLOAD_PHONE_ABILITY = SERVER_MICRO_URL_PRE
            + "/appstats/api/v1/phoneAbility/uploadPhoneAbility";
    /**查询手机性能 **/
    public static final String QUERY_PHONE_ABILITY = SERVER_MICRO_URL_PRE
            + "/appstats/api/v1/phoneAbility/queryPhoneAbility";
    /**视频转码 **/
    public static final String TRANS_CODING_VIDEO = API_VER_PRE
            + "phoneAbility/transcodingVideo";
    /**查询设备对应配件信息**/
    public static final String QUERY_DEVICE_PRODUCT = API_VER_PRE
            + "oto/shops/products";


    /** 保存送修信息 */
    public static final String SAVE_REPAIR = API_VER_V2_PORT_PRE + "quality/save";
    /** 查询送修配件列表 */
    public static final String QUERY_ACCESSORIES = API_VER_V2_PORT_PRE + "quality/accessories";
    /** 查询次品维修列表 */
    public static final String QUERY_DEVICES = API_VER_V2_PRE + "quality/list";
    /** 维修配件详情历史状态 */
    public static final String QUERY_DEVICE_DETAIL = API_VER_V2_PORT_PRE + "quality/devHistoryList";
    /** 查询物流信息 */
    public static final String QUERY_LOGISTIC_DETAIL = API_VER_V2_PORT_PRE + "quality/queryDetail/";
    /** 保存物流信息 */
    public static final String SAVE_LOGISTIC_ADDRESS = API_VER_V2_PORT_PRE + "quality/saveAddress";
    /** 匹配sn码是否符合接口规则 */
    public static final String SN_MATCHES = API_VER_V2_PORT_PRE + "quality/matchs";
    /** 检查sn码状态 */
    public static final String QUERY_SN_STATUS = API_VER_V2_PORT_PRE + "quality/querySnStatus";
    
    /** 设备状态推送消息 同步设置**/
    public static final String DEV_STATUS_PUSH_SWITCH_QUERY = SERVER_MICRO_URL_PRE
            + "/account/api/v3/usermgr/queryMsgSwitch";
    
    /** 设备状态推送消息 保存设置**/
    public static final String DEV_STATUS_PUSH_SWITCH_SAVE= SERVER_MICRO_URL_PRE
            + "/account/api/v3/usermgr/updateMsgSwitch";
    
    /**
     * 协同訊息_車牌車型衝突詳情
     */
    public static final String GET_COLLISION_MSG_URL = SERVER_MICRO_URL_PRE
            + "/api/v2/msg/queryCloudSpaceMsgById";
    
    /**
     * 查询云相册(更新云相册)
     */
    public static final String GET_CLOUDALBUM_LIST_URL = SERVER_MICRO_URL_PRE
            + "/api/v2/device2c/queryCloudSpaceList";
    
    /**
     * 删除云相册
     */
    public static final String DEL_CLOUDALBUM_LIST_URL = SERVER_MICRO_URL_PRE
            + "/api/v2/device2c/deleteCloudSpaceMsg";
    
    /**
     * 分页查询旅图列表
     */
    public static final String GET_COLLECTIONS_LIST_URL = SERVER_MICRO_URL_PRE
            + "/api/v2/device2c/queryTravelStoryPage";
    
    /**
     * 删除旅图
     */
    public static final String DEL_COLLECTION_URL = SERVER_MICRO_URL_PRE
            + "/api/v2/device2c/deleteTravelStory";
    
    /**
     * 查询旅图描述
     */
    public static final String GET_COLLECTION_DESC_URL = SERVER_MICRO_URL_PRE
            + "/api/v2/device2c/queryTravelStoryById";
    
    /**
     * 查询分享、收藏、删除旅图数量
     */
    public static final String GET_COLLECTION_NEW_MSG = SERVER_MICRO_URL_PRE
            + "/api/v2/device2c/countCloudSpaceList";

}
