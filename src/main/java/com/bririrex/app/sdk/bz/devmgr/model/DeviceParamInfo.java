/*
 * Mutable snapshot of one device's settings and status, kept in public fields that callers set.
 * Most int settings start at -1, which several field docs define as not supported, and the ADAS
 * switch strings start as the unsupported state. Helper methods derive values from these fields:
 * spare data-flow text, bitrate per quality level, estimated recording capacity, the matching
 * riding resolution and a low-storage check. setQueryQuality records where each resolution label
 * sits in a device-supplied list. clone gives a shallow copy.
 */
package com.bririrex.app.sdk.bz.devmgr.model;

import com.bririrex.app.sdk.contast.SettingConst;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.util.ArrayList;
import java.util.List;

public class DeviceParamInfo implements Cloneable{
    public static final int NA = 0;
    public static final int EDOG_NOT_SUPPORT = -1;
    public static final int EDOG_CLOSE_WITH_DATA = 0;
    public static final int EDOG_OPEN_WITH_DATA = 1;
    /**
     * Values 2 and 3 go beyond the -1/0/1 described on edogStatus; they flag that the data is
     * absent.
     */
    public static final int EDOG_CLOSE_NO_DATA = 2;
    public static final int EDOG_OPEN_NO_DATA = 3;
    public static final int LAYASIDE_FORWARD = 1;
    public static final int LAYASIDE_BACKSIDE = 2;
    public static final int RELATINSHIP_MASTER = 1;
    public static final int RELATINSHIP_MINOR = 2;
    /**
     * 关闭状态
     */
    public static final int GSENSOR_CLOSE = 3;
    /**
     * Not final, so a change here affects the graphicQC of objects constructed afterwards, but not
     * of existing ones.
     */
    public static int DEFUALT_QC = 1;
    public static int DEFUALT_MODE;
    private static final String TAG = "DeviceParamInfo";
    //设置参数
    public int voiceSpeaker = -1;
    public int voiceMicrophone = -1;
    public int videoGraphicQC = -1;
    public int videoGraphicRecord = -1;
    public int videoFrameRate = -1;
    public int motionCheck = -1;
    public int autoRecord = -1;
    public int captureSize = -1;
    public int wdrSwitch = -1;
    public int gSensor = -1;
    public int gSensor100Level = -1;
    public int gSensorParking100Level = -1;
    public int parkingSensor = -1;
    public int parkingDuration = -1;
    public int eventBefore = -1;
    public int eventAfter = -1;
    public long freeSize = 0;
    public int cycleRecordSpace;
    /**
     * 设备开机运行时间，毫秒数
     */
    public int devRunTime = 0;
    /**
     * Evaluated once at construction while devRunTime is still 0, so it holds the construction
     * time and does not follow later devRunTime updates.
     */
    public long devBootTime = System.currentTimeMillis() - devRunTime;
    /**
     * 视频设置
     */
    public int videoDistortedCorrection = -1;
    public int videoOsd = -1;
    public int speedOsd = -1;
    public int voiceStartup = -1;
    public int pushVideo = -1;
    public int antiFog = -1;
    public int videoH265 = -1;
    //精进参数
    public int btnMatch = -1;
    public int btnBattery;
    //显示模式
    public int displayMode = -1;
    public int powerOffDelay = -1;
    public int parkingMode = -1;
    public int parkingModeACC = -1;
    /**
     * Final lists, so they are refilled in place rather than replaced; an empty list makes
     * isSupportParkingOpt or isSupportParkingDurationOpt return false.
     */
    public final List<String> supportParkingMode = new ArrayList<>();
    public final List<String> supportParkingDuration = new ArrayList<>();
    public boolean supportNewParking;
    // 停车录像
    public int timelapseRecMode = -1;//“0”“1”
    public int horizontalMirrorMode = -1;
    public int verticalMirrorMode = -1;
    public int realHorizontalMirrorMode = -1;
    public int realVerticalMirrorMode = -1;
    /**
     * 0：支持，但未开启， 1：支持，已经开启， -1：不支持
     */
    public int onekeyTrafficReport = -1;
    /**
     * 设置碰撞唤醒功能
     * 0：支持，但未开启， 1：支持，已经开启， -1：不支持
     */
    public int collisionAwaken = -1;

    /**
     * 0：支持，但未开启， 1：支持，已经开启， -1：不支持
     */
    public int edogStatus = -1;

    /**
     * 0：支持区分前后流，但信息不全
     * 1: 前流
     * 2: 后流
     */
    public int layAside = NA;
    /**
     * 0:不支持区分主次流，但信息不全
     * 1: 主流
     * 2: 次流
     */
    public int relationShip = NA;

    public boolean isSmallStreamPlaying = true;

    public int video_download_mode;
    public int tar_download_mode;
    public int powerGuardValue = -1;
    /**
     * 按键事件视频时长
     */
    public int snapshotWithVideoDuration = -1;
    //绑定
    public boolean iovIsBind = false;
    public int iovBind = -1;
    //车载绑定
    public int carBindType = -1;
    public PairInfo pairInfo = new PairInfo();
    //自动熄屏
    public int automaticScreenTime = -1;
    public int speakerSwitch = -1;
    public int parkingModeS601 = -1;//静默/单录像/双录像/未支持该功能
    /**
     * 云相册模式
     */
    public int cloudAlbumMode = -1;
    /**
     * 恢复默认
     */
    public int restDefault = -1;
    /**
     * 紧急事件循环录制
     * 0:异常 1: 可调节 2:不可调节
     */
    public int urgentEventLoop = -1;

    public int supportManualGsensor = -1;

    public boolean support_query_quality = false;
    /**
     * Each pair holds the label and, after setQueryQuality, the label's index in the device's
     * quality list as a string; an empty second slot means no index was recorded.
     */
    public String[] P_480 = {"480P", ""};
    public String[] P_720 = {"720P", ""};
    public String[] P_1080 = {"1080P", ""};
    public String[] P_1296 = {"1296P", ""};
    public String[] P_1440 = {"1440P", ""};
    public String[] P_1600 = {"1600P", ""};
    public String[] P_1620 = {"1620P", ""};
    public String[] P_1660 = {"1660P", ""};
    public String[] P_1944 = {"1944P", ""};
    public String[] P_2160 = {"2160P", ""};

    /*图像质量参数*/
    public int graphicQC = DEFUALT_QC;

    public String recSplitTime;

    public int videoDuration = -1;

    public String[] captureSizeOptions;

    public String[] recordFileDurationOptions;

    public String[] videoFrameRateOptions;
    /**
     * 按键事件,视频时长,枚举值
     */
    public int[] videoDurationOpt;

    /**
     * 可录制状态
     */
    public StateReport stateReport;
    /**
     * 分辨率
     */
    public String rideResolution;
    /**
     * 更新骑行分辨率时间戳（毫秒）
     */
    public long updateRidingResolutionTimeMillis;

    /**
     * AI算法开关 0-关，1-开
     */
    public int aiAlgorithmSwitch = NA;

    /**
     * 视频预览流编码
     * 0-h264, 1-h265
     */
    public int previewEncType = 0;

    /**
     * 空余存储大小，单位：MB
     */
    public int sdSpare;

    /**
     * 存储卡总大小，单位：MB
     */
    public int sdCapacity;


    /**
     * 高码本文包带宽
     */
    public int hbBitrate;

    /**
     * 高码主文件带宽
     */
    public int hsBitrate;

    /**
     * 中码本文包带宽
     */
    public int mbBitrate;

    /**
     * 中码主文件带宽
     */
    public int msBitrate;

    /**
     * 低码本文包带宽
     */
    public int lbBitrate;

    /**
     * 低码主文件带宽
     */
    public int lsBitrate;

    /**
     * 骑行模式分辨率宽屏模式
     */
    public List<RidingResolution> ridingResolutionWidthList = new ArrayList<>();
    /**
     * 骑行模式分辨率窄屏模式
     */
    public List<RidingResolution> ridingResolutionNarrowList = new ArrayList<>();
    public long dataDirectVolume;
    public long dataDirectUsed;
    public long dataUnDirectVolume;
    public long dataUnDirectUsed;


    /**
     * 当前分辨率档位
     */
    public String resCurLvl = "";

    /**
     * 按键事件,当前事件视频时长
     */
    public int recordFileDuration = -1;


    //  START 骑行模式  adas 配置开关
    public String frontCarStartSwitch = SettingConst.AdasState.UN_SUPPORT.getValue();
    public String fatigueDrivingRemindSwitch = SettingConst.AdasState.UN_SUPPORT.getValue();
    public String aiMasterSwitch = SettingConst.AdasState.UN_SUPPORT.getValue();
    public String carWarningDetect = SettingConst.AdasState.UN_SUPPORT.getValue();// 前车碰撞
    public String frontCarStartDetect = SettingConst.AdasState.UN_SUPPORT.getValue();// 前车起步
    public String laneDepartureDetect = SettingConst.AdasState.UN_SUPPORT.getValue();// 车道偏离
    public String humanWarningDetect = SettingConst.AdasState.UN_SUPPORT.getValue();// 行人碰撞
    //  END 骑行模式  adas 配置开关

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies fields shallowly, so the clone shares the lists, arrays, pairInfo
        // and stateReport with the original. For example, setQueryQuality on one copy changes the
        // P_ arrays of both.
        return super.clone();
    }

    public String curSpareFlowStr() {
        // Remaining flow adds both volumes and subtracts both used amounts.
        long spare = dataDirectVolume + dataUnDirectVolume - dataDirectUsed - dataUnDirectUsed;
        if (spare < 1024 * 1024){
            // Integer division happens before the float cast, so the fraction is always .0. For
            // spare 500000: 500000/1024 = 488 gives "488.0000", cut to two decimals as "488.00MB".
            String show = (float)(spare / 1024) + "000";
            return show.subSequence(0, show.indexOf(".") + 2 + 1) + "MB";
        }else{
            float spareKB = spare / 1024.0f / 1024.0f;
            // Cut to the integer digits plus two decimals. For spare 2621440: 2.5 gives "2.5000",
            // then the first 4 characters, "2.50G".
            return ((String.valueOf(spareKB) + "000").substring(0, String.valueOf((int)spareKB).length() + 2 + 1)) + "G";
        }
    }

    /**
     * @desc: 获取当前码率
     * @Return 当前画质码率值
     */
    public int getCurBiteRate() {
        int bitrate = 0;
        // Sums the two bandwidths of the current quality level (0 high, 1 medium, 2 low); any
        // other value, including the initial -1, returns 0.
        switch (videoGraphicQC) {
            case 0:
                bitrate = hbBitrate + hsBitrate;
                break;
            case 1:
                bitrate = mbBitrate + msBitrate;
                break;
            case 2:
                bitrate = lbBitrate + lsBitrate;
                break;
        }
        return bitrate;
    }

    /**
     * @desc: 根据画质获取录制时间
     * @Return 录制时间
     */
    public int getRecordTime(int sdBiteRate, boolean isSpare) {
        int bitrate = 0;
        // Uses only the first bandwidth of the requested level; an unknown level leaves bitrate 0.
        switch (sdBiteRate) {
            case 0:
                bitrate = hbBitrate;
                break;
            case 1:
                bitrate = mbBitrate;
                break;
            case 2:
                bitrate = lbBitrate;
                break;
        }
        // Multiplies megabytes by 8 and divides by the bandwidth: sdSpare 1000 with bitrate 8
        // gives 8000/8 = 1000. A zero bitrate divides by Integer.MAX_VALUE instead, giving 0 and
        // avoiding division by zero.
        long size = 8 * (isSpare ? sdSpare : sdCapacity);
        return (int) (size / (bitrate == 0 ? Integer.MAX_VALUE : bitrate));
    }

    public RidingResolution getRideResolution() {
        // Without a state report the reported resolution is compared as an empty string.
        String hwm = stateReport == null ? "" : stateReport.getRes();
        List<RidingResolution> all = new ArrayList<>();
        all.addAll(ridingResolutionWidthList);
        all.addAll(ridingResolutionNarrowList);
        // Searches the wide list before the narrow list. Each entry is tested against both the
        // reported resolution and resCurLvl, so the first entry matching either one wins; neither
        // source takes priority across the lists.
        for (RidingResolution result : all) {
            String resolution = result.getSettingContent();
            if (StringUtils.isEqual(hwm, resolution)) {
                return result;
            }
            if (StringUtils.isEqual(resCurLvl, resolution)) {
                return result;
            }
        }
        return null;
    }

    /**
     *  获取匹配分辨率的显示字符串
     *
     * @return null或D720_P
     */
    public String getRideResolutionString() {
        RidingResolution resolution = getRideResolution();
        // Null when no entry matches, so callers must handle null before display.
        return resolution == null ? null : resolution.getSmallTitle();
    }

    /**
     * 检测循环覆盖流程告知
     */
    public boolean isCycleCoverage() {
        // Float division: sdSpare 100 of sdCapacity 1000 gives 0.1, below 0.15, so it returns
        // true. With sdCapacity 0 the ratio is NaN or Infinity, both of which fail the test, so it
        // returns false.
        float sp = sdSpare * 1.0f / (float)sdCapacity;
        float standard = 0.15f;
        if (sp < standard) {
            VLog.v(TAG, "isCycleCoverage");
            return true;
        }
        return false;
    }

    public boolean isNonsupportUrgentEventLoop() {
        // Only 0 counts as unsupported; the initial -1 does not.
        return urgentEventLoop == 0;
    }

    public boolean isSupportParkingDurationOpt() {
        return !supportParkingDuration.isEmpty();
    }

    public boolean isSupportParkingOpt() {
        return !supportParkingMode.isEmpty();
    }

    public boolean isSupportSettingVideoDuration() {
        // Needs a current duration of at least 0 and a non-empty option array; the initial -1 or a
        // null array returns false.
        return videoDuration >= 0 && videoDurationOpt != null && videoDurationOpt.length > 0;
    }

    public void setQueryQuality(String quality) {
        // An empty value or "na" in any case marks the query unsupported and leaves the arrays
        // unchanged.
        if (StringUtils.isEmpty(quality) || quality.toLowerCase().equals("na")) {
            support_query_quality = false;
            return;
        }

        // Each label's position in the underscore-separated list becomes its index: "1080P_720P"
        // sets P_1080 to "0" and P_720 to "1". Labels absent from the input keep their earlier
        // index.
        String array[] = quality.split("_");
        for (int i = 0; i < array.length; i++) {
            // 2160P is tested on its own, outside the else-if chain below. 1620P, 1660P and 1944P
            // are never matched here.
            if (P_2160[0].equals(array[i])) {
                P_2160[1] = "" + i;
                support_query_quality = true;
            }
            if (P_1600[0].equals(array[i])) {
                P_1600[1] = "" + i;
                support_query_quality = true;
            } else if (P_1440[0].equals(array[i])) {
                P_1440[1] = "" + i;
                support_query_quality = true;
            } else if (P_1296[0].equals(array[i])) {
                P_1296[1] = "" + i;
                support_query_quality = true;
            } else if (P_1080[0].equals(array[i])) {
                P_1080[1] = "" + i;
                support_query_quality = true;
            } else if (P_720[0].equals(array[i])) {
                P_720[1] = "" + i;
                support_query_quality = true;
            } else if (P_480[0].equals(array[i])) {
                P_480[1] = "" + i;
                support_query_quality = true;
            }
        }

        VLog.v("tag", "16:" + P_1600[1] + " 14:" + P_1440[1] + " 12:" + P_1296[1] + " 10:" + P_1080[1]
                + " 7:" + P_720[1] + " 4:" + P_480[1]);
    }

    @Override
    public String toString() {
        // Several labels differ from the field names, for example graphicQC prints videoGraphicQC
        // and recordIntervalTime prints recordFileDuration, so search by value when matching log
        // output to fields.
        return "DeviceParamInfo{" +
                "voiceSpeaker=" + voiceSpeaker +
                ", voiceMicrophone=" + voiceMicrophone +
                ", graphicQC=" + videoGraphicQC +
                ", motionCheck=" + motionCheck +
                ", autoRecord=" + autoRecord +
                ", captureSize=" + captureSize +
                ", recordIntervalTime=" + recordFileDuration +
                ", wdrSwitch=" + wdrSwitch +
                ", gSensor=" + gSensor +
                ", parkingPower=" + parkingDuration +
                ", eventBefore=" + eventBefore +
                ", eventAfter=" + eventAfter +
                ", sdCapacity=" + sdCapacity +
                ", sdSpare=" + sdSpare +
                ", hbBitrate=" + hbBitrate +
                ", hsBitrate=" + hsBitrate +
                ", mbBitrate=" + mbBitrate +
                ", msBitrate=" + msBitrate +
                ", lbBitrate=" + lbBitrate +
                ", lsBitrate=" + lsBitrate +
                ", cycleRecordSpace=" + cycleRecordSpace +
                ", devRunTime=" + devRunTime +
                ", devBootTime=" + devBootTime +
                ", ldcState=" + videoDistortedCorrection +
                ", videoOsd=" + videoOsd +
                ", speedOsd=" + speedOsd +
                ", bootSound=" + voiceStartup +
                ", ridFog=" + antiFog +
                ", video_codec=" + videoH265 +
                ", video_download_mode=" + video_download_mode +
                ", tar_download_mode=" + tar_download_mode +
                ", btnMatch=" + btnMatch +
                ", btnBattery=" + btnBattery +
                ", displayMode=" + displayMode +
                ", powerTime=" + powerOffDelay +
                ", parkingMode=" + parkingMode +
                ", parkingModeACC='" + parkingModeACC + '\'' +
                ", timelapseRecMode=" + timelapseRecMode +
                ", horizontalMirrorMode=" + horizontalMirrorMode +
                ", verticalMirrorMode=" + verticalMirrorMode +
                ", realHorizontalMirrorMode=" + realHorizontalMirrorMode +
                ", realVerticalMirrorMode=" + realVerticalMirrorMode +
                ", onekeyTrafficReport=" + onekeyTrafficReport +
                ", collisionAwaken=" + collisionAwaken +
                ", edogStatus=" + edogStatus +
                ", layAside=" + layAside +
                ", relationShip=" + relationShip +
                ", isSmallStreamPlaying=" + isSmallStreamPlaying +
                ", dataDirectVolume=" + dataDirectVolume +
                ", dataDirectUsed=" + dataDirectUsed +
                ", dataUnDirectVolume=" + dataUnDirectVolume +
                ", dataUnDirectUsed=" + dataUnDirectUsed +
                ", powerGuardValue=" + powerGuardValue +
                ", ifcan_set_eventTime=" + snapshotWithVideoDuration +
                ", iovIsBind=" + iovIsBind +
                '}';
    }
}
