/*
 * Keeps the app-wide device service, read from AppLib once at construction.
 */
package com.bririrex.app.sdk.bz.devmgr.router.nvt.helper;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.devmgr.service.DeviceService;

/**
 * wifi消息处理
 * 
 * 
 */
public class NvtMsgHelper {

    private DeviceService devMgr = null;

    public NvtMsgHelper() {
        devMgr = AppLib.getInstance().devMgr;
    }
}
