/*
 * Lists device commands as enum constants, each carrying a module number and up to three command
 * forms: ddpCmd, nvtCmd and npdCmd. The constructors derive two more values from those strings:
 * ddpKey, the text after an '@' in ddpCmd, and nvtKey, the number read from a "cmd=" pair in
 * nvtCmd. Any form may be null. The shorter constructors pass null for the forms they omit and all
 * end in the four-argument one, so the same parsing runs for every constant. All fields are public
 * and not final, so values read from a constant are shared by every user of it.
 */
package com.bririrex.app.sdk.api;

public enum AbsApi{    
	// api for module basic
	Basic_Auth_GetSession(7, "API_RequestSessionID"),// 用来获取会话id
	/**
	 * The nvtCmd parse gives nvtKey 3023 here. Basic_Auth_Logout below has the same nvtCmd and so
	 * the same nvtKey, which leaves only ddpCmd to tell the two apart.
	 */
	Basic_Auth_Logon(7,"API_RequestCertificate","custom=1&cmd=3023"),	// 用户名密码登录、返回session-id
	Basic_Auth_Logout(7,"API_Logout","custom=1&cmd=3023"),	// 注销
	Basic_Alive_Heartbeat(7,"API_GetMailboxData","custom=1&cmd=3016"),// 心跳

	// 记录登录用户的信息
	Basic_Auth_SetLogonInfo(7, "API_SetLogonInfo"),
	// 获取对应记录
	Basic_Auth_GetUserInof(7, "API_GetLogonRecord"),


	Basic_Device_GetDevinfo(7,"query_devinfo","custom=1&cmd=3002"), 	// 查询设备信息
	Basic_Device_GetBaseinfo(7,"API_GetBaseInfo","custom=1&cmd=3017"),	// 查询基本配置
	Basic_Device_GetBaseinfoReardev(7, "API_GetRearCamBaseInfo"), // 获取后视相关基本配置
    /**
     * ddpCmd is null, so ddpKey stays null. nvtCmd is stored whole, with the trailing "str=" and
     * no value, and nvtKey becomes 3008 because the cmd pair comes first.
     */
    Basic_Device_SetLanguage(7,null,"custom=1&cmd=3008&str="),	
	Basic_Device_SetDate(7,"API_SyncDate","custom=1&cmd=3005&str="),
	Basic_Device_SetTime(7,null,"custom=1&cmd=3006&str="),
	
	//api for module config
	Config_All_Parameters(5,"API_GeneralQuery","custom=1&cmd=3014"),// 获取所有配置项
	/**
	 * The parse stops at the cmd pair, so nvtKey is 3031 and the later "str=all" pair stays only
	 * inside nvtCmd.
	 */
	Config_All_Options(5,null,"custom=1&cmd=3031&str=all"),	
	
	/**
	 * Splitting on '@' gives ddpCmd "API_GeneralSave" and ddpKey "video_codec". Every Config entry
	 * written with '@' ends up with that same ddpCmd, so ddpKey is what tells them apart.
	 */
	Config_Video_H254(5,"API_GeneralSave@video_codec"),	// 设置视频H254
	Config_Rest_Default(5,"API_GeneralSave@reset_cfg"),//恢复默认
	Config_Video_VideoDuration(5,"API_GeneralSave@video_duration"),//视频一键反馈时长
	Config_Video_VideoDuration_Opt(5,"API_GeneralSave@video_duration_opt"),//一键反馈时长选项
	Config_Video_CloudAlbum(5,"API_GeneralSave@auto_upload"),//自动上传到云相册
	Config_Video_UrgentEventPushCloud(5,"API_GeneralSave@emervideo_upload"),//推送紧急视频到云相册
	Config_Video_ImageQuality(5,"API_GeneralSave@image_quality"),//图像质量
	Config_Video_RecordResolution(5,"API_GeneralSave@record_resolution"),//录像分辨率
	/**
	 * With three forms given, the result is ddpCmd "API_GeneralSave", ddpKey "record_split_time",
	 * nvtKey 2003, and nvtCmd still ending in "par=".
	 */
	Config_Video_FileDuration(5,"API_GeneralSave@record_split_time","custom=1&cmd=2003&par="),	//文件时长
	Config_Video_AntiFog(5,"API_GeneralSave@anti_fog"),//防雾
	Config_Video_WideDynamic(5,"API_GeneralSave@wdr_enable","custom=1&cmd=2004&par="),//宽动态
	Config_Video_MotionCheck(5,null,"custom=1&cmd=2006&par="),// 移动侦测
	Config_Video_AutoRecord(5,null,"custom=1&cmd=2012&par="),// 开机自动录像
	Config_Video_FrameRate(5,null,"custom=1&cmd=2002&par="),// 视频帧率
	Config_Video_DisplayMode(5,"API_GeneralSave@display_mode","custom=1&cmd=3009&par="),//显示模式
	Config_Video_DistortedCorrection(5,"API_GeneralSave@ldc_switch"),//畸形矫正
	Config_Video_Watermark(5,"API_GeneralSave@osd_switch","custom=1&cmd=2008&par="),//时间水印
	Config_Video_WatermarkSpeed(5,"API_GeneralSave@osd_speedswitch"),//速度水印
	Config_Video_MirrorVertical(5,"API_GeneralSave@vertical_mirror"),//上下镜像
	Config_Video_MirrorHorizontal(5,"API_GeneralSave@horizontal_mirror"),//左右镜像
	Config_Video_MirrorVerticalRear(5,"API_GeneralSave@scam_vertical_mirror"),//上下镜像(后视)
	Config_Video_MirrorHorizontalRear(5,"API_GeneralSave@scam_horizontal_mirror"),//左右镜像(后视)
	
	/**
	 * nvtCmd is null, so nvtKey stays 0. npdCmd keeps its %s placeholder as written, since the
	 * constructor does not parse it.
	 */
	Config_Voice_SpeakerLevel(5,"API_GeneralSave@speaker_turn",null,"Config.cgg?action=set&property=Camera.Menu.DDP_Speaker&value=%s"),	
	/**
	 * All four forms are set: ddpKey "mic_switch", nvtKey 2007, and a Config.cgg npdCmd whose
	 * DDP_MIC property is also named in DEV_GET_SETTING.
	 */
	Config_Voice_Microphone(5,"API_GeneralSave@mic_switch","custom=1&cmd=2007&par=","Config.cgg?action=set&property=Camera.Menu.DDP_MIC&value=%s"),	
	Config_Voice_Edog(5,"API_GeneralSave@edog_switch"),
	Config_Voice_Startup(5,"API_GeneralSave@start_sound_switch"),
	
	Config_Snapshot_ImageSize(5,null,"custom=1&cmd=1002&par="),
	Config_Snapshot_ButtonPair(5,"API_GeneralSave@button_match"),//拍摄按钮配对
	Config_Snapshot_VideoDuration(5,"API_GeneralSave@ifcan_set_eventTime"),//视频时长
	Config_Snapshot_FetchVideo_Before(5,"API_GeneralSave@event_before_time"),//抓拍前时长
	Config_Snapshot_FetchVideo_After(5,"API_GeneralSave@event_after_time"),//抓拍后时长
	/**
	 * Carries the same npdCmd string as DEV_GSENSOR_SETTING.
	 */
	Config_Snapshot_SensorLevel(5,"API_GeneralSave@gsensor_mode","custom=1&cmd=2011&par=","Config.cgg?action=set&property=Camera.Menu.GSensor&value=%s"),//在属性GSensor设置
	
	Config_Parking_ModeSwitch(5,"API_GeneralSave@parking_mode_switch"),//停车模式
	Config_Parking_TimeLapseSwitch(5,"API_GeneralSave@timelapse_rec_switch"),//缩时录影
	Config_Parking_PoweroffDelayOption(5,"API_GeneralSave@delay_poweroff_time"),//延时关机
	Config_Parking_CollisionAwake(5,"API_GeneralSave@bat_gwakeup_switch"),//碰撞唤醒
	Config_Parking_StrategyByAccoff(5,"API_GeneralSave@parking_status"),//ACC关时策略
	/**
	 * This Config.cgg string is stored as npdCmd. nvtCmd is null, so nvtKey stays 0.
	 */
	Config_Parking_DurationLimit(5,"API_GeneralSave@parking_power_mgr",null,"Config.cgg?action=set&property=Camera.Menu.DDP_Duration&value=%s"),//守车时长
	Config_Parking_BatterySaving(5,"API_GeneralSave@power_guard_value"),//电池续航
	/**
	 * ddpCmd is null, so only nvtCmd, with nvtKey 3038, is set for this entry.
	 */
	Config_Parking_Sensor(5,null,"custom=1&cmd=3038&par="),
	
	/**
	 * Only npdCmd is set, and it matches DEV_LCD_POWER_SETTING's string. ddpCmd, ddpKey and nvtCmd
	 * are null and nvtKey is 0.
	 */
	Config_Device_ScreenLight(5,null,null,"Config.cgg?action=set&property=Camera.Menu.LCDPower&value=%s"),//在属性LCDPower 设置
	Config_Device_BindedUser(5,"API_GeneralSave@default_user",null,null),//绑定app
	Config_Device_SdcardCycleRecordSize(5,"API_GeneralSave@cycle_record_space",null,null),//SD卡循环录像空间
	Config_Device_QuickReport(5,"API_GeneralSave@quick_report",null,null),//快拍上报
	Config_Device_Car_Iov_Bind(5,"API_GeneralSave@iov_bind",null,null),//是否车机绑定
	Config_Device_Car_Pairinfo(5, "API_GeneralSave@ctrlscreen_info", null, null),//获取车机配对状态
	Config_Device_Download_Mode(5, "API_GeneralSave@tar_download_mode", null, null), //配置文件打包下发方式
	Config_Device_Car_Iov_Bind_Type(5,"API_GeneralSave@car_bindtype",null,null),//车机绑定类型
	Config_Device_Ai_Algorithm_Switch(5,"API_GeneralSave@ai_algorithm_switch"),//ai算法开关
	Config_Device_Video_DownloadMode(5,"API_GeneralSave@video_download_mode"),//录像文件下载方式
	Config_Device_Urgent_Event_Loop(5,"API_GeneralSave@urgent_event_loop"),//紧急事件循环录制
	Config_Device_Manual_GSensor(5,"API_GeneralSave@support_manual_gsensor"),	//手动G-Sensor
    
    //api for module manage
	Manage_Wifi_Name(6, "API_AuthModify","custom=1&cmd=3003&str=", "Config.cgi?action=set&property=Net.WIFI_AP.SSID&value=%s&property=Net.WIFI_AP.CryptoKey&value=%s"),// 修改WIFI名
	Manage_Wifi_Password(6, "API_AuthModify", "custom=1&cmd=3004&str=", "Config.cgi?action=set&property=Net.WIFI_AP.SSID&value=%s&property=Net.WIFI_AP.CryptoKey&value=%s"),// 修改WIFI密码
	/**
	 * The par pair keeps its value of 1 inside nvtCmd, while nvtKey is still read from the cmd
	 * pair as 3010.
	 */
	Manage_Sdcard_Format(6, "API_MmcFormat","custom=1&cmd=3010&par=1","Config.cgg?action=set&property=Camera.Menu.SD0&value=format"),// SD卡格式化
	Manage_Reset_Config(6, "API_ResetCfg","custom=1&cmd=3011","Config.cgg?action=set&property=Camera.Menu.DDP_Reset&value=Reset"),// 重置配置
	
	Manage_Reboot_System(6, "API_Reboot"),	    // 重启系统
	Manage_Reboot_Wifi(6, "API_RestartWifi","custom=1&cmd=3018","Config.cgi?action=set&property=Net&value=reset"),	// 重启WIFI
	
	Manage_ButtonMatch(6, "API_ButtonMatch"),// 按钮配对
	
    
    //album
	Album_Each_FileSizeAllocation(2, "API_GetEachFileSize"),	// 各种格式媒体文件分配标准
	Album_Sdcard_StorageInfo(2, "API_GetStorageInfo"),	// 查询sd卡存储信息
	Album_Event_DeleteFile(2, "APP_DeleteEvent","custom=1&cmd=4003&str="),	// 删除单个或多个事件
	Album_Event_FileList(2, "APP_EventListReq","custom=1&cmd=3015"),	// 请求事件列表
	/**
	 * Same ddpCmd as Album_Event_FileList but with no nvtCmd, so nvtKey is 0 here and 3015 there.
	 */
	Album_Event_FileCount(2, "APP_EventListReq"),	// 请求事件数量
	Album_Event_FileListReardev(2,"APP_EventListReq_RearCam"),// 请求后视事件列表
	
	Album_Playback_FilePagingStatus(2, "API_Get_PageFileListStatus"),// 获取文件分页列表状态
	Album_Playback_FileList(2, "APP_PlaybackListReq"),	// 请求回放文件列表
	Album_Playback_FileListReardev(2, "APP_PlaybackListReq_RearCam"),// 请求后视回放文件列表
	Album_Playback_FilePagingQuery(2, "APP_PlaybackPageListReq"),	// 请求分页回放文件列表
    
    
    //live
	Media_Video_SetCapacity(3, "APP_AvCapSet"),	// 设置视频能力（分辨率与帧率）
	Media_Video_GetCapacity(3, "APP_AvCapReq"),	// 查询视频能力（分辨率与帧率）
	Media_Play_SetPlayinfo(3, "APP_PlaybackLiveSwitch"),	// 直播与回放切换
	Media_Video_SetRecordStatus(3, null,"custom=1&cmd=2001&par="),	// 设置录影状态
	Media_Notification_CamPreviewStatus(3, "API_SetAppLiveState",""),// 设置录像预览状态
	Media_Video_GetRecordStatus(1,"API_GeneralQuery@record_status","custom=1&cmd=2016"),	// 查询录影状态
	Media_Snapshot_TakePhotoByLive(3, null,"custom=1&cmd=1001"),// 发送live抓拍命令
	Media_Video_SetPreviewAction(3,null,"custom=1&cmd=2015&par="),// 设置预览状态(打开监看，关闭监看)
	
	Media_Work_SetWorkMode(3,null,"custom=1&cmd=3001&par="),//工作模式(录放模式，下载模式)
	Media_Video_SetRecordBitrate(3,null,"custom=1&cmd=2013&par="),// 控制视频录制码率
	Media_Play_SetPreviewBitrate(3,null,"custom=1&cmd=2014&par="),//设置回放前后摄预览码率

	LIVE_CAMERA_EMERGENCY_VIDEO (3,"API_EmerRec",""),

	
    //track
	Track_Gps_GetState(4, "API_GetGpsState"),// 获取GPS状态
	Track_Gps_GetRefreshHz(4, "API_GpsGsensorRefresh"),// gps和g-sensor刷新频率查询
	Track_Gps_GetStarAlmanac(4, "API_GetGpsStarAlmanac"),// 获取Gps星历信息
	Track_File_PackingDivideTime(4, "API_TrackDivideTime"),// 打包文件分片时间
	Track_File_PackingFragment(4, "API_SetGpsDownloadInfo"),// 打包文件分片
	Track_File_GpsTarList(4, "API_GpsFileListReq"),//获取Gps轨迹文件列表
	Track_File_GsensorTarList(4, "API_GsensorFileListReq"),//获取Gsensor轨迹文件列表
	Track_File_TrackStaticdataList(4, "API_TrackList"),// 轨迹静态数据列表	
    
    
    //smart-wifi
	Smart_Wifi_NetworkCapacity(8, "API_GetCamWifiCapacity"),// 查询wifi网络能力，即是否支持扩展WIFI
	Smart_Wifi_NetworkInfo(8, "API_GetWifiNetWorkInfo"),// 查询扩展无线网络信息
	Smart_Wifi_NetworkUnbind(8, "API_UnbindWifiNetWork"),// 取消扩展无线网络信息
	
	
	//smart-wire(连接后视摄像头)
	Smart_Wire_RearCameraInfo(8, "API_GetRearCamConnectInfo"),// 获取后视摄像头连接信息

	
    //smart-car(连接车载设备)
	Smart_Car_GetCameraAuthInfo(8, "API_AuthQuery"),// 查询第三方车载模块关于APP授权和第三方扩展WIFI状态
	Smart_Car_SetBanmaWifiAuthInfo(8, "API_BanMaSync"),// 设置车机热点信息（SSID及密码）、APP授权的TOKEN验签码
	Smart_Car_UnbindBanma(8, "API_BanMaUnbind"),//解除绑定
	DEV_GET_CARPADBIND(1, "API_GetCarPadBind", ""),//获取carpad绑定
	
  	Smart_Car_GetArState(8, "API_GetARState"),//获取AR状态

    
	//smart-4g(4G模式)
	Smart_4G_CameraStatus(8, "API_GetCameraState"),// 查询摄像机状态信息

	// smart-sim
	Smart_Sim_GetSimcardState(8, "API_GetCamSimState"), // 获取SIM卡状态
	Smart_Sim_SetSimcardState(8, "API_SetCamSimState"), // 设置SIM卡状态
	/**
	 * Same ddpCmd as Smart_Sim_SetSimcardState, so a lookup by ddpCmd cannot tell these two
	 * constants apart.
	 */
	Smart_Sim_SetSimcardPause(8, "API_SetCamSimState"), // 设置SIM卡暂停使用
	Smart_Sim_GetSimcardFlowinfo(8, "API_QueryFlow"), // 获取SIM卡流量信息
	Smart_Sim_GetNetdataInfo(8, "API_GetDataNetInfo"), // 获取SIM卡运营商网络数据信息
	
	// smart-router
	Smart_Router_SetAuthInfo(8, "API_SetRouterAuth"), // 设置路由授权信息
	Smart_Router_GetAuthStatus(8, "API_GetRouterStatus"),// 获取路由授权状态

	// smart-bucket
	Smart_bucket_SetS3Authinfo(8, "API_S3_AuthSet"), //设置S3授权信息
	Smart_bucket_GetS3Authinfo(8, "API_S3_AuthGet"), //获取S3授权信息
	
	//smart-zhibo 直播

	Smart_Zhibo_GetZhiboStatusInfo(8,"API_GetTopvdnStat"), //获取直播状态
	Smart_Zhibo_StopZhiboAction(8,"API_StopTopvdnLive"), //停止直播
	Smart_Zhibo_ReplyUserViewsRequest(8,"API_SetTopvdnMediaCallQeq"), //回复是否接受其他用户的视频直播请求
	

	//smart-parking
	Smart_Parking_GetEventList(8,"APP_ParkingEventListReq"), //请求停车模式事件列表
	Smart_Parking_CleanEventList(8,"APP_ParkingEventListClear"), //清除停车模式事件列表
	
	//所有设备接口
	DEV_GENERAL_QUERY_PARAM(1, "API_GeneralQuery"), // 查询对应模块的配置
	DEV_GENERAL_SAVE_PARAM(1, "API_GeneralSave"), // 保存对应模块的配置
	DEV_GET_MODULE_STATE(1, "API_GetModuleState"),// 获取某个模块的状态
	
	// 设备升级接口
	DEV_SEND_MD5_CODE(1, "API_UpdFileMd5"),// 发送MD5升级码，开始升级
	DEV_SEND_UPDATE_CMD(1, null,"custom=1&cmd=3013"),// 发送升级指令
	DEV_SUPER_DOWNLOAD(1,"API_SuperDownload"),
	/**
	 * Carries exactly the same field values as DEV_GENERAL_QUERY_PARAM; only the constant itself
	 * differs.
	 */
	DEV_QUERY_RUN_TIME(1, "API_GeneralQuery"),// 查询设备运行时间
	DEV_QUERY_TrackInfo(1, "API_TrackInfoQuery"),// 轨迹信息,包括gps，陀螺仪，g-sensor
	DEV_GET_VERSION(1, null,"custom=1&cmd=3012"),	// 获取版本
	DEV_GET_BATTERY_STATUS(1, null,"custom=1&cmd=3019"),	// 获取电池状态
	DEV_SDCARD_STATUS_QUERY(1, null,"custom=1&cmd=3024"), // sd卡检测
	DEV_QUERY_UPDATE_SOURCE(1, null,"custom=1&cmd=3025"),//查询升级源
	DEV_QUERY_UPDATE_UPLOAD_URL(1, null,"custom=1&cmd=3026"),//查询上传地址
	DEV_GET_TEST_DATE(1, "API_GetTestdate"),//获取出厂测试日期
	DEV_GET_CONNECT_ACC_STATUS(1, "API_Get_ConnectAccStatus"),//获取ACC连接状态

	API_CtrlState(1, "API_CtrlState", ""),
	API_GET_CONFIG_OP (1,"API_GetConfigOp ",""),

	/**
	 * The npdCmd has no placeholder, and its paging values count=16 and from=0 are fixed in the
	 * string as written.
	 */
	DEV_PLAYBACK_LIST_NORMAL_REQ(1, null,null,"Config.cgi?action=dir&property=Normal&format=all&count=16&from=0"),// 请求回放文件列表(前视普通录影，包括锁定文件)
	DEV_PLAYBACK_LIST_NORMAL_REQ_REAR(1, null,null,"Config.cgi?action=reardir&property=Normal&format=all&count=16&from=0"),// 请求回放文件列表(后视普通录影，包括锁定文件)
	DEV_PLAYBACK_LIST_PARKING_REQ(1, null,null,"Config.cgi?action=dir&property=Parking&format=all&count=16&from=0"),// 请求回放文件列表(前视停车录影)
	DEV_PLAYBACK_LIST_PARKING_REQ_REAR(1, null,null,"Config.cgi?action=reardir&property=Parking&format=all&count=16&from=0"),// 请求回放文件列表(后视停车录影)
	DEV_REAR_STATUS(1, null,null,"Config.cgi?action=get&property=Camera.Rear.status"),// 获取后视状态

	DEV_PLAYBACK_HEARTBEAT(1, null,null,"Config.cgi?action=set&property=Playback&value=heartbeat"),// 回放心跳
	DEV_PLAYBACK_ENTER(1, null,null,"Config.cge?action=set&property=Playback&value=enter"),// 进入回放模式
	DEV_TIME_SETTING(1, null,null,"Config.cgi?action=set&property=TimeSettings&value=%s"),// 日期时间设置
	DEV_PLAYBACK_EXIT(1, null,null,"Config.cge?action=set&property=Playback&value=exit"),// 退出回放模式

	/**
	 * The Config.cgi string sits in the nvtCmd slot. Splitting it on '&' finds no pair named cmd,
	 * so nvtKey stays 0, and npdCmd is null.
	 */
	DEV_BASEINFO(1, null,"Config.cgi?action=get&property=Net.WIFI_AP.SSID&property=Net.WIFI_AP.CryptoKey&property=Camera.Menu.FWVersion&property=Camera.Menu.MacAddr&property=Camera.Menu.Sn"),// 获取基本信息：wifi \ 固件版本、mac \ 序列号

	DEV_EVENT_LIST_PARKING_REQ(1, null,null,"Config.cgi?action=dir&property=event&format=all&count=16&from=0"),// 请求事件文件列表(前视)
	DEV_EVENT_LIST_PARKING_REQ_REAR(1, null,null,"Config.cgi?action=reardir&property=event&format=all&count=16&from=0"),// 请求事件文件列表(后视)

	DEV_PHOTO_LIST_REQ(1, null,null,"Config.cgi?action=dir&property=photo&format=all&count=16&from=0"),// 请求抓拍文件列表(前视)
	DEV_PHOTO_LIST_REQ_REAR(1, null,null,"Config.cgi?action=reardir&property=photo&format=all&count=16&from=0"),// 请求抓拍文件列表(后视)

    DEV_STATIONARY_SETTING(1, null,null,"Config.cgg?action=set&property=Camera.Menu.DDP_Stationary_15min&value=%s"),// 驻车设置
    DEV_DURATION_SETTING(1, null,null,"Config.cgg?action=set&property=Camera.Menu.DDP_Duration&value=%s"),// 时长设置
    DEV_GSENSOR_SETTING(1, null,null,"Config.cgg?action=set&property=Camera.Menu.GSensor&value=%s"),// gsensor设置
    DEV_LCD_POWER_SETTING(1, null,null,"Config.cgg?action=set&property=Camera.Menu.LCDPower&value=%s"),// 屏幕亮度设置

    /**
     * Its property list names the six properties carried by the set strings of
     * Config_Voice_SpeakerLevel, Config_Voice_Microphone, DEV_STATIONARY_SETTING,
     * DEV_DURATION_SETTING, DEV_GSENSOR_SETTING and DEV_LCD_POWER_SETTING.
     */
    DEV_GET_SETTING(1, null,null,"Config.cgg?action=get&property=Camera.Menu.DDP_Speaker&property=Camera.Menu.DDP_MIC&property=Camera.Menu.DDP_Stationary_15min&property=Camera.Menu.DDP_Duration&property=Camera.Menu.GSensor&property=Camera.Menu.LCDPower"),// 获取部分配置
    

    DEV_PREVIEW(1, null,null,"Config.cgc?action=get&property=Camera.Preview.*"),// 监控界面信息
    DEV_PREVIEW_FRONT(1, null,null,"Config.cgc?action=set&property=Camera.Preview.Source.1.Camid&value=front"),// 前视监控
    /**
     * Uses the same property as DEV_PREVIEW_FRONT and DEV_PREVIEW_REAR, but with action=get and no
     * value.
     */
    DEV_PREVIEW_START(1, null,null,"Config.cgc?action=get&property=Camera.Preview.Source.1.Camid"),// 获取当前预览摄像头
    DEV_PREVIEW_REAR(1, null,null,"Config.cgc?action=set&property=Camera.Preview.Source.1.Camid&value=rear"),// 后视监控

    // Commands that the npd handlers name; no device form is known for them yet, so they send nothing.
    BASIC_INFO(7, null),
    /**
     * With only a module and a null ddpCmd, every command field is null and nvtKey is 0.
     */
    IMG_SOURCE_SETTING(5, null),
    Manage_DevInfo(6, null),
    Manage_Record_Params(6, null),
    Manage_Live_Params(6, null),
    Manage_System_Params(6, null),
    Manage_Net_Params(6, null),
    Manage_Stream_Params(6, null),
    Manage_Network_Setting(6, null),
    MOBILE_ALBUM_LIST_REQ(1, null),
    MOBILE_ALBUM_LIST_REQ_REAR(1, null);






    /**
     * Delegates to the four-argument constructor with nvtCmd and npdCmd null, so an '@' in ddpCmd
     * is still split.
     */
    private AbsApi(int module, String ddpCmd){
        this(module, ddpCmd, null, null);
    }
    
    /**
     * Delegates with npdCmd null; nvtKey is parsed from nvtCmd as usual.
     */
    private AbsApi(int module, String ddpCmd, String nvtCmd){
        this(module, ddpCmd, nvtCmd, null);
    }
    
    /**
     * Stores all four arguments first, then overwrites ddpCmd and fills ddpKey and nvtKey from
     * them. Fields left unset keep their defaults: null for ddpKey and 0 for nvtKey.
     */
    private AbsApi(int module, String ddpCmd, String nvtCmd, String npdCmd){
        this.module = module;
        this.ddpCmd = ddpCmd;
        this.nvtCmd = nvtCmd;
        this.npdCmd = npdCmd;
        if(ddpCmd != null){
            // Without an '@', ddpCmd stays as given and ddpKey stays null.
            if(ddpCmd.contains("@")){
                String[] ddps = ddpCmd.split("@");
                // split drops trailing empty parts, so "X@" gives one part and ddpCmd stays "X@".
                // With more than one '@', as in "A@B@C", ddpCmd becomes "A", ddpKey becomes "B",
                // and "C" is dropped.
                if(ddps.length >= 2){
                    this.ddpCmd = ddps[0];
                    this.ddpKey = ddps[1];
                }
            }
        }
        // nvtCmd itself is never changed; only nvtKey is derived from it. A string without '&' is
        // skipped, so a lone "cmd=5" would leave nvtKey at 0.
        if(nvtCmd != null){
            if(nvtCmd.contains("&")){
                String[] nvts = nvtCmd.split("&");
                for(String nvt : nvts){
                    // A pair with an empty value such as "par=" splits into one part and fails the
                    // length check.
                    String[] nvtn = nvt.split("=");
                    if(nvtn.length == 2 && "cmd".equals(nvtn[0])){
                        // Integer.valueOf throws on a non-numeric value. Here that would happen
                        // while the enum class initializes, which would leave AbsApi unusable.
                        this.nvtKey = Integer.valueOf(nvtn[1]);
                        break;
                    }
                }
            }
        }
    }

    /**
     * The public fields are not final, so a write to any of them changes that constant for every
     * caller.
     */
    public int module;
    public String ddpCmd;
    public String nvtCmd;
    /**
     * Stays 0 when nvtCmd is null or holds no cmd pair with a value.
     */
    public int nvtKey;
    /**
     * Holds the text after the first '@' in the ddpCmd argument, or null.
     */
    public String ddpKey;
    /**
     * Stored as given, %s placeholders included; the constructor does not parse it.
     */
    public String npdCmd;
}
