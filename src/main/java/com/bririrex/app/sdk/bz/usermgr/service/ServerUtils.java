/*
 * Turns raw server response bodies into either parsed JSON or an integer error code, and reacts to
 * two specific error codes by refreshing or re-logging the current user through the AppLib user
 * manager. handleBodyRsp returns the JSONObject or null. handleErrRsp returns the parsed
 * error_code or the default 7340032, and may call queryUser, userDao.update or logonServer along
 * the way.
 */
package com.bririrex.app.sdk.bz.usermgr.service;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.VLog;

import org.json.JSONObject;

public class ServerUtils {
    private static final String TAG = "ServerUtils";
    
    /**
     * 处理BODY消息
     */
    public static JSONObject handleBodyRsp(String body) {
    	// An empty body and an unparsable body both yield null; parse errors are logged, not
    	// thrown.
    	if (StringUtils.isEmpty(body)) {
    		return null;
		}
    	
    	JSONObject rspJo = null;
		try {
			rspJo = new JSONObject(body);  
			VLog.v(TAG, "[RSP]" + rspJo.toString());
		} catch (Exception e1) {
			VLog.e(TAG, e1);
		}
		
    	return rspJo;
    }
    
    /**
     * 处理错误信息
     */
    public static int handleErrRsp(String body, boolean skipRelogon) {
    	// Default returned when the body is empty, lacks a non-null error_code or fails to parse,
    	// and when the relogon limit below is reached.
    	int errorCode = 7340032;
    	if (StringUtils.isEmpty(body)) {
    		return errorCode;
    	}
    	
    	JSONObject jo;
		try {
			jo = new JSONObject(body);
			if (!jo.isNull("error_code")) {
				errorCode = jo.getInt("error_code");
				VLog.v(TAG, "[ERR]" + jo.toString());
				User user = AppLib.getInstance().userMgr.getUser();
				// On 65545 a logged-on user who is not USER_BANNED_TO_POST is re-queried from the
				// server and the stored copy updated.
				if (65545 == errorCode) {
				    if(user != null && user.isLogon && user.status != User.USER_BANNED_TO_POST) {
                        AppLib.getInstance().userMgr.queryUser(user);
                        AppLib.getInstance().userMgr.userDao.update(user);
                    }
                  
                }
				if (errorCode == 629144 && !skipRelogon && user != null
					&& !user.isManualLogout) {
					VLog.v(TAG, "user.sessionOutNum" +  user.sessionOutNum);
					// The post-increment compares the old count: old values 0 through 5 each lead
					// to a logonServer call, while an old value of 6 resets the counter to 0 and
					// returns the default code, so the seventh 629144 since the counter was last
					// zero triggers no relogon.
					if (user.sessionOutNum++ > 5) {
					    user.sessionOutNum = 0;
					    VLog.e(TAG, "------Must repair---------");
                        VLog.e(TAG, "userMgr.logonServer() continuous sessionOutNum " + user.sessionOutNum +", please check server some wrong!");
                        return 7340032;
                    }
					AppLib.getInstance().userMgr.logonServer(user);
				}
			}
		} catch (Exception e1) {
			VLog.e(TAG, e1);
		}
    	
    	return errorCode;
    }
    
    /**
     * Same as the two-argument form with relogon allowed.
     */
    public static int handleErrRsp(String body) {
    	return handleErrRsp(body, false);
    }

}
