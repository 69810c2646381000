/*
 * Decides whether to suggest switching the device to H.265 and, if so, shows a confirm dialog
 * whose confirm action writes the codec setting to the device. checkAndSettingH265Dialog checks
 * isNeedShow, may create an UpdateCheckHandler, waits in VTask's doBackground while its update
 * prompt is showing, then checks again in doPost before building the dialog. Confirm passes a
 * switch-rate check in VerConstant and calls openH265, which saves "video_codec"="h265" and on
 * fault 0 sets device.params.videoH265 and calls onConfigH265(true). isNeedShowFlag and
 * isNeedShowWarn compare the file being played back with the device's codec setting.
 */
package com.bririrex.app.ui.handlerbean;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.fennera.geely.R;
import com.bririrex.app.VApplication;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.ddsport.service.SportUtils;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.model.GeneralParam;
import com.bririrex.app.sdk.bz.devmgr.service.DeviceRouterMgr;
import com.bririrex.app.sdk.bz.phone.PhoneMgr;
import com.bririrex.app.sdk.contast.VerConstant;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VThreadUtil;
import com.bririrex.app.sdk.utils.bean.VTask;
import com.bririrex.app.ui.handlerview.UpdateCheckHandler;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.widget.dialog.SimpleDialog;

/**
 * 播放时 h265 开启提示
 *
 */
public class PlaybackH265Handler {

    private final String TAG = "PlaybackH265Handler";

    /**
     * isPreview true means live preview, which makes both playback checks return false;
     * getPlaybackUrl is handed to SportUtils.isH265VideoFile.
     */
    public abstract static class H265Callback {

        public abstract void onConfigH265(boolean isOpen);

        public abstract boolean isPreview();

        /**
         * 当前播放的文件地址
         */
        public abstract String getPlaybackUrl();
    }

    private Device device;
    /**
     * While non-null, checkAndSettingH265Dialog returns early, so one handler builds at most one
     * dialog at a time.
     */
    private SimpleDialog mH265SettingDialog;
    private boolean isFinish = false;
    /**
     * When true, an UpdateCheckHandler is created and the H.265 dialog waits until its update
     * prompt is gone.
     */
    private boolean isCheckUpdate;
    private H265Callback callback;
    private UpdateCheckHandler mUpdateCheckHandler;

    private Handler uiHandler = new Handler(Looper.getMainLooper());

    private static final boolean IS_MUST_SHOW = false;

    public PlaybackH265Handler(Device device, boolean isCheckUpdate, H265Callback callback) {
        this.device = device;
        this.isCheckUpdate = isCheckUpdate;
        this.callback = callback;
    }

    /**
     * The field is cleared only if the dialog is still showing; a dialog closed by the user stays
     * referenced and keeps blocking new dialogs.
     */
    private void closeH265SettingDialog() {
        if (mH265SettingDialog != null && mH265SettingDialog.isShowing()) {
            mH265SettingDialog.dismiss();
            mH265SettingDialog = null;
        }
    }

    private boolean isH265Video(String filepath) {
        return SportUtils.isH265VideoFile(filepath);
    }

    /**
     * faultNo 0 means the device accepted the setting, and the cached params are updated so
     * isOpenH265 turns true; a non-zero code shows a failure toast, and a null or non-Integer
     * result is ignored.
     */
    private void openH265() {
        new VTask() {
            @Override
            protected Object doBackground(Object param) {
                return AppLib.getInstance().devMgr.generalSaveParams(device,
                    new GeneralParam.Builder().param("video_codec", "h265").build()).faultNo;
            }

            @Override
            protected void doPost(Object ret) {
                if (ret == null || !(ret instanceof Integer)) return;
                if ((int) ret == 0) {
                    device.params.videoH265 = 1;
                    callback.onConfigH265(true);
                } else {
                    VToast.makeShort(R.string.comm_msg_set_failed);
                }
            }
        };
    }

    public void checkAndSettingH265Dialog(final Activity activity) {
        VLog.v(TAG, "checkAndSettingH265Dialog，检查是否需要展示 H265");

        if (!isNeedShow()) {
            VLog.v(TAG, "检查是否需要展示 H265，isNeedShow = false，return");
            return;
        }

        if (mH265SettingDialog != null) {
            VLog.v(TAG, "检查是否需要展示 H265，mH265SettingDialog != null，return");
            return;
        }

        if (isCheckUpdate) {
            if (mUpdateCheckHandler == null) {
                mUpdateCheckHandler = new UpdateCheckHandler(VApplication.getApplication(), null);
            }
        }

        new VTask() {
            @Override
            protected Object doBackground(Object param) {
                // With no update handler the wait is skipped; otherwise it polls every 200 ms
                // until no update prompt is showing.
                if (mUpdateCheckHandler == null) return null;
                while (mUpdateCheckHandler.updateInfo != null
                    && mUpdateCheckHandler.updateInfo.isShowing()) {
                    VThreadUtil.sleep(200);
                }
                return null;
            }

            @Override
            protected void doPost(Object ret) {
                // Checked again because during the wait the user may have chosen to upgrade, or
                // destroy() may have run.
                if (!isNeedShow()) {
                    VLog.v(TAG, "检查 H265，doPost，isNeedShow = false，return");
                    return;
                }
                // Marked before the dialog appears, so later isNeedShow calls return false
                // whatever the user picks.
                device.isH265AdviceOpen = true;
                //弹出开启 H265 的提示框
                mH265SettingDialog = new SimpleDialog(activity);
                mH265SettingDialog.setSimpleDes(R.string.h265_dialog_content);
                mH265SettingDialog.setSimpleConfirmTxt(R.string.h265_dialog_confirm_text);
                mH265SettingDialog.setSimpleCancelTxt(R.string.h265_dialog_cancel_text);

                //宽取短边的0.8，高取长边的0.25
                DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
                // Worked case: portrait 1080x2340 gives 864x585; landscape 2340x1080 takes the
                // swap branch and also gives 864x585, so the size is the same in both
                // orientations.
                int width = displayMetrics.widthPixels;
                int dialogW = (int) (width * 0.8);
                int height = displayMetrics.heightPixels;
                int dialogH = (int) (height * 0.25);

                if (width > height) {
                    dialogW = (int) (height * 0.8);
                    dialogH = (int) (width * 0.25);
                }
                mH265SettingDialog.setViewLayoutParams(dialogW, dialogH);
                mH265SettingDialog.setSimpleDialogClickListener(new SimpleDialog.OnSimpleDialogClickListenerAdapter() {
                    @Override
                    public void onConfirm(SimpleDialog dlg) {
                        super.onConfirm(dlg);

                        // VerConstant limits how often the codec may be switched; if not allowed
                        // now, a toast is shown and nothing is saved.
                        if (!VerConstant.isAllowSwitchH265Now(device)) {
                            VToast.makeLong(R.string.not_switch_frequency);
                            return;
                        }

                        if (VerConstant.isUnSupportSwitchH265(device)) {
                            //记录下改变的时间
                            VerConstant.setLastSwitchH265(System.currentTimeMillis());
                        }

                        openH265();
                    }
                });
                mH265SettingDialog.show();
            }
        };
    }

    /**
     * Also closes the dialog if it is still showing, and makes isNeedShow return false from then
     * on.
     */
    public void destroy() {
        isFinish = true;
        closeH265SettingDialog();
    }

    /**
     * The first three checks (finished, already advised, phone hardware decoding) hold even when
     * IS_MUST_SHOW is true; that flag only skips the checks after it.
     */
    public boolean isNeedShow() {
        if (isFinish) {
            VLog.v(TAG, "检查是否需要展示 H265，isFinish，return");
            return false;
        }

        if (device.isH265AdviceOpen) {
            VLog.v(TAG, "检查是否需要展示 H265，isH265AdviceOpen，return");
            return false;
        }

        if (PhoneMgr.supportHardDecode != PhoneMgr.HD_DECODE) {
            VLog.v(TAG, "检查是否需要展示 H265，PhoneMgr.supportHardDecode != PhoneMgr.HD_DECODE，return");
            return false;
        }

        if (IS_MUST_SHOW) return true;

        //设备本身支持265才检查是否展示
        if (!DeviceRouterMgr.getInstance().supporter.isSupportVideoH265()) {
            VLog.v(TAG, "检查是否需要展示 H265，设备本身不支持265，return");
            return false;
        }

        // An already enabled codec also sets isH265AdviceOpen, so later calls stop at the earlier
        // check.
        if (device.params.videoH265 == 1) {
            VLog.v(TAG, "检查是否需要展示 H265，265已经打开，return");
            device.isH265AdviceOpen = true;
            return false;
        }

        // After the user chose to upgrade, no suggestion is shown until resetUpdateDlgFlag clears
        // the flag.
        if (mUpdateCheckHandler != null && mUpdateCheckHandler.isClickConfirm) {
            VLog.v(TAG, "检查是否需要展示 H265，点击了去升级，return");
            return false;
        }
        return true;
    }

    /**
     * 未开启 H265 且正在回放 H265 视频时返回 true
     */
    public boolean isNeedShowFlag() {
        if (IS_MUST_SHOW) return true;
        // Preview is checked first, so getPlaybackUrl is only asked for during playback.
        if (callback.isPreview()) return false;
        if (isOpenH265()) return false;
        if (!isH265Video(callback.getPlaybackUrl())) return false;
        return true;
    }

    /**
     * 已开启 H265 且正在回放 H265 视频时返回 true
     */
    public boolean isNeedShowWarn() {
        if (IS_MUST_SHOW) return true;
        if (callback.isPreview()) return false;
        if (!isOpenH265()) return false;
        if (!isH265Video(callback.getPlaybackUrl())) return false;
        return true;
    }

    /**
     * Reads the cached device params, which openH265 updates after a successful save.
     */
    public boolean isOpenH265() {
        return device.params.videoH265 == 1;
    }

    public void resetUpdateDlgFlag() {
        if (mUpdateCheckHandler != null) mUpdateCheckHandler.isClickConfirm = false;
    }

    /**
     * Later checks and the confirm action read this field, so they use the device set most
     * recently.
     */
    public void setDevice(Device device) {
        this.device = device;
    }
}
