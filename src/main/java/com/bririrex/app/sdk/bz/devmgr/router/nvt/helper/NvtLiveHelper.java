/*
 * Keeps the app-wide live video service, taken from AppLib once at construction.
 */
package com.bririrex.app.sdk.bz.devmgr.router.nvt.helper;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.livemgr.service.LiveVideoService;

/**
 * 实时模块消息处理
 * 
 */
public class NvtLiveHelper {
    private LiveVideoService liveMgr = null;

    public NvtLiveHelper() {
        liveMgr = AppLib.getInstance().liveMgr;
    }

}
