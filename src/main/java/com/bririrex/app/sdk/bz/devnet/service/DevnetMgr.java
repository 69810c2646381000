/*
 * Device-network service that owns the DAOs and the ComplexOptor that uses them. It exposes
 * live-view and remote-device commands, most of which go through MqttOptor, and runs status
 * refresh and cloud sync off the main thread. preInit builds the DAOs and registers for the
 * internet-connected message. init hands the MQTT service to MqttOptor and must run before any
 * command is sent. Each time the internet-connected message arrives, msgArrival starts a cloud
 * sync. Refresh and sync are each guarded by a busy flag, so a call that overlaps a running one
 * returns at once.
 */
package com.bririrex.app.sdk.bz.devnet.service;

import com.bririrex.app.sdk.GlobalMsgID;
import android.content.Context;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devnet.OnDevnetConnectListener;
import com.bririrex.app.sdk.bz.devnet.api.MqttCmd;
import com.bririrex.app.sdk.bz.devnet.dao.ClouddevDao;
import com.bririrex.app.sdk.bz.devnet.dao.DevnetDao;
import com.bririrex.app.sdk.bz.devnet.dao.FenceDao;
import com.bririrex.app.sdk.bz.devnet.dao.MqttDao;
import com.bririrex.app.sdk.bz.devnet.dao.OfflineDao;
import com.bririrex.app.sdk.bz.devnet.dao.SimflowDao;
import com.bririrex.app.sdk.bz.devnet.dao.WechatDao;
import com.bririrex.app.sdk.bz.devnet.mqttlib.MqttResponse;
import com.bririrex.app.sdk.bz.devnet.mqttlib.MqttService;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.bz.vod.db.LocalSaveUserOptBeanDao;
import com.bririrex.app.sdk.framework.AbsService;
import com.bririrex.app.sdk.framework.IMsgObserver;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;

/**
 * 设备网络业务管理
 */
public class DevnetMgr extends AbsService implements IMsgObserver {
    
    /**
     * Given this manager so it can reach the public DAOs below and call back for notifications and
     * refresh.
     */
    private ComplexOptor complexOptor;

    public SimflowDao simflowDao;
    public DevnetDao devnetDao;
    public ClouddevDao clouddevDao;
    public FenceDao fenceDao;
    public WechatDao wechatDao;
    public LocalSaveUserOptBeanDao locaOptDao;
    private OfflineDao offlineDao;
    
    /**
     * Busy flags for the two background jobs, set on entry and cleared in finally.
     */
    private boolean isRefreshDevnetStatus = false;
    private boolean isSyncCloudDev = false;

    public DevnetMgr(Context context) {
        super(context);
    }
    
    @Override
    public void initData() {
    }
    
    @Override
    public void preInit() {
        complexOptor = new ComplexOptor(this);
        // locaOptDao and offlineDao are built first because the DAOs created after them take them
        // as constructor arguments.
        locaOptDao = new LocalSaveUserOptBeanDao(mContext);
        offlineDao = new OfflineDao(mContext);
        clouddevDao = new ClouddevDao(locaOptDao);
        devnetDao = new DevnetDao(offlineDao,locaOptDao);
        simflowDao = new SimflowDao(offlineDao);
        fenceDao = new FenceDao();
        wechatDao = new WechatDao();
        
        AppLib.getInstance().phoneMgr.register(GlobalMsgID.PHONE_INTERNET_CONNECTED, this);
    }
    
    /**
     * Returns false only when no user exists. Otherwise it stores the binding locally and returns
     * true, even when offline and the remote bind is not attempted.
     */
    public boolean bindAuthority(String ipAddr) {
        User user = AppLib.getInstance().userMgr.getUser();
        if (user == null) {
            return false;
        }
        locaOptDao.saveDevnetBindAuthority(user.serverUserId, ipAddr, AppLib.getInstance().userMgr.getServerTime());
        
        if(AppLib.getInstance().phoneMgr.netMgr.isInternetConnected()) {
          boolean isinMain = SystemUtils.isInMainThread();
          // The remote bind is moved to a new thread only when the caller is on the main thread;
          // otherwise it runs inline and blocks the caller.
          if(isinMain) {
          //在主线程中，所以需要开启线程来绑定。
          VRunnable vRunnable = new VRunnable("bindAuthority") {
            @Override
            public void vrun() {
              devnetDao.bindMyDeviceAuhtority(true);
            }
          };
          vRunnable.start();
          }else {
            devnetDao.bindMyDeviceAuhtority(true);
          }
        }
        
        return true;
    }
    
    @Override
    public void destroy() {
        // 取消注册消息
        AppLib.getInstance().phoneMgr.unRegister(GlobalMsgID.PHONE_INTERNET_CONNECTED, this);
        super.destroy();
    }

    @Override
    public void init() {
        // The MQTT client is created with the phone's IMEI, then both services are stored
        // statically in MqttOptor for every later sendCmd.
        MqttService mqttService = new MqttService(AppLib.getInstance().phoneMgr.getImei());
        MqttDao mqttDao = new MqttDao();
        MqttOptor.setServices(mqttService, mqttDao);
    }
    
    /**
     * 实时画面-请求系统摄像头内容画面
     */
    public MqttResponse liveCapture(Device device, int dstSubtype) {
        return MqttOptor.sendCmd(device.devUuid, MqttCmd.OPT_CAPTURE, dstSubtype);
    }
    
    /**
     * 实时画面-请求保持直播.
     */
    public MqttResponse liveKeep(Device device) {
        // A failed keep-alive is only logged; the caller receives the LIVE_STATUS response
        // instead.
        boolean isOk = MqttOptor.sendCmd(device.devUuid, MqttCmd.LIVE_KEEP).isSuccess();
        if (!isOk) {
            VLog.e(TAG, "liveKeep.MqttCmd.LIVE_KEEP error.");
            //错误不返回，继续查询直播状态
        }
        return MqttOptor.sendCmd(device.devUuid, MqttCmd.LIVE_STATUS);
    }

    /**
     * 实时画面-开始直播.
     */
    public void liveStart(Device device, OnDevnetConnectListener listener) {
        complexOptor.startLive(device, listener);
    }

    /**
     * 实时画面-停止直播.
     */
    public boolean liveStop(Device device) {
        // The local live stream is stopped only when the device is connected over camera Wi-Fi,
        // but the MQTT stop is always sent and its success is returned.
        if (device.isConnected && AppLib.getInstance().phoneMgr.netMgr.isCameraWifiConnected(device)) {
            AppLib.getInstance().devMgr.stopTopvdnLive(device);
        }
        return MqttOptor.sendCmd(device.devUuid, MqttCmd.LIVE_STOP).isSuccess();
    }

    /**
     * 实时画面-直播切换主副码流
     */
    public MqttResponse liveSwitchCam(Device device, int channelId) {
        return MqttOptor.sendCmd(device.devUuid, MqttCmd.LIVE_SWITCH_MEDIA, channelId);
    }

    /**
     *     远端文件-拉取高清视频.
     */
    public MqttResponse remoteDownFile(String devUuid,String filePath) {
        return MqttOptor.sendCmd(devUuid, MqttCmd.OPT_DOWN_FHD, filePath);
    }

    /**
     *     远端设备-触发进入待机
     */
    public MqttResponse remoteStandby(String devUuid) {
        return MqttOptor.sendCmd(devUuid, MqttCmd.OPT_STATUS_STANDBY);
    }

    /**
     *     远端设备-触发进入停车
     */
    public MqttResponse remoteParking(String devUuid) {
        return MqttOptor.sendCmd(devUuid, MqttCmd.OPT_STATUS_PARKING);
    }

    /**
     *     刷新所有4G设备状态.
     * @param runOnNewThread 是否在新线程中执行
     */
    public void refreshDevnetStatus(boolean runOnNewThread) {
        // On the main thread, or when asked to, it re-invokes itself with false on a new thread,
        // which then takes the inline branch.
        if (runOnNewThread || SystemUtils.isInMainThread()) {
            VRunnable vRunnable = new VRunnable("refreshDevnetStatus") {
                @Override
                public void vrun() {
                    refreshDevnetStatus(false);
                }
            };
            vRunnable.start();
        } else {
            // A second inline call made while a refresh is running returns without waiting;
            // exceptions are logged and not rethrown.
            if(isRefreshDevnetStatus){
                return;
            }
            isRefreshDevnetStatus = true;
            try {
                complexOptor.refreshAllStatus();
            }catch (Exception e){
                VLog.e(TAG,"refreshDevnetStatus",e);
            }finally {
                isRefreshDevnetStatus = false;
            }
        }
    }

    /**
     *     同步云端设备.
     * @param runOnNewThread 是否在新线程中执行
     */
    public void syncCloudDevice(boolean runOnNewThread) {
        VLog.v(TAG, "syncCloudDevice;runOnNewThread:" + runOnNewThread);
        // Same threading and busy-flag scheme as refreshDevnetStatus.
        if (runOnNewThread || SystemUtils.isInMainThread()) {
            VRunnable vRunnable = new VRunnable("syncCloudDevice") {
                @Override
                public void vrun() {
                    syncCloudDevice(false);
                }
            };
            vRunnable.start();
        } else {
            if(isSyncCloudDev){
                return;
            }
            isSyncCloudDev = true;
            try {
                complexOptor.syncCloudDevices();
            }catch (Exception e){
                VLog.e(TAG,"syncCloudDevice",e);
            }finally {
                isSyncCloudDev = false;
            }
        }
    }

    @Override
    public boolean msgArrival(int msgId, Object msgData) {
        // Each internet reconnect starts a background cloud sync, and false is returned in every
        // case.
        if(msgId == GlobalMsgID.PHONE_INTERNET_CONNECTED) {
            VLog.v(TAG, "msgArrival:131841");
            syncCloudDevice(true);
        }
        return false;
    }

}
