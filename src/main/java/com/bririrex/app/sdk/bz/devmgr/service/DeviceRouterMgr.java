/*
 * Provides a single process-wide instance that discovers the device behind the current Wi-Fi and
 * chooses a router and config supporter from the device's devApiType. The public router field
 * carries the connection calls. Discovery probes the network and records the device's manufacturer
 * type and IP address on the device. connectDev runs discovery, applies the Custom_DOD
 * restriction, replaces router and supporter, and then hands the connection to the router. Both
 * fields are shared and overwritten on every connect, so connectToDevWhenAdd and the upload task
 * depend on initDeviceRouter having already run for a suitable device.
 */
package com.bririrex.app.sdk.bz.devmgr.service;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.router.AbsConfigSupporter;
import com.bririrex.app.sdk.bz.devmgr.router.IDeviceRouter;
import com.bririrex.app.sdk.bz.devmgr.router.ddp.DdpConfigSupporter;
import com.bririrex.app.sdk.bz.devmgr.router.ddp.DdpDeviceRouter;
import com.bririrex.app.sdk.bz.devmgr.router.npd.NpdConfigSupporter;
import com.bririrex.app.sdk.bz.devmgr.router.npd.NpdDeviceRouter;
import com.bririrex.app.sdk.bz.devmgr.router.nvt.NvtConfigSupporter;
import com.bririrex.app.sdk.bz.devmgr.router.nvt.NvtDeviceRouter;
import com.bririrex.app.sdk.bz.phone.handler.WifiHandler;
import com.bririrex.app.sdk.framework.ManufacturerEnum;
import com.bririrex.app.sdk.transport.constant.NetworkContast;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.iovudp.IOVWifiUtils;

/**
 * 用于路由之外的特殊设备同活动, 如wifi扫描,添加等
 *
 */
public class DeviceRouterMgr {
    
    public static final String TAG = "DeviceRouterService";

    private Context context;
    private WifiManager wifiMgr;
    /**
     * Created eagerly when the class loads. The constructor reads AppLib's appContext, so AppLib
     * must be initialised before this class is first used.
     */
    private static DeviceRouterMgr instance = new DeviceRouterMgr();

    /**设备路由器**/
    public IDeviceRouter router;
    /**服务器配置支持器**/
    public AbsConfigSupporter supporter;

    private DeviceRouterMgr() {
        context = AppLib.getInstance().appContext;
        wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    public static DeviceRouterMgr getInstance() {
        return instance;
    }

    /**
     * 连接设备
     */
    public int connectDev(final Device dev, final int bindType, boolean isSaveConnStatus) {
        // Locks on the device object, so concurrent connects of the same instance run one at a
        // time. isSaveConnStatus is passed on as the fifth argument, which is named isRebootApp in
        // the overload.
        synchronized (dev) {
            return connectDev(dev, bindType, true, true, isSaveConnStatus);
        }
    }
    
    /**
     * 添加设备时初始化并连接
     * 
     * @param dev
     *            {@link Device}
     */
    public int connectToDevWhenAdd(Device dev) {
        // This is the same Custom_DOD gate used in connectDev.
        if (dev.devApiType != 1 && GlobalConfig.appMode == GlobalConfig.APP_MODE.Custom_DOD) {
            return -4097;
        }
        // Uses whatever router is currently set. A result of 0 means the base info was read. Any
        // other code is returned unchanged and nothing is added.
        int connResult =  router.initDevceBaseInfo(dev);
        if (connResult == 0) {
            AppLib.getInstance().devMgr.addNewDevice(dev);
            Device associationDev = router.initAssociationDev(dev);
            if (associationDev != null) {
                AppLib.getInstance().devMgr.addNewDevice(associationDev);
            }
            // Clears the connected flag before connecting. The connect uses bind type 0 and false
            // for the last flag, and it runs outside the per-device lock.
            dev.isConnected = false;
            connectDev(dev, 0, true, true, false);
        }
        return connResult;
    }

    /**
     * 检测当前的wifi是不是摄像机发布的wifi
     */
    public boolean deviceDiscovery(Device dev, boolean isBindProcess) {
        // Binds the process to the Wi-Fi network so that the probes below go over the camera's
        // Wi-Fi rather than mobile data.
        AppLib.getInstance().phoneMgr.netMgr.wifiHandler.bindProcessToWifiNetwork();
        WifiInfo w = wifiMgr.getConnectionInfo();
        String wifiName = w != null ? w.getSSID().trim() : "";
        VLog.v(TAG, "deviceDiscovery isIOV(dev):" + IOVWifiUtils.isIOV(dev) + " dev.ssid:" + dev.ssid
                + " wifi.ssid:" + wifiName);
        // When isBindProcess is set, the current SSID with its quotes removed must equal dev.ssid
        // exactly. Otherwise discovery fails before any probe is made.
        if (isBindProcess) {
            String curConnection = WifiHandler.removeDoubleQue(wifiName);
            if (!dev.ssid.equals(curConnection)) {
                VLog.v(TAG, "add connect wifi fail! curConnection:" + curConnection);
                return false;
            }
        }
        if (IOVWifiUtils.isIOV(dev)) {
            // Checks the raw SSID, which may still be quoted, with contains, so a quoted name
            // still matches.
            if (wifiName.contains(dev.ssid)) {
                dev.setManufacturerInfo(ManufacturerEnum.VYOU_WIFI_NOR);
                return true;
            }
        }
        // The candidate addresses are probed in a fixed order and the first one that answers sets
        // the manufacturer and IP, so reordering changes which type wins when several respond. The
        // camera's address setting (NetworkContast) comes first.
        if (AppLib.getInstance().phoneMgr.netMgr.pingHostByDdpapi(NetworkContast.VYOU_DFT_IPADDR, dev)) {
            dev.setManufacturerInfo(ManufacturerEnum.VYOU_WIFI_NOR);
            dev.setIpAddr(NetworkContast.VYOU_DFT_IPADDR);
            return true;
        }
        // The second address is probed with the same API and given the same manufacturer type as
        // the first.
        if (AppLib.getInstance().phoneMgr.netMgr.pingHostByDdpapi("193.168.0.1", dev)) {
            dev.setManufacturerInfo(ManufacturerEnum.VYOU_WIFI_NOR);
            dev.setIpAddr("193.168.0.1");
            return true;
        }
        if (AppLib.getInstance().phoneMgr.netMgr.pingHostByNpdapi("192.72.1.1")) {
            dev.setManufacturerInfo(ManufacturerEnum.NPD_WIFI_NOR);
            dev.setIpAddr("192.72.1.1");
            return true;
        }
        if (AppLib.getInstance().phoneMgr.netMgr.pingHostByNvtapi("192.168.1.254")) {
            dev.setManufacturerInfo(ManufacturerEnum.NVT_WIFI_NOR);
            dev.setIpAddr("192.168.1.254");
            return true;
        }
        return false;
    }
    
    public void initDeviceRouter(Device dev) {
        // Type 2 selects the Npd router, type 1 the Nvt router, and any other value falls back to
        // the Ddp router. Each supporter is built for this device.
        switch (dev.devApiType) {
            case 2:
                router = new NpdDeviceRouter();
                supporter = new NpdConfigSupporter(dev);
                break;
            case 1:
                router = new NvtDeviceRouter();
                supporter = new NvtConfigSupporter(dev);
                break;
            default:
                router = new DdpDeviceRouter();
                supporter = new DdpConfigSupporter(dev);
                break;
        }
    }

    public int connectDev(final Device dev, int bindType, boolean isNeedConnWifi, boolean isStopActivity,
            boolean isRebootApp) {
        // The discovery result is ignored. It only matters through the manufacturer type and IP it
        // sets on the device.
        DeviceRouterMgr.getInstance().deviceDiscovery(dev, false);
        // In Custom_DOD mode only devices with devApiType 1 may connect; any other type is
        // refused here with -4097.
        if (dev != null && dev.devApiType != 1 && GlobalConfig.appMode == GlobalConfig.APP_MODE.Custom_DOD) {
            return -4097;
        }

        // Replaces the shared router and supporter, which the upload task and connectToDevWhenAdd
        // use later.
        initDeviceRouter(dev);
        AppLib.getInstance().fcMgr.updateData("link");
        return router.connectDev(dev, bindType, isNeedConnWifi, isStopActivity, isRebootApp);
    }
    
}
