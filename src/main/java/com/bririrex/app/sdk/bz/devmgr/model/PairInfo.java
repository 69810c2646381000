/*
 * Holds the pairing target as a PairConst code plus its SSID. Each check compares one exact code
 * with ==, so the default -1 or a combined bit value such as 3 matches none of them.
 */
package com.bririrex.app.sdk.bz.devmgr.model;

public class PairInfo {

    /**
     * {@link com.bririrex.app.sdk.bz.devmgr.PairConst}
     */
    public int deviceType = -1;
    public String deviceSsid = "";

    public boolean isBanMaBind() { // 有线，无线
       return deviceType == 1;
    }

    public boolean isAMapBind() { // 无线投屏
        return deviceType == 2;
    }

    public boolean isCarBind() { // 车机投屏
        return deviceType == 32;
    }

    @Override
    public String toString() {
        return "PairInfo{" +
                "deviceType=" + deviceType +
                ", deviceSsid='" + deviceSsid + '\'' +
                '}';
    }
}
