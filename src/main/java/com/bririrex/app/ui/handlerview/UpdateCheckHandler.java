/*
 * Drives the update prompt for the app and its connected devices. It listens to device
 * connections, device update requests and update-manager messages, and checks whether downloaded
 * files and device state call for a prompt. It then shows a sized SimpleDialog whose confirm
 * button routes to UpdateActivity or UpdateWarnActivity. When built with a view, a click either
 * starts a network version check or reopens the prompt, and a badge follows whether
 * allNeedDownInfos is empty. Listeners registered in init are removed in onDestroy, and message
 * results are posted onto uiHandler before they touch the UI.
 */
package com.bririrex.app.ui.handlerview;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.fennera.geely.R;
import com.bririrex.app.VApplication;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.bz.devmgr.DevVerConst;
import com.bririrex.app.sdk.bz.devmgr.IDeviceStateListener;
import com.bririrex.app.sdk.bz.devmgr.IDeviceUpdateListener;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.service.DeviceService;
import com.bririrex.app.sdk.bz.gpsmgr.service.GpsService;
import com.bririrex.app.sdk.bz.phone.NetworkConnectListener;
import com.bririrex.app.sdk.bz.update.model.UpdateInfo;
import com.bririrex.app.sdk.bz.update.service.UpdateMgr;
import com.bririrex.app.sdk.common.VCallBack;
import com.bririrex.app.sdk.framework.IMsgObserver;
import com.bririrex.app.sdk.utils.LogcatUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.widget.WeakHandler;
import com.bririrex.app.ui.activity.UpdateActivity;
import com.bririrex.app.ui.activity.UpdateWarnActivity;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.widget.dialog.SimpleDialog;
import com.bririrex.app.ui.widget.dialog.VDialog;
import com.bririrex.app.ui.widget.dialog.WaitingDialog;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class UpdateCheckHandler extends AbsHandler implements android.view.View.OnClickListener, IMsgObserver, IDeviceStateListener, IDeviceUpdateListener {
    private final static String TAG = "UpdateCheckHandler";
    /**
     * Value 180, handed to the waiting dialog's show in doVersionCheck as its display time.
     */
    private final static int DLG_SHOW_TIME = 60*3;
    /**
     * The single update prompt. showConfirmUpdateDlg replaces it on each call, and a showing
     * instance stops a second one from being built.
     */
    public SimpleDialog updateInfo;
    private DeviceService devMgr;
    private UpdateMgr updateMgr;

    private View newestImg;


    /**
     * Set only when a check is started through doVersionCheck, so only that check's
     * UPDATE_CHECK_STATE_FINISH result closes the waiting dialog and reports back. It is cleared
     * once handled.
     */
    private boolean isUserOpt = false;
    /**
     * Static, so the startup prompt in init fires at most once across all instances while the
     * class stays loaded.
     */
    private static boolean isAreadyForceShowOnBg;
    /**
     * Follows onResume and onPause; checkDevUpdate does nothing while this is false.
     */
    private boolean isViewPageShow = false;
    /**
     * Stays true only for instances built without a view. These are the ones that prompt from
     * device events.
     */
    private boolean isCheckOnBg = true;
    private WeakHandler<UpdateCheckHandler> uiHandler=new WeakHandler<UpdateCheckHandler>(this) {
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
                default:
                    break;
            }
        }
    };
    public UpdateCheckHandler(Context context, View vieww) {
        super(context, vieww);

        // init reads context and view, so it must run after the superclass constructor has stored
        // them.
        init();
    }

    /**
     * Returns false before any prompt has been built.
     */
    public boolean isShowUpdateDlg() {
        if (updateInfo != null) {
            return updateInfo.isShowing();
        }
        return false;
    }
    private void init() {
        devMgr = AppLib.getInstance().devMgr;
        updateMgr = AppLib.getInstance().updateMgr;
        // With a view, the instance is page-bound: it turns off background prompting, takes clicks
        // and shows the badge while any update is pending.
        if(view != null){
            isCheckOnBg = false;
            view.setOnClickListener(this);
            newestImg = findViewById(R.id.personal_ver_new);
            if(newestImg != null) {
                newestImg.setVisibility(updateMgr.allNeedDownInfos.isEmpty() ? View.GONE : View.VISIBLE);
            }
        }
        // The prompt appears once at startup when the app itself needs an update and the config
        // allows update dialogs. The time 20 selects the timed show unless a forced update resets
        // it to -1.
        if (!isAreadyForceShowOnBg &&GlobalConfig.isSupportUpdateShowDlg() && updateMgr.appNeedUpdate()) {//只弹出一次
            isAreadyForceShowOnBg = true;
            showConfirmUpdateDlg(20, null);
        }
        initListener();
    }

    /**
     * Each registration here has a matching removal in onDestroy.
     */
    private void initListener() {
        devMgr.addUpdateListener(context, this);
        devMgr.registerDeviceUpdateListener(this);
        updateMgr.register(GlobalMsgID.UPDATE_STATE_CHANGE, this);
        updateMgr.register(GlobalMsgID.UPDATE_CHECK_STATE_FINISH, this);
        updateMgr.register(GlobalMsgID.UPDATE_CONNECT_INTERNET_CHECK_FINISH, this);
        devMgr.register(GlobalMsgID.DEVICE_EDOG_STATUS_CHANGE,this);
    }


    /**
     * A device update request and a new connection both run the same gate in checkDevUpdate.
     */
    @Override
    public void checkDeviceUpdate(Device device) {
        VLog.d(TAG,"checkDeviceUpdates" );
        checkDevUpdate(device);
    }
    @Override
    public void connected(Device device) {
        VLog.d(TAG,"connected device" );
        checkDevUpdate(device);
    }

    @Override
    public void disconnected(Device device) {
    }


    /**
     * A chain of early returns; the prompt is posted only when every check passes. Under
     * GlobalConfig's custom build check, the files must be ready or the device must need a forced
     * update; otherwise the files must be ready.
     */
    private void checkDevUpdate(final Device device) {
        VLog.d(TAG,"UpdateCheckHandler connected:" + "isViewPageShow:" + isViewPageShow + " isCheckOnBg:" + isCheckOnBg);
        // A page-bound instance (isCheckOnBg false) always returns here, as does any instance
        // while paused or while UpdateActivity is open.
        if (!(isViewPageShow && isCheckOnBg)  || updateMgr.isOnUpdateActivity) {
            return;
        }

        if (GlobalConfig.isGeelyCustom()) {
            if (!device.isNeedForceUpdate() && !updateMgr.isAllUpdateFileReady()) {
                VLog.d(TAG, "UpdateCheckHandler connected isGeelyCustom" + " updateMgr.isAllUpdateFileReady():");
                return;
            }
        }else{
            if (!updateMgr.isAllUpdateFileReady()) {
                VLog.d(TAG, "UpdateCheckHandler connected" + " updateMgr.isAllUpdateFileReady():");
                return;
            }
        }

        // Three association cases follow. A standalone device must need an update itself, a parent
        // passes if it or its slave does, and a child passes only on its own need.
        if(!device.isAssociated()){
            if(!updateMgr.isDevNedUpdate(device)) {
                VLog.d(TAG, "UpdateCheckHandler connected" + " !device.isAssociated():");
                return;
            }
        }
        if(device.isAssociaParentSelf()){
            if(!updateMgr.isDevNedUpdate(device) && !updateMgr.isDevNedUpdate(device.getSlaveDev())) {
                VLog.d(TAG, "UpdateCheckHandler device.isAssociaParentSelf():");
                return;
            }
        }
        if(device.isAssociaChildSelf()){
            if(!updateMgr.isDevNedUpdate(device)) {
                VLog.d(TAG, "UpdateCheckHandler connected" + " device.isAssociaChildSelf():");
                return;
            }
        }

        // DEVICE_LIST_DATA_CHANGE is sent before the dialog is built, both on the UI handler.
        this.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                //发车机更新通知
                AppLib.getInstance().devMgr.notifyMessage(GlobalMsgID.DEVICE_LIST_DATA_CHANGE,null);
                showConfirmUpdateDlg(-1, device);
            }
        });
    }

    @Override
    public boolean msgArrival(int msgId,final Object obj) {
        switch (msgId) {
            case GlobalMsgID.DEVICE_EDOG_STATUS_CHANGE:
            {
                final Device device =(Device) obj;
                // Only background instances react, and only when eDogStatus equals 1. This path
                // skips the gates in checkDevUpdate, including the page-resumed check.
                if (isCheckOnBg && device.eDogStatus == 1) {
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showConfirmUpdateDlg(-1,device);
                        }
                    });
                }
            }
                break;
            case GlobalMsgID.UPDATE_CHECK_STATE_FINISH:
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The badge is refreshed for every finished check, whoever started it.
                        if(newestImg != null) {
                            newestImg.setVisibility(updateMgr.allNeedDownInfos.isEmpty() ? View.GONE : View.VISIBLE);
                        }
                        // Checks not started through doVersionCheck stop here, after the badge
                        // refresh.
                        if(!isUserOpt){
                            return;
                        }
                        isUserOpt = false;
                        WaitingDialog.dismissGeneralDialog();
                        boolean isSuccess = (Boolean) obj;
                        if (!isSuccess) {
                            VToast.makeLong(R.string.svr_network_err);
                            return;
                        }

                        // If updates were found, the prompt reopens. If none were found, all
                        // VDialogs close and a one-button notice that the version is newest is
                        // shown.
                        if (updateMgr.allNeedDownInfos.size() > 0) {
                            showConfirmUpdateDlg(-1,null);
                        } else {
                            VDialog.dismissAll();
                            SimpleDialog sd = new SimpleDialog(context);
                            sd.setSimpleCancelVisible(false);
                            sd.setSimpleDes(R.string.about_con_version_newest);
                            sd.setSimpleDialogClickListener(new SimpleDialog.OnSimpleDialogClickListenerAdapter() {
                                @Override
                                public void onConfirm(SimpleDialog dialog) {
                                    super.onConfirm(dialog);
                                }
                            });
                            sd.show();
                        }
                    }
                });
                break;
            case GlobalMsgID.UPDATE_CONNECT_INTERNET_CHECK_FINISH:
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(newestImg != null) {
                            newestImg.setVisibility(updateMgr.allNeedDownInfos.isEmpty() ? View.GONE : View.VISIBLE);
                        }
                        // Unlike the user check, this one prompts without needing isUserOpt. It
                        // does so only when updates exist and their files are not all ready yet.
                        boolean isSuccess = (Boolean) obj;
                        if (!isSuccess) {
                            VToast.makeLong(R.string.svr_network_err);
                            return;
                        }
                        if (updateMgr.allNeedDownInfos.size() <= 0) {
                            return;
                        }
                        if (updateMgr.isAllUpdateFileReady()) {
                            return;
                        }
                        showConfirmUpdateDlg(-1,null);
                    }
                });
                break;
            case GlobalMsgID.UPDATE_STATE_CHANGE:
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(newestImg != null) {
                            newestImg.setVisibility(updateMgr.allNeedDownInfos.isEmpty() ? View.GONE : View.VISIBLE);
                        }
                    }
                });
                break;
        }
        return false;
    }

    @Override
    public void refreshUI() {

    }

    /**
     * Starts a connection task and shows a waiting dialog. The version query starts at once in
     * onPreConn when the connection is already usable, or later in onConnectResult after a network
     * switch. Both paths set isUserOpt so that the finish message reports back to the user.
     */
    public void doVersionCheck() {
        netMgr.startInternetConnectTask(new NetworkConnectListener() {
            @Override
            public void onException(int exceptionType) {
            }
            @Override
            public boolean onPreConn(boolean isSuccess, boolean isNetworkAviable) {
                String waitMsg = getString(R.string.about_con_version_check);
                // On failure the waiting text becomes the internet-switch message, and false is
                // returned to the connect task.
                if (isSuccess) {
                    isUserOpt = true;
                    updateMgr.asynUpdateAllUpdateVerInfo();
                } else {
                    waitMsg = getString(R.string.comm_con_wait_internet_switch);
                }
                VDialog.dismissAll();
                WaitingDialog.createGeneralDialog(context, waitMsg).show(DLG_SHOW_TIME);
                return isSuccess;
            }

            @Override
            public boolean onConnecting() {

                return false;
            }

            @Override
            public void onConnectResult(boolean isSuccess, boolean isConnUse) {
                // A failed connect closes the waiting dialog here, because no version query was
                // started that would close it later.
                if (!isSuccess) {
                    WaitingDialog.dismissGeneralDialog();
                    VToast.makeShort(R.string.comm_msg_net_connected_fail);
                    return;
                }

                isUserOpt = true;
                updateMgr.asynUpdateAllUpdateVerInfo();
                WaitingDialog.updateGeneralDialogText(getString(R.string.about_con_version_check));
            }
        });
    }

    @Override
    public void onClick(View v) {
        VLog.d(TAG,"version check onclick" + " updateMgr.allNeedDownInfos:" + updateMgr.allNeedDownInfos.toString());
        if (updateMgr.allNeedDownInfos.isEmpty()) {

            doVersionCheck();

        } else {
            showConfirmUpdateDlg(-1, null);
        }

    }


    /**
     * True when the device needs a forced update and isOnlyDevNedUpdate holds for it; for a
     * parent, the same test on its slave also counts. A null device gives false. The result makes
     * the prompt non-cancelable and decides whether a declined SD card warning keeps the dialog
     * open.
     */
    private boolean isDeviceNedForUpdateTip(Device device) {
        if (device != null && !device.isAssociated() && device.isNeedForceUpdate() && updateMgr.isOnlyDevNedUpdate(device)) {
            return true;
        }else if(device != null && device.isAssociaParentSelf() && (device.isNeedForceUpdate() && updateMgr.isOnlyDevNedUpdate(device)
                || (device.getSlaveDev() != null && device.getSlaveDev().isNeedForceUpdate() && updateMgr.isOnlyDevNedUpdate(device.getSlaveDev())))) {
            return true;
        }else if(device != null && device.isAssociaChildSelf() && device.isNeedForceUpdate() && updateMgr.isOnlyDevNedUpdate(device)) {
            return true;
        }
        return false;
    }
    /**
     * Set once the prompt's confirm button is pressed; nothing here clears it.
     */
    public boolean isClickConfirm;
    /**
     * A time above 0 selects the timed show, and -1 an untimed one. The method returns without a
     * dialog when the update text is empty or a prompt is already showing.
     */
    private void showConfirmUpdateDlg(int time,final Device device) {
        LogcatUtils.printStack(TAG,"showConfirmUpdateDlg");
        String des = updateMgr.getUpdateShowInfo(getString(R.string.about_update_no_des),device);
        if (StringUtils.isEmpty(des)) {
            return;
        }

        if (updateInfo != null && updateInfo.isShowing()) {
            return;
        }

        UpdateInfo appInfo = updateMgr.getAppUpdateInfo();

        // allDownloaded is true when some files are still missing and no Wi-Fi internet is up. It
        // is forced true for any forced update and forced false under the custom build check. It
        // enables the size hint and the taller layout.
        boolean allDownloaded = (!updateMgr.isAllUpdateFileReady() && !netMgr.isInternetWifiConnected());
        boolean allForce = (isDeviceNedForUpdateTip(device) || appInfo.isAppForceUpdate());
        allDownloaded = allForce?true:allDownloaded;
        if(GlobalConfig.isGeelyCustom()){
            allDownloaded = false;
        }
        // A Wi-Fi scan is started whenever any device is known, before the dialog is built.
        if(!AppLib.getInstance().devMgr.getDevs().isEmpty()) {
            AppLib.getInstance().phoneMgr.netMgr.wifiHandler.startScan();
        }
        updateInfo = new SimpleDialog(context);
        updateInfo.setDesScrollable(true);
        updateInfo.setSimpleDes(des);

        //滚动条时文字对齐整个窗口
        updateInfo.getSimpleDes().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        updateInfo.getSimpleDes().setGravity(Gravity.START);
        updateInfo.getSimpleDes().setTextSize(13);
        updateInfo.getSimpleDes().getPaint().setFakeBoldText(false);
        updateInfo.setSimpleTitleBig(R.string.about_update_info);
        updateInfo.setSimpleCancelTxt(R.string.about_after_update);
        updateInfo.setSimpleConfirmTxt(R.string.about_goto_update);
        updateInfo.getSimpleConfirmButton().setTextColor(ContextCompat.getColorStateList(context, R.color.textcolor_sel_simple_dialog_btn_read));

        final boolean isDownloaded = allDownloaded;
        updateInfo.setSimpleDialogClickListener(new SimpleDialog.OnSimpleDialogClickListenerAdapter(){
            @Override
            public void onConfirm(SimpleDialog dialog) {
                super.onConfirm(dialog);
                isClickConfirm = true;
                VLog.d(TAG," showConfirmUpdateDlg updateMgr.isAllUpdateFileReady()" + updateMgr.isAllUpdateFileReady());
                // doGotoActivity dismisses the dialog on every path, except while the SD card
                // warning is open. It also keeps the dialog after a declined warning when the
                // device needs a forced update.
                doGotoActivity(updateInfo,device);
            }
        });

        //update hint
        if (isDownloaded) {
            // The size is shown in whole megabytes by integer division. For example, 5,767,168
            // bytes gives 5; anything under 1,048,576 bytes gives 0 and no hint.
            long fileSize = updateMgr.getAllNeedDownFileSize();
            fileSize /= 1024 * 1024;
           if(fileSize > 0){
               String hint = MessageFormat.format(getString(R.string.about_update_hint), fileSize);
               updateInfo.setSimpleHint(hint);
           }
        }

        // A forced update locks the dialog: no cancel button, back does not cancel, the device
        // name as subtitle, and a forced-update hint that replaces any size hint. time becomes -1,
        // so the show is untimed.
        if (isDeviceNedForUpdateTip(device) || appInfo.isAppForceUpdate()) {
            String verStr = "";
            // For a device-forced update, the version comes from the slave when the slave is the
            // forced one, otherwise from the device. With no match, appInfo becomes null and the
            // fixed literal below is used.
            if (!appInfo.isAppForceUpdate()) {
                // getSlaveDev() is checked for null here, as in isDeviceNedForUpdateTip.
                if(device != null && device.isAssociaParentSelf()  && (device.getSlaveDev() != null && device.getSlaveDev().isNeedForceUpdate() && updateMgr.isOnlyDevNedUpdate(device.getSlaveDev()))){
                   appInfo = updateMgr.getDevUpdateInfo(device.getSlaveDev());
                }else if(device != null && device.isNeedForceUpdate() && updateMgr.isOnlyDevNedUpdate(device)) {
                    appInfo = updateMgr.getDevUpdateInfo(device);
                }else{
                    appInfo = null;
                }
            }
            if (appInfo != null) {
                verStr = appInfo.version;
            } else {
                verStr = "v3.1.5.1";
            }
            updateInfo.setSimpleCancelVisible(false);
            updateInfo.setSimpleTitleSmall(device != null?device.deviceName:"");
            updateInfo.isBackCancel = false;
            String hint2 = getString(R.string.about_update_force_update_info,(device != null?device.deviceName:"") + " " + verStr);
            updateInfo.setSimpleHint(hint2);
            time = -1;
        }

        //根据文本大小调整弹框大小
        DisplayMetrics display = context.getResources().getDisplayMetrics();
        // Sizes are fractions of the screen, using the short side for width in landscape. For
        // example, short text on a 1080x2340 portrait screen gives 864x1053, and on 2340x1080
        // landscape it gives 864x819.
        int dlgWidth = display.widthPixels;
        int dlgHeight = display.heightPixels;
        int width;
        int height;
        if (des.length() <= 50) {
            width = (int)(0.8*dlgWidth);
            height =  (int)(0.45*dlgHeight);
            if(dlgWidth>dlgHeight){
                width = (int)(0.8*dlgHeight);
                height =  (int) (0.35*dlgWidth);
            }
        }else if(allDownloaded){
            width = (int)(0.8*dlgWidth);
            height =  (int)(0.55*dlgHeight);
            if(dlgWidth>dlgHeight){
                width = (int)(0.8*dlgHeight);
                height =  (int) (0.45*dlgWidth);
            }
        }else{
            width = (int)(0.8*dlgWidth);
            height =  (int)(0.35*dlgHeight);
            if(dlgWidth>dlgHeight){
                width = (int)(0.8*dlgHeight);
                height =  (int) (0.35*dlgWidth);
            }
        }
        updateInfo.setViewLayoutParams(width, height);
        // Any positive time uses the timed show with 20, the value init passes; the device and
        // click paths pass -1.
        if (time > 0) {
            updateInfo.show(20);
        } else {
            updateInfo.show();
        }
    }

    /**
     * App updates come first: if the app needs one, UpdateActivity opens in mode 0 and devices are
     * ignored. Otherwise a device is picked, either the one given or one from
     * findLastNearByDevice. UpdateActivity then gets its uuid and bssid, with mode 2 when the
     * device needs no update itself and mode 1 otherwise.
     */
    private void doGotoActivity(final SimpleDialog dialog, final Device device) {
        if (updateMgr.getAppUpdateInfo().isNeedUpdate) { //进入APP软件更新
            Intent updateIntent = new Intent(VApplication.getApplication().curActivity, UpdateActivity.class);
            updateIntent.putExtra("extra_update_mode", 0);
            dialog.dismiss();
            context.startActivity(updateIntent);
            return;
        }

        //更新设备软件
        AppLib.getInstance().phoneMgr.netMgr.wifiHandler.getCameraWifiList();

        Device updateDev = device;
        if (updateDev == null) {
            updateDev = findLastNearByDevice();
        }
        // With no device found, the toast shown depends on whether location service is enabled.
        if (updateDev == null) {
            dialog.dismiss();
            if(GpsService.isLocServiceEnable(VApplication.getApplication().curActivity)){
                VToast.makeShort(R.string.device_title_nearby_nofound_device);
            }else{
                VToast.makeShort(R.string.mine_userinfo_open_gsp);
            }
            return;
        }

        boolean isUpdateEDog = !updateMgr.isDeviceNeedUpdate(updateDev);

        // For associated devices, mode 1 is forced when judgeDeviceNeedUpdate holds for a parent
        // or its first associated device, or for the child itself.
        if(updateDev.isAssociated()) {
            isUpdateEDog= !updateMgr.isDeviceNeedUpdate(updateDev);
            if(updateDev.isAssociaParentSelf() && (updateMgr.judgeDeviceNeedUpdate(updateDev) || updateMgr.judgeDeviceNeedUpdate(updateDev.associationdevList.get(0)))){
                isUpdateEDog = false;
            }
            if(updateDev.isAssociaChildSelf() && updateMgr.judgeDeviceNeedUpdate(updateDev)){
                isUpdateEDog = false;
            }
        }
        VLog.d(TAG,"----isUpdateEDog---:"+isUpdateEDog);
        Intent updateIntent = new Intent(VApplication.getApplication().curActivity, UpdateActivity.class);
        updateIntent.putExtra("extra_uuid",updateDev.devUuid);
        updateIntent.putExtra("extra_bssid",updateDev.bssid);
        if (isUpdateEDog) {
            updateIntent.putExtra("extra_update_mode", 2);

            dialog.dismiss();
            context.startActivity(updateIntent);
            return;
        }
        updateIntent.putExtra("extra_update_mode", 1);

        final boolean needTip = isDeviceNedForUpdateTip(updateDev);
        // When DevVerConst reports that the update formats the SD card, UpdateWarnActivity opens
        // first through a static callback that receives a Boolean. true dismisses the dialog and
        // starts the update; false dismisses it only when the device is not under a forced update.
        if (DevVerConst.isUpdateFormatSDCard(updateDev)) {
            UpdateWarnActivity.userChooseCallBack = new VCallBack() {
                @Override
                public Object callBack(Object obj) {
                    boolean isBack = (Boolean) obj;
                    if (isBack) {
                        dialog.dismiss();
                        context.startActivity(updateIntent);
                    }else{
                        if (!needTip) {
                            dialog.dismiss();
                        }
                    }

                    return null;
                }
            };
            Intent intent =  new Intent(VApplication.getApplication().curActivity, UpdateWarnActivity.class);
            intent.putExtra("action_warn_type", 1);
            context.startActivity(intent);
        } else {
            dialog.dismiss();
            context.startActivity(updateIntent);
        }


    }

    /**
     * Works on copies of the device list and the pending update infos. For each device it takes
     * the first info whose model matches (updateSourceUrl in Custom_DOD mode, otherwise model or
     * eDogModel). That info must also have a version newer than the device or eDog version, or
     * eDogStatus must be 1. The device is kept only if nearby; the first kept device with
     * isLastLogin wins, otherwise the first kept one.
     */
    private Device findLastNearByDevice() {
        List<Device> list = new ArrayList<>();
        List<Device> tmpDevs = new ArrayList<>();
        tmpDevs.addAll(AppLib.getInstance().devMgr.getDevs());

        List<UpdateInfo> tmpAllNeedDown = new ArrayList<>();
        tmpAllNeedDown.addAll(updateMgr.allNeedDownInfos);
        VLog.v(TAG, "tempDevs = " + tmpDevs);
        VLog.v(TAG, "tempInfos = " + tmpAllNeedDown);
        for (Device dev : tmpDevs) {
            for (UpdateInfo info : tmpAllNeedDown) {
                if (GlobalConfig.appMode == GlobalConfig.APP_MODE.Custom_DOD) {
                    if (!info.model.equalsIgnoreCase(dev.updateSourceUrl)) {
                        continue;
                    }
                } else {
                    if (!info.model.equalsIgnoreCase(dev.model) && !info.model.equalsIgnoreCase(dev.eDogModel)) {
                        continue;
                    }
                }
                if (UpdateMgr.isLower(dev.version, info.version) || UpdateMgr.isLower(dev.eDogVersion, info.version)
                        ||dev.eDogStatus == 1) {

                    boolean isNear = judgeDevNearBy(dev);
                    // A child that is not nearby is swapped for its parent, which is added if it
                    // is nearby.
                    if (dev.isAssociaChildSelf() && !isNear) {
                        dev = dev.getParentDev();
                        isNear = dev != null && judgeDevNearBy(dev);
                    }
                    if (isNear) {
                        list.add(dev);
                    }
                    // After the first matching info has been handled, the remaining infos for this
                    // device are skipped, whether or not it was nearby.
                    break;
                }
            }
        }
        if (list.isEmpty()) {
            return null;
        }
        Device lastDev = list.get(0);
        for (Device dev : list) {
            if (dev.isLastLogin) {
                lastDev = dev;
                VLog.d(TAG,"lastDev dev:" + dev.toString());
                break;
            }
        }
        return lastDev;
    }


    /**
     * Passes the device's ssid, bssid, MAC address and network to the Wi-Fi handler's isNearby
     * check.
     */
    private boolean judgeDevNearBy(Device dev) {
        return netMgr.wifiHandler.isNearby(dev.ssid, dev.bssid, dev.macAddr, dev.network);

    }
    /**
     * True when any pending info has exactly the device's eDogModel (case-sensitive) and a newer
     * version than eDogVersion. The loop scans every info without stopping early.
     */
    private boolean judgeDeviceEdogUpgrade(Device device) {
        VLog.d(TAG," dev.eDogModel :" + device.eDogModel + "dev:" + device.toString() +
                " dev.eDogModel" + device.eDogModel
                );
        VLog.d(TAG," updateMgr.allNeedDownInfos :" + updateMgr.allNeedDownInfos.toString());
        boolean isupgrade = false;
        for (UpdateInfo info : updateMgr.allNeedDownInfos) {
            boolean isHigher = info.model.equals(device.eDogModel)  && UpdateMgr.isLower(device.eDogVersion,info.version);
            if (isHigher) {
                isupgrade = true;
            }

        }
        return isupgrade;
    }
    @Override
    public void onResume() {
        isViewPageShow = true;
    }

    @Override
    public void onPause() {
        isViewPageShow = false;
    }

    /**
     * Undoes the registrations from initListener, also removes the device state listener, and
     * destroys uiHandler last.
     */
    @Override
    public void onDestroy() {
        devMgr.removeUpdateListener(context);
        updateMgr.unRegister(this);
        devMgr.unRegister(this);
        devMgr.unRegisterDeviceStateListener(this);
        devMgr.unRegisterDeviceUpdateListener(this);
        uiHandler.destroy();
    }

}
