package com.bririrex.app.sdk;

import android.content.Context;

import com.bririrex.app.sdk.sharedata.VParams;
import com.fennera.geely.BuildConfig;

import java.util.Locale;

/**
 * The build's configuration: which product the app is (appMode), the features that product has,
 * the debug switches and the length unit the user chose. This build is the Geely custom of the
 * Youmera app.
 */
public class GlobalConfig {

    /**
     * The products the sources serve. Each names the prefixes of its cameras' Wi-Fi names, the
     * languages it offers and its default locale, its product code on the servers and the model
     * name its app updates are published under.
     */
    public enum APP_MODE {
        BelteTix("beltetix", "0x1001", Locale.SIMPLIFIED_CHINESE, new String[]{"zh_CN", "en_US"}, new String[]{"beltetix_", "vyou_", "ddpai_"}),
        BelteTix_Car("beltetix_car", "0x1002", Locale.SIMPLIFIED_CHINESE, new String[]{"zh_CN", "en_US"}, new String[]{"beltetix_", "vyou_"}),
        Youmera("youmera", "0x3001", Locale.SIMPLIFIED_CHINESE, new String[]{"zh_CN", "en_US"}, new String[]{"youmera_", "geely_", "*"}),
        Custom_DOD("dod", "0x2001", Locale.TRADITIONAL_CHINESE, new String[]{"zh_TW", "en_US"}, new String[]{"dod_"}),
        Custom_NE("ne", "0x2002", Locale.US, new String[]{"en_US"}, new String[]{"ne_"}),
        Custom_philips("philips", "0x2003", Locale.US, new String[]{"en_US", "zh_CN"}, new String[]{"philips_"}),
        Custom_roadeyes("roadeyes", "0x2004", Locale.US, new String[]{"en_US"}, new String[]{"roadeyes_"}),
        Custom_volvo("volvo", "0x2005", Locale.SIMPLIFIED_CHINESE, new String[]{"zh_CN", "en_US"}, new String[]{"volvo_"});

        private final String model;
        public final String pcode;
        public final Locale defaultLocale;
        public final String[] languageList;
        public final String[] wifiHeads;
        /** The custom of the mode that this build is, null for the mode's general app. */
        public String subMode;

        APP_MODE(String model, String pcode, Locale defaultLocale, String[] languageList, String[] wifiHeads) {
            this.model = model;
            this.pcode = pcode;
            this.defaultLocale = defaultLocale;
            this.languageList = languageList;
            this.wifiHeads = wifiHeads;
        }

        /** Model name of this app's releases, of its beta releases in a beta build. */
        public String getUpdateModel() {
            return IS_BETA_VER ? getUpdateModelNoBeta() + "_beta" : getUpdateModelNoBeta();
        }

        public String getUpdateModelNoBeta() {
            return "app_" + model + (subMode == null ? "" : "_" + subMode) + "_android";
        }
    }

    public static APP_MODE appMode = APP_MODE.Youmera;

    static {
        appMode.subMode = "geely";
    }

    /** Wi-Fi name prefixes of every known camera; "*" entries are no prefix. */
    public static final String[] ALL_KNOW_WIFI_HEAD = {"beltetix_", "vyou_", "ddpai_", "youmera_", "geely_", "dod_", "ne_", "philips_", "roadeyes_", "volvo_", "*"};
    /** Wi-Fi name prefixes of networks that are not cameras though they look alike. */
    public static final String[] NEED_TO_FILTER_WIFI_HEAD = {"direct-"};

    public static boolean IS_DEBUG_MODE = BuildConfig.DEBUG;
    public static boolean IS_DEV_MODE = false;
    public static boolean IS_BETA_VER = false;
    public static boolean IS_PRINTF_VLOG_MODE = BuildConfig.DEBUG;
    public static boolean IS_ABROAD_PHONE = BuildConfig.isOverseas;
    public static boolean IS_GOOGLE_MAP = BuildConfig.isOverseas;
    /** Set once a connected camera reports GPS. */
    public static boolean IS_SUPPORT_GPS = false;
    public static boolean isGooglePublish = BuildConfig.isOverseas;
    public static boolean isAutoDownload = false;
    public static boolean isShowSaveDataToSer = false;
    public static boolean supportZebraAllWifi = false;

    /** The locale the app shows, set by the language manager. */
    public static Locale curLocale = Locale.getDefault();

    public static final int UNIT_METRIC = 0;
    public static final int UNIT_ENGLISH = 1;
    private static final String KEY_LENGTH_UNIT = "app_length_unit_tagint";

    public static void init(Context context) {
        VParams.init(context);
        IS_DEBUG_MODE = (Boolean) VParams.getParam("app_debug_mode_tagboolean", IS_DEBUG_MODE);
    }

    /** The length unit chosen: 0 metric, 1 English. */
    public static int getIndexMetric() {
        int unit = (Integer) VParams.getParam(KEY_LENGTH_UNIT, isSupportMulticLengthUnit() && IS_ABROAD_PHONE && !isChinese() ? UNIT_ENGLISH : UNIT_METRIC);
        return unit == UNIT_ENGLISH ? UNIT_ENGLISH : UNIT_METRIC;
    }

    public static void setIndexUnit(int index) {
        VParams.putParam(KEY_LENGTH_UNIT, index == UNIT_ENGLISH ? UNIT_ENGLISH : UNIT_METRIC);
    }

    public static boolean isUseMetricUnit() {
        return getIndexMetric() == UNIT_METRIC;
    }

    public static boolean isUseEnglishUnit() {
        return getIndexMetric() == UNIT_ENGLISH;
    }

    public static boolean isChinese() {
        Locale l = curLocale == null ? Locale.getDefault() : curLocale;
        return "zh".equals(l.getLanguage());
    }

    public static boolean isBeltetixCustom() {
        return appMode == APP_MODE.BelteTix;
    }

    public static boolean isYoumeraCustom() {
        return appMode == APP_MODE.Youmera;
    }

    public static boolean isGeelyCustom() {
        return appMode == APP_MODE.Youmera && "geely".equals(appMode.subMode);
    }

    /** Apps that come with a car maker's own camera. */
    public static boolean isCarVersion() {
        return appMode == APP_MODE.BelteTix_Car || isGeelyCustom() || isVolvoVersion();
    }

    public static boolean isVolvoVersion() {
        return appMode == APP_MODE.Custom_volvo;
    }

    public static boolean isRoadEyesVersion() {
        return appMode == APP_MODE.Custom_roadeyes;
    }

    public static boolean isAdvocamCustom() {
        return appMode == APP_MODE.Youmera && "advocam".equals(appMode.subMode);
    }

    public static boolean isPapagoCustom() {
        return appMode == APP_MODE.Youmera && "papago".equals(appMode.subMode);
    }

    public static boolean isUseChinaMadeMap() {
        return !IS_GOOGLE_MAP;
    }

    public static boolean isSupportMulticLengthUnit() {
        return !isCarVersion() || IS_ABROAD_PHONE;
    }

    // The community, shop and account services run on the BelteTix servers.
    public static boolean isSupportBeltetixCommunity() {
        return isBeltetixCustom();
    }

    public static boolean isSupportShareBeltetixSquare() {
        return isBeltetixCustom();
    }

    public static boolean isSupportDDActivity() {
        return isBeltetixCustom() && !IS_ABROAD_PHONE;
    }

    public static boolean isSupportStore() {
        return isBeltetixCustom() && !IS_ABROAD_PHONE;
    }

    public static boolean isSupportYouZan() {
        return isSupportStore();
    }

    public static boolean isSupportBankcard() {
        return isBeltetixCustom() && !IS_ABROAD_PHONE;
    }

    public static boolean isSupportTraffic() {
        return isBeltetixCustom() && !IS_ABROAD_PHONE;
    }

    public static boolean isSupportInsuranceLink() {
        return isBeltetixCustom() && !IS_ABROAD_PHONE;
    }

    public static boolean isSupportMotorScore() {
        return isBeltetixCustom();
    }

    public static boolean isSupportExposure() {
        return isBeltetixCustom();
    }

    public static boolean isSupportBeatuify() {
        return isBeltetixCustom();
    }

    public static boolean isSupportBeatuifyTranslate() {
        return isBeltetixCustom() && isChinese();
    }

    public static boolean isSupportTrackShare() {
        return isBeltetixCustom() || isYoumeraCustom();
    }

    public static boolean isSupportThirdAuth() {
        return isBeltetixCustom() && !IS_ABROAD_PHONE;
    }

    public static boolean isSupportAccountService() {
        return isBeltetixCustom() || isYoumeraCustom();
    }

    public static boolean isSupportUserBind() {
        return isSupportAccountService();
    }

    public static boolean isSupportUMeng() {
        return !IS_ABROAD_PHONE && !isGooglePublish;
    }

    public static boolean isSupportHelp() {
        return true;
    }

    public static boolean isSupportNewGuide() {
        return true;
    }

    public static boolean isSupportRemoteOperate() {
        return isYoumeraCustom();
    }

    public static boolean isSupportUpdate() {
        return !isGooglePublish;
    }

    public static boolean isSupportUpdateShowDlg() {
        return isSupportUpdate();
    }

    public static boolean isSupportVideoRecord() {
        return true;
    }
}
