/*
 * Decides per feature whether the UI offers it, combining GlobalConfig flags with the current
 * language. Several features are offered only when the phone is not flagged as abroad, the
 * matching GlobalConfig switch is on, and the Locale passed in equals Locale.SIMPLIFIED_CHINESE. A
 * null Locale stands for GlobalConfig.curLocale. The other checks ignore their Locale argument and
 * return a config flag or a constant.
 */
package com.bririrex.app.sdk.framework.language;

import com.bririrex.app.sdk.GlobalConfig;

import java.util.Locale;

/**
 * 语言支持判断类
 */
public class LanguageSupportChecker {
    public static boolean isSupportTrackShare(Locale cur) {
        // One custom app mode never offers track sharing; every other mode needs both the share
        // switch and GPS support.
        if (GlobalConfig.appMode != GlobalConfig.APP_MODE.Custom_volvo) {
            return GlobalConfig.isSupportTrackShare() && GlobalConfig.IS_SUPPORT_GPS;
        }
        return false;
    }
    
    //仅国内版
    public static boolean isSupportExposure(Locale cur){
    	if(GlobalConfig.IS_ABROAD_PHONE){
    		return false;
    	}
        if(GlobalConfig.isSupportExposure()){
        	// A null argument means the current app locale is checked; zh_TW or zh without a
        	// country does not equal SIMPLIFIED_CHINESE.
        	if(cur == null){
        		cur = GlobalConfig.curLocale;
        	}
        	if(cur.equals(Locale.SIMPLIFIED_CHINESE)){
        		return true;
        	}
        }
        return false;
    }

    public static boolean isSupportMsgPush(Locale cur){
        return false;
    }

    //仅国内版
    public static boolean isSupportFunctionWizard(Locale cur){
    	if(GlobalConfig.IS_ABROAD_PHONE){
    		return false;
    	}
        if(GlobalConfig.isSupportNewGuide()){
        	if(cur == null){
        		cur = GlobalConfig.curLocale;
        	}
        	if(cur.equals(Locale.SIMPLIFIED_CHINESE)){
        		return true;
        	}
        }
        return false;
    }

    public static boolean isSupportImageBeautify(Locale cur){
        // Depends only on the config switch, for any language or region.
        return GlobalConfig.isSupportBeatuify();
    }

    //仅国内版
    public static boolean isSupportImageLetterTrans(Locale cur){
    	if(GlobalConfig.IS_ABROAD_PHONE){
    		return false;
    	}
		if(GlobalConfig.isSupportBeatuifyTranslate()){
			if(cur == null){
				cur = GlobalConfig.curLocale;
			}
			if(cur.equals(Locale.SIMPLIFIED_CHINESE)){
				return true;
			}
		}
		return false;
    }

    // 结果不被使用，始终返回false
    public static boolean isSupportMotorScore(Locale loc){
    	if(GlobalConfig.IS_ABROAD_PHONE){
    		return false;
    	}
    	if(GlobalConfig.isSupportMotorScore()){
    		if(loc == null){
    			loc = GlobalConfig.curLocale;
    		}
    		loc.equals(Locale.SIMPLIFIED_CHINESE);
    	}
    	return false;
    }

    public static boolean isSupportPrecisionMap(Locale loc){
        return true;
    }

    public static boolean isSupportStore(Locale loc){
    	// Follows the same rule as exposure: domestic phone, store switch on, and a zh_CN locale.
    	if(GlobalConfig.IS_ABROAD_PHONE){
    		return false;
    	}
    	if(GlobalConfig.isSupportStore()){
    		if(loc == null){
    			loc = GlobalConfig.curLocale;
    		}
    		if(loc.equals(Locale.SIMPLIFIED_CHINESE)){
    			return true;
    		}
    	}
    	return false;
    }


    public static boolean isSupportHelp(Locale cur){
        return GlobalConfig.isSupportHelp();
    }

    public static boolean isSupportThirdAuth(Locale cur){
        return GlobalConfig.isSupportThirdAuth();
    }
}
