/*
 * Tracks the phone's Wi-Fi and mobile connectivity for the SDK, joins a camera's Wi-Fi and returns
 * the phone to the network it used before. init gets the system Wi-Fi, connectivity and location
 * services, builds the Wi-Fi and APN handlers, and registers a receiver that turns scan, state,
 * connectivity and supplicant broadcasts into PhoneMgr messages and NetworkSwitchListener calls.
 * startNetworkConnectTask checks whether the target device is already reachable; if not, it runs
 * NetworkConnectTask on a background thread that polls until connected or timed out and posts a
 * numeric result code back through the global handler. recordOriginalNetwork takes a snapshot of
 * the starting network and restoreOriginalNetwork goes back to it. Other methods probe hosts over
 * HTTP or ping. init must run before most calls, because the system managers and handlers stay
 * null until then.
 */
package com.bririrex.app.sdk.bz.phone.bs;

import com.bririrex.app.sdk.GlobalMsgID;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.NetworkInfo;
import android.net.RouteInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.bz.cloud.CloudService;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.phone.NetworkConnectListener;
import com.bririrex.app.sdk.bz.phone.NetworkSwitchListener;
import com.bririrex.app.sdk.bz.phone.PhoneMgr;
import com.bririrex.app.sdk.bz.phone.handler.ApnHandler;
import com.bririrex.app.sdk.bz.phone.handler.WifiHandler;
import com.bririrex.app.sdk.bz.phone.model.BgConnApCameraTask;
import com.bririrex.app.sdk.bz.phone.model.VNetworkConfig;
import com.bririrex.app.sdk.bz.phone.model.VNetworkInfo;
import com.bririrex.app.sdk.contast.VerConstant;
import com.bririrex.app.sdk.utils.LogcatUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class NetworkMgr extends AbsMgr {
    private static final String           TAG                          = "NetworkMgr";
    /**
     * Action codes for notifyNetworkSwitchChange. Each code picks the listener callback and the
     * type obj must have: a Boolean for disconnected, a Device for connected, and any non-null
     * value for internet.
     */
    public static final int               ACTION_CAMERA_WIFI_DISCONNECTED        = 1;
    public static final int               ACTION_CAMERA_WIFI_CONNECTED           = 2;
    public static final int               ACTION_INTERNET_CONNECTED    = 3;
    
    /**
     * Snapshot written by recordOriginalNetwork and recordOriginalNetworkByPermission.
     * restoreOriginalNetwork reads it to decide whether to turn Wi-Fi off or which saved network
     * id to re-enable.
     */
    private VNetworkInfo originalNet;
    /**
     * Holds the last action that notifyNetworkSwitchChange actually dispatched.
     * notifyCameraNetworkOk reads it to drop repeated connected notices.
     */
    private int      lastNetworkAction      = ACTION_CAMERA_WIFI_DISCONNECTED;
    public       WifiHandler     wifiHandler;
    public       ApnHandler      apnHandler;
    public       VNetworkConfig  networkConfig;
    /**
     * Background reconnect task. It starts with a null device. interruptConnTask cancels it, and
     * reconnectApCameraNetwork replaces it with a new task for the current device.
     */
    private      BgConnApCameraTask                  apDevConnTask = new BgConnApCameraTask(null);
    /**
     * Timeouts in milliseconds: 30000 is the default for startNetworkConnectTask, and 60000 is
     * used for the background reconnect in reconnectApCameraNetwork.
     */
    public static final int      CONNECT_TIME_OUT           = 30000;
    public static final int      BG_DEV_CONNECT_TIME_OUT    = 1 * 60 * 1000;

    public PhoneMgr               phoneMgr;
    public StatusMgr         statusMgr;
    WifiManager             wifiMgr;
    private ConnectivityManager netConnMgr;
    private LocationManager  locationManager;

    /**
     * True while NetworkConnectTask.vrun runs; onFinish2 clears it before the result is posted.
     */
    boolean                 isDeviceConnecting;
    /**
     * Set by init only after the receiver is registered. restoreOriginalNetwork and
     * notifyNetworkSwitchChange do nothing until it is true.
     */
    private boolean                     isInitOk               = false;
    public Context context;
    /**
     * Every read and write of this list synchronizes on the list itself, so listener callbacks in
     * notifyNetworkSwitchChange run while the lock is held.
     */
    private ArrayList<NetworkSwitchListener>   networkListener;
    /**
     * Wall-clock time of the last nearby-device refresh, used by notifyDeviceNeary to throttle
     * refreshes to one per 2000 ms.
     */
    private long              lastTimeNearbyNotify;
    /**
     * Handles the four actions registered in init. Because registerReceiver is called without a
     * Handler, onReceive runs on the main thread.
     */
    private BroadcastReceiver wifiStateRecv = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            VLog.d(TAG, "BroadcastReceiver intent.getAction():"+intent.getAction());
            // Scan results only trigger the throttled nearby refresh.
            if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())) {
                VLog.v(TAG, "BroadcastReceiver wifiStateRecv action:SCAN_RESULTS_AVAILABLE_ACTION");
                notifyDeviceNeary();
            } else if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                // The state-change broadcast carries a NetworkInfo. A broadcast without one is
                // ignored before any state is touched.
                NetworkInfo netInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (netInfo == null) return;
                notifyDeviceNeary();
                // Updates the shared state that connectWifi reads after a timeout to choose its
                // error code.
                curWifiState = netInfo.getDetailedState();
                VLog.i(TAG, "BroadcastReceiver wifiStateRecv action:NETWORK_STATE_CHANGED_ACTION: "
                        + curWifiState+" isConnected():"+netInfo.isConnected());
                switch (curWifiState) {
                    case CONNECTED:
                        Device device = null;
                        if (AppLib.getInstance().devMgr != null) {
                            device = AppLib.getInstance().devMgr.getCurConnectDev();
                        }
                        // The internet check and the SSID notice run when there is no current
                        // device, when the device is neither devApiType 1 nor matched by
                        // VerConstant.isEpboly, or when it is not connected. A connected device of
                        // those types skips both.
                        if (device == null
                                || (device.devApiType != 1 && !VerConstant.isEpboly(device))
                                || !device.isConnected) {
                            wifiHandler.checkInteretNetwork();
                            WifiInfo info = wifiMgr.getConnectionInfo();
                            if (info != null) {
                                String ssid = WifiHandler.removeDoubleQue(info.getSSID());
                                // The SSID has its quotes removed. Empty values and placeholder
                                // values containing "unknown" do not produce a
                                // PHONE_WIFI_CONNECTED message.
                                if (!StringUtils.isEmpty(ssid) && !ssid.contains("unknown")) {
                                    phoneMgr.notifyMessage(GlobalMsgID.PHONE_WIFI_CONNECTED, ssid);
                                }
                            }
                        }
                        break;
                    case DISCONNECTED:
                        wifiHandler.checkInteretNetwork();
                        // Passes Boolean false rather than null, because notifyNetworkSwitchChange
                        // stops early on a null obj.
                        notifyNetworkSwitchChange(ACTION_CAMERA_WIFI_DISCONNECTED, false);
                        phoneMgr.notifyMessage(GlobalMsgID.PHONE_INTERNET_DISCONNECT, false);
                        break;
                    default:
                        break;
                }
            } else if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // Either NetworkInfo can be null. The log text below includes only the ones
                // present.
                NetworkInfo gprsNetworkInfo = netConnMgr
                        .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifiNetworkInfo = netConnMgr
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                StringBuilder sb = new StringBuilder();
                sb.append("\n");
                sb.append("REASON:" + intent.getStringExtra(ConnectivityManager.EXTRA_REASON));
                sb.append(" INFO:" + intent.getStringExtra(ConnectivityManager.EXTRA_EXTRA_INFO));
                sb.append("\n");
                if (gprsNetworkInfo != null) {
                    sb.append("gprs-Network: isConnected:" + gprsNetworkInfo.isConnected()
                            + " isAvailable:" + gprsNetworkInfo.isAvailable() + " getExtraInfo:"
                            + gprsNetworkInfo.getExtraInfo() + " getDetailedState:"
                            + gprsNetworkInfo.getDetailedState());
                    sb.append("\n");
                }
                if (wifiNetworkInfo != null) {
                    sb.append("wifi-Network: isConnected:" + wifiNetworkInfo.isConnected()
                            + " isAvailable:" + wifiNetworkInfo.isAvailable() + " getExtraInfo:"
                            + wifiNetworkInfo.getExtraInfo() + " getDetailedState:"
                            + wifiNetworkInfo.getDetailedState());
                    sb.append("\n");
                }
                VLog.v(TAG, "BroadcastReceiver wifiStateRecv action:CONNECTIVITY_ACTION " + sb);
                // PHONE_MOBILE_CONNECTED is sent only when both infos exist, mobile is connected
                // and Wi-Fi is not. Mobile still coming up alongside Wi-Fi produces nothing.
                if (wifiNetworkInfo != null
                        && gprsNetworkInfo != null
                        && gprsNetworkInfo.isConnected()
                        && !wifiNetworkInfo.isConnected()) {
                    phoneMgr.notifyMessage(GlobalMsgID.PHONE_MOBILE_CONNECTED, false);
                }
            } else if (intent.getAction().equals(
                    WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)) {
                SupplicantState state = intent
                        .getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
                // Defaults to -1 when the broadcast has no error extra, so only a real
                // authentication error enters the branch below.
                int error = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1);
                VLog.v(TAG, "Connection Broadcast state: " + state + " suppl_error: " + error);
                if(error == WifiManager.ERROR_AUTHENTICATING){
                    VLog.v(TAG, "password error");
                    // Counts password failures on the Wi-Fi handler and reports each one through
                    // devMgr, not phoneMgr.
                    wifiHandler.wifiPasswordErrorCount++;
                    AppLib.getInstance().devMgr.notifyMessage(GlobalMsgID.PHONE_WIFI_CONNECTED_ERROR_AUTHENTICATING, null);
                }
            }
        }
    };
    /**
     * Stays null until the first NETWORK_STATE_CHANGED broadcast. It is written on the main thread
     * and read by the connect thread.
     */
    NetworkInfo.DetailedState curWifiState;

    /** The wifi state the last network broadcast told. */
    public NetworkInfo.DetailedState getCurrentWifiState() {
        return curWifiState;
    }
    
    /**
     * Only stores references. System services and handlers are created in init. statusMgr is
     * copied from phoneMgr, so phoneMgr.statusMgr must already be set.
     */
    public NetworkMgr(PhoneMgr phoneMgr, Context context) {
        this.phoneMgr = phoneMgr;
        this.context = context;
        statusMgr = phoneMgr.statusMgr;
        networkListener = new ArrayList<NetworkSwitchListener>();
    }
    
    @Override
    public void init() {
        wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        netConnMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        originalNet = new VNetworkInfo();
        wifiHandler = new WifiHandler(this, wifiMgr, netConnMgr);
        apnHandler = new ApnHandler(context, netConnMgr);


        IntentFilter networkStateFilter2 = new IntentFilter();
        networkStateFilter2.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        networkStateFilter2.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        networkStateFilter2.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkStateFilter2.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        // The receiver can fire as soon as it is registered, while isInitOk is still false and
        // networkConfig is not yet built.
        context.registerReceiver(wifiStateRecv, networkStateFilter2);
        isInitOk = true;
        // A failure while building or starting the network config is only logged. init still
        // counts as done.
        try {
            networkConfig = new VNetworkConfig(netConnMgr);
            networkConfig.initNetwork();
            networkConfig.requestNetWork();
        } catch (Throwable e) {
            VLog.e(TAG, "netConnMgr.initNetwork", e);
        }
    }

    public void initOriginalNetwork() {
        // Takes the snapshot first, then runs the internet check with no listener. That check
        // returns at once if the internet is already reachable.
        recordOriginalNetwork();
        startInternetConnectTask(null);
    }

    @Override
    public void destroy() {
        // Must pair with the registration in init: unregisterReceiver throws
        // IllegalArgumentException for a receiver that was never registered.
        context.unregisterReceiver(wifiStateRecv);
        networkListener.clear();
    }

    interface SyncTask {
        Integer doInBackground();

        void onPostExecute(Integer args);
    }

    
    /**
     * Sets java.net.preferIPv4Stack for the whole process. It then returns the first broadcast
     * address found on a non-loopback interface, or null when there is none or enumeration fails.
     */
    public static String getBroadcast() {
        try {
            System.setProperty("java.net.preferIPv4Stack", "true");
            for (Enumeration<NetworkInterface> niEnum = NetworkInterface
                    .getNetworkInterfaces(); niEnum.hasMoreElements();) {
                NetworkInterface ni = niEnum.nextElement();
                if (!ni.isLoopback()) {
                    for (InterfaceAddress interfaceAddress : ni.getInterfaceAddresses()) {
                        if (interfaceAddress.getBroadcast() != null) {
                            String broadcast = interfaceAddress.getBroadcast().toString()
                                    .substring(1);
                            VLog.i(TAG, "getBroadcast:" + broadcast);
                            return broadcast;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            VLog.e(TAG, "getBroadcast", e);
        }
        return null;
    }

    private String calcMaskByPrefixLength(short length) {
        int mask = 0xffffffff << (32 - length);
        int partsNum = 4;
        int bitsOfPart = 8;
        int[] parts = new int[partsNum];
        for (int i = 0; i < parts.length; i++) {
            // The signed shift drags in sign bits, but & 0xff keeps one byte per part, so every
            // part lies in 0..255.
            parts[partsNum-1-i] = (mask >> (i * bitsOfPart)) & 0xff;
        }
        String partsString = "";
        partsString += parts[0];
        for (int i = 1; i < partsNum; i++) {
            partsString += ("." + parts[i]);
        }
        return partsString;
        
    }
    
    private String getIpAddressMaskForInterfaces(String interfaceNameString) {
        try {
            
            for (Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces(); interfaces != null
                    && interfaces.hasMoreElements();) {
                NetworkInterface current = interfaces.nextElement();
                if (!current.isUp() && !interfaceNameString.equals(current.getDisplayName())) continue;
                Iterator<InterfaceAddress> it = current.getInterfaceAddresses().iterator();
                while (it.hasNext()) {
                    InterfaceAddress interfaceAddress = it.next();
                    InetAddress address = interfaceAddress.getAddress();
                    if (address instanceof Inet4Address) {
                        int prefixLength = interfaceAddress.getNetworkPrefixLength();
                        
                        return calcMaskByPrefixLength((short) prefixLength);
                    } else {
                        continue;
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return "0.0.0.0";
    }
    
    /**
     * Logs every non-loopback address on every interface. The return value is always an empty
     * string, and exceptions are ignored.
     */
    public String getIPAddress( ) {
        try {
            for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress addr : Collections.list(intf.getInetAddresses())) {
                    if (!addr.isLoopbackAddress()) {
                            VLog.i(TAG, "ip地址:" + addr.getHostAddress());
                    }
                }
            }
            
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Returns the first non-loopback address of the requested family, in interface and address
     * enumeration order, so the result depends on which interface the system lists first. It
     * returns null when nothing matches or enumeration fails.
     */
    public String getLocalIp(boolean isIPV6) {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        if(isIPV6 && inetAddress instanceof Inet6Address){
                            return inetAddress.getHostAddress();
                        }
                        if (!isIPV6 && inetAddress instanceof Inet4Address) {
                            return inetAddress.getHostAddress();
                        }
                    }
                }
            }
        }catch (Throwable e) {
            VLog.e(TAG, e);
        }
        return null;
    }
    
    private void interruptConnTask() {
        apDevConnTask.cancelTask();
    }
    
    public boolean isDevConnTaskRunning() {
        // Running means the current task has not been cancelled, as reported by
        // BgConnApCameraTask.
        return !apDevConnTask.isTaskCancel();
    }

    /**
     * Does nothing when there is no current device, when the device is the IPCAM type, or when the
     * phone is already on the camera's Wi-Fi. Otherwise it cancels the previous task and starts a
     * new one with the 60-second timeout, and the task itself acts as the connect listener.
     */
    public void reconnectApCameraNetwork() {
        Device device = phoneMgr.curConnectDev;
        if (device == null ) {
            return;
        }
        // devType 2: mobile network device
        if (device.devType == Device.DEV_TYPE_IPCAM || isCameraWifiConnected(device)) {
            return;
        }
        interruptConnTask();
        // The task targets the device that the current device returns from getCurConnectDev, which
        // may differ from phoneMgr.curConnectDev.
        device = device.getCurConnectDev();
        apDevConnTask = new BgConnApCameraTask(device);
        startNetworkConnectTask(device, BG_DEV_CONNECT_TIME_OUT, apDevConnTask);
    }


    public boolean isWifiEnabled() {
        return wifiMgr.isWifiEnabled();
    }

    public boolean isWifiEnabledOrAndroidQBefore() {
        // True when Wi-Fi is on, when the system runs below Android 10, or when the app's
        // targetSdkVersion is below Android 10. Only the first condition depends on the current
        // Wi-Fi state.
        return wifiMgr.isWifiEnabled()||
               Build.VERSION.SDK_INT < Build.VERSION_CODES.Q||
                AppLib.getInstance().appContext.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.Q;
    }

    public void recordOriginalNetwork(){
        // isWifiEnable is always refreshed. Connection info is read only with location permission,
        // so without it wifiInfo keeps its earlier value, which is null at first.
        originalNet.isWifiEnable = wifiMgr.isWifiEnabled();
        if(phoneMgr.hasLocationPermission(context)) {
            originalNet.wifiInfo = wifiMgr.getConnectionInfo();
        }
        VLog.i(TAG, "recordOriginalNetwork "+originalNet.toString());
    }

    public void recordOriginalNetworkByPermission() {
        // Fills wifiInfo only if no snapshot was taken yet, such as after permission is granted
        // later. An existing snapshot and isWifiEnable are left alone.
        if(originalNet.wifiInfo == null) {
            originalNet.wifiInfo = wifiMgr.getConnectionInfo();
            VLog.i(TAG, "recordOriginalNetwork "+originalNet.toString());
        }
    }

    public void removeWifiConfigByNetworkId(int netID) {
        // Negative ids, such as -1 for no network, are skipped. Removal errors are only logged.
        if (netID >= 0) {
            try {
                 wifiMgr.removeNetwork(netID);
            } catch (Exception e) {
                VLog.v(TAG, e.toString());
            }
        }
    }

    public void restoreOriginalNetwork() {
        restoreOriginalNetwork(false);
    }

    public void restoreOriginalNetwork(final boolean force) {
        // Three guards apply: not initialised, automatic Wi-Fi control turned off in config
        // (checked only when configMgr exists), and, unless forced, the app not running in the
        // background.
        if (!isInitOk) {
            return;
        }
        if (AppLib.getInstance().configMgr != null && !AppLib.getInstance().configMgr.config.autoWifiCtrl) {
            return;
        }
        if (!force && !statusMgr.isBgRunning()) {
            return;
        }
        // Cancels any background camera reconnect first, so the reconnect does not pull the phone
        // back to the camera after the restore.
        interruptConnTask();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Waits 2 seconds and then repeats the background check, because the app can
                // return to the foreground during the wait.
                TimeUtils.sleep(2000);
                if (!force && !statusMgr.isBgRunning()) {
                    return;
                }

                wifiHandler.removeDeviceWifis();
                // If Wi-Fi was off when the snapshot was taken, device Wi-Fi configs are removed,
                // Wi-Fi is turned off, and nothing is reconnected.
                if (!originalNet.isWifiEnable) {
                    wifiHandler.closeWifi();
                    return;
                }

                // A network id of -1 means the phone was on no saved network at snapshot time, so
                // there is nothing to re-enable.
                if (originalNet.wifiInfo == null || originalNet.wifiInfo.getNetworkId() == -1) {
                    return;
                }
                WifiInfo curNetWifiInfo =  wifiMgr.getConnectionInfo();
                if(curNetWifiInfo != null && curNetWifiInfo.getNetworkId() != -1) {
                    if(originalNet.wifiInfo.getNetworkId() != curNetWifiInfo.getNetworkId()) {
                        // Disables only a different current network. If disabling fails it falls
                        // back to disconnecting, so enableNetwork below can take over.
                        boolean result = wifiMgr.disableNetwork(curNetWifiInfo.getNetworkId());
                        VLog.i(TAG, "[restoreOriginalNetwork] disconnect 1,  getNetworkId" + curNetWifiInfo.getNetworkId() + " result = " + result);
                        if (!result) {
                            boolean ret = wifiMgr.disconnect();
                            VLog.i(TAG, "[restoreOriginalNetwork] disconnect 2 result = " + ret);
                        }
                    }
                }
                // The true argument disables all other configured networks, so the original one is
                // the only candidate the system joins.
                wifiMgr.enableNetwork(originalNet.wifiInfo.getNetworkId(), true);
            }
        }).start();
    }

    public boolean isDeviceConnecting(){
        return isDeviceConnecting;
    }

    public void notifyCameraNetworkOk(boolean isfirst, Device dev) {
        // With isfirst true the notice is always sent. With false it is skipped when the last
        // dispatched action was already CAMERA_WIFI_CONNECTED. NetworkConnectTask passes true; the
        // pre-connect path passes false.
        if (!isfirst && lastNetworkAction == ACTION_CAMERA_WIFI_CONNECTED) {
            return;
        }
        notifyNetworkSwitchChange(ACTION_CAMERA_WIFI_CONNECTED, dev);
    }

    public boolean isCameraWifiConnected(Device tempDev) {
        if(wifiMgr == null && wifiHandler != null) {
            return false;
        }
        // A null device counts as connected.
        if(tempDev == null){
            return true;
        }
        if(wifiHandler.isConnectedWifi2Camera(tempDev.bssid, tempDev.macAddr, tempDev.network)){
            return true;
        }

        // When the device's own BSSID and MAC do not match, each associated device is tried. The
        // network value always comes from the main device.
        List<Device> list = tempDev.associationdevList;
        if(list == null) {
            return false;
        }
        for(Device dev:list){
            if(wifiHandler.isConnectedWifi2Camera(dev.bssid, dev.macAddr, tempDev.network)){
                return true;
            }
        }
        return false;
    }

    public boolean isInternetWifiConnected() {
        if(wifiHandler == null) {
            return false;
        }
        return wifiHandler.isConnectedWifi2Intenet();
    }

    public boolean isMobileNetworkConnected() {
        if(wifiHandler == null) {
            return false;
        }
        return wifiHandler.isConnectedMobile();
    }

    public boolean isInternetConnected() {
        if(wifiHandler == null) {
            return false;
        }
        // Any one of three sources is enough: mobile data, Wi-Fi with internet, or the
        // isInternetWifi flag kept by networkConfig.
        return wifiHandler.isConnectedMobile() || wifiHandler.isConnectedWifi2Intenet() || networkConfig.isInternetWifi;
    }

    /**
     * Dispatches to every registered listener. The cast chosen by action means a wrong obj type
     * throws inside the per-listener try and is only logged, and the other listeners still run.
     */
    public void notifyNetworkSwitchChange(int action, Object obj) {
        if(!isInitOk) {
            return;
        }
        synchronized (networkListener) {
            LogcatUtils.printStack(TAG, "notifyNetworkSwitchChange action:"+action+" obj:"+obj);
            // A null obj stops here, before lastNetworkAction changes, so a dropped notice does
            // not affect the duplicate check in notifyCameraNetworkOk.
            if (obj == null) {
                return;
            }
            // Any non-null obj updates the action, even an action code with no matching branch.
            this.lastNetworkAction = action;
            for (NetworkSwitchListener std : networkListener) {
                try {
                    VLog.v(TAG, "notifyNetworkSwitchChange listener:" + std.getClass().getName());
                    if (ACTION_CAMERA_WIFI_DISCONNECTED == action) {
                        std.onCameraWifiDisconnected((Boolean) obj);
                    } else if (ACTION_CAMERA_WIFI_CONNECTED == action) {
                        std.onCameraWifiConnected((Device) obj);
                        // The PhoneMgr message is sent once per listener. With three listeners,
                        // three messages go out; with none, no message goes out.
                        phoneMgr.notifyMessage(GlobalMsgID.PHONE_INTERNET_DISCONNECT, false);
                    } else if (ACTION_INTERNET_CONNECTED == action){
                            std.onInternetConnected(wifiHandler);
                            phoneMgr.notifyMessage(GlobalMsgID.PHONE_INTERNET_CONNECTED, null);
                    }
                } catch (Exception e) {
                    VLog.e(TAG, std.getClass().getName() + " " + action + " " + obj, e);
                }
            }
        }
    } 

    public void registerNetworkSwitchListener(NetworkSwitchListener std) {
        if (std == null) {
            return;
        }
        synchronized (networkListener) {
            // Null and equal listeners are ignored, so one listener is never called twice for the
            // same action.
            if (!networkListener.contains(std)) {
                networkListener.add(std);
            }
        }
    }

    public void unRegisterNetworkSwitchListener(NetworkSwitchListener std) {
        if (std == null) {
            return;
        }
        synchronized (networkListener) {
            networkListener.remove(std);
        }
    }

    public void startNetworkConnectTask(Device manualWifiTargetDev,
            NetworkConnectListener taskCallback) {
        startNetworkConnectTask(manualWifiTargetDev, CONNECT_TIME_OUT, taskCallback);
    }


    /**
     * When networkConfig does not report an internet Wi-Fi, the current device is marked
     * disconnected and the process is unbound from its network before any check. With no listener
     * and the internet already up, it stops there. Otherwise the listener's onPreConn can end it
     * early, or an asynchronous probe reports the result on the main thread.
     */
    public void doInternetConnectTask(final NetworkConnectListener listener) {
        if (!AppLib.getInstance().phoneMgr.netMgr.networkConfig.isInternetWifi) {
            AppLib.getInstance().devMgr
                    .deviceDisconnected(AppLib.getInstance().devMgr.getCurConnectDev());
            AppLib.getInstance().phoneMgr.netMgr.wifiHandler.unbindProcessToNetwork();
        }
        if (listener == null && isInternetConnected()) {
            return;
        }
        if(listener != null) {
            VLog.i(TAG, "[startInternetConnectTask] onPreConn  ipv4:" + getLocalIp(false));
            if(listener.onPreConn(isInternetConnected(), isInternetWifiConnected())) {
                VLog.v(TAG, "pre conn, internet ok, return.");
                return;
            }
        }
        isNetWorkAvailable(new Comparable<Boolean>() {
            @Override
            public int compareTo(Boolean available) {
                VLog.i(TAG, "[startInternetConnectTask] isNetWorkAvailable  ipv4:" + getLocalIp(false)+" available: "+available);
                if (available) {
                    // A successful probe resets camNetid on the Wi-Fi handler to -1.
                    wifiHandler.camNetid = -1;
                    if (listener != null) {
                        listener.onConnectResult(available, available && isInternetWifiConnected());
                    }
                } else {
                    if (listener != null) {
                        // Here available is false, so the second argument is always false.
                        // NETWORK_ERROR is posted whether or not a listener exists.
                        listener.onConnectResult(false, available && isInternetWifiConnected());
                    }
                    AppLib.getInstance().phoneMgr.notifyMessage(GlobalMsgID.NETWORK_ERROR, null);
                }
                return 0;
            }
        });
    }

    public void startInternetConnectTask(final NetworkConnectListener listener) {
        // Prints the caller's stack only in verbose log mode, then delegates.
        if(GlobalConfig.IS_PRINTF_VLOG_MODE) {
            LogcatUtils.printStack(TAG, null);
        }
        doInternetConnectTask(listener);
    }

    /**
     * True only for HTTP 200. The body is then read and logged. Connect and read timeouts are 3000
     * and 1500 ms. A timeout is logged at info level, other failures at error level, and both
     * return false.
     */
    public boolean pingHostByNvtapi(String host) {
        boolean result = false;
        String bodyStr = null;
        // -888881 marks that no HTTP response code was received
        int res = -888881;
        try {
            String url = String.format("http://%s/?custom=1&cmd=3029 ", host);
            HttpURLConnection apiResponse = (HttpURLConnection) new URL(url).openConnection();
            apiResponse.setConnectTimeout(3000);
            apiResponse.setReadTimeout(1500);
            res = apiResponse.getResponseCode();
            if (res == 200) {
                result = true;
                bodyStr = readResponseBody(apiResponse);
                VLog.v(TAG, url+ "\n" + bodyStr);
            }
            return result;
        } catch (SocketTimeoutException e) {
            VLog.i(TAG, "[pingHostByNvtapi]　catch　Timeout: " + host + " " + res);
        } catch (Exception e) {
            VLog.e(TAG, "[pingHostByNvtapi]　catch　Exception: " + host + " " + res, e);
        }
        return result;
    }

    /**
     * Same probe without reading the body: true only for HTTP 200. res keeps -888881 in the logs
     * when no response code arrived.
     */
    public boolean pingHostByNpdapi(String host) {
        boolean result = false;
        int res = -888881;
        try {
            String url = String.format("http://%s/cgi-bin/Config.cgi?action=get" +
                    "&property=Net.WIFI_A/.SSID&property=Net/.WIFI_AP.CryptoKey", host);
            HttpURLConnection apiResponse = (HttpURLConnection) new URL(url).openConnection();
            apiResponse.setConnectTimeout(3000);
            apiResponse.setReadTimeout(1500);
            res = apiResponse.getResponseCode();
            if (res == 200) {
                result = true;
            }
        } catch (SocketTimeoutException e) {
            VLog.i(TAG, "[pingHostByNpdapi]　catch　Timeout: " + host + " " + res);
        } catch (Exception e) {
            VLog.e(TAG, "[pingHostByNpdapi]　catch　Exception: " + host + " " + res, e);
        }
        return result;
    }
    
    /**
     * Asks the host for its base info and checks it belongs to dev. A non-200 reply, a data object
     * with fewer than 3 keys, a missing uuid (macaddr is the fallback) or a missing model, or an
     * identity mismatch returns false. Any exception also returns false.
     */
    public boolean pingHostByDdpapi(String host, Device dev) {
        int res = -888881;
        String bodyStr = null;
        String devUuid = dev != null ? dev.devUuid : null;
        String sn = dev != null ? dev.sn : null;
        try {
                String url = String.format("http://%s/vcam/cmd.cgi?cmd=API_GetBaseInfo", host);
                HttpURLConnection apiResponse = (HttpURLConnection) new URL(url).openConnection();
                apiResponse.setConnectTimeout(3000);
                apiResponse.setReadTimeout(1500);
                res = apiResponse.getResponseCode();
                if (res != 200) {
                    VLog.i(TAG, "[pingHostByQueryInfo]　request http failed: " + host
                            + " " + res);
                    return false;
                }
                bodyStr = readResponseBody(apiResponse);
                // optString returns a nested object's JSON text, so data is parsed again whether
                // it arrives as an object or as a JSON string. Missing data becomes "{}", which
                // has 0 keys and fails the check below.
                JSONObject resultJson = new JSONObject(new JSONObject(bodyStr).optString("data", "{}"));
                if(resultJson.length() < 3){
                    return false;
                }
                VLog.v(TAG, "pingHostByQueryInfo:data:" + resultJson.toString());
                String sn2 = resultJson.optString("sn");
                String uuid = resultJson.optString("uuid");
                if (TextUtils.isEmpty(uuid)) {
                    uuid = resultJson.optString("macaddr");
                }
                if (TextUtils.isEmpty(uuid) || !resultJson.has("model")) {
                    // A reply without an identity or model is reported as DEVICE_ILLEGAL through
                    // devMgr before returning false.
                    AppLib.getInstance().devMgr.notifyMessage(GlobalMsgID.DEVICE_ILLEGAL, null);
                    VLog.e(TAG, "[pingHostByQueryInfo] response uuid or model is null: " + bodyStr);
                    return false;
                }

                // When dev is null or has neither uuid nor sn, any well-formed reply is accepted.
                if (TextUtils.isEmpty(devUuid) && TextUtils.isEmpty(sn)) {
                    return true;
                }
                // One match is enough. If dev has uuid "A" and sn "S", a reply with uuid "B" and
                // sn "S" passes on the serial.
                if ((!TextUtils.isEmpty(devUuid) && uuid.equals(devUuid)) ||
                   (!TextUtils.isEmpty(sn) && sn2.equals(sn))) {
                    return true;
                }
                VLog.i(TAG, "[pingHostByQueryInfo] target camera error: uuid:" + devUuid + " sn:" + sn + "  bodyStr:" + bodyStr);
                return false;
        } catch (SocketTimeoutException e) {
            VLog.i(TAG, "[pingHostByQueryInfo]　catch　Timeout: " + host + " " + res);
            return false;
        } catch (Exception e) {
            VLog.e(TAG, "[pingHostByQueryInfo]　catch　Exception: " + host + " " + res + "　" + bodyStr, e);
            return false;
        }
    }
    
    /**
     * Reads exactly Content-Length bytes when the length is known, or to end of stream when it is
     * -1. For a length of 10000 it reads chunks of 4096, 4096 and 1808 and stops. The bytes are
     * decoded with the platform default charset.
     */
    private static String readResponseBody(HttpURLConnection conn) throws IOException {
        int contentLength = conn.getContentLength();
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((contentLength < 0 || out.size() < contentLength)
                && (n = in.read(buf, 0, contentLength < 0 ? buf.length
                        : Math.min(buf.length, contentLength - out.size()))) != -1) {
            out.write(buf, 0, n);
        }
        return out.toString();
    }

    /**
     * Compares only with the network the phone is connected to now. It returns that network's id
     * when the BSSID matches under isBssidLikeMatch, and -1 for an empty BSSID or no match.
     */
    public int getWifiNetworkIdByBssid(String bssid) {
        if (StringUtils.isEmpty(bssid)) {
            return -1;
        }
        WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
        if (wifiInfo != null) {
            if(WifiHandler.isBssidLikeMatch(bssid, wifiInfo.getBSSID())){
            return  wifiInfo.getNetworkId();
            }
        }
        return -1;
    }
    
    public static boolean pingHost(String host, int times) {
        boolean result = false;
        try {
            // -q prints only the summary, -c sets the packet count, and -w 1 sets a 1-second
            // overall deadline, so the command ends within about a second whatever times is. Exit
            // status 0 means a reply was received.
            String cmd = "/system/bin/ping -q -c " + times + " -w 1 " + host;
            Process p = Runtime.getRuntime().exec(cmd);
            result = (p.waitFor() == 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * Waits up to timeout ms for the probe thread. If the thread has not finished, get() still
     * returns the default 0, so the result is false while the thread keeps running.
     */
    public boolean isNetWorkAvailable(long timeout) {
        boolean isOk = false;
        try {
            Connection connection = new Connection("https://www.baidu.com");
            Thread probeThread = new Thread(connection);
            probeThread.start();
            probeThread.join(timeout);
            isOk = connection.get() == 200;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOk;
    }

    public void isNetWorkAvailable(final Comparable<Boolean> callback) {
        // Results are delivered on the main looper. arg1 0 means available, and the callback's
        // compareTo gets that boolean; its return value is ignored.
        final Handler handler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if(callback != null){
                    callback.compareTo(msg.arg1 == 0);
                }
            }
        };
        new VRunnable("ping thread") {
            @Override
            public void vrun() {
                // Unless WifiNetworkSpecifier is in use, device Wi-Fi configs are removed and
                // there is a 2-second pause first, so the probe goes out over the phone's normal
                // network.
                if(!WifiHandler.isUseWifiNetworkSpecifier()) {
                    wifiHandler.removeDeviceWifis();
                    SystemClock.sleep(2000);
                }
                Message msg = new Message();
                try {
                    // The probe host depends on IS_ABROAD_PHONE. join(2000) limits the wait; a
                    // probe still running then leaves responseCode at 0, which becomes -1.
                    Connection connection = new Connection(
                            GlobalConfig.IS_ABROAD_PHONE ? "https://www.google.com" :
                                    "https://www.baidu.com");
                    Thread t = new Thread(connection);
                    t.start();
                    t.join(2000);
                    msg.arg1 = connection.get() == 200 ? 0 : -1;
                } catch (Exception e) {
                    msg.arg1 = -1;
                    VLog.e(TAG, e.toString());
                }finally {
                    // The finally block sends a message on every path, so the callback always runs
                    // exactly once.
                    handler.sendMessage(msg);
                }
            }
        }.start();
    }

    /**
     * Single HTTP probe run on its own thread. get and set are synchronized so the waiting thread
     * sees the code written by the probe thread. The code stays 0 if the request fails.
     */
    private class Connection implements Runnable {
        private int    responseCode;
        private String urlStr;

        public Connection(String str) {
            urlStr = str;
        }

        public synchronized int get() {
            return responseCode;
        }

        @Override
        public void run() {
            VLog.v(TAG, "Connection start");
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(urlStr)
                        .openConnection();
                // Both timeouts are 500 ms, well below the 2000 ms the callers wait in join.
                connection.setConnectTimeout(500);
                connection.setReadTimeout(500);
                set(connection.getResponseCode());
            } catch (Exception e) {
                e.printStackTrace();
            }
            VLog.v(TAG, "Connection end");
        }

        public synchronized void set(int rCode) {
            VLog.v(TAG, "responseCode = " + rCode);
            responseCode = rCode;
        }
    }

    /**
     * Calls the hidden getMobileDataEnabled method through reflection. Any failure, including a
     * missing method, yields false.
     */
    public boolean getMobileDataStatus() {
        Boolean rb = false;
        try {
            Method getMobileDataEnabledMethod = netConnMgr.getClass().getMethod("getMobileDataEnabled");
            rb = (Boolean) getMobileDataEnabledMethod.invoke(netConnMgr);
        } catch (Exception e) {
        }

        return rb;
    }

    /**
     * Reaches the connectivity manager's private mService field through reflection and calls
     * setMobileDataEnabled on it. Any failure is printed and the data setting is left as it was.
     */
    @SuppressWarnings("rawtypes")
    public void setMobileDataStatus(boolean enabled) {
        Field telementField;
        try {
            telementField = Class.forName(netConnMgr.getClass().getName()).getDeclaredField("mService");
            telementField.setAccessible(true);
            Object telement = telementField.get(netConnMgr);

            Class returnClazz = Class.forName(telement.getClass().getName());
            Method mSetDataConnectionMethod = returnClazz.getDeclaredMethod(
                    "setMobileDataEnabled", boolean.class);
            mSetDataConnectionMethod.setAccessible(true);
            mSetDataConnectionMethod.invoke(telement, enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs at most once per 2000 ms of wall-clock time. Broadcasts at 0, 1500 and 2500 ms refresh
     * at 0 and 2500 only. Each run reloads the camera Wi-Fi list before posting the nearby
     * message.
     */
    private void notifyDeviceNeary() {
        long now = System.currentTimeMillis();
        if (now - lastTimeNearbyNotify > 2000) {
            lastTimeNearbyNotify = now;
            wifiHandler.getCameraWifiList();
            phoneMgr.notifyMessage(GlobalMsgID.PHONE_AP_DEVICE_WIFI_NEARBY_NEWEST, null);
        }
    }

    /**
     * True when an interface that is up and has addresses is named tun0 or ppp0. Any other name,
     * or an enumeration failure, gives false.
     */
    public static boolean isVpnUsed() {
        try {
            Enumeration<NetworkInterface> niList = NetworkInterface.getNetworkInterfaces();
            if (niList != null) {
                for (NetworkInterface intf : Collections.list(niList)) {
                    if (!intf.isUp() || intf.getInterfaceAddresses().size() == 0) {
                        continue;
                    }
                    VLog.d(TAG, "isVpnUsed() NetworkInterface Name: "
                            + intf.getName());
                    if ("tun0".equals(intf.getName()) || "ppp0".equals(intf.getName())) {
                        return true;
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }

    public void showNetInfo() {
        // Only logs, and only when CloudService.isTest is set.
        if(!CloudService.isTest) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
        if (activeNetInfo != null) {
            VLog.i(TAG, "extraInfo: " + activeNetInfo.getExtraInfo());
        }
        LinkProperties linkProperties = null;
        linkProperties = cm.getLinkProperties(cm.getActiveNetwork());
        if (linkProperties != null) {
            List<LinkAddress> addressList = linkProperties.getLinkAddresses();
            if (addressList != null && !addressList.isEmpty()) {
                for (int i = 0; i < addressList.size(); i++) {
                    VLog.i(TAG, "ip地址" + addressList.get(i).getAddress().getHostAddress());
                }
            }
            // The full link properties are logged only for a connected active network. The address
            // list above is logged regardless.
            if (activeNetInfo != null && activeNetInfo.isConnected()) {
                VLog.i(TAG, "NetworkInfo info  : " + linkProperties.toString());
            }
            List<RouteInfo> routeInfoList = linkProperties.getRoutes();
            if (routeInfoList != null && !routeInfoList.isEmpty()) {
                for (int i = 0; i < routeInfoList.size(); i++) {
                    VLog.i(TAG, "网关信息" + routeInfoList.get(i).getGateway().getHostAddress());
                }
                List<InetAddress> DnsServers = linkProperties.getDnsServers();
                if (DnsServers != null) {
                    // DNS servers are logged only when there are at least two, and then only the
                    // first two.
                    if (DnsServers.size() >= 2) {
                        VLog.i(TAG, "dns1 " + DnsServers.get(0).toString());
                        VLog.i(TAG, "dns2 " + DnsServers.get(1).toString());
                    }
                }
            }
            // The mask is looked up by the active link's interface name and logged as dotted text.
            String ipInterfacesAddressMask =  getIpAddressMaskForInterfaces(linkProperties.getInterfaceName());
            VLog.i(TAG, "ipAddressMaskForInterfaces:" + ipInterfacesAddressMask);
        }
        getIPAddress();
    }

    /**
     * A null callback makes this a no-op. A null device is reported as 196865. Otherwise the
     * device is judged usable: IPCAM devices need mobile data, like-matched BSSIDs need a camera
     * connection with the same SSID, and all others are unusable. The callback's onPreConn can
     * then end the request, and if not, a NetworkConnectTask thread is started.
     */
    public void startNetworkConnectTask(Device manualWifiTargetDev,
                                        long timeoutMs, NetworkConnectListener taskCallback) {
        LogcatUtils.printStack(TAG, manualWifiTargetDev);
        if(taskCallback == null) {
            return;
        }
        boolean isUseable = true;
        if (manualWifiTargetDev == null) {
            // 196865: device info incomplete
            taskCallback.onException(196865);
            return;
        } else if (manualWifiTargetDev.devType == Device.DEV_TYPE_IPCAM) {
            isUseable = wifiHandler.isConnectedMobile() || isMobileNetworkConnected();
        } else if (wifiHandler.isUseLikeMatch(manualWifiTargetDev.bssid)) {
            WifiInfo curWifiInfo = ((WifiManager) AppLib.getInstance().appContext.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
            String curConnectSsid = curWifiInfo.getSSID().trim();
            VLog.v(TAG, "curConnectSsid:"+curConnectSsid);
            isUseable = wifiHandler.isConnectedWifi2Camera(manualWifiTargetDev.bssid, manualWifiTargetDev.macAddr, manualWifiTargetDev.network) &&
                    manualWifiTargetDev.ssid != null && manualWifiTargetDev.ssid.equals(StringUtils.removeDoubleQue(curConnectSsid));
            VLog.v(TAG, "isAimOk:"+isUseable);
        } else {
            isUseable = false;
        }
        // When onPreConn returns true no thread is started, and a usable device is announced with
        // isfirst false so a repeat notice is suppressed.
        if(taskCallback.onPreConn(isUseable, wifiHandler.isConnectedWifi())) {
            VLog.i(TAG, "[startNetworkConnectTask] onPreConn  ipv4:"+getLocalIp(false));
            if(isUseable) {
                notifyCameraNetworkOk(false, manualWifiTargetDev);
            }
            return;
        }
        new NetworkConnectTask(manualWifiTargetDev, timeoutMs ,taskCallback).start();
    }

    /**
     * Runs connectWifi on a background thread, stores the code, and in onFinish2 posts
     * notifyConnectResult to the global handler. The listener therefore sees the result on that
     * handler's thread, not on the worker thread.
     */
    class NetworkConnectTask extends VRunnable {
        private Device dev;
        private int                      connectCode;
        private NetworkConnectListener   listener;
        long timeoutMs;

        public NetworkConnectTask(Device dev, long timeoutMs, NetworkConnectListener listener) {
            super("NetworkConnectTask");
            this.dev = dev;
            this.listener = listener;
            this.timeoutMs = timeoutMs;
        }

        @Override
        public void vrun() {
            isDeviceConnecting = true;
            connectCode = connectWifi();
        }

        /**
         * For a failed code, onException runs before onConnectResult. An IPCAM device still counts
         * as connected when mobile data is up. The finally block announces success even if a
         * listener call throws.
         */
        void notifyConnectResult(final int code) {
            // 65792: connected successfully
            boolean isConnectOk = (65792 == code);
            try {
                listener.setUCode(code);
                if(!isConnectOk) {
                    listener.onException(listener.getUCode());
                }
                if(!isConnectOk && dev.devType == Device.DEV_TYPE_IPCAM) {
                    isConnectOk = wifiHandler.isConnectedMobile() || isMobileNetworkConnected();
                }
                VLog.i(TAG, dev.ssid + " is connected?" + isConnectOk + " errcode:" + code+" ipv4"+getLocalIp(false));
                // The second argument is true on success or whenever any Wi-Fi is connected, so a
                // failed camera join still reports an existing Wi-Fi link.
                listener.onConnectResult(isConnectOk, isConnectOk || wifiHandler.isConnectedWifi());
            } catch (Exception e) {
                VLog.e(TAG, "");
            }finally {
                if(isConnectOk) {
                    notifyCameraNetworkOk(true, dev);
                }
            }
        }

        int connectWifi() {
            try {
                // Turns Wi-Fi on, allowing up to 10000 ms. The cancel check and the enabled check
                // follow only after that.
                wifiHandler.openWifi(10000L);
                if(listener.onConnecting()) {
                    // user cancelled the connection
                    return 65801;
                }

                if (!wifiMgr.isWifiEnabled()) {
                    VLog.v(TAG, "wait wifi enable failed.");
                    return 65799;
                }
                // Starts a scan so the nearby check after a timeout has fresh results.
                AppLib.getInstance().phoneMgr.netMgr.wifiHandler.startScan();

                // IPCAM devices are never joined over Wi-Fi; they only wait for mobile data. Other
                // devices return at once if already on the camera, and otherwise a connection is
                // requested.
                if (dev.devType == Device.DEV_TYPE_IPCAM) {
                    if (wifiHandler.isConnectedMobile()) {
                        return 65792;
                    }
                } else if (isCameraWifiConnected(dev) && wifiHandler.isConnected(dev)) {
                    return 65792;
                } else {
                    wifiHandler.connectToWifi(dev.ssid, dev.wifiPwd, dev.bssid);
                }
                long startTime = System.currentTimeMillis();
                long lastLogTime = startTime;
                boolean isRemoveNotFound = true;
                while (System.currentTimeMillis() - startTime < timeoutMs) {
                    if(listener.onConnecting()) {
                        return 65801;
                    }
                    // For the first 3500 ms the loop only sleeps and checks for cancellation.
                    // After that it checks the connection about every 1500 ms: with a 30000 ms
                    // timeout, at about 3.5, 5.0 and so on up to 29 s, 18 checks in all.
                    if (System.currentTimeMillis() - startTime < 3500) {
                        TimeUtils.sleep(50);
                        continue;
                    }
                    if (System.currentTimeMillis() - lastLogTime < 1500) {
                        TimeUtils.sleep(50);
                        continue;
                    } else {
                        lastLogTime = System.currentTimeMillis();
                        VLog.v(TAG, "app wifi don't connected, wait "
                                + (System.currentTimeMillis() - startTime));
                    }
                    if (dev.devType == Device.DEV_TYPE_IPCAM) {
                        if (wifiHandler.isConnectedMobile()) {
                            return 65792;
                        }
                    } else {
                        if (isCameraWifiConnected(dev) && wifiHandler.isConnected(dev)) {
                            return 65792;
                        }
                        // The flag turns false at the first check, since more than 3000 ms have
                        // passed by then. weakConnToWifi is tried at most once, and only for SSIDs
                        // not handled by isSystemOptSsid and when WifiNetworkSpecifier is not in
                        // use.
                        if(isRemoveNotFound) {
                            if(System.currentTimeMillis() - startTime > 3000) {
                                isRemoveNotFound = false;
                            }
                            if(!isRemoveNotFound && !wifiHandler.isSystemOptSsid(dev.ssid)) {
                                if(!WifiHandler.isUseWifiNetworkSpecifier()) {
                                    wifiHandler.weakConnToWifi(dev.ssid);
                                }
                            }
                        }
                    }
                }
                // After the timeout the failure code is chosen in order: not nearby first, then
                // the last connection detail for the SSID equal to 3, then the Wi-Fi state seen
                // last by the receiver, and finally the general code.
                if (!wifiHandler.isNearby(dev.ssid, dev.bssid, dev.macAddr, dev.network)) {
                    return 65797;
                } else if (3 == wifiHandler.getWifiLastConnDetailsBySsid(dev.ssid)) {
                    return 65794;
                } else if (NetworkInfo.DetailedState.OBTAINING_IPADDR == curWifiState) {
                    return 65795;
                } else if (NetworkInfo.DetailedState.AUTHENTICATING == curWifiState) {
                    return 65793;
                } else {
                    return 65796;
                }
            } catch (Exception e) {
                VLog.e(TAG, "connect wifi exception.", e);
                return 65808;
            }
        }

        @Override
        protected void onFinish2() {
            // The flag is cleared before the result is posted, so isDeviceConnecting is already
            // false when listeners run.
            isDeviceConnecting = false;
            try {
                AppLib.getInstance().globalHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyConnectResult(connectCode);
                    }
                });
            } catch (Exception e) {
                // If posting throws, it waits 100 ms and tries once more; a second failure is
                // ignored and no result is delivered.
                TimeUtils.sleep(100);
                try {
                    AppLib.getInstance().globalHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            notifyConnectResult(connectCode);
                        }
                    });
                } catch (Exception ee) {
                }
            }
        }
    }
}
