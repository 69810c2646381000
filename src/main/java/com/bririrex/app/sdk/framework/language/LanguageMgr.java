/*
 * Manages the app's display language through a lazily created singleton service. getSupportLanInfo
 * turns the app mode's language codes into sortable LocaleInfo labels, and getLocaleByLanStr picks
 * a supported Locale from the device default. setCurLocal applies a Locale to the app's and the
 * system's Resources and the JVM default, and stores it in GlobalConfig.curLocale. It then
 * re-selects the automatic time format when the user has none saved, and broadcasts language and
 * time-format change messages through the singleton.
 */
package com.bririrex.app.sdk.framework.language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.framework.AbsService;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.text.Collator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * 语言管理类
 */
public class LanguageMgr extends AbsService {
    private static final String TAG = "LanguageMgr";
    private static LanguageMgr instance;


    private LanguageMgr(Context c) {
        super(c);
    }

    /**
     * 获取app语言字符串
     * app内部标识语言的形式:zh_CN
     */
    public static String getAppLanStr() {
        // Joins language and country with an underscore, so Locale("zh","CN") gives "zh_CN"; a
        // locale with no country gives "zh_".
        return GlobalConfig.curLocale.getLanguage() + "_" + GlobalConfig.curLocale.getCountry();
    }

    public static LanguageMgr getInstance() {
        // Locks on the class so that concurrent first calls create only one instance, built with
        // the application context from AppLib.
        synchronized (LanguageMgr.class) {
            if (instance == null) {
                instance = new LanguageMgr(AppLib.getInstance().appContext);
            }
        }
        return instance;
    }

    /**
     * 根据Locale匹配支持的语言，
     */
    public static Locale getLocaleByLanStr(ArrayList<String> supportList){
        Locale locale = Locale.getDefault();
        VLog.e(TAG,"default locale:" + locale.toString());
        //没有支持的语言时返回默认语言；找不到匹配的,替换为支持的语言中的第一个
        if (supportList == null || supportList.isEmpty()) {
            return locale;
        } else {
            try {
                String defLan = locale.getLanguage();
                // Matches on language only, and the first entry in list order wins: a zh_TW device
                // checked against [en_US, zh_CN, zh_TW] gets zh_CN.
                for (String support : supportList) {
                    String valus[] = support.split("_");
                    if (valus[0].equalsIgnoreCase(defLan)) {
                        return new Locale(valus[0], valus[1]);
                    }
                }
            } catch (Exception e) {
                VLog.e(TAG,"getLocaleByLanStr:" + e);
            }
            String values[] = supportList.get(0).split("_");
            return new Locale(values[0], values[1]);
        }
    }

    /**
     * 获取系统返回当前模式支持的语言列表
     */
    public static ArrayList<LocaleInfo> getSupportLanInfo(HashMap<String, String> serverLanMap) {
        String[] languages = GlobalConfig.appMode.languageList;
        ArrayList<LocaleInfo> list = new ArrayList<LocaleInfo>();

        for (String lang : languages) {
            // Only codes of exactly the form "xx_YY" are used; "pt_PT" becomes Locale("pt","PT")
            // from characters 0-1 and 3-4.
            if(lang.length() != 5){
                //段越界的
                continue;
            }
            Locale l = new Locale(lang.substring(0, 2), lang.substring(3, 5));
            //从服务器获取的语言列表
            if(serverLanMap != null && serverLanMap.containsKey(lang)){
                list.add(new LocaleInfo(serverLanMap.get(lang), l));
            }else{
                // Without a server label, the locale names itself in its own language, so "de_DE"
                // is labelled "Deutsch".
                list.add(new LocaleInfo(l.getDisplayName(l), l));
            }
        }

        return list;
    }

    /**
     * 系统目前支持语言列表
     */
    public static ArrayList<String> getSupportLanguages() {
        ArrayList<String> supportLanguages = new ArrayList<>();
        supportLanguages.add("en_US");
        supportLanguages.add("zh_CN");
        supportLanguages.add("zh_TW");
        supportLanguages.add("ru_RU");
        supportLanguages.add("pt_PT");
        supportLanguages.add("es_ES");
        supportLanguages.add("de_DE");
        supportLanguages.add("it_IT");
        supportLanguages.add("ja_JP");
        supportLanguages.add("fr_FR");
        supportLanguages.add("iw_IL");

        return supportLanguages;
    }

    public static boolean setCurLocal(Context context, Locale locale){
        Resources resources = context.getResources();//获得res资源对象
        Configuration config = resources.getConfiguration();//获得设置对象
        // This compares references, so an equal but distinct Locale object still triggers the
        // resource update.
        if(config.locale != locale){
            if (locale == null) {
                VLog.e(TAG,"setting language Locale instance can not find.");
                return false;
            }
            VLog.v(TAG,"new Language  is : " + locale + " old is:"+ config.locale);
            config.locale = locale;
            resources.updateConfiguration(config, null);
            Locale.setDefault(config.locale);
            Resources res = Resources.getSystem();
            res.updateConfiguration(config, null);
        }
        // curLocale must be set before setDefault runs, because setDefault reads it through
        // getAppLanStr to pick the format for the new language.
        GlobalConfig.curLocale = locale;
        // An empty saved format means automatic mode, so the time format follows the new language;
        // a manual choice is kept.
        if(StringUtils.isEmpty(VTimeFormat.getUserFull())){
            VTimeFormat.setDefault("");
        }
        getInstance().notifyMessage(GlobalMsgID.LANGUAGE_CHANGE, locale);
        getInstance().notifyMessage(GlobalMsgID.LANGUAGE_TIME_FORMAT_CHANGE, VTimeFormat.getCurrent());
        return true;
    }

    @Override
    public void preInit() {

    }

    @Override
    public void init() {

    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void initData() {

    }

    /**
     * Pairs a display label with its Locale; compareTo sorts by label with a Collator built for
     * the default locale when the class loads.
     */
    public static class LocaleInfo implements Comparable<LocaleInfo> {
        static final Collator sCollator = Collator.getInstance();

        String label;
        Locale locale;

        public LocaleInfo(String label, Locale locale) {
            // An empty label is kept as it is; otherwise only the first character is upper-cased.
            if(label.length()>0){
                // 首字母大写
                label = Character.toUpperCase(label.charAt(0)) + label.substring(1);
            }
            this.label = label;
            this.locale = locale;
        }

        public String getLabel() {
            return label;
        }

        public Locale getLocale() {
            return locale;
        }

        @Override
        public String toString() {
            return this.label;
        }

        @Override
        public int compareTo(LocaleInfo another) {
            return sCollator.compare(this.label, another.label);
        }
    }
}
