/*
 * Connects the phone to a device and runs the dialogs around that connection. doNetworkActivate
 * starts the network manager's connect task with a listener. The listener shows a waiting dialog
 * while the network switches. If the device is not yet connected, it logs in to the device on a
 * background VRunnable and posts the outcome to the UI handler. The static isConnecting flag goes
 * up when a connect starts and comes down on each result path before the DlgCallBack receives its
 * code. showRelievePairingDialog is a separate failure prompt whose confirm button connects again
 * through DeviceConnectUtils.
 */
package com.bririrex.app.ui.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.fennera.geely.R;
import com.bririrex.app.VApplication;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.ErrCode;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.service.DeviceRouterMgr;
import com.bririrex.app.sdk.bz.phone.NetworkConnectListener;
import com.bririrex.app.sdk.bz.phone.bs.NetworkMgr;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;
import com.bririrex.app.sdk.utils.VThreadPool;
import com.bririrex.app.sdk.utils.iovudp.IOVWifiUtils;
import com.bririrex.app.ui.activity.SearchDeviceActivity;
import com.bririrex.app.ui.widget.dialog.DlgCallBack;
import com.bririrex.app.ui.widget.dialog.SimpleDialog;
import com.bririrex.app.ui.widget.dialog.WaitingDialog;
import com.bririrex.app.ui.widget.dialog.WaittingCancelDlg;

/**
 * @desc “连接设备”对话框工具类
 */
public class NetworkUtils {

    private static final String TAG = "NetworkUtils";
    /** 是否正在连接设备 */
    static boolean isConnecting;

    /**
     * Passes the listener straight to the manager's internet connect task; no dialog is shown and
     * isConnecting is not touched.
     */
    public static void doInternetActivate(NetworkConnectListener connectListener) {
        AppLib.getInstance().phoneMgr.netMgr.startInternetConnectTask(connectListener);
    }

    /**
     * 激活弹框
     * @param cancleAble 是否显示可取消的等待框
     */
    public static void doNetworkActivate(final Context context, Device device,
                                         final DlgCallBack doingCallBack, final boolean cancleAble) {
        // Forwards with isFromBackHome fixed to false.
        doNetworkActivate(context, device, doingCallBack, false, cancleAble);
    }

    /**
     * “连接设备”对话框显示状态
     */
    public static boolean isConnecting() {
        // Reflects the static flag, which doNetworkActivate raises and its listener lowers once a
        // result has been reported.
        return isConnecting;
    }

    /**
     * 是否已连接互联网
     */
    public static boolean isInternetConnected() {
        return AppLib.getInstance().phoneMgr.netMgr.isInternetConnected();
    }

    public static void showRelievePairingDialog(final Context context, final Device device) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float screenWidth = dm.widthPixels;
        float screenHeight = dm.heightPixels;

        float deviceWdith;
        // The dialog is 80% as wide as the shorter screen side, so it fits in either orientation:
        // a 1080x1920 screen gives 864 pixels.
        if (screenWidth > screenHeight) {
            deviceWdith = (float) (screenHeight * 0.8);
        } else {
            deviceWdith = (float) (screenWidth * 0.8);
        }
        final SimpleDialog dlg = new SimpleDialog(context);
        dlg.setViewLayoutParams((int) deviceWdith, ViewGroup.LayoutParams.WRAP_CONTENT);
        dlg.setSimpleTitleBig(R.string.connect_device_fail);

        String deviceName;
        // The name shown comes from matching the SSID prefix against entries 0 and 3 of
        // IOVWifiUtils.isSpourtHot; any other SSID gets the generic device string.
        if (device.ssid.startsWith(IOVWifiUtils.isSpourtHot[0])) {
            deviceName = context.getString(R.string.banma_car_machine);
        } else if (device.ssid.startsWith(IOVWifiUtils.isSpourtHot[3])) {
            deviceName = context.getString(R.string.amap_car_box);
        } else {
            deviceName = context.getString(R.string.device);
        }
        // The same name fills both placeholders of the format string.
        dlg.setSimpleDes(String.format(context.getString(R.string.connect_device_fail_info), deviceName, deviceName));
        dlg.getSimpleDes().setTextSize(14);
        dlg.setSimpleCancelTxt(R.string.comm_btn_cancel);
        dlg.setSimpleConfirmTxt(R.string.connect_device);
        dlg.setSimpleDialogClickListener(new SimpleDialog.OnSimpleDialogClickListenerAdapter() {
            @Override
            public void onConfirm(SimpleDialog dialog) {
                super.onConfirm(dialog);
                // 在搜索设备页面时不在此处连接设备
                if (context instanceof SearchDeviceActivity)
                    return;

                // Outside the search screen, confirming connects the device and opens the player;
                // cancel only closes the dialog.
                DeviceConnectUtils.connAndIntoPlayer(device);
            }
        });
        dlg.show();
    }

    /**
     * 连接设备
     *
     * @param callBack   连接结果回调
     * @param cancleAble 是否显示可取消的等待框
     */
    public static void doNetworkActivate(final Context context, Device device,
                                         final DlgCallBack callBack, final boolean isFromBackHome, final boolean cancleAble) {
        // The login level is reset to 0 on each attempt, and that value is what connectDev
        // receives later.
        device.loginLevel = 0;
        IOVWifiUtils.wifiIsNearby(device);
        isConnecting = true;
        NetworkMgr netMgr = AppLib.getInstance().phoneMgr.netMgr;
        // Devices that are already online, or of type 2, get 30000 for the connect task's
        // discovery timeout; all others get 15000.
        int ssdpTimeOut = (device.isOnLine || device.devType == 2 ? 30000 : 15000);
        netMgr.startNetworkConnectTask(device, ssdpTimeOut, new NetworkConnectListener() {
            // Set only when a cancelable wait dialog is shown; while it is null, isCancel reports
            // false and dismissDlg closes the shared general waiting dialog instead.
            private WaittingCancelDlg cancelDlg;

            final void dismissDlg() {
                if (cancelDlg != null) {
                    cancelDlg.dismiss();
                } else {
                    WaitingDialog.dismissGeneralDialog();
                }
            }

            final boolean isCancel() {
                return cancelDlg != null ? cancelDlg.isCancel() : false;
            }

            @Override
            public void onException(int code) {
            }

            @Override
            public boolean onPreConn(boolean success, boolean supportIot) {

                // A wait dialog appears when the pre-connection failed or the device is not
                // connected yet; cancleAble decides which dialog type is used.
                if (!success || !device.isConnected) {
                    String hint = context.getString(R.string.comm_con_wait_camera_network_switch);
                    if (cancleAble) {
                        cancelDlg = new WaittingCancelDlg(context, hint, device) {

                            @Override
                            public void onCancel() {
                                VLog.v("VDialog", "onCancel");
                                super.onCancel();
                                // Cancelling resets VThreadPool and reports through
                                // callBack.cancel instead of numCallBack.
                                VThreadPool.getInstance().reset();
                                callBack.cancel();
                            }
                        };
                        cancelDlg.show(60);
                    } else {
                        WaitingDialog.createGeneralDialog(context, hint).show(60);
                    }
                }
                // On success, onPreConn runs onConnectResult itself before it returns true.
                if (success) {
                    onConnectResult(success,supportIot);
                }
                return success;
            }

            @Override
            public void onConnectResult(boolean success,boolean supportIot) {
                // This branch ends the attempt without a login: on failure, after a user cancel,
                // or when the device is already connected. The code sent is the listener's
                // getUCode() when the connect failed or the device is not connected, and 0
                // otherwise; the second argument is false after a cancel.
                if (!success || isCancel() || device.isConnected) {
                    isConnecting = false;
                    if (callBack != null) {
                        callBack.numCallBack(
                                (!success || !device.isConnected) ? getUCode() : 0 //失败
                                , !isCancel());
                    }
                    dismissDlg();
                    return;
                }
                // Otherwise the device login runs on a background VRunnable; vrun does the
                // blocking work and onFinish2 posts the report to the UI thread.
                new VRunnable("devMgr_connectToDev") {
                    int connectResult = -1;
                    @Override
                    protected void onFinish2() {
                        VApplication.getApplication().globalUiHanlder.post(new Runnable() {
                            @Override
                            public void run() {
                                isConnecting = false;
                                if (callBack != null) {
                                    // The caller gets device.uCode, not connectResult;
                                    // connectResult only decides which notice vrun raises.
                                    callBack.numCallBack(device.uCode, !isCancel());
                                }
                                dismissDlg();
                            }
                        });
                    }

                    @Override
                    public void vrun() {
                        DeviceRouterMgr devRouterMgr = DeviceRouterMgr.getInstance();
                        connectResult = devRouterMgr.connectDev(device, device.loginLevel, false);
                        if (connectResult != 0) {
                            // An illegal-device result is broadcast through devMgr as
                            // DEVICE_ILLEGAL, and a rejection from the binding login server shows
                            // a toast; other nonzero codes raise nothing here.
                            if (connectResult == ErrCode.DEV_LEGAL_ERR) {
                                AppLib.getInstance().devMgr.notifyMessage(GlobalMsgID.DEVICE_ILLEGAL, device);
                            } else if (connectResult == ErrCode.BINDING_LOGIN_SERVER_REJECTEE_OTHER) {
                                VToast.makeShort(R.string.device_msg_login_rejectee);
                            }
                        }
                    }
                }.start();
            }

            @Override
            public boolean onConnecting() {
                // Reports the cancel dialog's state to the connect task, and false when no cancel
                // dialog was created.
                return cancelDlg != null ? cancelDlg.isCancel() : false;
            }

        });
    }

}
