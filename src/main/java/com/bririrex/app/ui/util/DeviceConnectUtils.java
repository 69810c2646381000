/*
 * Connects the phone to a camera device over the device's Wi-Fi and reports the result to a
 * caller's VCallBack. connAndCallback checks permission, connection state and past failures, then
 * doConnect passes the device to NetworkUtils.doNetworkActivate with a ConfirmCallback that
 * receives the result code. Static fields hold state shared across these steps: isConnecting
 * blocks a second attempt while one runs, and lastSystemConnectDevice and lastCallback keep a
 * pending attempt alive while the user is in the system Wi-Fi settings, so that
 * onResumeSystemConnect or searchDeviceCallback can finish it later. On failure the code picks a
 * guide screen, a device search screen, a settings dialog or a toast. deviceStateListener,
 * installed by resetFirstListener, starts or stops ShakeHandsService as devices connect and
 * disconnect.
 */
package com.bririrex.app.ui.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fennera.geely.R;
import com.bririrex.app.VApplication;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.UCode;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.bz.devmgr.IDeviceStateListener;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.service.DeviceRouterMgr;
import com.bririrex.app.sdk.bz.gpsmgr.service.GpsService;
import com.bririrex.app.sdk.bz.phone.handler.WifiHandler;
import com.bririrex.app.sdk.common.VCallBack;
import com.bririrex.app.sdk.contast.VerConstant;
import com.bririrex.app.sdk.sharedata.VParams;
import com.bririrex.app.sdk.transport.constant.NetworkContast;
import com.bririrex.app.sdk.transport.exception.TransportUnInitiallizedException;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;
import com.bririrex.app.ui.UiMsgId;
import com.bririrex.app.ui.activity.CameraGuideActivity;
import com.bririrex.app.ui.activity.SearchDeviceActivity;
import com.bririrex.app.ui.activity.WebActivity;
import com.bririrex.app.ui.router.CommonIntents;
import com.bririrex.app.ui.service.ShakeHandsService;
import com.bririrex.app.ui.util.popup.XPopupCommonUtils;
import com.bririrex.app.ui.util.widget.ConnectWifiFailPopupView;
import com.bririrex.app.ui.widget.dialog.DialogUitls;
import com.bririrex.app.ui.widget.dialog.DlgCallBack;
import com.bririrex.app.ui.widget.dialog.InfoSimpleDlg;
import com.bririrex.app.ui.widget.dialog.SimpleDialog;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;

public class DeviceConnectUtils {
    private static final String TAG = "DeviceConnectUtils";
    public static Device connectDevice;
    /**
     * doConnect sets this to true before activation starts. ConfirmCallback clears it in cancel
     * and in the finally of numCallBack. While it is true, connAndCallback returns without doing
     * anything.
     */
    private static boolean isConnecting = false;
    //连接错误，连续超过2次，弹出引导入口
    private static final HashMap<String, Integer> errMap = new HashMap<>();
    /**
     * Device the user was sent to system Wi-Fi settings for. onResumeSystemConnect reconnects it
     * if the phone has since joined its network. numCallBack clears it after every result.
     */
    private static Device lastSystemConnectDevice;
    /**
     * Callback of an attempt that left the direct connect path, such as a guide screen, a search
     * screen or the settings screen. searchDeviceCallback fires it with the error code and then
     * sets it back to null.
     */
    private static VCallBack lastCallback;
    /**
     * Set by tryOpenSystemWifiView(true). While it is set, isSystemConnectDevice(Device) returns
     * true for any non-null device. doConnect clears it once Wi-Fi is usable.
     */
    public static boolean isTryOpenSystemWifiView = false;
    /**
     * Last popup shown by the three-argument showSettingWiFiDialog, kept so
     * dismissSettingWiFiDialog can close it. Each new call replaces it.
     */
    private static ConnectWifiFailPopupView connectWifiFailPopupView;

    /**
     * Returns true at once when the location service is on. Otherwise it shows a dialog and
     * returns false, so the caller must stop, because the user's choice never comes back to it.
     */
    public static boolean checkLocServiceEnable(final Context context){
        if(GpsService.isLocServiceEnable(context)){
            return true;
        }
        //定位服务未打开
        final InfoSimpleDlg dialog = DialogUitls.createConfirmDlg(context, context.getString(R.string.device_search_gps_service_tip));
        dialog.setConfirmBtnText(context.getString(R.string.h265_warn_setting));
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // NEW_TASK lets startActivity work even when the context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try{
                    context.startActivity(intent);
                }catch(ActivityNotFoundException ex){
                    VLog.e(TAG, ex.toString());
                    // If no screen handles the location settings action, the same intent is
                    // retried with the general settings action. A failure there is only logged,
                    // and finally dismisses the dialog either way.
                    intent.setAction(Settings.ACTION_SETTINGS);
                    try {
                        context.startActivity(intent);
                    } catch (Exception e) {
                        VLog.e(TAG, e);
                    }
                }finally {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
        return false;
    }

    /**
     * Pushes the length unit setting to the device on a background VRunnable, and only when
     * multiple units are supported. It runs after a successful connection and after
     * searchDeviceCallback.
     */
    private static void checkSend(Device device) {
        //校验单位，并发送
        if(GlobalConfig.isSupportMulticLengthUnit()){
            new VRunnable("syn synUnit2Device") {
                @Override
                public void vrun() {
                    AppLib.getInstance().devMgr.synUnit2Device(device);
                }
            }.start();
        }
    }

    /**
     * 先检查并连接设备，然后再回调
     */
    public static synchronized void connAndCallback(Device device, VCallBack callback) {
        // The checks run inside the lambda passed to the permission request, in this order: the
        // re-entry guard, null, already connected, the password error limit, then the
        // system-connected and repeated-failure detours. Only an attempt that passes all of them
        // reaches doConnect.
        PermissionUtils.requestConnectDevicePermission(VApplication.getApplication().curActivity, () -> {
            if (isConnecting) {
                VLog.v(TAG, "device isConnecting, can not reconn.");
                return null;
            }

            if (device == null) {
                VLog.v(TAG, "device == null");
                return null;
            }

            if (device.isConnected) {
                // An already connected device skips activation, and the callback gets the Device
                // straight away.
                callback.callBack(device);
                return null;
            }
            //密码错误次数已达上限
            if (AppLib.getInstance().phoneMgr.netMgr.wifiHandler.isPasswordErrorNumberOfReach(device.bssid)) {
                showSettingWiFiDialog(VApplication.getApplication().curActivity, VApplication.getApplication().curActivity.getString(R.string.tips_go_setting_wifi_dialog_conent2), device);
                return null;
            }

            if (!AppLib.getInstance().phoneMgr.netMgr.isCameraWifiConnected(device)) {
                //判断是否是通过系统连接过的设备
                if (isSystemConnectDevice(device)) {
                    lastSystemConnectDevice = device;
                    lastCallback = callback;
                    showSettingWiFiDialog(VApplication.getApplication().curActivity, VApplication.getApplication().curActivity.getString(R.string.tips_go_setting_wifi_dialog_conent2), device);
                    return null;
                }

                if (errorCheck(device, callback)) {
                    return null;
                }
            }

            // Clears any pending callback from an earlier detour, so searchDeviceCallback cannot
            // fire a stale one while this direct attempt reports through ConfirmCallback.
            lastCallback = null;
            doConnect(device, callback);
            return null;
        });
    }

    /**
     * Connects the device, then sends it to the current activity as a UiMsgId message. The
     * activity is captured when the callback object is created, not when it fires, so the message
     * goes to the screen that started the connection.
     */
    public static synchronized void connAndIntoPlayer(final Device device) {
        connAndCallback(device, new VCallBack() {
            Activity curActivity = VApplication.getApplication().curActivity;

            @Override
            public Object callBack(Object data) {
                if (curActivity instanceof UiMsgId) {
                    ((UiMsgId) curActivity).onMsg((int) android.R.id.checkbox, device);
                }
                return null;
            }
        });
    }

    public static void dismissSettingWiFiDialog() {
        if (connectWifiFailPopupView != null) {
            connectWifiFailPopupView.dismiss();
        }
    }

    /**
     * When Wi-Fi is usable, it marks the attempt as running and starts activation with a
     * ConfirmCallback bound to this device, callback and activity. Otherwise it keeps the callback
     * and shows the Wi-Fi-off dialog, whose confirm button opens the system settings.
     */
    private static void doConnect(Device device, VCallBack callback){
        if(AppLib.getInstance().phoneMgr.netMgr.isWifiEnabledOrAndroidQBefore()){

            isTryOpenSystemWifiView = false;
            VLog.v(TAG, "doConnect isTryOpenSystemWifiView:" + isTryOpenSystemWifiView);
            isConnecting = true;
            Activity curActivity = VApplication.getApplication().curActivity;

            //检查设备网络并激活
            NetworkUtils.doNetworkActivate(curActivity,device,new ConfirmCallback(device, callback, curActivity), true);

        }else{
            VLog.v(TAG, "doConnect isTryOpenSystemWifiView:" + isTryOpenSystemWifiView);
            lastCallback = callback;
            //弹窗提示wifi关闭
            showSettingWiFiOpenWifDialog(device, VApplication.getApplication().curActivity);
        }
    }

    /**
     * Returns true when the device's failure count in errMap is at least 2, which tells the caller
     * to stop. For example, a count of 2 sends a system-connected device to the Wi-Fi settings and
     * any other device to CameraGuideActivity. In both cases lastCallback keeps the callback for
     * searchDeviceCallback. A missing count or a count of 1 returns false.
     */
    private static boolean errorCheck(Device dev, VCallBack callback) {
        Integer c = errMap.get(dev.devUuid);
        if(c != null && c >= 2) {
            if (isSystemConnectDevice(dev)) {
                lastSystemConnectDevice = dev;
                lastCallback = callback;
                tryOpenSystemWifiView(true);
            }else {
                lastCallback = callback;
                Intent intent = new Intent(VApplication.getApplication().curActivity, CameraGuideActivity.class);
                intent.putExtra("guide_easy_mode", true);
                intent.putExtra("guide_device_series", VerConstant.getDeviceSeriesType(dev.model));
                intent.putExtra("mode_from_conn_handle", true);
                intent.putExtra("extra_uuid", dev.devUuid);
                intent.putExtra("extra_bssid", dev.bssid);
                VApplication.getApplication().curActivity.startActivity(intent);
            }
            return true;
        }

        //该类设备需要提示解绑重新配对
        if (dev.uCode == 1996488790) {
            NetworkUtils.showRelievePairingDialog(VApplication.getApplication().curActivity, dev);
        }
        return false;
    }

    /**
     * Forgets the device's failure count. It is called after a success, from searchDeviceCallback
     * and on the Wi-Fi-suggestion path.
     */
    public static void errorClean(Device device) {
        errMap.remove(device.devUuid);
    }

    /**
     * Every branch returns false; the method's effect is the screen or dialog it opens. If the
     * last connection used the Wi-Fi suggestion path, it opens SearchDeviceActivity for a
     * single-device connect. Otherwise it acts only when the device's Wi-Fi is nearby but not
     * joined: a system-connected device gets the connect error dialog, and any other device gets
     * the Wi-Fi fail options popup.
     */
    private static boolean errorStati(Device dev, boolean useWifiInstantSuggest, VCallBack callback) {
        if (useWifiInstantSuggest) {
            //走WifiSuggest
            errorClean(dev);
            lastCallback = callback;
            Intent intent = new Intent(VApplication.getApplication().curActivity, SearchDeviceActivity.class);
            intent.putExtra("mode_special_one_connect", true);
            intent.putExtra("mode_from_conn_handle", true);
            intent.putExtra("extra_uuid", dev.devUuid);
            intent.putExtra("extra_bssid", dev.bssid);
            VApplication.getApplication().curActivity.startActivity(intent);
            return false;
        }

        // Passes false so the nearby check shows no dialog of its own. It may still show a toast
        // when the network is not found.
        if(isNotAlreadyConnectedAndNearBy(dev, false) == false){
            return false;
        }

        //先判断是否是已经连接过的，
        if (isSystemConnectDevice(dev)) {
            showConnectErrorDialog(VApplication.getApplication().curActivity);
        } else {
            lastSystemConnectDevice = dev;
            lastCallback = callback;
            showSettingWiFiDialog(VApplication.getApplication().curActivity, VApplication.getApplication().curActivity.getString(R.string.tips_go_setting_wifi_dialog_conent2), dev);
        }
        return false;
    }

    /**
     * Starts the internet connect task, then opens the connection help page. CLEAR_TOP brings back
     * an existing WebActivity in the task instead of stacking a new one.
     */
    public static void intoConnectHelp(Context context) {
        AppLib.getInstance().phoneMgr.netMgr.startInternetConnectTask(null);
        Intent intent = new Intent(context, WebActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("web_url", context.getString(R.string.device_connect_url));
        intent.putExtra("title", context.getString(R.string.device_search_connected_help_text));
        context.startActivity(intent);
    }

    /**
     * True only when WifiHandler uses the network specifier and the current connection has a
     * non-zero IP address and a BSSID exactly equal to the device's. A zero IP means no address
     * has been assigned yet, so that counts as not connected.
     */
    public static boolean isAlreadyConnected(@Nullable WifiManager wifiManager,@Nullable String deviceBSSID) {
        if (!WifiHandler.isUseWifiNetworkSpecifier()) return false;
        if (deviceBSSID != null && wifiManager != null && wifiManager.getConnectionInfo() != null &&
                wifiManager.getConnectionInfo().getBSSID() != null &&
                wifiManager.getConnectionInfo().getIpAddress() != 0 &&
                deviceBSSID.equals(wifiManager.getConnectionInfo().getBSSID())) {
            VLog.v(TAG, "Already connected to: "+ wifiManager.getConnectionInfo().getSSID() + "  BSSID: " + wifiManager.getConnectionInfo().getBSSID() );
            return true;
        }
        VLog.v(TAG, "isAlreadyConnected false");
        return false;
    }

    /**
     * Starts a scan in the background but reads the camera Wi-Fi list right away, so the answer
     * comes from results that already exist. It returns true only when the device's BSSID is
     * listed and not already joined, and it shows the two-argument settings dialog if asked.
     * Already joined or not found returns false, and not found also shows a toast.
     */
    public static boolean isNotAlreadyConnectedAndNearBy(@NonNull Device dev, boolean isShowDialog) {
        if (dev == null) return false;
        final WifiHandler w = AppLib.getInstance().phoneMgr.netMgr.wifiHandler;
        new VRunnable("") {
            @Override
            public void vrun() {
                w.startScan();
            }
        }.start();
        VLog.v("DeviceConnectUtils", dev.toString());
        List<WifiHandler.VWifi> wifiList = w.getCameraWifiList();
        VLog.v(TAG, "cameraWifiList:" + wifiList.toString());
        for (WifiHandler.VWifi vwfi : wifiList) {
            if (vwfi.BSSID.equals(dev.bssid)) {
                boolean alreadyConnected = DeviceConnectUtils.isAlreadyConnected(w.wifiMgr, dev.bssid);
                if (!alreadyConnected) {
                    if(isShowDialog){
                        lastSystemConnectDevice = dev;
                        showSettingWiFiDialog(VApplication.getApplication().curActivity, dev);
                    }
                    return true; // if there is no connnected, but wifi is nearby, return true
                }
                return false;
            }
        }
        //未搜索到设备wifi
        VToast.makeLong(VApplication.getApplication().curActivity.getResources().getStringArray(R.array.update_failed_for_conn)[0]);
        return false;
    }

    /**
     * True when the BSSID's stored flag is set or the user was last sent to the Wi-Fi settings; a
     * null device gives false.
     */
    private static boolean isSystemConnectDevice(Device device) {
        if (device == null) {
            return false;
        }

        if (isSystemConnectDevice(device.bssid)
                || isTryOpenSystemWifiView) {
            return true;
        }
        return false;
    }

    /**
     * Returns true when the caller should show the failure toast. For a master device, it looks
     * for the slave's BSSID or SSID among nearby networks. On a match, the slave gets the default
     * IP address and a new transport, becomes the operating device, and is activated with its own
     * ConfirmCallback, and false suppresses the toast. With no match it starts a scan so a later
     * attempt may find the slave.
     */
    private static boolean onConnNetFailed(final Device device, int errCode,
                                           boolean useWifiInstantSuggest, VCallBack callback, Context context) {
        if (errorStati(device, useWifiInstantSuggest, callback)) {
            return false;
        }
        if(device.isMasterDev()){
            final Device slaveDev = device.getSlaveDev();
            List<WifiHandler.VWifi> wifiList = AppLib.getInstance().phoneMgr.netMgr.wifiHandler.getNearbyWifis();
            for(WifiHandler.VWifi vwfi : wifiList){
                if(vwfi.BSSID.equals(slaveDev.bssid) || vwfi.SSID.equals(slaveDev.ssid)){
                    slaveDev.setIpAddr(NetworkContast.VYOU_DFT_IPADDR);
                    try {
                        slaveDev.reInitTransportLayout(Device.CMD_TP);
                    } catch (TransportUnInitiallizedException e) {
                        // A transport rebuild failure is only printed, and the slave retry still
                        // goes ahead.
                        e.printStackTrace();
                    }
                    //设置为操作device
                    device.setCurOprDev(slaveDev);
                    slaveDev.setCurOprDev(slaveDev);
                    //重试设备操作
                    NetworkUtils.doNetworkActivate(context, slaveDev, new ConfirmCallback(slaveDev, callback, context), true);
                    return false;
                }
            }
            AppLib.getInstance().phoneMgr.netMgr.wifiHandler.startScan();
        }

        return true;
    }

    //判断是否为新连接设备，是 则执行连接
    public static synchronized void onResumeSystemConnect() {
        // A null lastSystemConnectDevice gives false here, so nothing happens. The SSID is
        // compared after removeDoubleQue because WifiInfo.getSSID returns UTF-8 names wrapped in
        // double quotes. The BSSID uses a like-match instead of the exact equals in
        // isAlreadyConnected.
        if (isSystemConnectDevice(lastSystemConnectDevice)) {
            WifiInfo connectionInfo = AppLib.getInstance().phoneMgr.netMgr.wifiHandler.wifiMgr.getConnectionInfo();
            if (Objects.equals(WifiHandler.removeDoubleQue(connectionInfo.getSSID()), lastSystemConnectDevice.ssid) || WifiHandler.isBssidLikeMatch(connectionInfo.getBSSID(), lastSystemConnectDevice.bssid)) {
                doConnect(lastSystemConnectDevice, lastCallback);
            }
        }
    }

    /**
     * Makes deviceStateListener the device manager's first listener, replacing whatever was set
     * there.
     */
    public static void resetFirstListener() {
        AppLib.getInstance().devMgr.firstListener = deviceStateListener;
    }

    /**
     * Clears the failure count and, after 10 ms on the UI handler, fires the pending lastCallback
     * with the Integer error code rather than a Device. The runnable reads the field when it runs,
     * not when it is posted.
     */
    public static synchronized void searchDeviceCallback(Device dev, int errcode) {
        DeviceConnectUtils.errorClean(dev);
        if (lastCallback != null) {
            VApplication.getApplication().globalUiHanlder.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lastCallback.callBack(errcode);
                    //不管成功还是失败，回调后都要将lastCallback置空
                    lastCallback = null;
                }
            }, 10L);
        }
        // Runs whatever the error code is, and is skipped only when multiple units are
        // unsupported.
        checkSend(dev);
    }

    public static void showConnectErrorDialog(Context context) {
        // The confirm button opens the help page, and the cancel button only closes the dialog.
        XPopupCommonUtils.showConfirm(context,
                context.getString(R.string.device_title_nearby_nofound_device),
                context.getString(R.string.dialog_content_connect_help),
                context.getString(R.string.device_search_connected_help_text),
                context.getString(R.string.dialog_cancel_try_again),
                () -> {
                    DeviceConnectUtils.intoConnectHelp(context);
                    return null;
                },
                () -> null,
                true);
    }

    /**
     * 弹出确认WiFi对话框
     */
    public static void showSettingWiFiDialog(final Context context, String content, Device device) {
        // The popup is built from the device alone, and its reference is kept for
        // dismissSettingWiFiDialog.
        connectWifiFailPopupView = XPopupCommonUtils.showConnectWifiFailOptions(context, device);
    }

    /**
     * 弹出确认跳转wifi设置 开关界面
     */
    public static void showSettingWiFiOpenWifDialog(final Device device, final Context context){
        final SimpleDialog dialog = new SimpleDialog(context);
        dialog.setSimpleDes(context.getString(R.string.camera_guide_rear_des) + context.getString(R.string.camera_guide_suffix));
        dialog.setSimpleConfirmTxt(com.bririrex.beltetix.app.sdk.R.string.common_go_setting);
        dialog.setSimpleDialogClickListener(new SimpleDialog.OnSimpleDialogClickListenerAdapter() {

            @Override
            public void onCancel(SimpleDialog dialog) {
                super.onCancel(dialog);
                // Cancelling tells device manager listeners that the user ended the attempt, since
                // no ConfirmCallback result will arrive.
                AppLib.getInstance().devMgr.notifyMessage(GlobalMsgID.DEVICE_CONNECT_USER_CANCELLED_DIALOG_CANCEL, null);
            }

            @Override
            public void onConfirm(SimpleDialog dialog) {
                super.onConfirm(dialog);
                lastSystemConnectDevice = device;
                // Records the flag only when a device was given, so isSystemConnectDevice does not
                // turn true for a null target.
                tryOpenSystemWifiView(device != null);
            }
        });
        dialog.show();
    }

    /**
     * Opens the Wi-Fi settings screen only when some activity resolves the intent, and returns
     * whether it was started; errors are logged and give false. Unlike the boolean overload, it
     * neither sets isTryOpenSystemWifiView nor calls requestNetwork.
     */
    public static boolean tryOpenSystemWifiView() {
        try {
            Context context = VApplication.getApplication().curActivity;
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_WIFI_SETTINGS);
            List list = context.getPackageManager().queryIntentActivities(intent, 0);
            if (list != null && !list.isEmpty()) {
                context.startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return false;
    }

    /**
     * Binds one attempt's device, caller callback and context so that numCallBack can route the
     * result. The slave retry in onConnNetFailed builds its own instance.
     */
    private static final class ConfirmCallback implements DlgCallBack{
        private Device device;
        private Context context;
        private VCallBack callBack;
        ConfirmCallback(Device device, VCallBack callback, Context context) {
            this.device = device;
            this.callBack = callback;
            this.context = context;
        }

        @Override
        public void cancel() {
            VLog.v(TAG, "CONNECT CANCEL");
            isConnecting = false;
        }

        @Override
        public boolean numCallBack(Object ent, boolean nextDoFlag) {
            try {
                int errcode = (int) ent;
                VLog.v(TAG, "DeviceFragment.ConfirmCallBack.numCallBack " + Integer.toHexString(errcode) + " " + nextDoFlag);
                if(nextDoFlag == false){
                    if(DeviceRouterMgr.getInstance().router != null)
                        DeviceRouterMgr.getInstance().router.isCancel(device);
                } else if(errcode == UCode.DEV_AUTH_NOT_BIND_HOTSPOT){
                    DialogUitls.showNotBindCarDialog(context);
                } else {
                    //连接成功
                    if(errcode == 0) {
                        DeviceConnectUtils.errorClean(device);
                        callBack.callBack(device);
                        checkSend(device);
                    } else {
                        //连接失败，根据上次的连接方式决定后续处理
                        boolean useWifiInstantSuggest_ = AppLib.getInstance().phoneMgr.netMgr.wifiHandler.getWifiLastConnDetailsBySsid(device.ssid) == 3;
                        if (DeviceConnectUtils.onConnNetFailed(device, errcode, useWifiInstantSuggest_, callBack, context)) {
                            String toast = VApplication.getContext().getString(R.string.device_network_conncet_failed);
                            // Codes above 65808 use the general device failure text, and the rest
                            // use the network failure text. For example, 65809 gets
                            // device_conncet_failed and, in log mode, the suffix "(0x10111)".
                            if(errcode > 65808){
                                toast = VApplication.getContext().getString(R.string.device_conncet_failed);
                            }
                            if(GlobalConfig.IS_PRINTF_VLOG_MODE){
                                toast += "(0x"+Integer.toHexString(errcode)+")";
                            }
                            VToast.makeShort(toast);
                        }
                    }
                }
            } catch(Exception e){
                VLog.e(TAG, e);
            } finally {
                isConnecting = false;
                lastSystemConnectDevice = null;
            }
            return true;
        }
    }

    /**
     * True only for Google-publish builds on API levels above P. For example, API 29 returns true
     * and API 28 returns false.
     */
    public static boolean unsupportedHandlerWIFIApi() {
        if (GlobalConfig.isGooglePublish && Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            return true;
        }
        return false;
    }

    public static boolean isSystemConnectDevice(String bssid) {
        if (StringUtils.isEmpty(bssid)) {
            return false;
        }
        // For a BSSID b the key is b followed by "_tagboolean". A missing entry reads as false,
        // and a null or empty BSSID returns false before the lookup.
        String key = String.format("%s_tagboolean", bssid);
        return (boolean) VParams.getParam(key, false);
    }

    /**
     * Both events are posted to the UI handler. On connect, the service is stopped and then
     * started again so it begins fresh, and from Android O it is started as a foreground service.
     * On disconnect, it is disabled and stopped.
     */
    private static final IDeviceStateListener deviceStateListener = new IDeviceStateListener(){
        @Override
        public void connected(Device dev) {
            VLog.v(TAG, "connected");
            VApplication.getApplication().globalUiHanlder.post(new Runnable() {
                @Override
                public void run() {
                    ShakeHandsService.setEnable(true);
                    Intent shakeSerice = new Intent(VApplication.getContext(), ShakeHandsService.class);
                    VApplication.getContext().stopService(shakeSerice);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        VApplication.getContext().startForegroundService(shakeSerice);
                    } else {
                        VApplication.getContext().startService(shakeSerice);
                    }
                }
            });
        }

        @Override
        public void disconnected(Device dev) {
            VLog.v(TAG, "disconnected");
            VApplication.getApplication().globalUiHanlder.post(new Runnable() {
                @Override
                public void run() {
                    ShakeHandsService.setEnable(false);
                    Intent shakeSerice = new Intent(VApplication.getContext(), ShakeHandsService.class);
                    VApplication.getContext().stopService(shakeSerice);
                }
            });

        }
    };

    /**
     * Shows help with the device's SSID filled in by MessageFormat. The cancel button is wired to
     * open the mobile traffic help page instead of closing the dialog, and confirm opens the Wi-Fi
     * settings with the flag recorded.
     */
    public static void showSettingWiFiDialog(final Context context, final Device device) {
        SimpleDialog dialog = new SimpleDialog(context);
        dialog.setSimpleTitleBig(R.string.connect_android_10_wifi_help_title);
        dialog.setSimpleDes(MessageFormat.format(context.getString(R.string.use_mobile_traffic_method_tip_dialog_content), device.ssid));
        dialog.getSimpleDes().setTextSize(13);
        dialog.getSimpleDes().setGravity(Gravity.START);
        dialog.setSimpleCancelTxt(context.getString(R.string.camera_alarm_msg_show_detail_tip));
        dialog.setSimpleConfirmTxt(context.getString(R.string.h265_warn_setting));
        dialog.setSimpleCancelVisible(true);
        dialog.setSimpleCloseVisible(true);
        dialog.setSimpleDialogClickListener(new SimpleDialog.OnSimpleDialogClickListenerAdapter() {
            @Override
            public void onConfirm(SimpleDialog dialog) {
                super.onConfirm(dialog);
                tryOpenSystemWifiView(true);

            }
        });
        dialog.getSimpleCancelButton().setOnClickListener(view -> CommonIntents.toWeb(context, context.getString(R.string.use_mobile_traffic_method_url)));
        dialog.show();
    }

    /**
     * With isRecord true, the flag makes isSystemConnectDevice true for any device, so
     * onResumeSystemConnect can resume after the user comes back. requestNetwork runs before the
     * settings screen is tried, whether or not that screen then opens.
     */
    public static boolean tryOpenSystemWifiView(boolean isRecord) {
        if (isRecord) {
            isTryOpenSystemWifiView = true;
            VLog.v(TAG, "isTryOpenSystemWifiView:" + isTryOpenSystemWifiView);
        }
        AppLib.getInstance().phoneMgr.netMgr.wifiHandler.requestNetwork();
        try {
            Context context = VApplication.getApplication().curActivity;
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_WIFI_SETTINGS);
            List list = context.getPackageManager().queryIntentActivities(intent, 0);
            if (list != null && !list.isEmpty()) {
                context.startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            VLog.e(TAG, e);
        }
        return false;
    }
}
