/*
 * Gates an action behind login. checkLogonAndDoSomething runs the callback at once when the user
 * is logged in. Otherwise it stores the callback under a key and opens LoginActivity with that key
 * as an extra. The login side later passes the key to onLogonDo, which runs the callback with
 * true, or to onLogonCancel, which drops it.
 */
package com.bririrex.app.ui.util;

import android.app.Activity;
import android.content.Intent;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.ui.activity.LoginActivity;

import java.util.HashMap;

/**
 * 服务
 */
public class ServerUiUtils {
    /**
     * 登录状态更新回调map
     */
    private static final HashMap<String, OnLogonCallback> callbackHashMap = new HashMap<>();

    /**
     * 检查登录|或执行登录后回调
     * @return  是否已登录
     */
    public static boolean checkLogonAndDoSomething(Activity curActivity, OnLogonCallback callback) {
        if(null == curActivity) return false;
        // Clearing the map first keeps only the latest pending callback; an earlier one is dropped
        // and never called.
        callbackHashMap.clear();

        if (AppLib.getInstance().userMgr.isLogon()) {
            if (callback != null) {
                // When the user is already logged in the callback runs at once with false; only
                // onLogonDo passes true.
                callback.onLogon(false);
            }
            return true;
        }else {
            VToast.makeShort(R.string.user_need_logon);
            Intent intent = new Intent(curActivity, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if (callback != null) {
                String key = generateKey(curActivity);
                callbackHashMap.put(key, callback);
                intent.putExtra("extras_login_call_back_key", key);
            }
            curActivity.startActivity(intent);
            return false;
        }
    }

    /**
     * 生成回调key
     */
    private static String generateKey(Activity curActivity) {
        // Built from the class name and hashCode, so removeOnLogonCallback called with the same
        // activity rebuilds the same key.
        return curActivity.getClass().getName() + "_" + curActivity.hashCode();
    }

    /**
     * 取消登录
     */
    public static void onLogonCancel(String key) {
        if(null == key) return;
        callbackHashMap.remove(key);
    }

    /**
     * 登录后回调
     */
    public static void onLogonDo(String key) {
        if(null == key) return;

        // remove makes a callback run at most once for its key.
        OnLogonCallback callback = callbackHashMap.remove(key);
        if(callback != null) callback.onLogon(true);
    }

    /**
     * 登录页退出时，取消回调
     */
    public static void removeOnLogonCallback(Activity curActivity) {
        String key = generateKey(curActivity);
        onLogonCancel(key);
    }

    /**
     * 登录回调
     */
    public abstract static class OnLogonCallback {
        /**
         * @param isDo true -> 回调用户操作 ； false -> 未登录等回调
         */
        public abstract void onLogon(boolean isDo);
    }
}
