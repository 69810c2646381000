/*
 * Abstract base for a device-list tab fragment. It connects the fragment to the app's device,
 * device-network, config and resource services and reacts to their messages, mostly by refreshing
 * the list. onCreateView builds the subclass view first, then initData caches the services and
 * does a first refresh, then initListener registers for messages; onDestroy unregisters. Deleting
 * goes through doDelete: it removes the device and any associated devices locally, clears their
 * cached parameters and queues a cloud deletion off the main thread. It also shows a one-time
 * add-device guide and starts a pending offline map download once Wi-Fi reaches the internet.
 */
package com.bririrex.app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.baidu.mapapi.map.offline.MKOfflineMapListener;
import com.fennera.geely.R;
import com.bririrex.app.VApplication;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.bz.albummgr.service.DownloadMgr;
import com.bririrex.app.sdk.bz.confmgr.model.VConfig;
import com.bririrex.app.sdk.bz.confmgr.service.ConfigMgr;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.service.DevapiSender;
import com.bririrex.app.sdk.bz.devmgr.service.DeviceService;
import com.bririrex.app.sdk.bz.devnet.dao.DevnetDao;
import com.bririrex.app.sdk.bz.devnet.dao.SimflowDao;
import com.bririrex.app.sdk.bz.devnet.service.DevnetMgr;
import com.bririrex.app.sdk.bz.gpsmgr.model.TrackDeleteInfo;
import com.bririrex.app.sdk.bz.phone.NetworkConnectListener;
import com.bririrex.app.sdk.bz.phone.NetworkSwitchListener;
import com.bririrex.app.sdk.bz.phone.bs.StorageMgr;
import com.bririrex.app.sdk.bz.phone.handler.WifiHandler;
import com.bririrex.app.sdk.bz.resmgr.service.ResourceService;
import com.bririrex.app.sdk.framework.IMsgObserver;
import com.bririrex.app.sdk.sharedata.VParams;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;
import com.bririrex.app.sdk.utils.VThreadPool;
import com.bririrex.app.sdk.utils.VTimer;
import com.bririrex.app.ui.activity.CameraGuideActivity;
import com.bririrex.app.ui.activity.ChooseDeviceSeriesActivity;
import com.bririrex.app.ui.service.ShakeHandsService;
import com.bririrex.app.ui.util.DeviceConnectUtils;
import com.bririrex.app.ui.util.NetworkUtils;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.util.WindowUtils;
import com.bririrex.app.ui.util.statusbar.StatusBarCompat;
import com.bririrex.app.ui.util.widget.WeakTimerTask;
import com.bririrex.app.ui.widget.ShowcaseCoordinator;
import com.bririrex.app.ui.widget.dialog.SimpleDialog;
import com.bririrex.app.ui.widget.dialog.VDialog;
import com.bririrex.app.ui.widget.dialog.WaitingDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Subclasses supply the content view and the list refresh; everything else, message handling,
 * deletion and the guide, is shared through the protected fields below.
 */
public abstract class BaseDeviceFragment extends AbsTabFragment implements IMsgObserver, NetworkSwitchListener, View.OnClickListener {
    private static final String TAG = "BaseDeviceFragment";

    // 当前在选中状态的设备
    protected Device                     currentDevice;
    /**
     * Raw list that msgArrival reads as List<Device>. An empty list suppresses the add-device
     * guide, and destroyResource clears it.
     */
    protected List                       deviceList   = new ArrayList();
    protected DeviceService              deviceService;
    protected DevnetMgr                  devnetMgr;
    protected ConfigMgr                  configMgr;
    protected ResourceService            resourceService;
    protected DownloadMgr                downloadMgr;
    protected SimflowDao                 simflowDao;
    protected DevnetDao                  devnetDao;
    /**
     * True from the moment the add-device guide is first shown until removeGuide runs. While it is
     * true, showAddDeviceGuideCase returns early and onResume restarts the countdown.
     */
    protected boolean                    guideShowing;
    protected ImageView                  deviceMenuIcon;
    protected ImageView                  deviceStatusIcon;
    protected ImageView                  addDeviceButton;
    protected ImageView                  addDeviceGuideIcon;
    protected View                       connectDeviceButton;
    protected View                       addDevHintView;
    /**
     * Copy of the inherited activity taken after super.onCreateView. It is the Context for
     * intents, dialogs, toasts and runOnUiThread in this class.
     */
    protected Activity                   activity3;
    /**
     * Tick limit for GuideCountDownTimerTask. With a first run at delay 0 and a 1000 ms period,
     * the tenth tick, about 9 seconds after start, removes the guide.
     */
    private static final int             GUIDE_COUNT_DOWN_SECONDS = 10;
    private ViewGroup                    mShowcaseLayout;
    private MKOfflineMap                 mOfflineMap;
    private OfflineMapListener           mOfflineMapListener;
    /**
     * Incremented only by GuideCountDownTimerTask on the timer's thread and compared against
     * GUIDE_COUNT_DOWN_SECONDS.
     */
    private int                          mGuideCountDown;
    private VTimer                       mGuideCountDownTimer;
    
    /**
     * Callbacks for showDeleteDialog: onDelete fires after doDelete has already run, and onCancel
     * fires when the user cancels.
     */
    protected interface OnDeleteDeviceListener{
        void onDelete();
        void onCancel();
    }

    /**
     * Device tabs report false here; a subclass can override it.
     */
    @Override
    protected boolean isReconnectApNeeded() {
        return false;
    }

    /**
     * Called in onCreateView before initData, so the view exists by the time refreshDeviceList
     * first runs.
     */
    protected abstract View createContentView(final LayoutInflater inflater, final ViewGroup container);

    /**
     * Hook for the add-device guide: a non-null view is made visible instead of building the
     * showcase overlay.
     */
    protected View getAdddevHintView(){
        return null;
    }
    /**
     * Fetches the shared managers from the AppLib singleton. It must run before initListener,
     * which dereferences these fields, and it ends with the first list refresh.
     */
    protected void initData() {
        deviceService = AppLib.getInstance().devMgr;
        devnetMgr = AppLib.getInstance().devnetMgr;
        configMgr = AppLib.getInstance().configMgr;
        resourceService = AppLib.getInstance().resMgr;
        downloadMgr = AppLib.getInstance().localResMgr.downMgr;
        simflowDao = AppLib.getInstance().devnetMgr.simflowDao;
        devnetDao = AppLib.getInstance().devnetMgr.devnetDao;
        refreshDeviceList();
        VLog.v(TAG, "initialize device list = " + deviceList);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        VLog.d(TAG, "---------------onCreateView-----------------");
        super.onCreateView(inflater, container, savedInstanceState);
        activity3 = activity;
        View contentView = createContentView(inflater, container);
        initData();
        initListener();
        return contentView;
    }

    /**
     * Every message id handled in msgArrival is registered here with the service that sends it. A
     * new case added to msgArrival also needs a matching register call.
     */
    private void initListener() {
        DeviceConnectUtils.resetFirstListener();
        // 注册各服务的消息通知
        deviceService.register(GlobalMsgID.DEVICE_ADD_SUCCESS, this);
        deviceService.register(GlobalMsgID.DEVICE_UPDATE_STATUS_CHANGE, this);
        deviceService.register(GlobalMsgID.DEVICE_OTHER_USER_LOGIN, this);
        deviceService.register(GlobalMsgID.DEVICE_ILLEGAL, this);
        deviceService.register(GlobalMsgID.DEVICE_WIFI_NETWORK_INFO_CHANGE, this);
        deviceService.register(GlobalMsgID.DEVICE_ASSOCIATE_START, this);
        deviceService.register(GlobalMsgID.DEVICE_WIFI_ACCOUNT_CHANGE, this);
        deviceService.register(GlobalMsgID.DEVICE_DELETED_UPDATE, this);
        deviceService.register(GlobalMsgID.DEVICE_LIST_DATA_CHANGE, this);
        deviceService.register(GlobalMsgID.AR_STATE_CHANGE, this);
        
        devnetMgr.register(GlobalMsgID.DEVNET_ONLEN_STATUS_CHANGE, this);
        // Network switch events reach onCameraWifiConnected, onCameraWifiDisconnected and
        // onInternetConnected below.
        netMgr.registerNetworkSwitchListener(this);
        configMgr.register(GlobalMsgID.CONFIG_WIFI_AUTO_DOWN_FILE, this);
        resourceService.register(GlobalMsgID.DEVICE_RESOURCE_READY, this);
        
        deviceService.register(GlobalMsgID.SD_FORMAT_S601, this);
        deviceService.register(GlobalMsgID.DEVICE_RESET_S601, this);
        
        deviceService.register(GlobalMsgID.SIM_4G_STATE_CHANGE, this);
        
        deviceService.register(GlobalMsgID.DEVICE_DISCONNECTED, this);
    }

    /**
     * Reverses initListener and releases the offline map. The map field is nulled so a later
     * downloadOfflineMap would create a fresh one.
     */
    private void destroyResource() {
        deviceList.clear();
        deviceService.unRegister(this);
        devnetMgr.unRegister(this);
        configMgr.unRegister(this);
        // The config manager registration is removed both as a whole and for the single
        // auto-download id.
        configMgr.unRegister(GlobalMsgID.CONFIG_WIFI_AUTO_DOWN_FILE, this);
        netMgr.unRegisterNetworkSwitchListener(this);
        resourceService.unRegister(this);
        if (mOfflineMap != null) {
            mOfflineMap.destroy();
            mOfflineMap = null;
            mOfflineMapListener = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyResource();
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public boolean msgArrival(int what, final Object obj) {
        switch (what) {
        case GlobalMsgID.DEVICE_ADD_SUCCESS:
            post(new Runnable() {
                
                @Override
                public void run() {
                    refreshDeviceList();
                    showAddDeviceGuideCase();
                    if (obj != null && obj instanceof Device) {
                        // Marks the new device's track record as not deleted (isDelete false).
                        // clearCache writes true on removal.
                        updateDeleteTrack((Device) obj, false);
                    }
                }
            });
            break;
        case GlobalMsgID.DEVICE_UPDATE_STATUS_CHANGE:
            // Recomputes each device's updateStatus, 1 when updateMgr reports it updateable and 0
            // otherwise, without refreshing the list.
            for (Device tmpDev : (List<Device>) deviceList) {
                tmpDev.updateStatus = AppLib.getInstance().updateMgr.checkDeviceUpdateable(tmpDev) ? 1 : 0;
            }
            break;
        case GlobalMsgID.DEVICE_OTHER_USER_LOGIN:
            // On API 28 and above the toast is built with activity3 inside post; older versions
            // use VToast directly.
            if (Build.VERSION.SDK_INT >= 28) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity3, R.string.other_user_login_this_exit, Toast.LENGTH_LONG).show();
                    }
                });
            } else {
                VToast.makeLong(R.string.other_user_login_this_exit);
            }
            VLog.v(TAG, "DEVICE_OTHER_USER_LOGIN");
            break;
        case GlobalMsgID.DEVICE_ILLEGAL:
            // A reported device is disconnected before the toast. A null obj still shows the
            // toast.
            if (obj != null) {
                deviceService.deviceDisconnected((Device) obj);
            }
            VToast.makeLong(R.string.device_msg_login_illegal);
            break;
        case GlobalMsgID.DEVICE_RESOURCE_READY:
        case GlobalMsgID.DEVNET_ONLEN_STATUS_CHANGE:
            post(new Runnable() {
                @Override
                public void run() {
                    refreshDeviceList();
                }
            });
            break;
        case GlobalMsgID.DEVICE_WIFI_ACCOUNT_CHANGE:
            post(new Runnable() {
                
                @Override
                public void run() {
                    refreshDeviceList();
                    
                }
            });
            break;
        case GlobalMsgID.DEVICE_WIFI_NETWORK_INFO_CHANGE:
                post(new Runnable() {
                
                @Override
                public void run() {
                    refreshDeviceList();
                    
                }
            });
            
            break;
        case GlobalMsgID.SD_FORMAT_S601:
        case GlobalMsgID.DEVICE_RESET_S601:
            post(new Runnable() {
                
                @Override
                public void run() {
                    // Records the hosting activity as the application's current activity, then
                    // connects to the device from obj, which is cast without a type check, and
                    // enters the player.
                    VApplication.getApplication().curActivity = getActivity();
                    Device dev = (Device) obj;
                    DeviceConnectUtils.connAndIntoPlayer(dev);
                    VLog.v(TAG, "auto S601 connect");
                    
                }
            });
            break;
        case GlobalMsgID.DEVICE_ASSOCIATE_START:
            // obj is expected to be a non-null Boolean. A switch happens only when the current
            // device is associated and has an association list, both it and its slave are
            // connected, and the operated device is not the current device itself.
            if ((Boolean) obj) {
                if (currentDevice != null && currentDevice.isAssociated() && currentDevice.associationdevList != null) {
                    Device slaveDev = currentDevice.getSlaveDev();
                    if (slaveDev != null && slaveDev.isConnected && currentDevice.isConnected) {
                        if (!currentDevice.getCurOprDev().equals(currentDevice)) {
                            currentDevice.getCurOprDev().associatDevSwitchDev();
                        }
                    }
                }
            }
            break;
        case GlobalMsgID.DEVICE_LIST_DATA_CHANGE:
            // 界面更新
            post(new Runnable() {
                @Override
                public void run() {
                    refreshDeviceList();
                }
            });
            break;
        case GlobalMsgID.AR_STATE_CHANGE:
        case GlobalMsgID.SIM_4G_STATE_CHANGE:
            post(new Runnable() {
                @Override
                public void run() {
                    refreshDeviceList();
                }
            });
            break;
        case GlobalMsgID.DEVICE_DELETED_UPDATE:
            post(new Runnable() {
                @Override
                public void run() {
                    // Performs the full local deletion for a Device payload; any other payload
                    // only refreshes the list.
                    if (obj != null) {
                        if (obj instanceof Device) {
                            Device dev = (Device) obj;
                            doDelete(dev);
                        }
                    }
                    refreshDeviceList();
                }
            });
            break;
        case GlobalMsgID.CONFIG_WIFI_AUTO_DOWN_FILE:
            // A null or empty device list ends the case with no change.
            if (deviceService.getDevs() == null || deviceService.getDevs().size() <= 0) {
                break;
            }
            // Copies the three Wi-Fi auto-download flags onto each device, then starts or stops
            // its download according to canAutoDown.
            VConfig config = AppLib.getInstance().configMgr.config;
            for (Device dev : deviceService.getDevs()) {
                dev.isAutoDown = config.isAutoDownFileOnWifi;
                dev.isAutoDownVideo = config.isAutoDownVideoOnWifi;
                dev.isAutoDownImage = config.isAutoDownImageOnWifi;
                if (dev.canAutoDown()) {
                    downloadMgr.start(dev);
                } else {
                    downloadMgr.stop(dev);
                }

                // 关联从设备
                if (dev.isAssociaParentSelf()) {
                    // A device that is its own association parent has its first associated device,
                    // index 0, treated as the slave and given the same flags.
                    Device slaveDev = dev.associationdevList.get(0);
                    slaveDev.isAutoDown = config.isAutoDownFileOnWifi;
                    slaveDev.isAutoDownVideo = config.isAutoDownVideoOnWifi;
                    slaveDev.isAutoDownImage = config.isAutoDownImageOnWifi;
                    if (slaveDev.canAutoDown()) {
                        downloadMgr.start(slaveDev);
                    } else {
                        downloadMgr.stop(slaveDev);
                    }
                }

            }
            break;
        case GlobalMsgID.DEVICE_DISCONNECTED:
            post(new Runnable() {
                @Override
                public void run() {
                    refreshDeviceList();
                }
            });
            break;
        
        default:
            break;
        }
        return false;
    }
    
    protected void openDeviceGuide(){
        // Nothing opens unless the location-service check passes. isBeltetixCustom selects the
        // series chooser; otherwise the camera guide opens with guide_device_series set to 7.
        if(DeviceConnectUtils.checkLocServiceEnable(getContext())) {
            if (GlobalConfig.isBeltetixCustom()) {
                startActivity(new Intent(activity3, ChooseDeviceSeriesActivity.class));
            } else {
                Intent intent= new Intent(activity3, CameraGuideActivity.class);
                intent.putExtra("guide_device_series", 7);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onCameraWifiConnected(Device device) {
        VLog.v(TAG, "onCameraWifiConnected");
    }

    @Override
    public void onCameraWifiDisconnected(boolean isSystemConnect) {
        VLog.v(TAG, "onCameraWifiDisconnected");
        // Marks the currently connected device as disconnected before the list refresh runs on the
        // UI thread.
        if(AppLib.getInstance().devMgr != null){
            if(AppLib.getInstance().devMgr.getCurConnectDev() != null){
                AppLib.getInstance().devMgr.getCurConnectDev().isConnected = false;
            }
        }
        runOnUi(new Runnable() {
            @Override
            public void run() {
                refreshDeviceList();
            }
        });
    }

    @Override
    public void onInternetConnected(WifiHandler handler) {
        // The offline map download is attempted only when the Wi-Fi handler reports that Wi-Fi
        // reaches the internet.
        if (netMgr.wifiHandler.isConnectedWifi2Intenet()) {
            downloadOfflineMap();
        }
    }
    
    /**
     * Called from initData, onResume, the Wi-Fi disconnect callback and most message cases, so it
     * should tolerate repeated calls.
     */
    abstract protected void refreshDeviceList();
    
    /**
     * Local removal: logout runs on its own VRunnable. The handshake service is stopped when the
     * device is the current connection, and the system Wi-Fi config for its bssid is dropped. Each
     * removed device is then collected into devs for the remote delete.
     */
    private void doDelete(final Device dev) {
        VRunnable unbindTask = new VRunnable("doDelete_logout") {
            @Override
            public void vrun() {
                DevapiSender.logout(dev);
            }
        };
        unbindTask.start();
        if (deviceService.getCurConnectDev() == dev) {
            Intent intent = new Intent(activity3, ShakeHandsService.class);
            activity3.stopService(intent);
            ShakeHandsService.setEnable(false);
        }
        netMgr.removeWifiConfigByNetworkId(netMgr.getWifiNetworkIdByBssid(dev.bssid));
        deviceService.deleteDevice(dev);
        final Set<Device> devs = new HashSet<Device>();
        devs.add(dev);
        clearCache(dev);
        // 从设备
        if (dev.isAssociated()) {
            // 硬件关联
            if (dev.isAssociateByHard()){
                // Hardware-associated rear devices are looked up by the suffixed bssid and then by
                // the suffixed ssid, since the two can differ. For bssid X the key is X_ddp_rear.
                // The set holds a device found both ways only once, according to Device equality.
                Device devHide = deviceService.getDevByBSSID(dev.bssid + "_ddp_rear");
                if (devHide != null) {
                    deviceService.deleteDevice(devHide);
                    clearCache(devHide);
                    devs.add(devHide);
                }
                // ssid 可能不同
                devHide = deviceService.getDevBySSID(dev.ssid + "_ddp_rear");
                if (devHide != null) {
                    deviceService.deleteDevice(devHide);
                    clearCache(devHide);
                    devs.add(devHide);
                }
            }

            // 软件关联
            if (dev.associationdevList != null) {
                // Software-associated devices are deleted and cleared one by one. They are added
                // to the same set, so all of them are removed remotely together.
                for (Device devHide : dev.associationdevList) {
                    deviceService.deleteDevice(devHide);
                    devs.add(devHide);
                    clearCache(devHide);
                }
            }
        }
        AppLib.getInstance().updateMgr.forceRefreshUpdateInfo();
        // Remote deletion runs on the thread pool after all local state is gone; the selection is
        // then cleared if it was the deleted device.
        VThreadPool.start(new VRunnable("unbind_camera_to_user") {
            @Override
            public void vrun() {
                deleteRemoteDev(devs);
            }
        });
        if (currentDevice != null && currentDevice.equals(dev)) {
            currentDevice = null;
        }
    }
    
    private void deleteRemoteDev(final Set<Device> devs) {
        // Without internet, and unless isYoumeraCustom, API levels above P (28) skip the remote
        // delete entirely. For example, 29 returns and 28 continues. Otherwise an internet
        // connection attempt is started first.
        if (!NetworkUtils.isInternetConnected() && !GlobalConfig.isYoumeraCustom()) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                return;
            }
            netMgr.startInternetConnectTask(new NetworkConnectListener() {
                @Override
                public void onException(int errCode) {
                }

                @Override
                public boolean onPreConn(boolean isConn, boolean disableWifi) {
                    final String networkConMsg = getStrings(R.string.comm_con_wait_internet_switch);
                    // If the connection is already up, the cloud delete runs at once. Otherwise
                    // any dialogs are dismissed and a waiting dialog is shown with show(30).
                    // Returning isConn reports the pre-check result.
                    if (isConn) {
                        doDeleteRemoteDev(devs);
                    } else {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                VDialog.dismissAll();
                                WaitingDialog dialog = WaitingDialog.createGeneralDialog(activity3, networkConMsg);
                                dialog.show(30);
                            }
                        });
                    }
                    return isConn;
                }

                @Override
                public boolean onConnecting() {
                    return false;
                }

                @Override
                public void onConnectResult(final boolean isTimeout, boolean isConn) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // Either outcome closes the dialogs, and only the non-timeout branch
                            // shows the failure toast. The cloud delete is attempted after either
                            // outcome.
                            if (!isTimeout) {
                                WaitingDialog.dismissGeneralDialog();
                                VToast.makeShort(R.string.comm_msg_net_connected_fail);
                            } else {
                                VDialog.dismissAll();
                            }
                        }
                    });

                    doDeleteRemoteDev(devs);
                }
            });
            return;
        }

        doDeleteRemoteDev(devs);
    }

    private void doDeleteRemoteDev(final Set<Device> devs) {
        // When called on the main thread, it re-enters itself on a VRunnable and returns, so the
        // cloud DAO call below always runs on a background thread.
        if(SystemUtils.isInMainThread()) {
            new VRunnable("doDeleteRemoteDev") {
                @Override
                public void vrun() {
                    doDeleteRemoteDev(devs);
                }
            }.start();

            return;
        }

        // 删除云设备
        AppLib.getInstance().devnetMgr.clouddevDao.deleteDevices(true, devs);
    }
    
    /**清除设备相关的所以缓存
     * @param dev
     */
    private void clearCache(Device dev) {
        // Resets the time-correction and system-connect parameters, clears connection error counts
        // and marks the device's track record as deleted (isDelete true).
        clearReferenceTime(dev);
        clearConnectError(dev);
        clearSystemConnectDevice(dev);
        updateDeleteTrack(dev, true);
        DeviceConnectUtils.errorClean(dev);

    }
    
    /**清除连接错误的次数
     * @param dev
     */
    private void clearConnectError(Device dev) {
        DeviceConnectUtils.errorClean(dev);
    }
    
    /**清除设备的时间校正缓存
     * @param dev
     */
    private void clearReferenceTime(Device dev) {
        // Keys are built from devUuid: uuid u1 gives u1_tagint set to 0 and u1_tagboolean set to
        // false.
        VParams.putParam(String.format("%s_tagint", dev.devUuid), 0);
        VParams.putParam(String.format("%s_tagboolean", dev.devUuid), false); 
    }
    
    /**清除已链接系统的设备连接状态
     * @param dev
     */
    private void clearSystemConnectDevice(Device dev){
        // Keyed by bssid rather than devUuid: bssid B gives B_tagboolean set to false.
        VParams.putParam(String.format("%s_tagboolean", dev.bssid), false);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        if (visible) {
            refreshDeviceList();
        }
        if (guideShowing) {
            startGuideCountDownTimer(mShowcaseLayout);
        }
        if(activity != null && !activity.isFinishing()){
            DeviceConnectUtils.onResumeSystemConnect();
        }
    }
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VLog.v(TAG, "setUserVisibleHint, isVisibleToUser = " + isVisibleToUser);
        // Becoming visible gives the guide a chance to appear and sets a white status bar.
        if (isVisibleToUser) {
            showAddDeviceGuideCase();
            StatusBarCompat.setStatusBarColor(getActivity(), getRes().getColor(R.color.white_full), true, 0.5f);
        }
    }

    protected void showDeleteDialog(final OnDeleteDeviceListener deleteListener, final Device dev){
        // A null device only logs; no dialog is shown.
        if(dev == null){
            VLog.v(TAG, "delete device is null");
            return;
        }
        final SimpleDialog dialog = new SimpleDialog(activity3);
        dialog.setSimpleDes(getStrings(R.string.delete_device_dialog_title));
        dialog.setSimpleCancelTxt(R.string.delete_cancel_text);
        dialog.setSimpleConfirmTxt(R.string.delete_confirm_text);
        dialog.setSimpleDialogClickListener(new SimpleDialog.OnSimpleDialogClickListenerAdapter() {
            @Override
            public void onCancel(SimpleDialog dialog) {
                super.onCancel(dialog);
                if(deleteListener != null){
                    deleteListener.onCancel();
                }
            }
            @Override
            public void onConfirm(SimpleDialog dialog) {
                super.onConfirm(dialog);
                // Deletion runs before the listener's onDelete, so the caller sees the device
                // already removed.
                doDelete(dev);
                if(deleteListener != null){
                    deleteListener.onDelete();
                }
            }
        });
        dialog.show();
    }

    private void updateDeleteTrack(final Device device, final boolean isDelete){
        // The track record write runs on the thread pool, never on the caller's thread.
        VThreadPool.start(new UpdateDeleteTrackRunnable("record_delete_track", device, isDelete));
    }

    @Override
    public String getTitle() {
        return null;
    }


    /**
     * Creates a TrackDeleteInfo with its directory paths the first time a bssid is seen. Later
     * calls update only the delete flag and time, so the stored paths stay as first written.
     * Exceptions are printed and swallowed.
     */
    private static class UpdateDeleteTrackRunnable extends VRunnable {
        private Device device;
        private boolean isDelete;

        UpdateDeleteTrackRunnable(String name, Device device, boolean isDelete){
            super(name);
            this.device = device;
            this.isDelete = isDelete;
        }

        @Override
        public void vrun() {
            try {
                TrackDeleteInfo trackDeleteInfo = AppLib.getInstance().trackDeleteMgr.queryTrackDeleteByBsid(device.bssid);
                if(trackDeleteInfo == null) {
                    trackDeleteInfo = new TrackDeleteInfo();
                    trackDeleteInfo.setBssid(device.bssid);
                    trackDeleteInfo.setDelete(isDelete);
                    trackDeleteInfo.setDeleteTime(System.currentTimeMillis());
                    trackDeleteInfo.setLocalSportDirPath(StorageMgr.TRUNK_PATH_TRACK_SPORT);
                    trackDeleteInfo.setLocalTrackDirPath(StorageMgr.getTrunkPath(device, 2));
                    // The cache path is CACHE_PATH_TRACK followed by the bssid passed through
                    // FileUtils.forceTrimFileName.
                    trackDeleteInfo.setCacheTrackDirPath(StorageMgr.CACHE_PATH_TRACK + FileUtils.forceTrimFileName(device.bssid));
                    AppLib.getInstance().trackDeleteMgr.saveTrackDelete(trackDeleteInfo);
                }else {
                    trackDeleteInfo.setDelete(isDelete);
                    trackDeleteInfo.setDeleteTime(System.currentTimeMillis());
                    AppLib.getInstance().trackDeleteMgr.updateTrackDelete(trackDeleteInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showAddDeviceGuideCase() {
        // An early return while showing prevents stacking a second overlay.
        if (guideShowing) {
            return;
        }
        activity3.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Needs at least one device in deviceList; with an empty list nothing happens and
                // the flag is not consumed.
                if (deviceList.size() < 1) {
                    return;
                }
                final boolean addGuideShown = (Boolean) VParams.getParam("add_device_guide_tagboolean", false);
                if (!addGuideShown) {
                     // The persisted flag is set before anything is displayed, so either path
                     // shows the guide at most once.
                     VParams.putParam("add_device_guide_tagboolean", true);
                    addDeviceButton.setVisibility(View.GONE);
                    guideShowing = true;
                    addDevHintView = getAdddevHintView();
                    // A subclass hint view replaces the overlay; guideShowing stays true and no
                    // countdown is started here.
                    if(addDevHintView != null){
                        addDevHintView.setVisibility(View.VISIBLE);
                        return;
                    }
                    // The overlay locks portrait, sets WindowUtils.isShown and picks the layout by
                    // isBeltetixCustom. It pairs the add icon and connect button with their guide
                    // views.
                    WindowUtils.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    WindowUtils.isShown = true;
                    int layoutId = GlobalConfig.isBeltetixCustom() ? R.layout.guide_add_device : R.layout.guide_add_device_abroad;
                    ShowcaseCoordinator coordinator = new ShowcaseCoordinator.Builder(activity3, layoutId)
                            .addShowcase(addDeviceGuideIcon, R.id.iv_guide_add_device, R.id.iv_menu_add)
                            .addShowcase(connectDeviceButton, R.id.btn_guide_known, R.id.btn_connect_device).build();
                    mShowcaseLayout = coordinator.getShowcaseLayout();
                    if (mShowcaseLayout != null) {
                        // The layout's own click listener is cleared; only the known button
                        // removes the guide.
                        mShowcaseLayout.setOnClickListener(null);
                        View mKnown = mShowcaseLayout.findViewById(R.id.btn_guide_known);
                        mKnown.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                removeGuide(mShowcaseLayout);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Detaches the overlay when it has a ViewGroup parent and accepts a null layout. It always
     * restores the add button and clears both showing flags.
     */
    private void removeGuide(ViewGroup parent) {
        if (parent != null) {
            ViewParent vParent = parent.getParent();
            if (vParent instanceof ViewGroup) {
                ((ViewGroup) vParent).removeView(parent);
            }
        }
        addDeviceButton.setVisibility(View.VISIBLE);
        WindowUtils.isShown = false;
        guideShowing = false;
    }

    private void downloadOfflineMap() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // A stored city id of 0 means no download is pending. For a stored 5, start(5)
                // runs and the parameter is reset to 0, so one pending id is started once.
                int cityid = (Integer) VParams.getParam("not_download_offline_map_tagint", 0);
                if (cityid != 0) {
                    VLog.v(TAG, "check internet switch wifi, download offline map");
                    // The offline map is created, initialised and loaded with local data only once
                    // per fragment; destroyResource releases it.
                    if (mOfflineMap == null) {
                        mOfflineMap = new MKOfflineMap();
                        mOfflineMapListener = new OfflineMapListener();
                        mOfflineMap.init(mOfflineMapListener);
                        // 导入本地离线地图数据包
                        mOfflineMap.importOfflineData();
                    }
                    mOfflineMap.start(cityid);
                    VParams.putParam("not_download_offline_map_tagint", 0);
                }
            }
        });
    }

    private void startGuideCountDownTimer(ViewGroup parent) {
        VLog.v(TAG, "start fragment guide showing");
        // A new VTimer is created on each call. The first tick runs at once, then one runs every
        // 1000 ms.
        mGuideCountDownTimer = new VTimer("guide_count_down_timer");
        mGuideCountDownTimer.schedule(new GuideCountDownTimerTask(this, parent), 0, 1000);

    }

    private void stopGuideCountDownTimer() {
        VLog.v(TAG, "stop fragment guide showing");
        // A second call does nothing because the field is already null.
        if (mGuideCountDownTimer != null) {
            mGuideCountDownTimer.cancel();
            mGuideCountDownTimer = null;
        }
    }

    /**
     * Timer task given the fragment through onWeakRun and the overlay to remove.
     */
    private static final class GuideCountDownTimerTask extends WeakTimerTask<BaseDeviceFragment> {
        private ViewGroup showcaseLayout;

        GuideCountDownTimerTask(BaseDeviceFragment obj, ViewGroup parent) {
            super(obj);
            showcaseLayout = parent;
        }

        @Override
        protected void onWeakRun(final BaseDeviceFragment baseObj) {
            // The counter is shared on the fragment and is not reset here. On the tick where it
            // equals GUIDE_COUNT_DOWN_SECONDS, the timer is cancelled and removal is posted to the
            // UI thread.
            baseObj.mGuideCountDown++;
            if (baseObj.mGuideCountDown == GUIDE_COUNT_DOWN_SECONDS) {
                baseObj.stopGuideCountDownTimer();
                baseObj.runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        baseObj.removeGuide(showcaseLayout);
                    }
                });
            }
        }
    }

    /**
     * Required by MKOfflineMap.init; offline map state callbacks are ignored.
     */
    private static class OfflineMapListener implements MKOfflineMapListener {

        @Override
        public void onGetOfflineMapState(int type, int state) {

        }
    }


}
