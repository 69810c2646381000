/*
 * Base class for service data-access objects that supplies a shared Jackson ObjectMapper and reads
 * the session cookie, server time and current user from the AppLib singleton's user manager.
 */
package com.bririrex.app.sdk.bz.usermgr.service;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.utils.JsonUtils;

public abstract class AbsSrvDao {
    protected ObjectMapper omapper = JsonUtils.getObjectMapper();
    
    public String getCookie() {
    	return AppLib.getInstance().userMgr.cookie;
    }
    
    public long getServerTime() {
    	return AppLib.getInstance().userMgr.getServerTime();
    }
    
    public User getUser() {
    	return AppLib.getInstance().userMgr.getUser();
    }
}
