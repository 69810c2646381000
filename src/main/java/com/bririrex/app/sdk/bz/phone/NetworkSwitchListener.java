package com.bririrex.app.sdk.bz.phone;

import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.phone.handler.WifiHandler;

/**
 * Events about changes to the camera's Wi-Fi link and to internet access.
 */
public interface NetworkSwitchListener {
	
	/**
	 * wifi已连接
	 * @param dev 
	 */
	void onCameraWifiConnected(Device dev);
	
	/**
	 * wifi已断开
	 * @param isChange 当前连接网络是否改变
	 */
	void onCameraWifiDisconnected(boolean isChange);
	
	/**
	 * 获取到网络
	 * @param wifiHandler 
	 */
	void onInternetConnected(WifiHandler wifiHandler);
}
