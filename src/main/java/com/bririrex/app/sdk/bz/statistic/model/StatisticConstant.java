/*
 * Holds the fixed codes and value tables shared by the statistic classes: scope markers for app
 * versus device items, value-type markers, interval codes, string-valued status enums, and two
 * enums that pair a name string with a numeric code. STATISTIC_STATUS_INFO describes switch-style
 * settings whose configType and type use the scope and value-type markers declared here.
 * STATISTIC_COUNT_INFO describes counted events, which StatisticCountInfo copies into each new
 * count record. Both enums set isStatistic to true through their short constructors and take an
 * explicit flag through their long ones.
 */
package com.bririrex.app.sdk.bz.statistic.model;

/**统计常量定义
 */
public class StatisticConstant {
	
	/**app uuid
	 */
	public static final String APP_UUID = "app_uuid";
	/**特殊拼接的connect_count_
	 */
	public static final String CAMERA_CONNECT_COUNT_HEAD = "cameraConnectCount_";
	
	/**配置和获取的类型
	 */
	public static final int STATISTIC_TYPE_APP = 0; /*应用特有*/
	/**
	 * Every entry of the two enums below uses one of these as its configType. In
	 * STATISTIC_STATUS_INFO the code's leading hex digit follows the scope: 0x1xxx entries are
	 * app-scoped and 0x2xxx entries device-scoped.
	 */
	public static final int STATISTIC_TYPE_DEV = 1; /*设备特有*/
	
	/**不支持
	 */
	public static final int NOT_SUPPORT = -1;

	/**类型*/
	public static final int CONFIG_VALUE_TYPE_INT = 1; /*int*/
	/**
	 * These markers go in STATISTIC_STATUS_INFO.type. Their value 1 equals STATISTIC_TYPE_DEV, so
	 * a stored 1 means device scope as a configType but an int value as a type.
	 */
	public static final int CONFIG_VALUE_TYPE_STRING = 2; /*string*/
	public static final int CONFIG_VALUE_TYPE_JSON = 3; /*json*/

	
	/**失败
	 */
	public static final int FAILED_CODE = -1000;

	/**时间间隔类型*/
	public static final int FIFTEEN_MIN = 0;
	/**
	 * Interval choices are ordinal codes 0 to 4, not durations. ONE_HOUR is 1, not 60 or 3600000,
	 * so a caller has to map each code to a time span itself.
	 */
	public static final int ONE_HOUR = 1;
	public static final int SIX_HOURS = 2;
	public static final int ONE_DAY = 3;
	public static final int KEEP_OPEN = 4;

    /**
     * 显示模式(0:全屏 1:蓝黑)
     */
    public enum STATUS_DISPLAY_MODE {
        /*全屏*/
        FULL_SCREEN("0"),
        /*蓝黑*/
        BLUE_CINEMA("1"),
        /**
         * Carries "-1", the string form of the int NOT_SUPPORT, so both forms signal an
         * unsupported setting.
         */
        NOT_SUPPORT_SETTING("-1");
        /**
         * Public and not final, so assigning to it changes this constant's value for the whole
         * process.
         */
        public String value;
        private STATUS_DISPLAY_MODE(String value) {
            this.value = value;
        }
    }

    /**
     * 开关状态
     */
    public enum STATUS_ON_OFF {
        /**
         * ON is "0" and OFF is "1", the reverse of the is_need_update flag where 1 means set.
         * Compare against these values rather than treating "1" as true.
         */
        ON("0"),
        OFF("1"),
        NOT_SUPPORT("-1");
        public String value;
        private STATUS_ON_OFF(String value) {
            this.value = value;
        }
    }

    /**
     * 是否修改过密码 0修改过了 1未修改
     */
    public enum STATUS_CAMERA_PASSWORD {
        /**
         * CHANGE is "0" and NOT_CHANGE is "1". Unlike the two enums above, this one has no
         * unsupported member.
         */
        CHANGE("0"),
        NOT_CHANGE("1");
        public String value;
        private STATUS_CAMERA_PASSWORD(String value) {
            this.value = value;
        }
    }

    /**
     * 应用开关状态信息
     */
    public enum STATISTIC_STATUS_INFO {
        /*应用类*/
        /**应用自动下载照片
         */
        APP_AUTO_DOWNLOAD_PHOTOS("appAutoDownloadPhotos", 0x1000, STATISTIC_TYPE_APP, CONFIG_VALUE_TYPE_INT, false),
        /**
         * 应用存储管理
         */
        APP_STORAGE_MANAGEMENT("appStorageManagement", 0x1001, STATISTIC_TYPE_APP, CONFIG_VALUE_TYPE_INT, false),
        /**
         * 应用行车数据存储
         */
        APP_TRAVEL_DATA_STORAGE("appTravelDataStorage", 0x1002, STATISTIC_TYPE_APP, CONFIG_VALUE_TYPE_INT, false),
        /**
         * 应用自动上传事件照片
         */
        APP_AUTO_UPLOAD_EVENT_PHOTO("appAutoUploadEventPhoto", 0x1004, STATISTIC_TYPE_APP, CONFIG_VALUE_TYPE_INT),
        /**
         * 应用自动上传事件视频
         */
        APP_AUTO_UPLOAD_EVENT_VIDEO("appAutoUploadEventVideo", 0x1005, STATISTIC_TYPE_APP, CONFIG_VALUE_TYPE_INT),

        /* 设备类 */
        /*
		设备录像分段时长
		*/
        DEV_RECORDING_SESSION("devRecordingSession", 0x2000, STATISTIC_TYPE_DEV, CONFIG_VALUE_TYPE_INT, false),
        /**
		 * 设备停车监控设置
		 */
        DEV_PARKING_MONITORING("devParkingMonitoring", 0x2001, STATISTIC_TYPE_DEV, CONFIG_VALUE_TYPE_INT, false),
        /**
		 * 设备拍照设置
		 */
        DEV_PHOTOGRAPHY_MODE("devPhotographyMode", 0x2002, STATISTIC_TYPE_DEV, CONFIG_VALUE_TYPE_INT, false),
        /**
		 * 设备启动提示音
		 */
        DEV_BOOTPROMPT_TONE("devBootpromptTone", 0x2003, STATISTIC_TYPE_DEV, CONFIG_VALUE_TYPE_INT, false),
        /**
		 * 设备更新开机系统密码
		 */
        DEV_UPDATE_PASSWORD("devUpdatePassword", 0x2004, STATISTIC_TYPE_DEV, CONFIG_VALUE_TYPE_INT, false),
        /**
		 * 设备时间水印
		 */
        DEV_TIME_WATERMARK("devTimeWatermark", 0x2005, STATISTIC_TYPE_DEV, CONFIG_VALUE_TYPE_INT, false),
        /**
		 * 设备关联设备视频
		 */
        DEV_CAMERA_RELATED_VIDEO("devCameraRelatedVideo", 0x2006, STATISTIC_TYPE_DEV, CONFIG_VALUE_TYPE_INT, false),
        /**
		 * 设备关联设备时间
		 */
        DEV_CAMERA_RELATED_TIME("devCameraRelatedTime", 0x2007, STATISTIC_TYPE_DEV, CONFIG_VALUE_TYPE_INT, false),;
		
		/**
		 * Only the code and the flag have getters. name, configType and type are package-private,
		 * so only classes in this package can read them.
		 */
		public int getCode() {
			return code;
		}

		/**
		 * Returns true only for APP_AUTO_UPLOAD_EVENT_PHOTO and APP_AUTO_UPLOAD_EVENT_VIDEO, which
		 * use the four-argument constructor; every other entry passes false.
		 */
		public boolean isStatistic() {
			return isStatistic;
		}

		/**
		 * Holds the camel-case string, e.g. appAutoDownloadPhotos. It is separate from
		 * Enum.name(), which still returns the identifier APP_AUTO_DOWNLOAD_PHOTOS, so reading the
		 * stored name means reading this field, not calling the method.
		 */
		String name;
		/**
		 * App codes run 0x1000 to 0x1005 without 0x1003, and device codes run 0x2000 to 0x2007, so
		 * a new entry has to avoid those values.
		 */
		int code;
		int configType; //app or device
		int type;//int,string,json
		boolean isStatistic;
		
		/**
		 * Short form for items counted by default; it sets isStatistic to true.
		 */
		private STATISTIC_STATUS_INFO(String name, int code, int configType, int type) {
			this.name = name;
			this.code = code;
			this.configType = configType;
			this.type = type;
			this.isStatistic = true;
		}

		private STATISTIC_STATUS_INFO(String name, int code, int configType, int type, boolean isStatistic) {
			this.name = name;
			this.code = code;
			this.configType = configType;
			this.type = type;
			this.isStatistic = isStatistic;
		}
	}
	
	/**
	 * 应用统计次数
	 */
	public enum STATISTIC_COUNT_INFO {
		/***********主功能**********/
		MAIN_FUNCTION_PREVIEW("mainFunctionPreview", 0x0100, STATISTIC_TYPE_APP),
		/**
		 * Codes are grouped by their high byte: 0x01xx main functions, 0x02xx community, 0x03xx
		 * sharing, 0x04xx other, 0x05xx content, 0x06xx camera, 0x07xx remote and 0x08xx download
		 * durations. Entries are declared out of code order, e.g. 0x0600 sits between 0x0104 and
		 * 0x0200, so finding a free code means scanning the whole list.
		 */
		MAIN_FUNCTION_PLAYBACK("mainFunctionPlayback", 0x0101, STATISTIC_TYPE_APP),
		MAIN_FUNCTION_CUT("mainFunctionCut", 0x0102,  STATISTIC_TYPE_APP),
		MAIN_FUNCTION_MUSIC_OVERLAY("mainFunctionMusicOverlay", 0x0103,  STATISTIC_TYPE_APP),
		MAIN_FUNCTION_DATA_OVERLAY("mainFunctionDataOverlay", 0x0104,  STATISTIC_TYPE_APP),

		/*摄像头相关*/
		CAMERA_CONNECT_COUNT("cameraConnectCount_", 0x0600, STATISTIC_TYPE_APP),

        /***********社区**********/
        COMMUNITY_COMMENT("communityComment", 0x0200, STATISTIC_TYPE_APP),
        COMMUNITY_RESFAV("communityResfav", 0x0201, STATISTIC_TYPE_APP),
        COMMUNITY_ATTENTION("communityAttention", 0x0202, STATISTIC_TYPE_APP),
        COMMUNITY_DOWNLOAD_VIDEO("communityDownloadVideo", 0x0203, STATISTIC_TYPE_APP),
        COMMUNITY_DOWNLOAD_PICTURE("communityDownloadPicture", 0x0204, STATISTIC_TYPE_APP),

        /**
         * 分享
         */
		SHARE_FRIEND("shareFriend", 0x0300, STATISTIC_TYPE_APP),
        /**
         * Edit-share entries further down continue this 0x03xx series from 0x0305 to 0x0315.
         */
        SHARE_FRIEND_CIRCLE("shareFriendCircle", 0x0301, STATISTIC_TYPE_APP),
		SHARE_WEIBO("shareWeiBo", 0x0302, STATISTIC_TYPE_APP),
		SHARE_QQ("shareQQ", 0x0303, STATISTIC_TYPE_APP),
		SHARE_URL("shareUrl", 0x0304, STATISTIC_TYPE_APP),

        /**
         * 其他
         */
        OTHER_SETUP_TIME("otherSetUpTime", 0x0400, STATISTIC_TYPE_APP),
        OTHER_ONLINE_TIME("otherOnlineTime", 0x0401, STATISTIC_TYPE_APP),

        CONTENT_PICTURE("contentPicture", 0x0500, STATISTIC_TYPE_APP),
        CONTENT_VIDEO("contentVideo", 0x0501, STATISTIC_TYPE_APP),
        CONTENT_TRAFFIC("contentTraffic", 0x0502, STATISTIC_TYPE_APP),
        CONTENT_TRACK("contentTrack", 0x0503, STATISTIC_TYPE_APP),

        /*4G尝试远程预览*/
        REMOTE_PREVIEW("4GRemotePreview", 0x0700, STATISTIC_TYPE_APP),
        /*成功预览*/
        REMOTE_PREVIEW_SUCCESS("4GRemotePreviewSuccess", 0x0701, STATISTIC_TYPE_APP),
        /*4G尝试远程拍照*/
        REMOTE_TAKE_PICTURE("4GRemotePhotograph", 0x0704, STATISTIC_TYPE_APP),
        /*成功远程拍照*/
        REMOTE_TAKE_PICTURE_SUCCESS("4GRemotePhotographSuccess", 0x0705, STATISTIC_TYPE_APP),

		/**
		 * From here many entries pass false explicitly, so their isStatistic is false, while every
		 * entry built with the three-argument constructor reports true.
		 */
		MAIN_FUNCTION_DOWNLOAD_PHONE("mainFunctionDownloadPhone", 0x0105,  STATISTIC_TYPE_APP, false),
		/*回放剪辑*/
        MAIN_FUNCTION_PLAYBACK_CUT("mainFunctionPlaybackCut", 0x0106,  STATISTIC_TYPE_APP, false),
		/*回放剪辑--成功*/
        MAIN_FUNCTION_PLAYBACK_CUT_SUCCESS("mainFunctionPlaybackCutSuccess", 0x0107,  STATISTIC_TYPE_APP, false),
		/*手机预览*/
        MAIN_FUNCTION_PREVIEW_PHONE("mainFunctionPreviewPhone", 0x0108,  STATISTIC_TYPE_APP, false),
		/*手机预览--成功*/
	    MAIN_FUNCTION_PREVIEW_PHONE_SUCCESS("mainFunctionPreviewPhoneSuccess", 0x0109,  STATISTIC_TYPE_APP, false),

        /**
         * These continue the series begun at 0x0105: 0x010A and 0x010B follow 0x0109, and the
         * series runs on to 0x0114 below.
         */
        MAIN_FUNCTION_DEVICE_PHONE("mainFunctionDevicePhone", 0x010A,  STATISTIC_TYPE_APP, false),
	    MAIN_FUNCTION_DEVICE_PHONE_SUCCESS("mainFunctionDevicePhoneSuccess", 0x010B,  STATISTIC_TYPE_APP, false),
		/* 语音命令 */
        MAIN_FUNCTION_SPEECH_PHONE("mainFunctionSpeechPhone", 0x010C,  STATISTIC_TYPE_APP, false),
		/*语音命令--成功*/
        MAIN_FUNCTION_SPEECH_PHONE_SUCCESS("mainFunctionSpeechPhoneSuccess", 0x010D,  STATISTIC_TYPE_APP, false),
        /*视频下载*/
         MAIN_FUNCTION_DOWNLOAD_VIDEO("mainFunctionDownloadVideo", 0x010E,  STATISTIC_TYPE_APP, false),
        /*视频下载 开始下载次数*/
         MAIN_FUNCTION_DOWNLOAD_VIDEO_START("mainFunctionDownloadVideoStart", 0x010F,  STATISTIC_TYPE_APP, false),
         /*视频下载 完成下载次数*/
         MAIN_FUNCTION_DOWNLOAD_VIDEO_END("mainFunctionDownloadVideoEnd", 0x0110,  STATISTIC_TYPE_APP, false),
        /*编辑视频*/
        MAIN_FUNCTION_EDIT_VIDEO("mainFunctionEditVideo", 0x0111,  STATISTIC_TYPE_APP, false),
        /*编辑视频--成功*/
        MAIN_FUNCTION_EDIT_VIDEO_SUCCESS("mainFunctionEditVideoSuccess", 0x0112,  STATISTIC_TYPE_APP, false),
        /*编辑图片*/
        MAIN_FUNCTION_EDIT_PICTURE("mainFunctionEditPhone", 0x0113,  STATISTIC_TYPE_APP, false),
        /*编辑图片--成功*/
        MAIN_FUNCTION_EDIT_PICTURE_SUCCESS("mainFunctionEditPhoneSuccess", 0x0114,  STATISTIC_TYPE_APP, false),
        /***********视频下载时长**********/
        MAIN_FUNCTION_VIDEO_DOWNLOAD_DURING_1("videoDownloadDuring1", 0x0800,  STATISTIC_TYPE_APP, false),
        /**
         * The ten download-duration entries take consecutive codes 0x0800 to 0x0809, e.g. 0x0800 +
         * 9 is 0x0809. The duration-range entries further down continue at 0x080A.
         */
        MAIN_FUNCTION_VIDEO_DOWNLOAD_DURING_2("videoDownloadDuring2", 0x0800 + 1,  STATISTIC_TYPE_APP, false),
        MAIN_FUNCTION_VIDEO_DOWNLOAD_DURING_3("videoDownloadDuring3", 0x0800 + 2,  STATISTIC_TYPE_APP, false),
        MAIN_FUNCTION_VIDEO_DOWNLOAD_DURING_4("videoDownloadDuring4", 0x0800 + 3,  STATISTIC_TYPE_APP, false),
        MAIN_FUNCTION_VIDEO_DOWNLOAD_DURING_5("videoDownloadDuring5", 0x0800 + 4,  STATISTIC_TYPE_APP, false),
        MAIN_FUNCTION_VIDEO_DOWNLOAD_DURING_6("videoDownloadDuring6", 0x0800 + 5,  STATISTIC_TYPE_APP, false),
        MAIN_FUNCTION_VIDEO_DOWNLOAD_DURING_7("videoDownloadDuring7", 0x0800 + 6,  STATISTIC_TYPE_APP, false),
        MAIN_FUNCTION_VIDEO_DOWNLOAD_DURING_8("videoDownloadDuring8", 0x0800 + 7,  STATISTIC_TYPE_APP, false),
        MAIN_FUNCTION_VIDEO_DOWNLOAD_DURING_9("videoDownloadDuring9", 0x0800 + 8,  STATISTIC_TYPE_APP, false),
        MAIN_FUNCTION_VIDEO_DOWNLOAD_DURING_10("videoDownloadDuring10", 0x0800 + 9,  STATISTIC_TYPE_APP, false),
        /***********编辑分享**********/
        /*编辑：分享好友*/
        MAIN_FUNCTION_EDIT_FRIEND("editShareFriend", 0x0305,  STATISTIC_TYPE_APP, false),
        /*编辑：分享朋友圈*/
        MAIN_FUNCTION_EDIT_FRIEND_CIRCLE("editShareFriendCircle", 0x0306,  STATISTIC_TYPE_APP, false),
        /*编辑：分享微博*/
        MAIN_FUNCTION_EDIT_WEIBO("editShareWeiBo", 0x0307,  STATISTIC_TYPE_APP, false),
        /*编辑：分享QQ*/
        MAIN_FUNCTION_EDIT_QQ("editShareQQ", 0x0308,  STATISTIC_TYPE_APP, false),
        /*编辑：分享手机*/
        MAIN_FUNCTION_EDIT_PHONE("editSharePhone", 0x0309,  STATISTIC_TYPE_APP, false),
        /*编辑：分享其他*/
        MAIN_FUNCTION_EDIT_OTHER("editShareOther", 0x030A,  STATISTIC_TYPE_APP, false),
        /*编辑：分享路况*/
        MAIN_FUNCTION_EDIT_ONROAD("editShareOnroad", 0x030B,  STATISTIC_TYPE_APP, false),
        /*编辑：分享次数*/
        MAIN_FUNCTION_EDIT_SHARE_NUM("editShare", 0x030C,  STATISTIC_TYPE_APP, false),
        /*分享页面*/
        MAIN_FUNCTION_SHARE_PAGE("editSharePage", 0x030D,  STATISTIC_TYPE_APP, false),
        /*分享整条路况*/
        MAIN_FUNCTION_SHARE_ONROAD_TOTAL("editShareOnroadTotal", 0x030E,  STATISTIC_TYPE_APP, false),
        /*分享封面修改成功*/
        MAIN_FUNCTION_UPDATE_COVER("editShareUpdateCoverSuccess", 0x030F,  STATISTIC_TYPE_APP, false),
        /*分享删除位置*/
        MAIN_FUNCTION_DELETE_LOCATION("editShareDeleteLocation", 0x0310,  STATISTIC_TYPE_APP, false),
        /*分享前：微信*/
        MAIN_FUNCTION_SHARE_WECHAT_BEFORE("editShareWeChatBefor", 0x0311,  STATISTIC_TYPE_APP, false),
        /*分享前：微博*/
        MAIN_FUNCTION_SHARE_WEIBO_BEFORE("editShareWeiBoBefor", 0x0312,  STATISTIC_TYPE_APP, false),
        /*分享前：QQ*/
        MAIN_FUNCTION_SHARE_QQ_BEFORE("editShareQQBefor", 0x0313,  STATISTIC_TYPE_APP, false),
        /*分享前：其他*/
        MAIN_FUNCTION_SHARE_OTHER_BEFORE("editShareOtherBefor", 0x0314,  STATISTIC_TYPE_APP, false),
        /*分享前：路况*/
        MAIN_FUNCTION_SHARE_ONROAD_BEFORE("editShareOnroadBefor", 0x0315,  STATISTIC_TYPE_APP, false),


        /***********时间轴**********/
		/*时间轴下载*/
        MAIN_FUNCTION_AXIS_DOWNLOAD("mainFunctionAxisDownload", 0x0113 + 4,  STATISTIC_TYPE_APP),
        /*事件下载*/
        MAIN_FUNCTION_EVENT_DOWNLOAD("mainFunctionEventDownload", 0x0113 + 5,  STATISTIC_TYPE_APP),
        /*时间轴开始下载*/
        MAIN_FUNCTION_AXIS_BEGIN_DOWNLOAD("mainFunctionAxisBeginDownload", 0x0113 + 5+ 1,  STATISTIC_TYPE_APP),
        /*时间轴完成下载(手动)*/
        MAIN_FUNCTION_AXIS_FINISH_DOWNLOAD_MANUAL("mainFunctionAxisFinishDownload", 0x0113 + 5+ 2,  STATISTIC_TYPE_APP),
        /*时间轴完成下载(总数)*/
        MAIN_FUNCTION_AXIS_FINISH_TOTAL_DOWNLOAD("mainFunctionAxisFinishDownload", 0x0113 + 5+ 3,  STATISTIC_TYPE_APP),

        /*0-30秒*/
        MAIN_FUNCTION_VIDEO_DURATION_RANGE_0_TO_30("videoDownloadDuring11", 0x080A,  STATISTIC_TYPE_APP),
        /*30秒至1分钟*/
        MAIN_FUNCTION_VIDEO_DURATION_RANGE_30_TO_60("videoDownloadDuring12", 0x080A + 1,  STATISTIC_TYPE_APP),
        /*1-1.5分钟*/
        MAIN_FUNCTION_VIDEO_DURATION_RANGE_60_TO_90("videoDownloadDuring13", 0x080A + 2,  STATISTIC_TYPE_APP),
        /*1.5-2分钟*/
        MAIN_FUNCTION_VIDEO_DURATION_RANGE_90_TO_120("videoDownloadDuring14", 0x080A + 3,  STATISTIC_TYPE_APP),
        /*2-2.5分钟*/
        MAIN_FUNCTION_VIDEO_DURATION_RANGE_120_TO_150("videoDownloadDuring15", 0x080A + 4,  STATISTIC_TYPE_APP),
        /*2.5-3分钟*/
        MAIN_FUNCTION_VIDEO_DURATION_RANGE_150_TO_180("videoDownloadDuring16", 0x080A + 5,  STATISTIC_TYPE_APP),
        /*3-3.5分钟*/
        MAIN_FUNCTION_VIDEO_DURATION_RANGE_180_TO_210("videoDownloadDuring17", 0x080A + 6,  STATISTIC_TYPE_APP),
        /*3.5-4分钟*/
        MAIN_FUNCTION_VIDEO_DURATION_RANGE_210_TO_240("videoDownloadDuring18", 0x080A + 7,  STATISTIC_TYPE_APP),
        /**
         * The duration ranges run 0x080A to 0x0813, e.g. 0x080A + 8 is 0x0812, directly after the
         * 0x0800 to 0x0809 block. The timeline and share entries count up from 0x0113 the same
         * way, e.g. 0x0113 + 4 is 0x0117 and 0x0113 + 5 + 21 is 0x012D, all past the 0x0114 used
         * by MAIN_FUNCTION_EDIT_PICTURE_SUCCESS.
         */
        MAIN_FUNCTION_VIDEO_DURATION_RANGE_240_TO_270("videoDownloadDuring19", 0x080A + 8,  STATISTIC_TYPE_APP),
        MAIN_FUNCTION_VIDEO_DURATION_RANGE_270_TO_300("videoDownloadDuring20", 0x080A + 9,  STATISTIC_TYPE_APP),

        /***********视频分享**********/
        /*视频截取分享*/
        MAIN_FUNCTION_SHARE_VIDEO_SHARE("mainFunctionShareVideoShare", 0x0113 + 5+ 4,  STATISTIC_TYPE_APP),
        /*视频截取-转图片成功*/
        MAIN_FUNCTION_SHARE_VIDEO_TO_PHOTO_SUCCESS("mainFunctionShareVideoToPhotoSuccess", 0x0113 + 5+ 5,  STATISTIC_TYPE_APP),
        /*视频截取-下载*/
        MAIN_FUNCTION_SHARE_VIDEO_DOWNLOAD("mainFunctionShareVideoDownload", 0x0113 + 5+ 6,  STATISTIC_TYPE_APP),
        /*视频截取-音乐*/
        MAIN_FUNCTION_SHARE_VIDEO_MUSIC("mainFunctionShareVideoMusic", 0x0113 + 5+ 7,  STATISTIC_TYPE_APP),
        /*视频截取-SR*/
        MAIN_FUNCTION_SHARE_VIDEO_SR("mainFunctionShareVideoSR", 0x0113 + 5+ 8,  STATISTIC_TYPE_APP),
        /*视频截取-原图*/
        MAIN_FUNCTION_SHARE_VIDEO_ORIGINAL_IMAGE("mainFunctionShareVideoOriginalImage", 0x0113 + 5+ 9,  STATISTIC_TYPE_APP),
        /*视频截取-分享成功*/
        MAIN_FUNCTION_SHARE_VIDEO_SUCCESS("mainFunctionShareVideoSuccess", 0x0113 + 5+ 10,  STATISTIC_TYPE_APP),
        /*视频截取-去分享*/
        MAIN_FUNCTION_SHARE_VIDEO_GO_SHARE("mainFunctionShareVideoGoShare", 0x0113 + 5+ 11,  STATISTIC_TYPE_APP),
        /*视频截取-使用编辑*/
        MAIN_FUNCTION_SHARE_VIDEO_USE_EDIT("mainFunctionShareVideoUseEdit", 0x0113 + 5+ 12,  STATISTIC_TYPE_APP),

        /*分享图片*/
        MAIN_FUNCTION_SHARE_PHOTO_SHARE("mainFunctionSharePhotoShare", 0x0113 + 5+ 13,  STATISTIC_TYPE_APP),
        /*分享图片滤镜*/
        MAIN_FUNCTION_SHARE_PHOTO_FILTER("mainFunctionSharePhotoFilter", 0x0113 + 5+ 14,  STATISTIC_TYPE_APP),
        /*分享图片裁剪*/
        MAIN_FUNCTION_SHARE_PHOTO_CUT("mainFunctionSharePhotoCut", 0x0113 + 5+ 15,  STATISTIC_TYPE_APP),
        /*分享图片字幕*/
        MAIN_FUNCTION_SHARE_PHOTO_SUBTITLE("mainFunctionSharePhotoSubtitle", 0x0113 + 5+ 16,  STATISTIC_TYPE_APP),
        /*分享图片分享成功*/
        MAIN_FUNCTION_SHARE_PHOTO_SHARE_SUCCESS("mainFunctionSharePhotoShareSuccess", 0x0113 + 5+ 17,  STATISTIC_TYPE_APP),
        /*分享图片去分享*/
        MAIN_FUNCTION_SHARE_PHOTO_GO_SHARE("mainFunctionSharePhotoGoShare", 0x0113 + 5+ 18,  STATISTIC_TYPE_APP),
        /*分享图片使用编辑*/
        MAIN_FUNCTION_SHARE_PHOTO_USE_EDIT("mainFunctionSharePhotoUseEdit", 0x0113 + 5+ 19,  STATISTIC_TYPE_APP),



        /*立即*/
        MAIN_FUNCTION_EDIT_WIFI_IMMEDIATELY("mainFunctionEditWifiImmediately", 0x0113 + 5+ 20,  STATISTIC_TYPE_APP),
        /*滞后*/
        MAIN_FUNCTION_EDIT_WIFI_WITH_HOLD("mainFunctionEditWifiWithhold", 0x0113 + 5+ 21,  STATISTIC_TYPE_APP),

        /***********4G远程**********/
        /*专属-查看*/
        REMOTE_SPECIAL_CHECK("4GRemoteSpecialCheck", 0x0719, STATISTIC_TYPE_APP),
        /*专属-拍照*/
        REMOTE_SPECIAL_PHOTO("4GRemoteSpecialPhoto", 0x071A, STATISTIC_TYPE_APP),
        /*专属-监控*/
        REMOTE_SPECIAL_MONITORING("4GRemoteSpecialMonitoring", 0x071B, STATISTIC_TYPE_APP),
	/**
	 * This lone semicolon closes the constant list after a trailing comma; new constants go above
	 * it.
	 */
	;
		
		/**
		 * The name string has no getter and is package-private, so code outside this package can
		 * change it through setStatisticName but cannot read it.
		 */
		public int getCode() {
			return code;
		}
    
        public boolean isStatistic() {
			return isStatistic;
		}
        
        /**设置统计名称
         * @param statisticName
         */
        public void setStatisticName(String statisticName) {
        	// Overwrites the name on the shared enum constant, so every later user of that
        	// constant in the process sees the change, including each StatisticCountInfo built
        	// from it afterwards. CAMERA_CONNECT_COUNT starts with the same string as
        	// CAMERA_CONNECT_COUNT_HEAD.
        	this.name = statisticName;
        }
		

		/**
		 * Changeable after construction only through setStatisticName. StatisticCountInfo copies
		 * whatever value this field holds at the moment it is built.
		 */
		String name;
		int code;
		int configType; //app or device
		boolean isStatistic;
		
		/**
		 * The three-argument form marks the entry as counted; the four-argument form below takes
		 * the flag explicitly.
		 */
		private STATISTIC_COUNT_INFO(String name, int code, int configType) {
			this.name = name;
			this.code = code;
			this.configType = configType;
			this.isStatistic = true;
		}
		
		private STATISTIC_COUNT_INFO(String name, int code, int configType, boolean isStatistic) {
			this.name = name;
			this.code = code;
			this.configType = configType;
			this.isStatistic = isStatistic;
		}
	}
}
