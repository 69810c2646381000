/*
 * Shows a one-time prompt asking the user to change the camera password, and sends the answer
 * either back to the caller or on to the device settings screen. Whether the prompt was already
 * shown is kept in VParams under a fixed key, and it counts as shown whenever
 * GlobalConfig.isGeelyCustom() is true. Either button records a statistic event and sets that key.
 * destroy() marks the handler finished and drops its references, and the click handlers check that
 * mark first.
 */
package com.bririrex.app.ui.handlerbean;

import android.app.Activity;
import android.content.Intent;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.statistic.model.StatisticConstant;
import com.bririrex.app.sdk.bz.statistic.model.StatisticCountInfo;
import com.bririrex.app.sdk.sharedata.VParams;
import com.bririrex.app.ui.activity.DeviceSettingNewActivity;
import com.bririrex.app.ui.widget.dialog.SimpleDialog;

/**
 * 视频回看设备密码管理模块
 *
 */
public class PlaybackPasswordHandler{
    private Activity activity;
    private Device device;
    private PasswordCallback callback;
    /**
     * Set only by destroy(); clicks that arrive afterwards see it and return before touching the
     * nulled fields.
     */
    private boolean isFinish = false;
    /**
     * Kept so destroy() can dismiss it and so a second call cannot open another prompt while one
     * is showing.
     */
    private SimpleDialog dialog;

    public PlaybackPasswordHandler(Activity activity, Device device, PasswordCallback callback) {
        this.activity = activity;
        this.device = device;
        this.callback = callback;
    }

    public void destroy(){
        isFinish = true;
        activity = null;
        device = null;
        callback = null;
        if(dialog != null) dialog.dismiss();
    }

    /**
     * 是否已经提示过
     * @return
     */
    public boolean isAlreadyShow(){
        //customer_geely
        return GlobalConfig.isGeelyCustom() ?
                true : (boolean)VParams.getParam("remind_modify_camera_password_tagboolean", Boolean.FALSE);
    }

    /**
     * Replaces the device whose uuid and bssid the confirm button puts into the settings Intent.
     */
    public void setDevice(Device device) {
        this.device = device;
    }

    /**
     * 显示密码未更改的提示
     */
    public void showModifyDevicePassword() {
        // Skips the prompt if it was shown before, if the handler is destroyed, or if it is
        // already on screen.
        if(isAlreadyShow()) return;
        if(isFinish || (dialog != null && dialog.isShowing())) return;
        dialog = new SimpleDialog(activity);
        dialog.setSimpleDes(R.string.first_link_camera_remind_modify_password);
        dialog.setSimpleConfirmTxt(R.string.modify_camera_password_confirm);
        dialog.setSimpleCancelTxt(R.string.modify_camera_password_cancel);
        dialog.setDesScrollable(false);
        dialog.setSimpleDialogClickListener(new SimpleDialog.OnSimpleDialogClickListenerAdapter() {
            @Override
            public void onCancel(SimpleDialog dialog) {
                super.onCancel(dialog);
                // After destroy() the activity, device and callback are null, so the click is
                // ignored.
                if(isFinish)
                    return;
                AppLib.getInstance().statisticMgr.addStatisticEvent(
                        new StatisticCountInfo(StatisticConstant.STATISTIC_COUNT_INFO.MAIN_FUNCTION_EDIT_WIFI_WITH_HOLD));
                // Storing TRUE makes isAlreadyShow() return true later, so cancelling also stops
                // future prompts.
                VParams.putParam("remind_modify_camera_password_tagboolean", Boolean.TRUE);

                if (callback != null) {
                    callback.onCancel();
                }
            }

            @Override
            public void onConfirm(SimpleDialog dialog) {
                super.onConfirm(dialog);
                if(isFinish)
                    return;
                AppLib.getInstance().statisticMgr.addStatisticEvent(
                        new StatisticCountInfo(StatisticConstant.STATISTIC_COUNT_INFO.MAIN_FUNCTION_EDIT_WIFI_IMMEDIATELY));
                VParams.putParam("remind_modify_camera_password_tagboolean", Boolean.TRUE);

                // Confirm opens the settings screen with the device's uuid, bssid and
                // key_modify_password set to true; unlike cancel, it does not call the callback.
                Intent intent = new Intent(activity, DeviceSettingNewActivity.class);
                intent.putExtra("extra_uuid", device.devUuid);
                intent.putExtra("extra_bssid", device.bssid);
                intent.putExtra("key_modify_password", true);
                activity.startActivity(intent);
            }
        });

        dialog.show();
    }

    /**
     * 是父类
     */
    public abstract static class PasswordCallback {
        /**
         * 取消
         */
        public abstract void onCancel();
        /**
         * 是否预览
         */
        public abstract boolean isPreview();
    }
}
