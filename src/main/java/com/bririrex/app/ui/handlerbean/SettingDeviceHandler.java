/*
 * Decides which settings entries to offer for one device, based on the device's fields and global
 * config flags. The device is set once in the constructor; init() and save() do nothing.
 */
package com.bririrex.app.ui.handlerbean;

import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.bz.devmgr.model.Device;

/**
 * 设置视频回看设置模块
 *
 */
public class SettingDeviceHandler {
    private Device device;

    public SettingDeviceHandler(Device device) {
        this.device = device;
    }

    /**
     * 是否支持4g配网
     * @return
     */
    public boolean isSupport4G() {
        // Requires both the device's own 4G flag and the global community setting.
        return device.isSupport4G() && GlobalConfig.isSupportBeltetixCommunity();
    }

    public void init() {
    }

    /**
     * 是否支持对码
     * @return
     */
    public boolean isSupportPairing() {
        // Example: btnMatch -1 and btnVersion 0 give false; btnMatch 0 or btnVersion 1 gives true.
        return device.params.btnMatch > -1 || device.btnVersion > 0;
    }

    /**
     * 是否支持解绑
     * @return
     */
    public boolean isSupportDelete() {
        // Unbinding is offered exactly when 4G is.
        return isSupport4G();
    }

    /**
     * 是否支持内存卡管理
     * @return
     */
    public boolean isSupportSDCardMgr() {
        return true;
    }

    /**
     * 是否支持内存卡详情
     * @return
     */
    public boolean isSupportSDCardDetail() {
        // The same devApiType 0 check also controls isSupportAbout().
        return device.devApiType == 0;
    }

    /**
     * 是否支持关于行车记录仪
     * @return
     */
    public boolean isSupportAbout() {
        return device.devApiType == 0;
    }

    public void save(int level) {
    }
}
