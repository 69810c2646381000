/*
 * Connects the phone to a device's Wi-Fi access point in the background, then logs in to the
 * device and opens its live view. onPreExecute shows a cancellable waiting dialog, and
 * doInBackground and tryConnectWifi both poll its cancel flag. tryConnectWifi runs
 * searchAndCheckDevice again and again; that method stores the discovered Device in a field that
 * tryLogin and onPostExecute later read. doInBackground returns 0 on success, or a UCode/ErrCode
 * value chosen from the Wi-Fi state, and onPostExecute turns that code into a toast, a dialog or a
 * player launch.
 */
package com.bririrex.app.ui.task;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.NetworkInfo;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.ErrCode;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.UCode;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.service.DeviceRouterMgr;
import com.bririrex.app.sdk.bz.devmgr.service.DeviceService;
import com.bririrex.app.sdk.bz.phone.PhoneMgr;
import com.bririrex.app.sdk.bz.phone.bs.NetworkMgr;
import com.bririrex.app.sdk.bz.phone.handler.WifiHandler;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.iovudp.IOVWifiUtils;
import com.bririrex.app.ui.activity.CameraLiveActivity;
import com.bririrex.app.ui.activity.LightLivePlayerActivity;
import com.bririrex.app.ui.util.NetworkUtils;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.util.widget.WAysnTask;
import com.bririrex.app.ui.widget.dialog.DialogUitls;
import com.bririrex.app.ui.widget.dialog.WaittingCancelDlg;

public class ConnectDeviceAsyncTask extends WAysnTask<Context> {
	
	private static final String TAG = "ConnectDeviceAsyncTask";
	private final WifiHandler.VWifi wifi;
	protected NetworkMgr netMgr;
	protected PhoneMgr phoneMgr;
	/**
	 * Replaced on each discovery attempt, so after the loop it holds the last Device tried; stays
	 * null if no attempt ran.
	 */
	private Device device;
	/**
	 * Overall budget in milliseconds for the polling loop in tryConnectWifi.
	 */
	private static final int CONNECT_TIME_OUT = 10000;
	private WaittingCancelDlg mWaitingDialog;

	public ConnectDeviceAsyncTask(Context context, final WifiHandler.VWifi wifi) {
		super(context);
		this.wifi = wifi;
		phoneMgr = AppLib.getInstance().phoneMgr;
		netMgr = phoneMgr.netMgr;
	}

	@Override
	protected void onPreExecute() {
		Context context = getT();
		if (null != context) {
			mWaitingDialog = new WaittingCancelDlg(context, context.getString(R.string.device_con_network_init));
			mWaitingDialog.show(60);
			mWaitingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				
				@Override
				public void onDismiss(DialogInterface dialog) {
				}
			});
		}
	}

	@Override
	protected Integer doInBackground(Object... params) {
		try {
			Context context = getT();
			boolean isSuccess = tryConnectWifi(wifi);
			// Cancellation is checked after the connect loop and again after the 300 ms pause, so
			// a cancel during either returns NET_WIFI_CANCEL_CONN before login starts.
			if (mWaitingDialog.isCancel()) {
				return UCode.NET_WIFI_CANCEL_CONN;
			}
			if (isSuccess) {
				TimeUtils.sleep(300);
				if (mWaitingDialog.isCancel()) {
					return UCode.NET_WIFI_CANCEL_CONN;
				}
				mWaitingDialog.updateContentText(context.getString(R.string.device_con_connect_device));
				// The user cannot cancel from the dialog once tryLogin is running.
				mWaitingDialog.setCancelButtonEnable(false);
				return tryLogin();
			}
			// On failure the reason is chosen in a fixed order: the IOV broadcast check, then the
			// current Wi-Fi state, then the last connection details for this SSID, then whether
			// the access point is nearby.
			NetworkInfo.DetailedState lastwifiState = netMgr.getCurrentWifiState();
			// 对iov协议设备进行的特殊处理
			if (IOVWifiUtils.isSsidStartsWithIOV(device) && !((IOVWifiUtils.getBroadcastIpAddress()).equals("0.0.0.255"))) {
				return ErrCode.IOV_DEVICE_UDP_GET_IP_FAIL;
			}
			if (lastwifiState == NetworkInfo.DetailedState.AUTHENTICATING) {
				return UCode.NET_WIFI_AUTHENTICATION_ERROR;
			}
			else if (lastwifiState == NetworkInfo.DetailedState.OBTAINING_IPADDR) {
				return UCode.NET_WIFI_OBTAIN_ADDRESS;
			}
			int lastDs = netMgr.wifiHandler.getWifiLastConnDetailsBySsid(wifi.SSID);
			// Only a value of 3 is reported as a password error; any other value falls through to
			// the nearby check.
			if(lastDs == 3) {
				return UCode.NET_WIFI_PWD_ERROR;
			}
			else {
				boolean isNearby = netMgr.wifiHandler.isNearby(wifi.SSID, wifi.BSSID, wifi.BSSID, null);
				// An access point that is not nearby is reported as a timeout; one that is nearby
				// but never connected gives NET_WIFI_NOT_FIND.
				if(!isNearby) {
					return UCode.NET_WIFI_TIMEOUT;
				}
				else {
					return UCode.NET_WIFI_NOT_FIND;
				}
			}
		} catch (Exception e) {
			// Any exception in the connect or login path is logged and reported as
			// DEV_WIFI_CANNOT_USE, which onPostExecute shows as the generic failure message.
			VLog.e(TAG, e.toString());
			return UCode.DEV_WIFI_CANNOT_USE;
		}
	}

	private boolean searchAndCheckDevice() {
		Context context = getT();
		if(context == null){
			return false;
		}
		// A new Device is built on every attempt, with macAddr and bssid both set to the access
		// point's BSSID.
		device = new Device();
		device.macAddr = device.bssid = wifi.BSSID;
		device.wifiPwd = wifi.wifiPwd;
		device.ssid = wifi.SSID;
		return DeviceRouterMgr.getInstance().deviceDiscovery(device, false);
	}

	@Override
	protected void onPostExecute(final Object obj) {
		if(obj != null) {
			int rstCode = (Integer) obj;
			Context context = getT();
			VLog.v(TAG, "rstCode: " + rstCode + "   isCancel: " + mWaitingDialog.isCancel());
			// If the user cancelled, no message or navigation follows.
			if(mWaitingDialog != null && mWaitingDialog.isCancel()){
				return ;
			}
			if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
				mWaitingDialog.dismiss();
			}
			// This uCode check runs before rstCode is examined, so it takes precedence even over a
			// success code.
			if (device != null && device.uCode == UCode.DEV_AUTH_NOT_BIND_HOTSPOT) {
				DialogUitls.showNotBindCarDialog(context);
				return;
			}
			// Nonzero codes end here: the IOV, illegal-device and Wi-Fi-limit codes get their own
			// handling, and the rest map to a toast message.
			if (rstCode != 0) {
				if (rstCode == ErrCode.IOV_DEVICE_UDP_GET_IP_FAIL) {
					NetworkUtils.showRelievePairingDialog(getT(), device);
					return;
				}
				if (rstCode == UCode.DEV_LEGAL_ERR) {
					VToast.makeShort(R.string.repair_illegal_device);
					return;
				}
				if (rstCode == UCode.NET_WIFI_LIMIT) {
					return;
				}
				String msg = context.getString(R.string.device_conncet_failed);
				if(rstCode == UCode.DEV_LEGAL_ERR_NVT_UNKNOWN) {
					msg = context.getString(R.string.device_add_unsupport);
				}
				else if(rstCode == UCode.NET_WIFI_PWD_ERROR) {
					msg = context.getString(R.string.wifi_pwd_error);
				}
				else if(rstCode == UCode.DEV_AUTH_OBTAIN_BASE_INFO_FAIL) {
					msg = context.getString(R.string.device_msg_login_rejectee);
				}
				else if(rstCode == UCode.DEV_LEGAL_ERR) {
					msg = context.getString(R.string.device_msg_login_illegal);
				}
				if (GlobalConfig.IS_PRINTF_VLOG_MODE){
					// In log mode the code is appended in hex, for example rstCode 4097 gives
					// "(0x1001)".
					msg += "(0x" + Integer.toHexString(rstCode) + ")";
				}
				VToast.makeLong(msg);
				return;
			}
			VToast.makeLong(R.string.device_add_success);
			VLog.v(TAG, "intoPlayView ,device uuid : " + device.devUuid + "  bssid:" + device.bssid);
			// 进入播放界面
			Intent in = new Intent();
			// The extras are taken from device.getCurConnectDev(), not from device itself.
			in.putExtra("extra_uuid", device.getCurConnectDev().devUuid);
			in.putExtra("extra_bssid", device.getCurConnectDev().bssid);
			in.putExtra("is_from_device_search", true);
			DeviceService devMgr = AppLib.getInstance().devMgr;
			// When isYoumeraCustom() is true LightLivePlayerActivity opens; otherwise
			// CameraLiveActivity opens, unless the device reports isOnArState, in which case only
			// a toast is shown.
			if(GlobalConfig.isYoumeraCustom()){
				in.setComponent(new ComponentName(getT(), LightLivePlayerActivity.class));
			} else {
				if (device.isOnArState) {
					VToast.makeLong(context.getString(R.string.ar_navigationing));
					return;
				}
				in.setComponent(new ComponentName(getT(), CameraLiveActivity.class));
			}
			// SINGLE_TOP reuses the player activity when it is already on top of the task instead
			// of stacking a second copy.
			in.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			getT().startActivity(in);
		}
	}

	private boolean tryConnectWifi(final WifiHandler.VWifi wifi) {
		phoneMgr.setTempDeviceWifiInfo(wifi.BSSID, wifi.SSID);
		netMgr.wifiHandler.connectToWifi(wifi.SSID, wifi.wifiPwd);
		boolean isNeedWeakConnectNetwork = true;
		long lastTime = System.currentTimeMillis();
		long connectTime = lastTime;
		long lastSearchDeviceTime = lastTime;
		// Timeline for the 10000 ms budget: the first 3500 ms only sleep while the connection
		// forms. After that, discovery runs every 1500 ms, at about 3500, 5000, 6500, 8000 and
		// 9500 ms, giving at most five attempts if each returns quickly.
		while ((System.currentTimeMillis() - lastTime) < CONNECT_TIME_OUT) {
			if (mWaitingDialog.isCancel()) {
				return false;
			}
			if (System.currentTimeMillis() - connectTime < 3500) {
				TimeUtils.sleep(50);
				continue;
			}
			if (System.currentTimeMillis() - lastSearchDeviceTime < 1500) {
				TimeUtils.sleep(50);
				continue;
			}
			lastSearchDeviceTime = System.currentTimeMillis();
			boolean isConnected = searchAndCheckDevice();
			if (isConnected) {
				VLog.v(TAG, "connect to ap " + wifi.SSID + " success.");
				return true;
			} else {
				// After the first failed discovery only, a weak connect is requested unless the
				// system already chose this SSID; clearing the flag stops it from repeating.
				if (isNeedWeakConnectNetwork) {
					if (!netMgr.wifiHandler.isSystemOptSsid(device.ssid)) {
						netMgr.wifiHandler.weakConnToWifi(device.ssid);
					}
					isNeedWeakConnectNetwork = false;
				}
			}
		}
		return false;
	}

	/**
	 * 尝试登录
	 *
	 * @return 设备登录结果
	 */
	private int tryLogin() {
		// The router is set up for the new device, and the currently connected device is
		// disconnected, before connectToDevWhenAdd runs.
		DeviceRouterMgr.getInstance().initDeviceRouter(device);
		AppLib.getInstance().devMgr.deviceDisconnected(AppLib.getInstance().devMgr.getCurConnectDev());
		DeviceRouterMgr.getInstance().connectToDevWhenAdd(device);

		// The result is whatever uCode the device holds afterwards; onPostExecute treats 0 as
		// success.
		return device.uCode;
	}
}
