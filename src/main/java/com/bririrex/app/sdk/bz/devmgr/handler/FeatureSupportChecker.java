/*
 * Answers feature-availability questions by combining per-device fields and firmware versions with
 * the app-wide mode and flags in GlobalConfig. Several checks accept a null device and then scan
 * every device from AppLib's device manager, returning true on the first match and false for an
 * empty list. Version checks strip the first character of the version string before comparing, so
 * they need a non-null device.
 */
package com.bririrex.app.sdk.bz.devmgr.handler;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.contast.VerConstant;
import com.bririrex.app.sdk.utils.CommonUtil;

public class FeatureSupportChecker {
    public static final String RECORD_LATEST_BELTETIX_X5 = "v3.0.2.30";

    private static final String THUMB_LATEST_BELTETIX_X5 = "v3.0.2.0";
    private static final String THUMB_LATEST_BELTETIX_M5 = "v3.0.2.0";

    /**
     * 是否支持gps，device为null时只要有一台设备支持即为true
     */
    public static boolean isSuporGps(Device device) {
        if (null != device) {
            return device.isSupportGps;
        } else {
            for (Device dev : AppLib.getInstance().devMgr.getDevs()) {
                if (dev.isSupportGps) {
                    return true;
                }
            }
            return false;
        }

    }

    public static boolean isSuporRecordSwitch(Device device) {
        if (GlobalConfig.APP_MODE.Custom_NE != GlobalConfig.appMode
                && !GlobalConfig.isSupportVideoRecord()) {
            return false;
        }
        // 版本号去掉首字符"v"后比较
        if (CommonUtil.versionCompare(device.version.substring(1), "3.0.2.30") >= 0) {
            return true;
        }
        return false;
    }

    /**
     * True for the two listed custom modes whatever the global user-bind flag says.
     */
    public static boolean isSuporUserBind() {
        return (GlobalConfig.APP_MODE.Custom_philips == GlobalConfig.appMode
                || GlobalConfig.APP_MODE.Custom_volvo == GlobalConfig.appMode)
                || GlobalConfig.isSupportUserBind();
    }

    /**
     * The first branch of isSupportThumb already needs the VYou app, so repeating that test here
     * also shuts out its Custom_NE route.
     */
    public static boolean isSuporVideoCrop(Device currDev) {
        return isSupportThumb(currDev) && CommonUtil.isVYouApp();
    }

    public static boolean isSupportCollectDriveData(Device device) {
        if(device != null) {
            return device.isInsureVersion();
        } else {
            for (Device dev : AppLib.getInstance().devMgr.getDevs()) {
                if (dev.isInsureVersion()) {
                    return true;
                }
            }
            return false;
        }
    }

    public static boolean isSupportQuickTransport(Device device) {
        return VerConstant.isSupportQuickTransport(device);
    }

    public static boolean isSupportRecordStatus(Device device) {
        if (null != device) {
            return device.devApiType == 1;
        }
        for (Device dev : AppLib.getInstance().devMgr.getDevs()) {
            if (dev.devApiType == 1) {
                return true;
            }
        }
        return false;
    }

    public static Boolean isSupportThumb(Device device) {
        if(CommonUtil.isVYouApp() && VerConstant.isSupportThumb(device.model)) {
            if(VerConstant.isEpboly(device)) {
                return true;
            }
            return CommonUtil.versionCompare(device.version.substring(1), "3.0.2.0") >= 0;
        } else if(GlobalConfig.APP_MODE.Custom_NE == GlobalConfig.appMode && "BelteTix X720".equals(VerConstant.modeMatchMethod(device.model))){// X720单独判断
            return CommonUtil.versionCompare(device.version.substring(1), "3.0.2.0") >= 0;
        }
        return false;
    }
}
