/*
 * Keeps the current device connection alive while the service runs: onCreate takes the currently
 * connected device, prepares quick TCP clients for it and its associated devices, and starts a
 * 3-second timer that sends a synchronous heartbeat control command. Repeated heartbeat faults, a
 * session timeout that cannot be recovered, or the device reporting itself disconnected end the
 * service by reporting the disconnect and stopping itself. After a successful heartbeat each
 * associated device is probed too, with its own failure count. The static switch and transport map
 * are shared by the whole process and are toggled by network callbacks and phone messages through
 * setEnable. stopTimer cancels the timers, stops and clears the clients and clears isALive, and it
 * runs both on interruption and in onDestroy.
 */
package com.bririrex.app.ui.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.fennera.geely.R;
import com.bririrex.app.VApplication;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.ErrCode;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.api.AbsApi;
import com.bririrex.app.sdk.api.RemoteOptor;
import com.bririrex.app.sdk.bz.devmgr.handler.FeatureSupportChecker;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.service.DeviceRouterMgr;
import com.bririrex.app.sdk.bz.phone.NetworkSwitchListener;
import com.bririrex.app.sdk.bz.phone.handler.WifiHandler;
import com.bririrex.app.sdk.contast.VerConstant;
import com.bririrex.app.sdk.framework.DevapiTypeMgr;
import com.bririrex.app.sdk.framework.IMsgObserver;
import com.bririrex.app.sdk.transport.constant.NetworkContast;
import com.bririrex.app.sdk.transport.impl.tcp.TcpTransport;
import com.bririrex.app.sdk.transport.model.ConnInfo;
import com.bririrex.app.sdk.transport.model.RspMsg;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;
import com.bririrex.app.sdk.utils.VTimer;
import com.bririrex.app.sdk.utils.bean.VTask;
import com.bririrex.app.ui.util.VToast;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 模拟握手信息，频繁发送给后台 实现保活
 */
public class ShakeHandsService extends Service implements NetworkSwitchListener,IMsgObserver{
	private final static String	TAG	= "ShakeHandsService";
	private NotificationManager notifyMgr;
    /**
     * Captured in onCreate; every heartbeat, interruption and transport update works on it, and it
     * stays null when onCreate returns early.
     */
    private Device dev;
    /**消息信箱3秒一次**/
    private final static int MAIL_CHECK_FRE = 3000;
    /**
     * Static, so it is shared with the static setEnable path and outlives an instance; clients are
     * put here unstarted and are started or stopped only by setQuickTransportEnable.
     */
    private static HashMap<Device, TcpTransport>	quickTransports	= new HashMap<Device, TcpTransport>();
    /**心跳定时器**/
    private Timer mailBoxMsgTimer;
    
    /**
     * Counts consecutive heartbeat faults for each associated device; it is reset to 0 on a good
     * reply or after the device is marked disconnected.
     */
    private HashMap<Device,Integer> aDevErrnums = new HashMap<Device,Integer>();
    
    public static boolean isDisconnect = false;
    private boolean isUpdatingQuickTransports = false;
    
    /**
     * Counts consecutive heartbeat faults for dev; it is cleared on success, at timer start and
     * once it passes 3.
     */
    private int errNum =0;
    /**记录本次连接总时长**/
    private long connDuration = 0;
    
    /**心跳广播定时器**/
    private Timer ipcBtTimer;
    /**用户开关*/
    private static boolean shakeHandSwitch;
    
    /**
     * Set true on every mail box tick and false in stopTimer; volatile so that readers on other
     * threads see the timer thread's writes.
     */
    public volatile static boolean isALive = false;

    /**
     * Adds an unstarted client for a connected device that supports quick transport and leaves an
     * existing entry untouched; otherwise it stops and removes any client the device already has.
     */
    private void initDeviceQuickTransport(Device item) {
	    if (item.isConnected && FeatureSupportChecker.isSupportQuickTransport(item)) {
	        if(quickTransports.containsKey(item)) {
	            return;
	        }
	        //创建client传输对象
            TcpTransport client = new TcpTransport();
            client.setDataHandler(DevapiTypeMgr.getInstance().getIDataHandler(item));
            client.enblaeUio(false);
            quickTransports.put(item, client);
        }else {
            if(!quickTransports.containsKey(item)) {
                return;
            }
            if(quickTransports.get(item).isRunning()) {
                quickTransports.get(item).stop(true);
            }
            quickTransports.remove(item);
        }
    }
	
    /**
     * 发送心跳广播
     */
    private void sendBeartheartBroadcast() {
    	Intent intent = new Intent();
        intent.setAction("com.bririrex.intent.action.PROCESS_HEARTBEAT");        
        sendBroadcast(intent);
        VLog.v(TAG, "sendBeartheartBroadcast ");
    }
	
    /**
     * Stores the switch that the mail box timer reads, then starts or stops the quick clients to
     * match it.
     */
    public static void setEnable(boolean enable) {
        VLog.v(TAG, "setEnable:" + enable);
        shakeHandSwitch = enable;
        setQuickTransportEnable(enable);
    }
    
    private static void setQuickTransportEnable(boolean enable) {
        Device device = AppLib.getInstance().devMgr.getCurConnectDev();
        // Devices matched by VerConstant.isEpboly skip quick transport entirely, and so does a
        // router supporter that is missing or lacks TCP mail support.
        if (VerConstant.isEpboly(device))
            return;
        if (DeviceRouterMgr.getInstance().supporter==null) return;
        if (!DeviceRouterMgr.getInstance().supporter.isSupportTcpMail()) return;

        //在主线程中启用时转到后台线程执行
        if (enable && SystemUtils.isInMainThread()) {
            // Only enabling is handed to a background VRunnable; disabling runs inline on the
            // caller's thread.
            new VRunnable("setQuickTransportEnable") {

                @Override
                public void vrun() {
                    // On the worker thread the main-thread check fails, so this re-entry happens
                    // only once.
                    setQuickTransportEnable(enable);
                }
            }.start();
            return;
        }
        try {
            // An empty map means no client has been prepared yet, so there is nothing to toggle.
            if (quickTransports == null || quickTransports.isEmpty())
                return;
            Iterator<Device> vIterator =  quickTransports.keySet().iterator();
            while (vIterator.hasNext()) {
                Device item = vIterator.next();
                TcpTransport client = quickTransports.get(item);
                if (client == null) continue;
                if (enable) {
                    // Only a connected device with an idle client is initialized and started, so
                    // the per-tick enable calls never restart clients that are already running.
                    if(!item.isConnected) continue;
                    if (client.isRunning()) continue;
                    ConnInfo cmd = new ConnInfo();
                    cmd.ipAddr = item.ipAddrStr;
                    //获取连接端口号
                    cmd.port = NetworkContast.ctrlPort;
                    if (item.devApiType == 1) {
                        cmd.port = 3333;
                    }
                    client.init(cmd);
                    client.start();
                } else {
                    if (client.isRunning())
                        client.stop(true);
                }
            }
        }catch (Exception e){
            VLog.e(TAG,e);
        }
    }
	
    /**
     * 握手失败,主动抛出与远程设备连接断开通知
     */
    private void shakeHandsInterrupt(boolean needMsg) {
    	VLog.v(TAG, "-------------------------------------\n-- shakeHandsInterrupt \n-----------------------------");
    	// Reports the disconnect first, then cancels the timers and clients, then stops the
    	// service; onDestroy then calls stopTimer again, which does nothing more because the
    	// timers are already null and the map is empty.
    	AppLib.getInstance().devMgr.deviceDisconnected(dev);
        // This usually runs on the mail box timer's own thread; Timer.cancel from inside a task
        // lets the current run finish as the last one.
        this.stopTimer();
        stopSelf();
    }

    /**
     * 定时发送心跳广播。
     */
    private  void startIPCBeatheartCheck(){
        ipcBtTimer = new VTimer("timer_ipc_bt");
        TimerTask task = new TimerTask(){
            public void run() {
                sendBeartheartBroadcast();
            }
        };
        // The first broadcast fires at once, then every 30 seconds.
        ipcBtTimer.schedule(task, 0, 30*1000);
    }

	/**
	 * 开启计时器，定时发送心跳检测设备连接
	 */
	private void startMailMsgTimer() {
        // Turning the switch on before the first tick makes that tick send a heartbeat and start
        // the clients that onCreate prepared.
        setEnable(true);
        mailBoxMsgTimer = new VTimer("timer_mailbox");
        errNum = 0;
        //记录本次连接总时长
        connDuration = 0;
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                isALive = true;
                // Once dev reports itself disconnected, the service tears itself down from this
                // timer thread.
                if(!dev.isConnected) {
                    shakeHandsInterrupt(false);
                    return;
                }
                /**增加本次连接总时长**/
                connDuration += MAIL_CHECK_FRE;
                    
                // With the switch off, a tick only checks isConnected and adds to the duration,
                // and no heartbeat is sent.
                if (shakeHandSwitch) {
                    checkDeviceAlive();
                    // Re-enabling on every tick restarts any client that has stopped, because
                    // running clients are skipped.
                    setQuickTransportEnable(true);

                    //每5分钟更新一次下载监听
                    if (connDuration >= 300000) {
                        connDuration = 0;
                        AppLib.getInstance().localResMgr.downMgr.update(dev);
                        AppLib.getInstance().devMgr.queryDeviceTrackInfo(dev);
                    }
                }
            }
        };
        // The first tick runs at once, then every 3000 ms; since the heartbeat is synchronous, a
        // slow reply delays the following ticks.
        mailBoxMsgTimer.schedule(task, 0, MAIL_CHECK_FRE);
        VLog.i(TAG, "start mail box check ");

    }

	/**停止心跳、消息信箱计时器操作**/
	private void stopTimer() {
	    if (mailBoxMsgTimer != null) {
            mailBoxMsgTimer.cancel();
            mailBoxMsgTimer = null;
            VLog.v(TAG, "stop mailBox Msg Timer .");
        }
        if (ipcBtTimer != null) {
            ipcBtTimer.cancel();
            ipcBtTimer = null;
            VLog.v(TAG, "stop ipc beatheart Timer .");
        }
        // Running clients are stopped before the map is cleared, so no started client is left
        // without an entry.
        setQuickTransportEnable(false);
        quickTransports.clear();
        isALive = false;
	}
	
	/**
	 * The devMgr unregistration sits in the VTask's background step, and doPost has no work.
	 */
	private void unregisterDevMgr() {
        new VTask<Object, Integer>() {
            @Override
            protected Integer doBackground(Object args) {
                AppLib.getInstance().devMgr.unRegister(ShakeHandsService.this);
                return null;
            }

            @Override
            protected void doPost(final Integer rst) {
            }
        };
    }

	@Override
    public void onCreate() {
        super.onCreate();
        VLog.v(TAG, "ShakeHandsService onCreate");

        notifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // onCreate returns here without stopping the service, which leaves dev null and no timer
        // or registrations in place.
        if (!VApplication.getApplication().isInited || AppLib.getInstance().devMgr.getCurConnectDev() == null)
            return;
        
        dev = AppLib.getInstance().devMgr.getCurConnectDev();
        if(dev == null){
            stopSelf();
            return;
        }

        // Clients must be in the map before setEnable(true) runs in startMailMsgTimer, because
        // enabling only starts clients that already have an entry.
        updateQuickTransports(dev);

        startMailMsgTimer();
        // Either Wi-Fi connection result turns the switch back on through msgArrival.
        AppLib.getInstance().phoneMgr.register(GlobalMsgID.PHONE_AP_DEVICE_WIFI_CONN_FAILED, this);
        AppLib.getInstance().phoneMgr.register(GlobalMsgID.PHONE_AP_DEVICE_WIFI_CONN_SUCCESS, this);
        AppLib.getInstance().phoneMgr.netMgr.registerNetworkSwitchListener(this);

        // Association status changes rebuild the transport map for dev and its associated devices.
        AppLib.getInstance().devMgr.register(GlobalMsgID.DEVICE_ASSOCIATION_DEV_CONNECT_STATUS_CHANGE, this);
    }

	@Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            this.stopTimer();
            AppLib.getInstance().phoneMgr.unRegister(this);
            AppLib.getInstance().phoneMgr.netMgr.unRegisterNetworkSwitchListener(this);
            unregisterDevMgr();
            // Removes the channel that onStartCommand created; any failure in this cleanup is only
            // logged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notifyMgr.deleteNotificationChannel(channelId);
            }
        } catch (Exception e) {
            VLog.v(TAG, "ShakeHandsService unregister exception");
        }
        isDisconnect = false;
        VLog.i(TAG, "onDestroy");
    }

    /**
     * Sends one synchronous heartbeat to dev on the timer thread and acts on its fault number; on
     * success it goes on to probe each associated device in turn.
     */
    protected void checkDeviceAlive() {
        RspMsg rsp;
        try {
            rsp = RemoteOptor.synSendCtrlCmd(dev,
                    AbsApi.Basic_Alive_Heartbeat, null);
            if (rsp.faultNo != 0) {
                errNum++;
                VLog.v(TAG, "continuation connect fail errNum rsp.errorCode: " + errNum + " " + rsp.faultNo);
                // On a normal session timeout, the service ends if the phone has lost the camera
                // Wi-Fi; otherwise it tries to re-authenticate, passing 1 when the app is in the
                // background, and ends only on the two rejection codes.
                if (rsp.faultNo == ErrCode.NORMAL_SESSION_TIMEOUT) {
                    boolean inBackGround = AppLib.getInstance().phoneMgr.statusMgr.isBgRunning();
                    boolean connect = AppLib.getInstance().phoneMgr.netMgr.isCameraWifiConnected(dev);
                    if (!connect){
                        shakeHandsInterrupt(false);
                        return;
                    }
                    int ret = AppLib.getInstance().devMgr.reAuthOnSessionTimeOut(dev, inBackGround?1:0, false);
                    if (ret == ErrCode.SERVER_REJECTEE_LOGIN || ret == ErrCode.BINDING_LOGIN_SERVER_REJECTEE_OTHER) {
                        if (ret == ErrCode.BINDING_LOGIN_SERVER_REJECTEE_OTHER){
                            VToast.makeShort(R.string.device_msg_login_rejectee);
                        }
                        shakeHandsInterrupt(false);
                        return;
                    }
                 }else if (rsp.faultNo == ErrCode.LOGIN_SESSION_TIMEOUT) {
                      shakeHandsInterrupt(false);
                      if (AppLib.getInstance().globalHandler != null) {
                          AppLib.getInstance().globalHandler.post(new Runnable() {
                              @Override
                              public void run() {
                                  AppLib.getInstance().devMgr.notifyMessage(GlobalMsgID.DEVICE_OTHER_USER_LOGIN, dev);
                              }
                          });
                      } else {
                          AppLib.getInstance().devMgr.notifyMessage(GlobalMsgID.DEVICE_OTHER_USER_LOGIN, dev);
                      }           
                      VLog.v(TAG, "DEVICE_OTHER_USER_LOGIN;faultNo:"+rsp.faultNo);
                  }
                // Every fault that does not return early counts, including re-authenticated
                // timeouts: faults on four ticks give errNum 1, 2, 3, 4, and the fourth resets the
                // count and ends the service, except for one model string, which keeps the service
                // running.
                if (errNum > 3) {
                    errNum = 0;
                    if ("BelteTix DVR_D240".equals(VerConstant.modeMatchMethod(dev)))
                        return;
                    shakeHandsInterrupt(true);
                    
                }
            }else {
                errNum = 0;
                int i;
                // A hard association skips all probing of associated devices.
                if (dev.associationType == Device.ASSOCIATION_TYPE_HARD) {
                    return;
                }
                for (Device assdev : dev.associationdevList) {
                    VLog.v(TAG,"assdev.isConnected = "+assdev.isConnected+", assdev.isOnLine = "+assdev.isOnLine);
                    // A disconnected associated device is not probed; if it is online it gets a
                    // reconnect attempt at dev's login level instead.
                    if (!assdev.isConnected) {
                        if (assdev.isOnLine) {
                            DeviceRouterMgr.getInstance().connectDev(assdev, dev.loginLevel,true);
                        }
                        continue;
                    }
                    RspMsg assrsp = RemoteOptor.synSendCtrlCmd(assdev, AbsApi.Basic_Alive_Heartbeat,
                            null);
                    if (assrsp.faultNo != 0) {
                        // A session timeout here triggers re-authentication, but its result is
                        // ignored and the fault still counts.
                        if (assrsp.faultNo == ErrCode.NORMAL_SESSION_TIMEOUT) {
                            boolean inBackGround = AppLib.getInstance().phoneMgr.statusMgr
                                    .isBgRunning();
                            AppLib.getInstance().devMgr.reAuthOnSessionTimeOut(assdev,
                                    inBackGround ? 1 : 0,true);
                        }
                        // The count starts at 1 for a device not yet in the map; at the fourth
                        // consecutive fault (i = 4) the device is marked disconnected, its parent
                        // is notified and the count goes back to 0.
                        if (!aDevErrnums.containsKey(assdev)) {
                            i = 1;
                        } else {
                            i = aDevErrnums.get(assdev) + 1;
                        }
                        aDevErrnums.put(assdev,i);
                        VLog.v(TAG,"i = "+i);
                        if (i > 3) {
                            assdev.isConnected = false;
                            assdev.disConnected();
                            AppLib.getInstance().devMgr.notifyMessage(GlobalMsgID.DEVICE_ASSOCIATION_DEV_CONNECT_STATUS_CHANGE,
                                    assdev.getParentDev());
                            // If the failed device is the one dev currently operates on, it
                            // switches away and a power-off message is sent for it.
                            if (dev.getCurOprDev() == assdev) {
                                assdev.associatDevSwitchDev();
                                AppLib.getInstance().devMgr.notifyMessage(GlobalMsgID.DEVICE_POWEROFF_MSG,
                                        assdev);
                            }
                            aDevErrnums.put(assdev,0);
                        }
                    }else {
                        aDevErrnums.put(assdev,0);
                    }
                }
            }
        } catch (Throwable e) {
            VLog.e(TAG, e);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The channel and foreground notification are set up only on the first start command on
        // Android O and later; after that channelId is set and this is skipped.
        if (channelId == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            String pkgName = getPackageName();
            channelId = pkgName+"_shakehands";
            channelName = channelId;
            notifyMgr.createNotificationChannel(new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT));
            Notification notification = new  NotificationCompat.Builder(this, channelId).build();
            // Runs as a foreground service with notification id 1 and an empty notification.
            startForeground(1,notification);
        }
        return super.onStartCommand(intent, flags, startId);
    }
    /**
     * Set on the first start command on Android O and later, and left null below O.
     */
    private String channelId,channelName;

    @Override
   	public void onInternetConnected(WifiHandler wifiHandler) {
		// Once the phone reaches the internet, the switch and the quick clients are turned off.
		setEnable(false);
	    }

    @Override
    public void onCameraWifiConnected(Device device) {
        AppLib.getInstance().liveMgr.starDownloadThumbTask(device);
        // Returning to the camera Wi-Fi restarts thumbnail downloads and turns the switch back on.
        setEnable(true);
    }

    @Override
    public void onCameraWifiDisconnected(boolean internet) {
        AppLib.getInstance().liveMgr.stopDownloadThumbTask(null);
        // The switch is turned off only when isProcessBgRunning reports true; otherwise it is left
        // as it was.
        boolean wifiStatus = AppLib.getInstance().phoneMgr.statusMgr.isProcessBgRunning();
        if (wifiStatus) {
            setEnable(false);
        }
    }

    @Override
    public boolean msgArrival(int event, Object data) {
        switch (event) {
            case GlobalMsgID.PHONE_AP_DEVICE_WIFI_CONN_SUCCESS:
            case GlobalMsgID.PHONE_AP_DEVICE_WIFI_CONN_FAILED:
                ShakeHandsService.setEnable(true);
                break;
            case GlobalMsgID.DEVICE_ASSOCIATION_DEV_CONNECT_STATUS_CHANGE:
                updateQuickTransports(dev);
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Syncs the map with dev and its associated devices, then stops and removes the clients of
     * devices outside that set.
     */
    private void updateQuickTransports(Device device) {
        isUpdatingQuickTransports = true;
        initDeviceQuickTransport(device);
        for (Device assdev : device.associationdevList) {
            // Because the check sits inside the loop, a hard association adds only dev itself.
            if (device.associationType == Device.ASSOCIATION_TYPE_HARD){
                break;
            }
            initDeviceQuickTransport(assdev);
        }

        // Stale devices are collected first, because removing from the map while iterating its key
        // set would throw ConcurrentModificationException.
        List<Device> devices = new LinkedList<>();
        for (Device item : quickTransports.keySet()) {
            if (!item.equals(device) && !device.associationdevList.contains(item)) {
                devices.add(item);
            }
        }
        for (Device item : devices) {
            if(!quickTransports.containsKey(item)) {
                return;
            }
            if(quickTransports.get(item).isRunning()) {
                quickTransports.get(item).stop(true);
            }
            quickTransports.remove(item);
        }
        isUpdatingQuickTransports = false;
    }
}
