/*
 * Base for device setting entries: holds a required description fixed at construction and an
 * optional sub-description, which stays null when the one-argument constructor is used.
 */
package com.bririrex.app.sdk.device.param;

import androidx.annotation.Nullable;

/**
 * @ClassName: DeviceParam
 * @description: 摄像机配置基础类
 */
public class DeviceParam {
    private final String des;
    private String subDesc;

    public String getDes() {
        return des;
    }

    @Nullable
    public String getSubDesc() {
        return subDesc;
    }

    public DeviceParam(String des) {
        this.des = des;
    }

    public DeviceParam(String des, String subDesc) {
        this.des = des;
        this.subDesc = subDesc;
    }
}
