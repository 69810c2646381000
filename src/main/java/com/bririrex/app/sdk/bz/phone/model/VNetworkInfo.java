/*
 * Plain holder for whether Wi-Fi is enabled and the current WifiInfo, which stays null until a
 * caller sets it.
 */
package com.bririrex.app.sdk.bz.phone.model;

import android.net.wifi.WifiInfo;

/**
 * 手机网络模型
 * 
 */
public class VNetworkInfo {
	public boolean isWifiEnable = false;
	public WifiInfo wifiInfo = null;
	
	@Override
	public String toString() {
		return "VNetworkInfo [isWifiEnable=" + isWifiEnable + ", wifiInfo=" + wifiInfo + "]";
	}
}
