/*
 * Defines int identifiers for app notifications, grouped by the comment headers into common,
 * phone, user server, media, album, live, resource, device, track, map, update, SD card, push,
 * cloud and share sections. Every member is a public static final int compile-time constant, so
 * the Java compiler copies each value into the classes that read it, and changing a value means
 * rebuilding them. Most hex values share their leading digits with the other members of their
 * section, while some are written in decimal. As the class stands, no two constants share a value,
 * so any pair can sit in one switch without a duplicate case label.
 */
package com.bririrex.app.sdk;

/**
 * 消息全局ID
 * 
 */
public class GlobalMsgID {

    // 通用模块
    public static final int COMM_MSG_ID = 0x01;
    /**
     * The language ids use the 0x1xxxx range; COMM_MSG_ID above is simply 0x01 and is not part of
     * that range.
     */
    public static final int LANGUAGE_CHANGE = 0x10001;
    public static final int LANGUAGE_TIME_FORMAT_CHANGE = 0x10002;
    /**
     * Phone ids all start with 0x2, and the next digits form sub-blocks: 0x200xx, 0x201xx for
     * storage, 0x202xx for AP, 0x203xx for internet, 0x204xx for Wi-Fi/mobile and 0x205xx.
     */
    public static final int PHONE_APP_RUN_SCENE_CHANGE = 0x20003;
    /**
     * 0x20502 is declared before 0x20501. Declaration order has no effect; only the values matter.
     */
    public static final int PHONE_WIFI_CONNECTED_ERROR_AUTHENTICATING = 0x20502;
    public static final int PHONE_WIFI_CONNECTED_USELESS = 0x20501;
    public static final int PHONE_AP_DEVICE_WIFI_CONN_SUCCESS = 0x20201; // 连上某个ap
    public static final int PHONE_AP_DEVICE_WIFI_CONN_FAILED = 0x20202; // 连上某个ap但是验证登陆等失败
    public static final int PHONE_INTERNET_CONNECTED = 0x20301; // 手机网络连上外部互联网
    public static final int PHONE_INTERNET_DISCONNECT = 0x20302;
    public static final int PHONE_WIFI_CONNECTED = 0x20401;
    public static final int PHONE_MOBILE_CONNECTED = 0x20402;
    public static final int PHONE_STORE_PATH_CHANGE = 0x20101;
    public static final int PHONE_NEW_COVER_PICTURE_GENERATE = 0x20102;
    public static final int PHONE_STORE_FREE_SPACE_CHANGE = 0x20103;
    public static final int PHONE_AP_DEVICE_WIFI_NEARBY_NEWEST = 0x20203;
    public static final int PHONE_PATTERY_CHANGE = 0x20001;
    public static final int PHONE_SCRREN_LOCK_CHANGE = 0x20002;

    // 用户服务器
    public static final int SVR_USER_LOGGED = 0xA0001;
    /**
     * The user server ids use 0xA00xx for the first four and 0xA01xx for the rest.
     */
    public static final int SVR_USER_LOGOUT = 0xA0002;
    public static final int SVR_USER_AVATAR_CHANGED = 0xA0003;
    public static final int SVR_USER_NICKNAME_CHANGED = 0xA0004;
    public static final int SVR_USER_FRAGMENT_DELETED = 0xA0101;
    public static final int SVR_USER_ENSHRINE_SUCCESS = 0xA0102;
    public static final int SVR_USER_UN_ENSHRINE_FAILED = 0xA0103;
    public static final int SVR_USER_FORCE_BIND_PHONE = 0xA0104;

    //多媒体模块
    public static final int REC_STOPPED = 0x90001;
    /**
     * The recording and NVT SD card ids continue the 0x9000x sequence, but the two sense messages
     * below jump to 0x230006 and 0x230007.
     */
    public static final int REC_STARTED = 0x90002;
    //新nvt视频模块通知
    public static final int NVT_SD_CARD_FULL = 0x90003;
    public static final int NVT_SD_CARD_ERR = 0x90004;
    public static final int NVT_SD_CARD_SLOW = 0x90005;
    /**
     * These ids sit just above the cloud block (0x230001 to 0x230005), so a new cloud id must skip
     * 0x230006 and 0x230007.
     */
    public static final int NVT_RECORD_SENSE_MSG = 0x230007;
    public static final int NVT_SPORTS_SENSE_MSG = 0x230006;

    public static final int ALBUM_LOCAL_FILE_SCAN_FINISH = 0x30001;
    public static final int ALBUM_FAVE_LIST_CHANGE = 0x30002;
    public static final int ALBUM_LOCAL_FILE_NUMBER_CHANGE = 0x30003;
    /**
     * The uppercase 0X prefix is the same hex notation as 0x; these ids continue the album run at
     * 0x30004 to 0x30006.
     */
    public static final int REPORT_IMG1_UPDATE = 0X30004;
    public static final int REPORT_IMG2_UPDATE = 0X30005;
    public static final int REPORT_IMG3_UPDATE = 0X30006;

    public static final int ONROAD_REFRESH_CONTENT = 0xF0001;
    public static final int ONROAD_SHARED_SUCCESSFUL = 0xF0002;
    
  //文件列表
    public static final int ALBUM_TIME_MODE_DATA_CHANGE = 196865;
    public static final int ALBUM_PHOTOS_MODE_DATA_CHANGE = 197121;
    public static final int ALBUM_MAP_MODE_DATA_CHANGE = 197377;
    
    /**
     * 53255 is 0xD007, in the same short range as H265_SETTING_CHANGED (0xD004). It differs from
     * the live block's 0xD0001, which has one more hex digit.
     */
    public static final int PLAY_BACK_EVENT = 53255;
    
    /**
     * 1114117 is 0x110005, which falls between DEVICE_SHARE_USER_NUM_CHANGE (0x110004) and
     * DEVICE_SHARE_USER_CHANGE (1114118, that is 0x110006).
     */
    public static final int APP_SHARE_STATE_CHANGE = 1114117;
    
  //直播
    public static final int LIVE_PLAY = 0x000D0001;
    public static final int LIVE_PLAY_MODE_CHANGED = 0x000D0002;
    public static final int PLAYBACK_NEXT_OR_LIVEPLAY = 0x000D0003;
    
  //资源
    public static final int RESOURCE_WAIT_DOWNLOAD_FILE_CHANGE = 0x00030504;//等待下载文件改变
    public static final int RESOURCE_REMOTE_FILE_CHANGE = 0x00030505; //远程资源文件相关，新增，删除等
    public static final int RESOURCE_HAS_NEW_VIDEO_FILE = 0x00030507;
    public static final int RESOURCE_HAS_NEW_URGENT = 0X00030508;
    public static final int RESOURCE_LOCAL_FILE_DELETE = 0X00030506;
    /**
     * Each resource event type has its own 0x30x01 sub-block: 0x304xx for downloads, 0x306xx for
     * images, 0x307xx for deletes, 0x308xx for thumbnails and 0x309xx for counts.
     */
    public static final int RESOURCE_COUNT_CHANGED = 0X00030901;
    public static final int RESOURCE_EMERGENCY_VIDEO_WILL_FULL = 0x00030510;//应急视频即将满
    public static final int RESOURCE_EMERGENCY_VIDEO_FULL = 0x00030511;//应急视频已满
    public static final int RESOURCE_REMOTE_FILE_NUM_CHANGE = 0X00030509;
    
    public static final int RESOURCE_IMG_DOWNLOADED = 0x00030601;//图片下载完成
    
    public static final int RESOURCE_REMOTE_DELETE_SUCCESS = 0x00030701;//删除文件成功
    public static final int RESOURCE_REMOTE_DELETE_FAILED = 0x00030702;//删除文件失败
    
    public static final int RESOURCE_VIDEO_ALL_THUMB_CRETED = 0x00030801;//视频缩略全部创建完成
    
  //设备部分
    public static final int DEVICE_POWEROFF_MSG = 0x40001;
    //远程参数及状态
    public static final int DEVICE_REMOTE_CTRL_MATCH_OPT_RSP = 0x40002;
    public static final int DEVICE_UPDATE_STATUS_CHANGE = 0x40003;
    public static final int DEVICE_LOGON_FAILED = 0x40004;
    public static final int DEVICE_ADD_SUCCESS = 0x40005;
    /**
     * 0x40007 is unused here; DEVICE_BUTTON_BATTERY_CHANGE further down takes 0x40008.
     */
    public static final int DEVICE_EDOG_STATUS_CHANGE = 0x40006;//电子狗状态变化
    public static final int DEVICE_WIFI_ACCOUNT_CHANGE = 0x40201;//wifi 账号变化
    
    public static final int DEVICE_REBOOT_FINISH = 0x40301;//设备重启完成
    public static final int DEVICE_ROUTER_CFG_FINISH = 0x40302;//设备wifi 配置完成
    /**
     * 0x40404 shares the 0x404xx sub-block with the SD card format ids 0x40401 to 0x40403.
     */
    public static final int DEVICE_ADD_GET_ALL_INFO = 0x40404;
    
    public static final int DEVICE_WIFI_REBOOT_START = 0x40303;//路由重启
    public static final int DEVICE_WIFI_REBOOT_FINISH = 0x40304;//路由重启完成
    public static final int DEVICE_NEW_CAPTURE_COMING = 0x40902; //新的抓拍到来
    public static final int DEVICE_RECORD_STATUS_CHANGE = 0x40901;// 录像状态变化
    public static final int DEVICE_ILLEGAL = 0x40903;//设备无法连接成功
    public static final int DEVICE_BATTARY_EXHAUSTED = 0x40904;
    public static final int DEVICE_EMERGENCY_RECORDING = 0x40905;//紧急录像
    public static final int DEVICE_BINDED_PHONE_CHANGE = 0x40101;
    public static final int DEVICE_SDCARD_FORMAT_START = 0x40401;
    public static final int DEVICE_SDCARD_FORMAT_FAILED = 0x40402;
    public static final int DEVICE_SDCARD_FORMAT_SUCCESS = 0x40403;
    public static final int DEVICE_OTHER_USER_LOGIN = 0x40801;//其它用户登陆
    /**
     * Together with 0x40A01 for the device list, this fills the 0x40Axx and 0x40Bxx sub-blocks
     * with one id each.
     */
    public static final int DEVICE_UUID_SET = 0x40B01;//通知DEVICEINFO UUID已经设置，以填充绑定手机信息
    public static final int DEVICE_NEED_TRY_CONN_DEVICE = 0x40701;//点击无网图标，管理页面后台尝试连接
    public static final int DEVICE_UPDATE_CAMERA_ERR = 0x40601;//相机拒绝升级
    
    /**
     * 987137 to 987141 are 0xF1001 to 0xF1005, just above the ONROAD ids at 0xF0001 and 0xF0002.
     */
    public static final int ADD_DEVICE_INTRO = 987137;
    public static final int USER_REGISTER_SUCCESS = 987138;
    public static final int USER_LOGON_SUCCESS = 987139;
    public static final int USER_FOLLOW_ACTION = 987140;
    public static final int EVENT_USER_DEL_ACTION = 987141;
    
    public static final int DEVICE_LIST_DATA_CHANGE = 0x40A01; //设备列表数据
    //EventBus
    public static final int WATERMARK_DOWN_SUCCESS = 18874385;
    public static final int TRACK_UPDATE_SUCCESS = 18874386;
    public static final int DEVICE_WIFI_NETWORK_INFO_CHANGE = 0x40C02;//设备WIFI网络信息
    public static final int DEVICE_WIFI_ONLINE_CHANGE = 0x40C03;//设备WIFI在线状态
    public static final int DEVICE_DELETED_UPDATE = 0x40D08;
    public static final int DEVICE_TRACK_INFO_CHANGE = 0x40C01;

    /**
     * 143412 is 0x23034. The other decimal ids in this range are 143413 (0x23035), 143425
     * (0x23041), 143426 (0x23042) and 143427 (0x23043).
     */
    public static final int GO_TO_SYSTEM_WIFI_SETTING_CONNECT = 143412;//跳转到系统Wi-Fi设置界面连接无线网络
    public static final int DEVICE_ASSOCIATION_DEV_CONNECT_STATUS_CHANGE = 0x40C04;
    public static final int DEVICE_OPRATE_DEV_CHANGE = 0x40C05;

    /**
     * These seven-digit ids (0x1100010 to 0x1100020) are a different range from the six-digit
     * 0x110002 to 0x11000A ids used for share and VOD. After 0x1100019 come 0x110001A to
     * 0x110001F, so SIM_4G_STATE_CHANGE at 0x1100020 leaves a gap.
     */
    public static final int SIMCARD_NEED_ACTIVATE = 0x1100011;
    public static final int PERSONAL_COLLECT_STATE_CHANGE = 0x1100012; //个人采集状态
    public static final int LIVE_PLAY_SHOW_COLLECTDRIVEDATA_DLG = 0x1100013;
    public static final int REMOTE_DEV_WORKING_STATUS_CHANGE = 0x1100014; //远程设备工作状态改变
    public static final int AP_WIFI_STATUS_CHANGE = 0x1100015;
    public static final int AR_STATE_CHANGE = 0x1100019;
    public static final int IOV_BIND_DEVICE = 0x1100018; //IOV绑设备通知
    
    public static final int VOD_MIC_STATUS_CHANGE = 0x1100010;
    /**
     * VOD_MIC_STATUS_CHANGE above is in the seven-digit range, while these three continue the
     * six-digit run from 0x110008 to 0x11000A.
     */
    public static final int VOD_DEV_INFO_CHANGE = 0x110008;
    public static final int VOD_CALL_REQUEST = 0x110009;
    public static final int VOD_CALL_REQUEST_RESPONE = 0x11000A;
    
    public static final int SIM_EVENT_CHANGE = 0x1100016;
    public static final int SIM_EVENT_UCPAAS_ACTIVITE = 0x1100017;
    public static final int SIM_4G_STATE_CHANGE = 0x1100020;
    
    /**
     * Track ids are spread across 0x101xxx, 0x200001, 0x130xxx and 0xB01xx; TRACK_CHANGE further
     * down continues the run with 0x101003.
     */
    public static final int TRACK_REMOTE_DELETE_RESULT = 0x101001;
    public static final int TRACK_REMOTE_DOWNLOAD_SUCCESS = 0x101002;
    public static final int TRACK_SPORT_DOWN_SUCCESS = 0x200001;
    public static final int TRACK_DOWN_OWNER_COVER_SUCCESS = 0x130001;
    public static final int TRACK_VIO_FAVORALBE = 0x130002;
    
    /**
     * 0xB01xx holds the track-cache and sensor ids, and 0xB00xx below holds the GPS and map ids.
     */
    public static final int TRACK_LIVE_CACHE_ADD_GPRMC = 0xB0102;
    public static final int TRACK_LIVE_CACHE_UPDATE = 0xB0103;
    public static final int TRACK_G_SENSOR_CHANGE = 0xB0104;
    public static final int TRACK_POINT_DATA_GENERATE = 0xB0105;
    
    /**
     * 0X00C0001 equals 0xC0001, the only id in the 0xCxxxx range.
     */
    public static final int RESFRAGMENT_MSG_NEW_CHANGE = 0X00C0001;
    public static final int GPS_STATE_CHANGE = 0xB0001;
    public static final int GPS_LOCATION_CHANGE = 0xB0002;
    public static final int TRACK_SELF_CHANGE = 0xB0101;
    
    public static final int MAP_ROUTE_NEW_ADD = 0xB0003;
    public static final int MAP_LOCATION_CHANGE = 0xB0004;
    public static final int MAP_EVENT_NEW_ADD = 0xB0005;
    public static final int MAP_SNAPSHOT_FINISH = 0xB0006;
    public static final int MAP_OVERLAY_CLEAN = 0xB0007;
    public static final int MAP_EVENT_OVERLAY_CHANGE = 0xB0008;
    public static final int TRACK_CHANGE = 0x101003;
    
    //库更新
    public static final int UPDATE_STATE_CHANGE = 0x70101;
    public static final int UPDATE_CHECK_STATE_START = 0x70102;
    public static final int UPDATE_CHECK_STATE_FINISH = 0x70103;
    public static final int UPDATE_ALL_DOWN_FINISH = 0x70104;
    public static final int UPDATE_DEVICE_STATE_COMPLETE = 0x70105;
    public static final int UPDATE_DEVICE_STATE_CHANGE = 0x70201;
    public static final int UPDATE_CONNECT_INTERNET_CHECK_FINISH = 0x70202;
    
    /**
     * Four hex digits (0xD004) keep this apart from the 0xD0001 live block.
     */
    public static final int H265_SETTING_CHANGED = 0xD004;
    
    /**
     * The device-network live ids take 0x220001 to 0x220003, next to the editing ids at 0x210001
     * and 0x210002.
     */
    public static final int DEVNET_LIVE_CAPTURE_FHD      =0x220001;
    public static final int DEVNET_LIVE_BATTERY_LOW      =0x220002;
    public static final int DEVNET_ONLEN_STATUS_CHANGE   =0x220003;
    
    public static final int EDITE_VIDEO_FINISH           =0x210001;
    public static final int START_PLAY_BACK              =0x210002;
    
    
    /**
     * SD device alarms use 0x501xx. Because the digits are hex, 0x50110 follows 0x50109 with
     * 0x5010A to 0x5010F unused; phone storage alarms use 0x502xx.
     */
    public static final int SD_DEVICE_IS_OK          = 0x50100;
    public static final int SD_DEVICE_NOTFOUND_ALARM = 0x50101;  //未找到
    public static final int SD_DEVICE_NEED_FORMAT_ALARM = 0x50102;    //需要格式化
    public static final int SD_DEVICE_FULL_ALARM = 0x50103;           //满
    public static final int SD_DEVICE_UNAVAILABE_ALARM = 0x50104;     //不可用
    public static final int SD_DEVICE_MOUNT_FAILED_ALARM = 0x50105;    //挂载失败
    public static final int SD_DEVICE_RECORD_ALARM = 0x50106;         //录制报警
    public static final int SD_DEVICE_SMART_LIFETIME_NOT_ENOUGH_ALARM = 0x50107;  //SD卡异常
    public static final int SD_DEVICE_SMART_BACKUP_BLOCK_NOT_ENOUGH_ALARM = 0x50108; //SD卡空间不足
    public static final int SD_FORMAT_S601 = 0x50109; //SD卡格式化
    public static final int DEVICE_RESET_S601 = 0x50110; //设备恢复出厂设置
  
    /**
     * Push ids are 0xE0001 and 0xE0003 to 0xE0005 (0xE0002 is unused), and the parking ids at
     * 0xE0006 and 0xE0007 continue the same prefix.
     */
    public static final int PUSH_MSG_NEW_ARRIVE = 0xE0001;
    public static final int PUSH_MSG_NEW_CAMERA_ALARM = 0xE0003;
    public static final int PUSH_MSG_CAMERA_FLOW_ALARM  = 0xE0004;
    public static final int PUSH_MSG_DEVICE_AUTHORITY_CHANGE = 0xE0005;
    
    public static final int SD_PHONE_IS_OK                   = 0x50200;
    public static final int SD_PHONE_SPACE_INSUFFICIENT_ALARM    = 0x50201;   //手机空间不足
    
    /**
     * These take the 0x304xx resource sub-block for download start, end and thumbnail completion.
     */
    public static final int LOACL_RESOURCE_DOWNLOAD_START = 0X00030401;
    public static final int LOACL_RESOURCE_DOWNLOAD_END = 0X00030402;
    public static final int LOACL_RESOURCE_THUMB_DOWNLOAD_FINISH = 0X00030403;
    
  //本地消息
    public static final int PARKING_LOCAL_PIC_DOWN_FINISH = 0X000E0006;
    
  //提醒框
    public static final int PARKING_LOCAL_ALARM_SHOW_DLG = 0X000E0007;

    /**
     * These use 0x40D01, 0x40D03 and 0x40D04, leaving 0x40D02 unused; 0x40D05 to 0x40D10 appear
     * further down and at DEVICE_DELETED_UPDATE.
     */
    public static final int DEVICE_ASSOCIATE_START = 0X00040D01;
    public static final int DEVICE_UNBIND_SUCCESS = 0X00040D04;
    public static final int DEVICE_FRONT_DEVICE_SWITCH = 0X00040D03;

    /**
     * Config ids use the 0x601xx sub-block, which no other constant here shares.
     */
    public static final int CONFIG_WIFI_AUTO_DOWN_FILE = 0X00060101;
    public static final int CONFIG_WIFI_AUTO_DOWN_ON_BG = 0X00060102;
    public static final int CONFIG_PLAYER_DIAL_SHOW_CHANGE = 0X00060103;

    /**
     * Cloud ids run from 0x230001 to 0x230005, followed by the NVT sense ids at 0x230006 and
     * 0x230007.
     */
    public static final int CLOUD_ALBUM_DOWNLOAD_SUCCESS = 0x230001;
    public static final int CLOUD_VIDEO_DOWNLOAD_SUCCESS = 0x230002;
    public static final int CLOUD_VIDEO_DEL_SUCCESS = 0x230003;
    public static final int CLOUD_ITEM_SELECT_STATUS_CHANGE = 0x230004;
    public static final int LANDSCAP_CLOUD_VIDEO_DOWNLOAD_SUCCESS = 0x230005;

    public static final int DEVICE_BUTTON_BATTERY_CHANGE = 0x40008; //按键电池
    /**
     * 1114118 is 0x110006, between the hex-written share ids 0x110002 to 0x110004 and the VOD ids
     * from 0x110008.
     */
    public static final int DEVICE_SHARE_USER_CHANGE = 1114118;

    /**
     * 143413 is 0x23035 and 143427 is 0x23043, in the same range as
     * GO_TO_SYSTEM_WIFI_SETTING_CONNECT.
     */
    public static final int DEVICE_CONNECT_USER_CANCELLED = 143413;// 连接时候用户取消原来的连接网络
    public static final int DEVICE_CONNECT_USER_CANCELLED_DIALOG_CANCEL = 143427;
    public static final int DEVICE_SHARE_USER_NUM_CHANGE = 0x110004; //remote发起共享用户数量改变
    public static final int DEVICE_SHARE_STATE_CHANGE = 0x110002;  //remote 共享状态改变
    public static final int DEVICE_SHARE_NETFLOE_CHANG = 0x110003;//数据流量改变
    /**
     * 1114119 is 0x110007, the last free value before VOD_DEV_INFO_CHANGE at 0x110008.
     */
    public static final int DEVICE_SHARE_USER_SCAN_TIME_CHANGE = 1114119;//扫描时间改变

    /**
     * 0x40D08 is already taken by DEVICE_DELETED_UPDATE. 0x40D10 follows 0x40D09 in written
     * digits, which skips 0x40D0A to 0x40D0F.
     */
    public static final int DEVICE_NOT_ALLOW_DOWNLOAD = 0x40D06;
    public static final int DEVICE_SET_MASTER_NEED_REBOOT = 0x40D05;
    public static final int DEVICE_RESOURCE_READY = 0x40D07;
    public static final int DEVICE_CONNECT_ERROR = 0x40D09;
    public static final int DEVICE_REFERENCE_LINE_NOTIFY = 0x40D10;
    public static final int NETWORK_ERROR = 143425;
    public static final int DEVICE_WIFI_CONNECTED = 143426;

    //用户注销
    public static final int USER_LOG_OUT = 17825829;

    public static final int SIM_FLOW_ALARM = 17825828;

    public static final int SIM_DELIVER_MESSAGE_ARRIVE = 17825827;

    /**
     * 263425 and 263426 are 0x40501 and 0x40502, filling a 0x405xx device sub-block.
     */
    public static final int DEVICE_CONNECTED = 263425;                  //设备已连接
    public static final int DEVICE_DISCONNECTED = 263426;               //设备已断开
}
