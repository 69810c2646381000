/*
 * Integer result codes shared across the app. 0 means success, small negative values are common
 * failures, and the 0x1000 block covers transfer, HTTP, parse and AV transport errors. The 0x2000
 * block and nearby values cover device checks, and the 0x77 block covers server session and login
 * refusals. The fields are only constants; callers compare returned codes against them.
 */
package com.bririrex.app.sdk;

/**
 * 错误码
 *
 */
public class ErrCode {
    /**成功*/
    public static final int COMN_OK = 0;
    /**公共错误码, 描述不明的错误*/
    public static final int COMN_FAILED = -0x00000001;
    /**
     * A common failure, in the same negative range as COMN_FAILED.
     */
    public static final int UNKNOWN_ERR = -0x00000002;
    /**
     * The network failure among the common negative codes.
     */
    public static final int COMN_NETWORK_ERR = -0x00000003;

    /**(上传)服务器端返回失败*/
    public static final int UPLOAD_SERVER_ERR = 0x00001010;
    /**(上传)本地I/O错误*/
    public static final int UPLOAD_IO_ERR = 0x00001011;
    /**(下载)文件内容为NULL*/
    public static final int DOWN_SIZE_NULL = 0x00001002;
    /**(下载)文件大小不对*/
    public static final int DOWN_SIZE_INCORRECT = 0x00001001;
    /**(下载)服务器无反应*/
    public static final int DOWN_SERVER_NO_RSP = 0x00001003;
    /**(下载)本地手动停止*/
    public static final int DOWN_MANUAL_STOP = 0x00001004;
    /**HTTP响应异常*/
    public static final int HTTP_RSP_ERR = 0x00001012;
    /**服务器响应的数据格式错误*/
    public static final int COMN_PHRASE_JSON_ERR = 0x00001013;
    /**服务器响应的XML格式错误*/
    public static final int COMN_PHRASE_XML_ERR = 0x00001014;
    /**传输层错误*/
    public static final int TRANSPORT_LAYER_ERR = 0x00001015;

    /**AV tcp exception*/
    public final static int AV_TCP_EXP = 0x00001016;
    /**
     * The AV TCP codes follow AV_TCP_EXP in the 0x1000 block.
     */
    public final static int AV_TCP_DISCONNECTED = 0x00001017;
    public final static int AV_TCP_END = 0x00001018;

    /**连接设备, 设备不支持*/
    public static final int CONN_DEV_NOT_SUPPORT = 0xffffefff;

    /**登录服务器(未登录服务器的情况下去做的事情)*/
    public static final int SVR_NOT_LOGON = 0x00009000;
    /**设备能力协商失败*/
    public static final int DEV_CAPNEGOTIATION_FAILED = 0x00002001;
    /**设备信息校验失败*/
    public static final int DEV_LEGAL_ERR = 0x00002002;
    /**设备当前无用户(设备正常, 但当前无用户, 无权操作)*/
    public static final int DEV_AUTHORITY_BY_NO_USER = 0x00002;
    /**设备被其它用户绑定(设备正常, 但被其它用户绑定, 无权操作)*/
    public static final int DEV_AUTHORITY_BY_OTHER_USER = 0x00099997;

    /**客户端多处登录，在其他地方登录，session被顶替，在此会话上发送请求*/
    public static final int LOGIN_SESSION_ERROR = 0x77000045;
    /**服务器端普通会话 session 超时*/
    public static final int NORMAL_SESSION_TIMEOUT = 0x7700003D;
    /**服务器端登录会话 session 超时*/
    public static final int LOGIN_SESSION_TIMEOUT = 0x77000042;
    /**客户端请求服务器登陆时，到达最大设备接入数量, 连接失败*/
    public static final int SERVER_REJECTEE_LOGIN = 0x77000050;
    /**
     * A login refusal in the 0x77 server block, directly below SERVER_REJECTEE_LOGIN.
     */
    public static final int LOGIN_OVER_NUM = 0x7700004F;
    /** 被其它服务器绑定,绑定者不允许登陆*/
    public static final int BINDING_LOGIN_SERVER_REJECTEE_OTHER = 0x77000055;
    /**
     * Part of the 0x77 server block, between the binding refusal and DEV_NOT_ALLOW_OPT.
     */
    public static final int IOV_DEVICE_UDP_GET_IP_FAIL = 0x77000056;
    /**当前网络下设备不允许操作*/
    public static final int DEV_NOT_ALLOW_OPT = 0x7700005D;

    /**当前设备暂时不支持设置切片*/
    public static final int DEV_NONSUPPORT_SET_VIDEO_DURATION= 0x77000064;

}
