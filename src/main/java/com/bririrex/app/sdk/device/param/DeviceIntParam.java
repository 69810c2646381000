/*
 * Pairs an integer device setting value with the description held by DeviceParam; the value is
 * fixed at construction.
 */
package com.bririrex.app.sdk.device.param;

public class DeviceIntParam extends DeviceParam {

    private final int originValue;

    public int getOriginValue() {
        return originValue;
    }

    public DeviceIntParam(int originValue, String des) {
        super(des);
        this.originValue = originValue;
    }

    public DeviceIntParam(int originValue, String des, String subDesc) {
        super(des, subDesc);
        this.originValue = originValue;
    }
}
