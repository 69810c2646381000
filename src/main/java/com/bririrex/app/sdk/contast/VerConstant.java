/*
 * Maps camera model strings and Wi-Fi names to per-model answers about which app features a device
 * supports. Many checks first normalize a model through modeMatchMethod, which removes
 * "_Overseas", returns exact special or series names, and otherwise picks the longest series
 * prefix. The normalized model is then tested against static arrays or passed to FunctionUtils
 * with a named function key. The Wi-Fi helpers strip the app mode's configured head from an SSID
 * and record the removed head on the Device, so saveWifiName can put it back later. Two static
 * timestamps, shared by all devices, throttle H.265 and image quality switches on lite OS models;
 * callers record each switch through the setters.
 */
package com.bririrex.app.sdk.contast;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.update.service.UpdateMgr;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.function.FunctionUtils;
import com.bririrex.app.sdk.utils.iovudp.IOVWifiUtils;

import java.util.ArrayList;

/**
 * 处理不同版本的差异化
 *
 */
public class VerConstant {

    private static final String TAG = "VerConstant";

    public static final String MODEL_APP_HEAD = "camera_app_android";
    public static final String MODEL_EDOG_HEAD = "e-dog";
    /**
     * Suffix of a device SSID. When the model is unknown, isSupportPostCam treats an SSID ending
     * with it as a device with a rear camera.
     */
    public static final String REAR_CAM_FLAG = "_ddp_rear";//后摄后缀
    /**
     * Minimum firmware version that isVyouAndSupportMP4 requires, checked through
     * UpdateMgr.isLower.
     */
    public static final String CAM_DDP_MP4 = "v3.0.3.8";
    /**
     * Threshold that isLowerDdpCamV3 passes to UpdateMgr.isLower.
     */
    public static final String CAM_DDP_V3_LOWEST = "v2.2.0.3";//DDP cam V3 极限版本
    public static final String M6P_VERSION_UPDATE_THRESHOLD = "";
    public static final long CAM_M6_FORCE_UDPATE_EQUIP_TIME = 1459440000000L;
    public static final String CAM_M6_FORCE_UPDATE_VERSION = "v3.1.5.1";//v3.1.5.1以下强制更新
    /**
     * Minimum firmware version for multi-threaded download; isSupportMultiTreadDownload returns
     * false below it.
     */
    public static final String CAM_MUTIL_DOWN = "v3.0.6.3";
    public static final String CAM_MODEL_EROAD = "Eroad M5";
    public static final int FREE_DATA_LITEOS = 5242880;

    /**
     * Time in milliseconds of the last H.265 switch, as stored by setLastSwitchH265; one value is
     * shared by every device. Starting at 0 makes the first throttle check pass, because the
     * current time is far more than SWITCH_PREIOD past zero.
     */
    private static long lastSwitchH265 = 0;
    private static long lastSwitchImageQuality = 0;
    /**
     * Throttle window in milliseconds: both isAllow...Now methods compare it with a
     * System.currentTimeMillis difference.
     */
    private static final long SWITCH_PREIOD = 5000;

    /**
     * isSuportOverlayPictrue matches these by exact, case-sensitive equality on the raw model,
     * with no modeMatchMethod normalization, so each variant needs its own entry.
     */
    private static String[] SUPORT_OVERLAY_PICTRUE_LIST = new String[]{
            "BelteTix X2Pro", "BelteTix X2Pro_V2","BelteTix X2Pro_Overseas", "BelteTix T1",
            "BelteTix S801","BelteTix X2SPro_V2"};//支持叠加图片的车机


    /**
     * Base model names for modeMatchMethod. An exact match is returned at once; otherwise the
     * longest entry that the model starts with wins, so adding a shorter entry cannot override a
     * longer one already present.
     */
    private static String[] ALL_CAM_series = {
            "BelteTix M5", "BelteTix M6", "BelteTix Mini", "BelteTix Mini2", "BelteTix Mini3", "BelteTix M6Plus",
            "BelteTix X2", "BelteTix X2Pro", "BelteTix MiniSE", "BelteTix S801", "BelteTix X3 Pro", "BelteTix S1000",
            "BelteTix mix3", "BelteTix miniONE","BelteTix A2", "BelteTix S601", "BelteTix S800",
            "BelteTix DVR_D400", "BelteTix DVR_G400", "BelteTix DVR_H400", "BelteTix DVR_R9plus",
            "BelteTix DVR_A1plus", "BelteTix DVR_K6plus", "BelteTix X2SPro_V2", "BelteTix DVR_D500",
            "BelteTix DVR_D240", "BelteTix DVR_D260", "BelteTix 9Eagles_D260_tianji100", "BelteTix MiniV4",
            "BelteTix DVR_A2_V3" };

    /**
     * modeMatchMethod returns a model unchanged when it equals one of these entries exactly. This
     * list is checked before ALL_CAM_series, so these names are never shortened to a series
     * prefix.
     */
    private static String[] ALL_CAM_special = {
            "BelteTix M6Plus_Overseas", "Skyworth Coopai", "BelteTix X720", "CVR-100", "Eroad M5", "FQ01",
            "VOLVO M6Plus", "BelteTix MiniSE2", "BelteTix X2S_V2", "BelteTix DVR_D400_4G"
    };

    /**
     * isLowWifi searches for these as substrings, case-insensitively, anywhere in a Wi-Fi name.
     */
    private static String[] LOW_WIFI_SERIES = {
            "Mini3", "mix3", "miniONE", "BELTETIX Z1", "BELTETIX Chery","DDPMN0400","BELTETIX A2"
    };

    public static final String CAM_MODEl_BELTETIX_M6PLus_4G = "BelteTix M6Plus_4G";
    public static final String CAM_MODEL_BELTETIX_M6 = "BelteTix M6";
    public static final String CAM_MODEL_BELTETIX_M6C = "BelteTix M6C";
    public static final String CAM_MODEL_BELTETIX_M6PLUS = "BelteTix M6Plus";
    public static final String CAM_MODEL_BELTETIX_S601 = "BelteTix S601";
    public static final String CAM_MODEL_BELTETIX_M5 = "BelteTix M5";
    public static final String CAM_MODEL_BELTETIX_X2P_LITE = "BelteTix X2Pro_lite";
    public static final String CAM_MODEL_BELTETIX_X2P_OVERSEAS = "BelteTix X2Pro_Overseas";
    public static final String CAM_MODEL_BELTETIX_X2P = "BelteTix X2Pro";
    public static final String CAM_MODEL_BELTETIX_X2P_V2 = "BelteTix X2Pro_V2";
    public static final String CAM_MODEL_BELTETIX_X2 = "BelteTix X2";
    public static final String CAM_MODEL_BELTETIX_X5 = "BelteTix X720";
    public static final String CAM_MODEL_VOLVO_M6 = "VOLVO M6Plus";
    public static final String CAM_MODEL_BELTETIX_M6_series = "BelteTix M6";
    public static final String CAM_MODEL_BELTETIX_M6PLUS_series = "BelteTix M6Plus";
    public static final String CAM_MODEL_BELTETIX_X2_series = "BelteTix X2";
    public static final String CAM_MODEL_BELTETIX_M5_series = "BelteTix M5";
    public static final String CAM_MODEL_BELTETIX_X2P_series = "BelteTix X2Pro";
    public static final String CAM_MODEL_BELTETIX_X2S = "BelteTix X2S";
    public static final String CAM_MODEL_FQ01 = "FQ01";
    public static final String CAM_MODEL_PHILIPS_CVR100 = "CVR-100";
    public static final String CAM_MODEL_ROADEYES = "BelteTix M6Plus_Overseas";
    public static final String CAM_MODEL_SW_COOPAI = "Skyworth Coopai";
    public static final String CAM_MODEL_BELTETIX_MINIONE_series = "BelteTix miniONE";
    public static final String CAM_MODEL_BELTETIX_MINIONE_BAOJUN = "BelteTix miniONE_BAOJUN";
    public static final String CAM_MODEL_BELTETIX_MINIONE_CHERY = "BelteTix Chery";
    public static final String CAM_MODEL_BELTETIX_BAOJUN = "BelteTix_BAOJUN";
    public static final String CAM_MODEL_BELTETIX_MINISE_series = "BelteTix MiniSE";
    public static final String CAM_MODEL_BELTETIX_MINI_series = "BelteTix Mini";
    public static final String CAM_MODEL_BELTETIX_MINI2_series = "BelteTix Mini2";
    public static final String CAM_MODEL_BELTETIX_MINI3_series = "BelteTix Mini3";
    public static final String CAM_MODEL_BELTETIX_MINI5_series = "BelteTix Mini5";
    public static final String CAM_MODEL_BELTETIX_DX3_series = "BelteTix mix3";
    public static final String CAM_MODEL_BELTETIX_S1000_series = "BelteTix S1000";
    public static final String CAM_MODEL_BELTETIX_X3P_series = "BelteTix X3 Pro";
    public static final String CAM_MODEL_BELTETIX_S800_series = "BelteTix S800";
    public static final String CAM_MODEL_BELTETIX_S801_seriees = "BelteTix S801";
    public static final String CAM_MODEL_BELTETIX_DVR_G400_series = "BelteTix DVR_G400";
    public static final String CAM_MODEL_BELTETIX_DVR_H400_series = "BelteTix DVR_H400";
    public static final String CAM_MODEL_BELTETIX_DVR_K6plus_series = "BelteTix DVR_K6plus";
    public static final String CAM_MODEL_BELTETIX_DVR_R9plus_series = "BelteTix DVR_R9plus";
    public static final String CAM_MODEL_BELTETIX_DVR_A1plus_series = "BelteTix DVR_A1plus";
    public static final String CAM_MODEL_BELTETIX_DVR_D400_series = "BelteTix DVR_D400";
    public static final String CAM_MODEL_BELTETIX_DVR_D400_4G = "BelteTix DVR_D400_4G";
    public static final String CAM_MODEL_BELTETIX_D260_TIANJI100 = "BelteTix 9Eagles_D260_tianji100";
    public static final String CAM_MODEL_BELTETIX_DVR_D240 = "BelteTix DVR_D240";
    public static final String CAM_MODEL_BELTETIX_DVR_D260 = "BelteTix DVR_D260";
    public static final String CAM_MODEL_A2_V3 = "BelteTix DVR_A2_V3";
    public static final String CAM_MODEL_BELTETIX_X2SP_V2__series = "BelteTix X2SPro_V2";
    public static final String CAM_MODEL_BELTETIX_X2S_V2 = "BelteTix X2S_V2";
    public static final String CAM_MODEL_BELTETIX_DVR_D500 = "BelteTix DVR_D500";
    public static final String CAM_MODEL_BELTETIX_MINISE = "BelteTix MiniSE";
    public static final String CAM_MODEL_BELTETIX_MINISE2 = "BelteTix MiniSE2";
    public static final String CAM_MODEL_BELTETIX_MINI = "BelteTix Mini";
    public static final String CAM_MODEL_BELTETIX_MINI2 = "BelteTix Mini2";
    public static final String CAM_MODEL_BELTETIX_MINI3 = "BelteTix Mini3";
    public static final String CAM_MODEL_BELTETIX_MINI3_PRO = "BelteTix Mini3Pro";
    public static final String CAM_MODEL_MINIV4 = "BelteTix MiniV4";
    public static final String CAM_MODEL_BELTETIX_A2_series = "BelteTix A2";
    public static final String CAM_MODEL_BELTETIX_T1 = "BelteTix T1";


    /**
     * Results of supportSportType; it returns SPORT_TYPE_NONE for models in neither sport list.
     */
    public static final int SPORT_TYPE_NORMAL = 0;
    public static final int SPORT_TYPE_SR = 1;
    public static final int SPORT_TYPE_SRGPS = 2;
    public static final int SPORT_TYPE_NONE = -1;

    /**
     * The series groups below hold exact model strings, which getDeviceSeriesType compares with
     * equals.
     */
    private static String[] R_SERIES = {
            CAM_MODEL_BELTETIX_S800_series
    };
    private static String[] S_SERIES = {
            CAM_MODEL_BELTETIX_S801_seriees,
            CAM_MODEL_BELTETIX_S1000_series
    };
    private static String[] MIX_SERIES = {
            CAM_MODEL_BELTETIX_DX3_series
    };
    private static String[] MINI_SERIES = {
            CAM_MODEL_BELTETIX_MINI,
            CAM_MODEL_BELTETIX_MINI2,
            CAM_MODEL_BELTETIX_MINI3,
            CAM_MODEL_BELTETIX_MINISE,
            CAM_MODEL_BELTETIX_MINISE2,
            CAM_MODEL_BELTETIX_MINIONE_series
    };
    private static String[] X_SERIES = {
            "BelteTix X2", "BelteTix X2S", "BelteTix X2S_V2", "BelteTix X2Pro", "BelteTix X2Pro_V2",
            "BelteTix X2Pro_lite", "BelteTix X2Pro_Overseas", "BelteTix X3 Pro", CAM_MODEL_BELTETIX_X2SP_V2__series
    };
    private static String[] M_SERIES = {
            CAM_MODEL_BELTETIX_M5, CAM_MODEL_BELTETIX_M6, CAM_MODEL_BELTETIX_M6C,
            CAM_MODEL_BELTETIX_M6PLUS,CAM_MODEl_BELTETIX_M6PLus_4G, CAM_MODEL_ROADEYES
    };
    private static String[] EAGLES_A_SERIES = {
            CAM_MODEL_BELTETIX_A2_series,
    };

    /**
     * getDeviceSeriesType searches these groups in this order, and the first group holding the
     * model decides, so a model placed in two groups takes the earlier group's type. This array
     * must keep the same length and order as SERIES_TYPE, because both are indexed with the same
     * i.
     */
    private static String[][] SERIES = {
            R_SERIES, S_SERIES, MIX_SERIES, MINI_SERIES, X_SERIES, M_SERIES, EAGLES_A_SERIES
    };

    // 与SERIES一一对应的系列类型
    private static int[] SERIES_TYPE = {
            2, 3, 4, 5, 6, 7, 8
    };

    /**
     * 参照字符串末尾取4个字符（跳过倒数第3个），wifi名以其结尾时去掉wifi名最后5个字符
     */
    public static String filterWifiName(String wifi, String reference) {
        // A null or empty wifi is returned as is, and a null or empty reference leaves wifi
        // untouched.
        if (!StringUtils.isEmpty(wifi) && !StringUtils.isEmpty(reference)) {
            int referenceLength = reference.length();
            int wifiLength = wifi.length();
            // Both strings need at least five characters: the suffix reads index length-5 of
            // reference, and the trim removes five characters from wifi.
            if (referenceLength >= 5 && wifiLength >= 5) {
                // Takes the last five characters of reference without the one at length-3.
                // Example: reference "ABCDEFG" (length 7) gives indexes 2, 3, 5 and 6, so the
                // suffix is "CDFG".
                char[] suffixChars = {reference.charAt(referenceLength - 5), reference.charAt(referenceLength - 4),
                        reference.charAt(referenceLength - 2), reference.charAt(referenceLength - 1)};
                String suffix = new String(suffixChars);
                // Only the all-lowercase or all-uppercase form of the suffix matches, so a
                // mixed-case ending such as "CdFg" is kept. Example: wifi "cam_cdfg" (length 8)
                // ends with "cdfg" and becomes substring(0, 3) = "cam"; five characters are
                // removed although the suffix has four.
                if (wifi.endsWith(suffix.toLowerCase()) || wifi.endsWith(suffix.toUpperCase())) {
                    wifi = wifi.substring(0, wifiLength - 5);
                }
            }
        }
        return wifi;
    }

    /**
     * 获取设备的wifi显示名
     */
    public static String getShowWifiName(Device dev) {
        // A null device yields an empty name rather than null, so callers can display the result
        // directly.
        if (dev == null) {
            return "";
        }
        // For SSIDs recognized by IOVWifiUtils, the name comes from thirdDeviceSsid instead of
        // ssid. Both paths pass dev, so the stripped head is recorded on it.
        if (IOVWifiUtils.isSsidStartsWithIOV(dev)) {
            return getShowWifiName(dev.thirdDeviceSsid, dev);
        }
        return getShowWifiName(dev.ssid, dev);
    }

    /**
     * 获取wifi显示名
     */
    public static String getShowWifiName(String wifi, Device dev) {
        if (StringUtils.isEmpty(wifi)) {
            return "";
        }
        // Strips at most one configured head; Custom_DOD mode keeps the name whole.
        GlobalConfig.APP_MODE appMode = GlobalConfig.appMode;
        switch (appMode) {
            case Custom_DOD:
                break;
            default:
                // Heads are tried in array order and the first match wins, so a head that is a
                // prefix of a longer head listed later hides the longer one. A "*" entry ends the
                // search with the name unchanged, and heads after it are never tried.
                for (String prefix : appMode.wifiHeads) {
                    if (prefix.equals("*")) {
                        break;
                    }
                    // Only the name is lowercased, so a head must be stored in lowercase to match.
                    // Example: head "cam_" and wifi "CAM_1234" give "1234", while filtedWifiHead
                    // keeps the original-case "CAM_".
                    if (wifi.toLowerCase().startsWith(prefix)) {
                        if (dev != null) {
                            dev.filtedWifiHead = wifi.substring(0, prefix.length());
                        }
                        wifi = wifi.substring(prefix.length());
                        break;
                    }
                }
                break;
        }
        return wifi;
    }

    /**
     * Prepends the head that getShowWifiName or getVyouWifi recorded in dev.filtedWifiHead, so one
     * of them must have run on the same device first for the original SSID to be rebuilt; dev must
     * be non-null. Example: head "CAM_" and wifi "1234" give "CAM_1234".
     */
    public static String saveWifiName(String wifi, Device dev) {
        return dev.filtedWifiHead + wifi;
    }

    /**
     * Returns the type paired with the first SERIES group that contains the model by exact
     * equality, or 1 when none does. The raw model is compared, so a suffixed name that no group
     * lists gets 1. Example: the S801 model string is in S_SERIES at index 1, which gives
     * SERIES_TYPE[1] = 3.
     */
    public static int getDeviceSeriesType(String devModle) {
        int seriesType = 1;
        for (int i = 0; i < SERIES.length; i++) {
            if (isModelMatch(SERIES[i], devModle)) {
                seriesType = SERIES_TYPE[i];
                break;
            }
        }
        VLog.v(TAG, "seriesType = " + seriesType);
        return seriesType;
    }
    private static boolean isModelMatch(String[] series, String matchModel) {
        for (String model : series) {
            if (model.equals(matchModel)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only lite OS models are throttled; every other device may switch at any time. Returns false
     * while less than SWITCH_PREIOD has passed since the time stored by setLastSwitchH265: stored
     * 10000 and now 13000 gives 3000 < 5000, so false. The check records nothing itself; the
     * caller stores the switch time through the setter.
     */
    public static boolean isAllowSwitchH265Now(Device dev) {
        if (isUnSupportSwitchH265(dev)) {
            if (System.currentTimeMillis() - getLastSwitchH265() < SWITCH_PREIOD) {
                VLog.v("VerConstant", "isAllowSwitchH265Now System.currentTimeMillis() - getLastSwitchH265() = " + (System.currentTimeMillis() - getLastSwitchH265()));
                return false;
            }
        }
        return true;
    }
    /**
     * Same throttle as isAllowSwitchH265Now but with its own timestamp, so an H.265 switch does
     * not delay an image quality switch.
     */
    public static boolean isAllowSwitchImageQualityNow(Device dev) {
        if(isUnSupportSwitchImageQuality(dev)){
            if(System.currentTimeMillis()-getLastSwitchImageQuality() < SWITCH_PREIOD){
                VLog.v("VerConstant", "isAllowSwitchImageQualityNow System.currentTimeMillis() - getLastSwitchImageQuality() = " + (System.currentTimeMillis() - getLastSwitchImageQuality()));
                return false;
            }
        }
        return true;
    }
    public static long getLastSwitchH265() {
        return lastSwitchH265;
    }

    /**
     * Sets the timestamp that isAllowSwitchH265Now reads. A value in units other than
     * System.currentTimeMillis breaks its comparison with the 5000 ms window.
     */
    public static void setLastSwitchH265(long lastSwitchH265) {
        VerConstant.lastSwitchH265 = lastSwitchH265;
    }

    public static long getLastSwitchImageQuality() {
        return lastSwitchImageQuality;
    }

    public static void setLastSwitchImageQuality(long lastSwitchImageQuality) {
        VerConstant.lastSwitchImageQuality = lastSwitchImageQuality;
    }

    /**
     * Asks FunctionUtils about the "function_support_1296p" key for the normalized model and logs
     * the outcome either way; because of the double negation, true means supported.
     */
    public static boolean isSuport1296P(String devModle) {
        if (!FunctionUtils.isNotSupprotFunction(modeMatchMethod(devModle), "function_support_1296p")) {
            VLog.i(TAG, "isSuport1296P devModle = " + devModle + ", modeMatchMethod(devModle) = " + modeMatchMethod(devModle) + ", true");
            return true;
        } else {
            VLog.i(TAG, "isSuport1296P devModle = " + devModle + ", modeMatchMethod(devModle) = " + modeMatchMethod(devModle) + ", false");
        }
        return false;
    }

    /**
     * A null device gives an empty string, which equals no entry in the model lists, so list
     * checks return false instead of failing.
     */
    public static String modeMatchMethod(Device dev) {
        if (dev == null) {
            return "";
        }
        return modeMatchMethod(dev.model);
    }

    /**
     * mode match method
     *
     * @param devModle
     * @return
     */
    public static String modeMatchMethod(String devModle) {
        // A null model gives "", so callers can compare the result without a null check.
        if (devModle == null) {
            return "";
        }
        // "_Overseas" is removed before any lookup, so "BelteTix X2Pro_Overseas" matches as "BelteTix
        // X2Pro". Entries in the series and special lists that still contain "_Overseas" can
        // therefore never match here.
        if (devModle.contains("_Overseas")) {
            devModle = devModle.replace("_Overseas", "");
        }
        //特例型号直接返回
        for (String model : ALL_CAM_special) {
            if (devModle.equals(model)) {
                return devModle;
            }
        }

        // When no series entry is a prefix, the normalized input is returned, so an unknown model
        // passes through unchanged apart from the removed "_Overseas".
        String matchModle = devModle;
        int maxMatch = 0;
        //匹配对应前缀
        for (int i = 0; i < ALL_CAM_series.length; i++) {
            if (devModle.equals(ALL_CAM_series[i])) {
                return ALL_CAM_series[i];
            }
            //前缀匹配，取最长的型号
            if (devModle.startsWith(ALL_CAM_series[i])) {
                // The strict greater-than keeps the first of equally long entries. Example: the
                // Mini3Pro model string starts with both the Mini and the Mini3 entries; Mini3 is
                // longer, so it is returned.
                if (ALL_CAM_series[i].length() > maxMatch) {
                    matchModle = ALL_CAM_series[i];
                    maxMatch = matchModle.length();
                }
            }
        }
        return matchModle;
    }

    /**
     * wifi名是否属于LOW_WIFI_SERIES
     * 
     * @param wifi
     * @return
     */
    public static boolean isLowWifi(String wifi) {
        // Null or empty names are never low-Wi-Fi.
        if(StringUtils.isEmpty(wifi))
            return false;
        String wifiL = wifi.toLowerCase();
        for (String series : LOW_WIFI_SERIES) {
            // This is a substring test, not a prefix test: an entry anywhere in the name counts.
            // Example: "Cam_MINI3_ab" lowercased contains "mini3", so the result is true.
            if (wifiL.contains(series.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    /**
     * dev must be non-null; the comparison of dev.version with CAM_DDP_V3_LOWEST is left to
     * UpdateMgr.isLower.
     */
    public static boolean isLowerDdpCamV3(Device dev) {
        return UpdateMgr.isLower(dev.version, CAM_DDP_V3_LOWEST);
    }

    /**
     * False for one app mode only; every other mode supports the third-party SDK.
     */
    public static boolean isSupportThirdSdk() {
        switch (GlobalConfig.appMode) {
            case BelteTix_Car:
                return false;
            default:
                return true;
        }
    }

    /**
     * 判断是否为我们设备的WIFI名
     *
     * @param wifi
     * @return
     */
    public static boolean isCameraWifi(String wifi) {
        // Compares the quote-stripped, lowercased SSID with every known head. "*" entries are
        // skipped so they cannot turn any SSID into a camera SSID, and a real head must be
        // lowercase to match.
        String connectedSSIDL = StringUtils.removeDoubleQue(wifi);
        for (String prefix : GlobalConfig.ALL_KNOW_WIFI_HEAD) {
            if (!prefix.equals("*") && connectedSSIDL.toLowerCase().startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNeedToFilterWifi(String wifi) {
        String connectedSSIDL = StringUtils.removeDoubleQue(wifi);
        // Unlike isCameraWifi, no "*" entry is skipped here, so every head is used literally.
        for (String prefix : GlobalConfig.NEED_TO_FILTER_WIFI_HEAD) {
            if (connectedSSIDL.toLowerCase().startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 去掉wifi名的前缀，不是本机wifi时返回null
     *
     * @param wifi
     * @return
     */
    public static String getVyouWifi(String wifi, Device dev) {
        GlobalConfig.APP_MODE appMode = GlobalConfig.appMode;
        // The filter list is checked first, so a listed SSID yields null in every app mode,
        // including the modes below that return the name whole.
        if(isNeedToFilterWifi(wifi)){
            return null;
        }

        // This custom build and Custom_DOD mode accept any name unchanged and record no head.
        if (GlobalConfig.isGeelyCustom()) {
            return wifi;
        }

        switch (appMode) {
            case Custom_DOD:
                return wifi;
            default:
                // Tracks whether a head was stripped; without one, the name is treated as foreign
                // and null is returned.
                boolean addhead = false;
                for (String prefix : appMode.wifiHeads) {
                    // A "*" head reached before any match accepts the name as it is, without
                    // recording a head. Example: heads {"cam_", "*"} turn "CAM_12" into "12" and
                    // return "xyz" unchanged, while heads {"cam_"} alone return null for "xyz".
                    if (prefix.equals("*")) {
                        return wifi;
                    }

                    //只截取起始位出现的前缀
                    if (wifi.toLowerCase().startsWith(prefix)) {
                        if (dev != null)
                            dev.filtedWifiHead = wifi.substring(0, prefix.length());
                        addhead = true;
                        wifi = wifi.substring(prefix.length());
                        break;
                    }
                }
                if(!addhead){
                    wifi = null;
                }
                break;
        }
        return wifi;
    }

    /**
     * Custom_DOD mode asks FunctionUtils with the key "app" instead of a model; every other mode
     * answers true.
     */
    public static boolean isVyApiDevApp() {
        switch (GlobalConfig.appMode) {
            case Custom_DOD:
                return !FunctionUtils.isNotSupprotFunction("app", "function_isVyApiDevApp");
            default:
                return true;
        }
    }

    /**
     * Returns exactly isLiteOsPlatform(dev), and that is what makes H.265 switching throttled for
     * those models in isAllowSwitchH265Now.
     */
    public static boolean isUnSupportSwitchH265(Device dev) {
        if (isLiteOsPlatform(dev)) {
            return true;
        }
        return false;
    }

    public static boolean isUnSupportSwitchImageQuality(Device dev) {
        if (isLiteOsPlatform(dev)) {
            return true;
        }
        return false;
    }
    
    /**
     * lite os平台的车机
     * @param dev
     * @return
     */
    public static boolean isLiteOsPlatform(Device dev) {
        // Compares the normalized model with four fixed strings; a null device gives "" and false.
        // A string found in neither model list comes back from modeMatchMethod unchanged, so it
        // can still match here exactly.
        String model = modeMatchMethod(dev);
        if (!StringUtils.isEmpty(model) && ("BelteTix miniONE".equals(model) || "BelteTix mix3".equals(model) || "BelteTix Chery".equals(model) || "BelteTix A2".equals(model))) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isSupportPreview(Device dev) {
        // A null device counts as supporting preview. Only a model normalized to the S800 string,
        // compared ignoring case, does not.
        if (dev == null) {
            return true;
        }
       return !CAM_MODEL_BELTETIX_S800_series.equalsIgnoreCase(modeMatchMethod(dev));
    }
    
    /**
     * =========设备功能分割线=======
     */
    
    /**
     * 不支持画中画的车机
     */
    public static boolean isNotSupportPictureInPicture(Device dev) {
        // A GlobalConfig custom-build flag forces true before the device is checked, so it applies
        // even to a null device.
        if (GlobalConfig.isYoumeraCustom()) {
            return true;
        }
        if(dev ==  null || StringUtils.isEmpty(dev.model)) {
            return false;
        }
        // Membership uses the normalized model, so suffixed variants of these models also match.
        // The list is rebuilt on every call.
        ArrayList<String> arr = new ArrayList<>();
        arr.add(CAM_MODEL_BELTETIX_X2P);
        arr.add(CAM_MODEL_BELTETIX_X3P_series);
        arr.add(CAM_MODEL_BELTETIX_T1);
        arr.add(CAM_MODEL_BELTETIX_S601);
        arr.add(CAM_MODEL_BELTETIX_S801_seriees);
        arr.add(CAM_MODEL_BELTETIX_DVR_D400_series);
        arr.add(CAM_MODEL_BELTETIX_DVR_G400_series);
        arr.add(CAM_MODEL_BELTETIX_DVR_H400_series);
        arr.add(CAM_MODEL_BELTETIX_DVR_K6plus_series);
        arr.add(CAM_MODEL_BELTETIX_DVR_R9plus_series);
        arr.add(CAM_MODEL_BELTETIX_DVR_A1plus_series);
        arr.add(CAM_MODEL_BELTETIX_X2SP_V2__series);
        arr.add(CAM_MODEL_BELTETIX_DVR_D500);
        if (arr.contains(modeMatchMethod(dev.model))) {
            return true;
        }
        return false;
    }
    
    /**
    * 是否支持新相册
    */
    public static boolean isSuporNewAlbum() {
        return GlobalConfig.appMode == GlobalConfig.APP_MODE.BelteTix;
    }
    
    /**
     * 是否支持SR
     */
    public static boolean isSuporSR(Device dev) {
        // With a device, only that device's model counts. With null, the result is true if any
        // device from devMgr.getDevs() is an SR model, and an empty device list gives false.
        if(dev != null) {
            return (supportSportType(dev.model) == SPORT_TYPE_SR);
        }
        for (Device d : AppLib.getInstance().devMgr.getDevs()) {
            if((supportSportType(d.model) == SPORT_TYPE_SR)){
                return true;
            }
        }
        return false;
    }

    /**
     * Double negation: true unless FunctionUtils reports the "function_support_2k" key as
     * unsupported for the normalized model.
     */
    public static boolean isSuport2K(String devModle) {
        return !FunctionUtils.isNotSupprotFunction(modeMatchMethod(devModle), "function_support_2k");
    }
    
    public static boolean isSuport2KPlus(String devModle) {
        return !FunctionUtils.isNotSupprotFunction(modeMatchMethod(devModle), "function_support_2kplus");
    }
    
    /**
    * 是否支持4G唤醒
    */
    public static boolean isSuportAwaken(Device dev) {
        // A null device or empty model is treated as unsupported before any config lookup.
        if(dev == null || StringUtils.isEmpty(dev.model)){
            return false;
        }
        return !FunctionUtils.isNotSupprotFunction(modeMatchMethod(dev.model), "function_support_4g_awaken");
    }
    
    /**
     * 是否支持SIM卡数据联网
     */
    public static boolean isSuportDataNet(String devModle){
        if (StringUtils.isEmpty(devModle)) {
            return false;
        }
        // SIM data is offered only in BelteTix or Youmera custom builds, and then only when the model
        // config enables it.
        if(GlobalConfig.isBeltetixCustom() || GlobalConfig.isYoumeraCustom()){
            return !FunctionUtils.isNotSupprotFunction(modeMatchMethod(devModle), "function_support_sim_card");
        }
        return false;
    }

    /**
     * The raw model is compared exactly, so unlike the checks that go through modeMatchMethod, a
     * "_Overseas" entry in this list can match here.
     */
    public static boolean isSuportOverlayPictrue(String devModle) {
        if (StringUtils.isEmpty(devModle)) {
            return false;
        }
        for (String modle : SUPORT_OVERLAY_PICTRUE_LIST) {
            if (modle.equals(devModle)) {
                return true;
            }
        }
        return false;

    }

    /**
     * Answers true for every model; the argument is never read.
     */
    public static boolean isSuportUnlimitBrandWidth(String devModle){
        return true;
    }

    /**
     * 判断是否是X720车机
     */
    public static boolean isNeDev(Device dev){
        // dev must be non-null; true when the normalized model equals the X720 string, ignoring
        // case.
        String model = modeMatchMethod(dev.model);
        return model.equalsIgnoreCase(CAM_MODEL_BELTETIX_X5);
    }

    /**
     * 是否支持多线程下载
     */
    public static boolean isSupportMultiTreadDownload(Device dev) {
        // Three gates run in order: API type 0, firmware not lower than CAM_MUTIL_DOWN, then the
        // config key. When the key is unsupported, the method still returns true for any raw model
        // except the five excluded strings, compared ignoring case. dev and dev.model must be
        // non-null.
        if (dev.devApiType != 0) {
            return false;
        }
        if (UpdateMgr.isLower(dev.version, VerConstant.CAM_MUTIL_DOWN)) {
            return false;
        }
        if (!FunctionUtils.isNotSupprotFunction(modeMatchMethod(dev.model), "function_support_multidownload")) {
            return true;
        } else if (!dev.model.equalsIgnoreCase(VerConstant.CAM_MODEL_SW_COOPAI) && !dev.model.equalsIgnoreCase(VerConstant.CAM_MODEL_BELTETIX_X5)
                && !dev.model.equalsIgnoreCase(VerConstant.CAM_MODEL_PHILIPS_CVR100) && !dev.model.equalsIgnoreCase(VerConstant.CAM_MODEL_EROAD)
                && !dev.model.equalsIgnoreCase(VerConstant.CAM_MODEL_FQ01)) {
            return true;
        }
        return false;
    }

    /**
     * 是否支持行车主页" 后摄功能" 的显示
     * @param dev
     * @return
     */
    public static boolean isSupportPostCam(Device dev) {
        // Without a model, the SSID decides: a name ending in REAR_CAM_FLAG counts as a rear
        // camera, while a null device or an SSID without the suffix gives false.
        if(dev == null || StringUtils.isEmpty(dev.model)){
            if(dev != null && !StringUtils.isEmpty(dev.ssid) && dev.ssid.endsWith(VerConstant.REAR_CAM_FLAG)) {
                return true;
            }
            return false;
        }
        String model = modeMatchMethod(dev.model);
        VLog.v(TAG, "mode match = " + model);
        // True only when the normalized model (the raw model for the T1 test) starts with one of
        // these model strings; any other model gives false.
        if (!model.startsWith(VerConstant.CAM_MODEL_BELTETIX_X2P) && !model.startsWith(VerConstant.CAM_MODEL_BELTETIX_S1000_series)
                && !model.startsWith(VerConstant.CAM_MODEL_BELTETIX_X3P_series) && !model.startsWith(VerConstant.CAM_MODEL_BELTETIX_S801_seriees)
                && !model.startsWith(VerConstant.CAM_MODEL_BELTETIX_S601) && !model.startsWith(VerConstant.CAM_MODEL_BELTETIX_S800_series) && !dev.model.startsWith(VerConstant.CAM_MODEL_BELTETIX_T1)
                && !model.startsWith(VerConstant.CAM_MODEL_BELTETIX_DVR_D400_series) && !model.startsWith(VerConstant.CAM_MODEL_BELTETIX_DVR_G400_series)
                && !model.startsWith(VerConstant.CAM_MODEL_BELTETIX_DVR_H400_series) && !model.startsWith(VerConstant.CAM_MODEL_BELTETIX_DVR_K6plus_series)
                && !model.startsWith(VerConstant.CAM_MODEL_BELTETIX_DVR_R9plus_series) && !model.startsWith(VerConstant.CAM_MODEL_BELTETIX_DVR_A1plus_series) && !model.startsWith(VerConstant.CAM_MODEL_BELTETIX_X2SP_V2__series)
                && !model.startsWith(VerConstant.CAM_MODEL_BELTETIX_DVR_D500)) {
            return false;
        }
        return true;
    }

    /**
     * post cam tap to change and swith display mode
     */
    public static boolean isSupportPostCamDisplayModeChange(Device dev) {
        // A null device or empty model gives false; otherwise the config key for the normalized
        // model decides.
        if(dev == null || StringUtils.isEmpty(dev.model)){
            return false;
        }
        String model = modeMatchMethod(dev.model);
        return !FunctionUtils.isNotSupprotFunction(model, "function_support_postcam_diaplay_mode_change");
    }


    /**
     * 是否需要逐个下载文件
     */
    public static boolean isDeviceNeedDownloadOneByOne(Device dev) {
       // A null device gives false: the lite OS test sees an empty model, and isSupportPreview
       // treats null as supported.
       return isLiteOsPlatform(dev) || !isSupportPreview(dev);
    }

    /**
     * vyou接口、支持mp4且版本不低于CAM_DDP_MP4的车机，排除特例车机
     */
    public static boolean isVyouAndSupportMP4(Device dev) {
        // Every condition must hold: API type 0, a raw model other than the four excluded strings
        // (compared ignoring case), the mp4 config key supported for the normalized model, and
        // firmware not lower than CAM_DDP_MP4. dev must be non-null; && stops at the first failing
        // test.
        return dev.devApiType == 0 && !CAM_MODEL_SW_COOPAI.equalsIgnoreCase(dev.model)
                && !CAM_MODEL_BELTETIX_X5.equalsIgnoreCase(dev.model) && !CAM_MODEL_PHILIPS_CVR100.equalsIgnoreCase(dev.model)
                && !CAM_MODEL_EROAD.equalsIgnoreCase(dev.model) && FunctionUtils.isSupprotFunction(modeMatchMethod(dev.model), "function_support_mp4")
                && !UpdateMgr.isLower(dev.version, VerConstant.CAM_DDP_MP4);
    }

    /**
     * 是否支持快传模块
     */
    public static boolean isSupportQuickTransport(Device dev) {
        // A null device or model means unsupported. Otherwise API type 1 is always supported; next
        // the config key decides, and a model without the key is supported unless its raw string
        // equals an entry of un_support_quickTransport.
        if (dev == null || dev.model == null) {
            return false;
        }
        if (dev.devApiType == 1) {
            return true;
        }
        if (FunctionUtils.isSupprotFunction(modeMatchMethod(dev.model), "function_support_quicktransport")) {
            return true;
        } else {
            for (String do_model : VerConstant.un_support_quickTransport) {
                if (do_model.equals(dev.model)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 格式化SD卡后是否保持连接
     */
    public static boolean keepConnectionAfterFormatSDCard(Device dev) {
        if (dev == null) {
            return false;
        }
        // The normalized model must equal a list entry exactly; a null device or unlisted model
        // gives false.
        String devModle = modeMatchMethod(dev);
        for (String model : keep_connection_after_format_sd_card) {
            if (model.equals(devModle)) {
                return true;
            }
        }
        return false;
    }


    /**
     * 是否在时间轴上显示紧急事件
     */
    public static boolean showUrgentEventOnTimeline(Device dev) {
        if (dev == null) {
            return false;
        }
        // The normalized model is matched exactly against show_urgent_event_on_timeline; null
        // devices and unlisted models get false.
        String devModle = modeMatchMethod(dev);
        for (String model : show_urgent_event_on_timeline) {
            if (model.equals(devModle)) {
                return true;
            }
        }
        return false;
    }

    public static boolean needShowNetworkPlayBufferTip(Device dev) {
        if (dev == null) {
            return false;
        }
        String devModle = modeMatchMethod(dev);
        for (String model : network_play_need_show_buffer_tip) {
            if (model.equals(devModle)) {
                return true;
            }
        }
        return false;
    }

    public static boolean supportAutoDown(Device dev) {
        if (dev == null) {
            return false;
        }
        String devModle = modeMatchMethod(dev);
        // This list is inverted: a model normalized to an entry of nonsupport_auto_down gets false
        // and every other model gets true, but a null device also gets false.
        for (String model : nonsupport_auto_down) {
            if (model.equals(devModle)) {
                return false;
            }
        }
        return true;
    }

    public static boolean needDownloadThumbInterval(Device dev) {
        if (dev == null) {
            return false;
        }
        // Only models normalized to an entry of download_thumb_interval return true.
        String devModle = modeMatchMethod(dev);
        for (String model : download_thumb_interval) {
            if (model.equals(devModle)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isEpboly(Device dev) {
        if (dev == null) {
            return false;
        }
        for (String model : is_epboly) {
            if (model.equals(modeMatchMethod(dev))) {
                return true;
            }
        }
        return false;
    }

    public static boolean supportLiveRtsp(Device dev) {
        if (dev == null) {
            return false;
        }
        // Preview modes 1 and 5 enable RTSP live view for any model. Only mode -1 falls back to
        // the list, where either the normalized or the raw model may match; any other mode gives
        // false.
        if (dev.previewMode == 1 || dev.previewMode == 5) {
            return true;
        }
        String devModle = modeMatchMethod(dev.model);
        for (String model : support_live_rtsp) {
            if (dev.previewMode == -1 && model.equals(devModle)) {
                return true;
            }
            if (dev.previewMode == -1 && model.equals(dev.model)) {
                return true;
            }
        }
        return false;
    }

    public static boolean unSupportCrop(Device dev) {
        if (dev == null) {
            return false;
        }
        // true marks a model without crop support; a null device or unlisted model gives false.
        String devModle = modeMatchMethod(dev);
        for (String model : unsupport_crop) {
            if (model.equals(devModle)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The config key is checked first. Without it, the raw model is rejected only if it equals an
     * entry of un_support_thumb, so unlisted models default to true. A null model gives false.
     */
    public static boolean isSupportThumb(String dev_model) {
        if (dev_model == null) {
            return false;
        }
        if (FunctionUtils.isSupprotFunction(modeMatchMethod(dev_model), "function_thumb")) {
            return true;
        }
        for (String model : un_support_thumb) {
            if (model.equals(dev_model)) {
                return false;
            }
        }
        return true;
    }

    /**
     * supportGitTargz matches these against the normalized model.
     */
    public static String[] support_git_tar_gz = new String[] {
        CAM_MODEL_BELTETIX_MINI3, CAM_MODEL_BELTETIX_S801_seriees
    };

    /**
     * A null model normalizes to "", which matches no entry, so the result is false.
     */
    public static boolean supportGitTargz(String dev_model) {
        for (String model : support_git_tar_gz) {
            if(model.equals(modeMatchMethod(dev_model))) {
                return true;
            }
        }
        return false;
    }

    public static String[] support_sr = new String[] {
        CAM_MODEL_BELTETIX_MINI3, CAM_MODEL_BELTETIX_X3P_series
    };

    public static String[] support_nomal = new String[] {
        CAM_MODEL_BELTETIX_M6PLUS, CAM_MODEL_BELTETIX_X2P, CAM_MODEL_BELTETIX_X2P_V2, CAM_MODEL_BELTETIX_S801_seriees,
        CAM_MODEL_BELTETIX_X2SP_V2__series
    };

    /**
     * support_nomal is checked before support_sr, so a model in both would get SPORT_TYPE_NORMAL.
     * Models in neither get -1, the value of SPORT_TYPE_NONE. Example: the Mini3 string is only in
     * support_sr, so it gets SPORT_TYPE_SR (1).
     */
    public static int supportSportType(String dev_model) {
        int result = -1;
        for (String model : support_nomal) {
            if(model.equals(modeMatchMethod(dev_model))) {
                return SPORT_TYPE_NORMAL;
            }
        }
        for (String model : support_sr) {
            if(model.equals(modeMatchMethod(dev_model))) {
                return SPORT_TYPE_SR;
            }
        }

        return result;
    }

    /**
     * The methods that use the single-model feature lists below match them against the normalized
     * model.
     */
    private static String[] nonsupport_auto_down = new String[] {
        CAM_MODEL_BELTETIX_DVR_D240
    };

    private static String[] unsupport_crop = new String[] {
        CAM_MODEL_BELTETIX_DVR_D500, CAM_MODEL_BELTETIX_MINI5_series, CAM_MODEL_BELTETIX_DVR_D240
    };

    private static String[] show_urgent_event_on_timeline = new String[] {
        CAM_MODEL_BELTETIX_DVR_D240
    };

    private static String[] is_epboly = new String[] {
        CAM_MODEL_BELTETIX_DVR_D240
    };

    private static String[] keep_connection_after_format_sd_card = new String[] {
        CAM_MODEL_BELTETIX_DVR_D240
    };

    private static String[] download_thumb_interval = new String[] {
        CAM_MODEL_BELTETIX_DVR_D240
    };

    private static String[] network_play_need_show_buffer_tip = new String[] {
        CAM_MODEL_BELTETIX_DVR_D240
    };

    /**
     * supportLiveRtsp checks this list only when previewMode is -1.
     */
    private static String[] support_live_rtsp = new String[] {
        CAM_MODEL_BELTETIX_DVR_D240, CAM_MODEL_MINIV4, CAM_MODEL_A2_V3
    };
    /**
     * isSupportThumb compares these with the raw model, not the normalized one.
     */
    public static String[] un_support_thumb = new String[] {
        CAM_MODEL_SW_COOPAI, CAM_MODEL_BELTETIX_X5, CAM_MODEL_PHILIPS_CVR100, CAM_MODEL_EROAD
    };
    /**
     * isSupportQuickTransport compares these with the raw model, and only after the config key
     * comes back unsupported.
     */
    public static String[] un_support_quickTransport = new String[] {
        CAM_MODEL_SW_COOPAI, CAM_MODEL_BELTETIX_X5, CAM_MODEL_PHILIPS_CVR100, CAM_MODEL_EROAD,
        CAM_MODEL_BELTETIX_M5, CAM_MODEL_FQ01
    };
    
    /**
     * 不支持修改wifi的
     * @return
     */
    public static boolean isNotSupportPasswordChange(Device dev) {
        // Case-insensitive match of the normalized model with one fixed string; a null device
        // gives "" and therefore false.
        return "BelteTix Chery".equalsIgnoreCase(modeMatchMethod(dev));
    }
}
