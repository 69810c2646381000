/*
 * Declares the set of yes/no questions a device configuration helper must answer, one per
 * configurable feature. The features cover Wi-Fi, voice, video recording and mirroring, snapshots,
 * SD card, parking mode, cloud and playback. The only non-boolean member, initConfig, returns an
 * error code. AbsConfigSupporter supplies parameter-based defaults for many of these questions,
 * and a device-specific subclass such as DdpConfigSupporter completes the rest.
 */
package com.bririrex.app.sdk.bz.devmgr.router;

/**
 * Implementations shown here answer the queries from the device's current parameter object, so
 * results can change once that object holds different values. Each query is a plain read with no
 * device traffic. In DdpConfigSupporter, initConfig is the member that issues a device request
 * (getConfigAllParams) and reports its fault number, where 0 is treated as success.
 */
public interface IConfigSupporter {
    /** 是否支持设置wifi名称 */
    boolean isSupportWifiName();

    /** 是否支持设置wifi密码 */
    boolean isSupportWifiPassword();

    /** 是否支持删除 */
    boolean isSupportDelete();

    /** 是否支持版本查看 */
    boolean isSupportVersion();

    /** 是否支持关于 */
    boolean isSupportAbout();

    /** 是否支持车机屏幕亮度 */
    boolean isSupportScreenLight();

    /** 是否支持语音播报可关闭 */
    boolean isSupportVoiceSwitch();

    /** 是否支持语音麦克风 */
    boolean isSupportVoiceMicrophone();

    /** 是否支持录制自动开启 */
    boolean isSupportVideoAutoRecord();

    /** 是否支持开机语音 */
    boolean isSupportVoiceStartup();

    /** 是否支持E狗语音 */
    boolean isSupportVoiceEdog();

    /** 是否支持查看SD卡空间状态 */
    boolean isSupportSDCardDetial();

    /** 是否支持SD卡格式化 */
    boolean isSupportSDCardFormat();

    /** 是否支持设备重置 */
    boolean isSupportReset();

    /** 是否支持视频画质设置 */
    boolean isSupportVideoQuality();

    /** 是否支持视频帧率设置 */
    boolean isSupportFrameRate();

    /** 是否支持视频水印设置 */
    boolean isSupportVideoWatermark();

    /** 是否支持视频水印显示速度 */
    boolean isSupportVideoWatermarkSpeek();

    /** 是否支持紧急事件推送至云端 */
    boolean isSupportVideoUrgentEventPushCloud();

    /** 是否支持视频畸变矫正 */
    boolean isSupportVideoDistortedCorrection();

    /** 是否支持视频H265 */
    boolean isSupportVideoH265();

    /** 是否支持视频超宽动态 */
    boolean isSupportVideoWideDynamic();

    /** 是否支持视频防雾功能 */
    boolean isSupportVideoFog();

    /** 是否支持视频水平镜像 */
    boolean isSupportVideoMirrorHorizontal();

    /** 是否支持后摄像头视频水平镜像 */
    boolean isSupportVideoMirrorHorizontalByRear();

    /** 是否支持视频垂直镜像 */
    boolean isSupportVideoMirrorVertical();

    /** 是否支持后摄像头视频垂直镜像 */
    boolean isSupportVideoMirrorVerticalByRear();

    /** 是否支持运动检测设置 */
    boolean isSupportVideoMotionCheck();

    /** 是否支持录制文件时长设置 */
    boolean isSupportVideoRecordFileDuration();

    /** 是否支持抓拍快捷键配对 */
    boolean isSupportSnapshotButtonPair();

    /** 是否支持抓取视频设置 */
    boolean isSupportSnapshotFetchVideo();

    /** 是否支持抓取时长设置 */
    boolean isSupportSnapshotFetchVideoOption();

    /** 是否支持抓拍图片质量设置 */
    boolean isSupportSnapshotQualityLevel();

    /** 是否支持碰撞感应器设置 */
    boolean isSupportSnapshotSensorLevel();

    /** 是否支持视频显示模式设置 */
    boolean isSupportVideoDisplayMode();

    /** 是否支持音量设置 */
    boolean isSupportVoiceLevel();

    /** 初始化基本配置，返回错误码 */
    int initConfig();

    /** 是否支持碰撞唤醒 */
    boolean isSupportCollisionAwake();

    /** 是否支持停车模式切换设置 */
    boolean isSupportParkingModeSwitch();

    /** 是否支持停车模式触发策略设置-定时 */
    boolean isSupportParkingStrategyByFixedly();

    /** 是否支持停车模式触发策略设置-acc */
    boolean isSupportParkingStrategyByAccoff();

    /** 是否支持停车模式低功耗设置 */
    boolean isSupportParkingBatterySaving();

    /** 是否支持停车模式灵敏度设置 */
    boolean isSupportParkingSensorLevel();

    /** 是否支持停车模式持续时长设置 */
    boolean isSupportParkingDurationLimit();

    /** 是否支持关机延时选项 */
    boolean isSupportPoweroffDelayOption();

    /** 是否支持云相册 */
    boolean isSupportCloudAlbum();

    /** 是否支持智联配对（iov） */
    boolean isSupportSmartInterconnect();

    /** 是否支持拖动播放跳转 */
    boolean isSupportSeekbarPlayback();

    /** 是否支持RTSP预览 **/
    boolean isSupportRtspPreview();

    // 是否支持tcp消息
    boolean isSupportTcpMail();

    /** 是否支持延时摄影 */
    boolean isSupportTimeLapseSwitch();
}
