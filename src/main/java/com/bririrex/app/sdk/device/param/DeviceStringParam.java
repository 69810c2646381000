/*
 * Pairs a string device setting value with the description and optional sub-description held by
 * DeviceParam; nothing here changes after construction.
 */
package com.bririrex.app.sdk.device.param;

/**
 * @ClassName: DeviceStringParam
 * @description: 字符串类型实体
 */
public class DeviceStringParam extends DeviceParam {

    private final String originValue;

    public String getOriginValue() {
        return originValue;
    }

    public DeviceStringParam(String originValue, String des) {
        super(des);
        this.originValue = originValue;
    }

    public DeviceStringParam(String originValue, String des, String subDesc) {
        super(des, subDesc);
        this.originValue = originValue;
    }
}
