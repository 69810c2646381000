/*
 * Finds a device's IP on the current Wi-Fi network by broadcasting a query over UDP and parsing
 * the reply, and chooses which of a Device's two Wi-Fi identities to use. getThirdPartyWifi()
 * drives discovery: sendUDPBroadcast() starts a fresh IOVUdpTransport, then two timers send the
 * query and scan the replies. Both timers end by setting the static flag isSendUdpBroadcast, which
 * the caller polls. Results pass through static fields shared by every call, and the remaining
 * helpers match SSID prefixes, convert addresses and swap credentials.
 */
package com.bririrex.app.sdk.utils.iovudp;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.phone.bs.NetworkMgr;
import com.bririrex.app.sdk.bz.phone.handler.WifiHandler;
import com.bririrex.app.sdk.transport.constant.NetworkContast;
import com.bririrex.app.sdk.transport.model.ConnInfo;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VLog;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * WIFI工具类
 * 
 */
public class IOVWifiUtils {

	private static final String TAG = "IOVWifiUtils";
	private static IOVUdpTransport udpTransport;
	public static int startUDPTransportCount = 0;
	public static final int GET_IP_TIMEOUT = 40;
	public static boolean isSendUdpBroadcast = false;
	private static Timer udpSendTimer;
	private static Timer udpReceiveTimer;
	public static int sendUDPCount = 0;
	public static String ipAddress;
	//过滤热点IOV
	public static final String[] isSpourtHot = {"IOV_","Cloudrive-","Cloudrive_", "TM-"};

	//发送UDP广播获得车镜的IP地址
	public static void sendUDPBroadcast(final Device device) {
		VLog.v(TAG,"sendUDPBroadcast-start");
		sendUDPCount = 0;
		startUDPTransportCount = 0;
		startUDPTransport();
		final Device emptyDevice = new Device();
		final IOVSendMsg sendMsg = new IOVSendMsg(emptyDevice);
		sendMsg.payloadStr = NetworkContast.multicastStr;
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					sendMsg.dstAddr = InetAddress.getByName(IOVWifiUtils.getBroadcastIpAddress());
				} catch (UnknownHostException e1) {
					VLog.e(TAG, e1);
				}
				sendMsg.dstPort = NetworkContast.multicastPort;
				udpSendTimer = new Timer();
				// Sends at once and then every 4 s. The ninth tick, about 32 s in, stops the
				// transport, cancels both timers and raises the done flag with ipAddress still
				// null.
				udpSendTimer.schedule(new TimerTask() {
					@Override
					public void run() {
						VLog.v(TAG,"udpReceiveTimer-sendUDPCount:"+sendUDPCount);
						if(sendUDPCount++ < 8) {
							udpTransport.send(sendMsg,false);
						}else {
							IOVWifiUtils.stopUDPTransport();
							cancel();
							if( udpReceiveTimer != null) {
								udpReceiveTimer.cancel();
							}
							isSendUdpBroadcast  = true;
						}
					}
				}, 0 , 4000);
				udpReceiveTimer = new Timer();
				// Every 100 ms, scans the queued replies without removing them. The first reply
				// containing the query string followed by ':' gives the IP as all text after its
				// last colon.
				udpReceiveTimer.schedule(new TimerTask() {
					@Override
					public void run() {
						if(udpTransport.getasynReceiveRspMsgs()!=null&&udpTransport.getasynReceiveRspMsgs().size()>0){
							for(IOVAsynRspMsg msg : udpTransport.getasynReceiveRspMsgs()){
								if(msg.toString().contains(NetworkContast.multicastStr+":")){
									String text = msg.toString();
									VLog.v(TAG,"收到IP地址"+text);
									sendUDPCount = 8;
									IOVWifiUtils.stopUDPTransport();
									cancel();
									udpSendTimer.cancel();
									ipAddress = text.substring(text.lastIndexOf(":")+1, text.length());
									isSendUdpBroadcast = true;
									return;
								}
							}
						}
					}
				}, 0 , 100);

			}
		}).start(); 
	}

	/**
	 * Blocks the caller, polling every 300 ms, until discovery ends either way. device.ipAddrStr
	 * is overwritten even with null. Returns 0 when the SSID does not qualify or an address was
	 * found; otherwise it stores 1996488790 in uCode and returns it.
	 */
	public static int getThirdPartyWifi(Device device) {
		ipAddress = null;
		if(isSsidStartsWithIOV(device)){
			sendUDPBroadcast(device);
			while(!isSendUdpBroadcast){
				TimeUtils.sleep(300);
			}
			isSendUdpBroadcast = false;
			device.ipAddrStr = ipAddress;
			if(StringUtils.isEmpty(device.ipAddrStr)){
				device.uCode = 1996488790;
				return 1996488790;
			}
			return 0;
		}
		return 0;
	}

	public static void startUDPTransport(){
		VLog.v(TAG,"startUDPTransport-start"); 
		try {
			udpTransport = new IOVUdpTransport();
			ConnInfo connInfo = new ConnInfo();
			connInfo.ipAddr = getBroadcastIpAddress();
			VLog.v(TAG,"getBroadcastIpAddress:"+connInfo.ipAddr);
			if(connInfo.ipAddr.equals("0.0.0.255")&&startUDPTransportCount<=GET_IP_TIMEOUT){
				startUDPTransportCount++;
				SystemClock.sleep(1000);
				// The recursive call does the init and start, so this call ends once it returns.
				startUDPTransport();
				return;
			}
			connInfo.port = NetworkContast.multicastPort;
			udpTransport.init(connInfo);
			udpTransport.start();
		}catch(Exception e) {
			VLog.e(TAG, e);
		}
	}

	public static void stopUDPTransport(){
		// stop() clears isRunning, so a second call does nothing.
		if (udpTransport!=null && udpTransport.isRunning){
			udpTransport.stop();
		}
	}


	//获取wifi广播地址
	public static String getBroadcastIpAddress() {
		String wifiBroadcast = NetworkMgr.getBroadcast();
		if (TextUtils.isEmpty(wifiBroadcast)) {
			if(GlobalConfig.isGeelyCustom()){
				return "192.168.15.15";
			} else {
				WifiInfo info = getWifiInfo();
				String ip = intToIp(info.getIpAddress());
				wifiBroadcast = ip.substring(0, ip.lastIndexOf(".") + 1) + "255";
			}

		}
		return wifiBroadcast;
	}

	/**
	 * @功能描述 int类型IP转换成字符串类型
	 */
	public static String intToIp(int i) {
		// Reads the lowest byte as the first octet, so 0x0101A8C0 gives 192.168.1.1.
		return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "." + (i >> 24 & 0xFF);
	}

	/**
	 * @功能描述 获得当前连接wifi信息
	 */
	public static WifiInfo getWifiInfo() {
		WifiManager wifi = (WifiManager) AppLib.getInstance().appContext.getSystemService(Context.WIFI_SERVICE);
		return wifi.getConnectionInfo();
	}

	/**
	 * 全角->半角
	 */

	public static String ToDBC(String input) {  
		// U+3000 becomes an ASCII space, and U+FF01 to U+FF5E shift down by 65248 (0xFEE0), so
		// U+FF21 becomes 'A'. Other characters are kept, and null input throws.
		char c[] = input.toCharArray();  
		for (int i = 0; i < c.length; i++) {  
			if (c[i] == '\u3000') {  
				c[i] = ' ';  
			} else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {  
				c[i] = (char) (c[i] - 65248);  

			}  
		}  
		String returnString = new String(c);  

		return returnString;  
	}

	/**
	 * 取车镜IP逻辑交换
	 */
	public static void swap(Device device){
		// Exchanges the primary SSID, password, BSSID and IP with the third-party ones. With no
		// third-party IP and supportZebraAllWifi off, the new IP is the fixed 193.168.0.1.
		String ssid = device.ssid;
		String pwd = device.wifiPwd;
		String bssid = device.bssid;
		String ip = device.ipAddrStr; 

		device.ssid = device.thirdDeviceSsid;
		device.wifiPwd = device.thirdDevicePwd;
		device.bssid = device.thirdDeviceBssid;
		if(StringUtils.isEmpty(device.thirdDeviceIp) && !GlobalConfig.supportZebraAllWifi){
			device.ipAddrStr = "193.168.0.1";
		}else{
			device.ipAddrStr = device.thirdDeviceIp;
		}

		device.thirdDeviceSsid = ssid;
		device.thirdDevicePwd = pwd;
		device.thirdDeviceBssid = bssid;
		device.thirdDeviceIp = ip;
		VLog.v(TAG, device.toString()+"  thirdDeviceSsid:"+device.thirdDeviceSsid
				+"  thirdDevicePwd:"+device.thirdDevicePwd
				+ " thirdDeviceBssid:"+ device.thirdDeviceBssid);
	}

	//过滤Wifi IOV开头
	public static boolean isSsidStartsWithIOV(final Device device) {
		boolean isStartsWith = false;
		if(IOVWifiUtils.isSupportHotsport(device.ssid) || GlobalConfig.supportZebraAllWifi){
			isStartsWith = true;
		}
		// Under the custom flag and while connected to this SSID, a known local IP also qualifies,
		// unless it or the Wi-Fi IP starts with 193.168.0., or it starts with 192.168.42.
		if(!isStartsWith && GlobalConfig.isGeelyCustom()
				&& AppLib.getInstance().phoneMgr.netMgr.wifiHandler.isConnected2Wifi(device.ssid)){
			String ip = AppLib.getInstance().phoneMgr.netMgr.getLocalIp(false);
			if(!TextUtils.isEmpty(ip) && 
					!(ip.startsWith("193.168.0.")|| intToIp(getWifiInfo().getIpAddress()).startsWith("193.168.0.")||ip.startsWith("192.168.42."))){
				isStartsWith = true;
			}
		}
		return isStartsWith;
	}
	public static boolean isSupportHotsport(String msg){
		if(StringUtils.isEmpty(msg)) return false;
		for (String str : isSpourtHot){
			if(msg.startsWith(str)) return true;
		}
		// With no prefix match, the result falls back to the global flag.
		return GlobalConfig.supportZebraAllWifi;
	}
	public static boolean isIOV(Device device){
		return isSsidStartsWithIOV(device) || isThirdSsidStartsWithIOV(device);
	}
	//过滤Wifi IOV开头
	public static boolean isThirdSsidStartsWithIOV(Device device) {
		return (isSupportHotsport(device.thirdDeviceSsid));
	}

	/**
	 * 逻辑判断是否交换车镜IP
	 */
	public static void wifiIsNearby(Device device){
		//判断Wifi何者出现(当前连接)
		boolean swapDeviceSsidIsNearBy = false;
		boolean swapThirdDeviceSsidIsNearBy = false;
		if(isSsidStartsWithIOV(device)){
			//扫描手机Wifi列表,查看是否存在
			for(WifiHandler.VWifi wifi : AppLib.getInstance().phoneMgr.netMgr.wifiHandler.getCameraWifiList()){
				if(wifi.SSID.equals(device.ssid))
					swapDeviceSsidIsNearBy=true;
				if(wifi.SSID.equals(device.thirdDeviceSsid))
					swapThirdDeviceSsidIsNearBy = true;
			}
			// Swaps when the primary network is missing from the scanned camera list, or when the
			// third-party one is present.
			if(!swapDeviceSsidIsNearBy||swapThirdDeviceSsidIsNearBy){
				swap(device);
			}

		}
		else if(isThirdSsidStartsWithIOV(device)){
			for(WifiHandler.VWifi wifi : AppLib.getInstance().phoneMgr.netMgr.wifiHandler.getCameraWifiList()){
				if(wifi.SSID.equals(device.thirdDeviceSsid))
					swapDeviceSsidIsNearBy=true;
				if(wifi.SSID.equals(device.ssid))
					swapThirdDeviceSsidIsNearBy = true;
			}
			// Swaps only when the third-party network is visible and the primary is not.
			if(swapDeviceSsidIsNearBy&&!swapThirdDeviceSsidIsNearBy){
				swap(device);
			}
		}
	}
}
