/*
 * Shows a connected device's storage usage as a pie chart with a total-size label, and runs a
 * remote SD card format behind a progress dialog. The host must pass a Device through
 * setParameters before onActivityCreated, because that is where loading starts and where the
 * observers and the format button listener are attached. loadStorageData fetches statistics on a
 * background task, then draws the chart, the warning label and the tips on the UI side; any
 * registered alarm message reloads it. A format goes through the confirm dialog, then
 * storageFormat, then a timer that advances the progress bar. It ends on a success or failure
 * message, or when the bar passes 100.
 */
package com.bririrex.app.ui.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.bz.alarmmgr.service.AlarmService;
import com.bririrex.app.sdk.bz.devmgr.DevVerConst;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.model.RemoteResStatis;
import com.bririrex.app.sdk.bz.devmgr.service.DevapiSender;
import com.bririrex.app.sdk.bz.devmgr.service.DeviceService;
import com.bririrex.app.sdk.bz.phone.NetworkConnectListener;
import com.bririrex.app.sdk.contast.VerConstant;
import com.bririrex.app.sdk.framework.IMsgObserver;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.VCallBack;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VTimer;
import com.bririrex.app.ui.activity.WebActivity;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.util.widget.WeakTimerTask;
import com.bririrex.app.ui.widget.DeviceStoragePieChartView;
import com.bririrex.app.ui.widget.dialog.DialogUitls;
import com.bririrex.app.ui.widget.dialog.FileOperateProgressDialog;
import com.bririrex.app.ui.widget.dialog.InfoSimpleDlg;
import com.bririrex.app.ui.widget.dialog.WaitingDialog;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class DeviceStorageFragment extends AbsTabFragment implements IMsgObserver {
    private static final String TAG = "DeviceStorageFragment";

    /**
     * Divided by 100 in startFormatTimer, this gives a repeat period of 400, so the bar advances
     * one percent per period and needs 100 periods to reach 100.
     */
    private static final int STORAGE_FORMAT_PROGRESS_DURATION = 40000;    // 格式化时间
    private DeviceService mDevMgr;
    private AlarmService mAlarmMgr;
    private Device mDevice;

    private DeviceStoragePieChartView mStoragePieChartView;
    private TextView mBtnStorageFormat;
    private TextView mTvSdcardException;
    private TextView mTvTotalStorage;
    private TextView formatTvTips;
    String totalSizeText;
    /**
     * Filled on the background thread in loadStorageData, then sorted by date on the UI side in
     * onPostExecute.
     */
    private List<RemoteResStatis.ShowCameraInfo> mPieChartInfoList;

    private VTimer mStorageFormatTimer;
    /**
     * Read and incremented only inside the timer task's posted runnable; stopFormatTimer resets it
     * to 0 so the next format starts its bar from zero.
     */
    private int mFormatProgress;                          // 格式化进度百分比
    private FileOperateProgressDialog mStorageFormatDialog;
    /**
     * Starts as the statistics cached on the Device, and each load replaces it; its
     * isSDcardFormating flag blocks a second format from the button.
     */
    private RemoteResStatis mRemoteResStatic;
    /**
     * Set only by the success message, before the UI work is posted, so a timer tick reaching 100
     * afterwards takes the success branch.
     */
    private boolean mIsFormatSuccess;

    @Override
    public String getTitle() {
        return getStrings(R.string.device_setting_storage_manage);
    }

    @Override
    protected boolean isReconnectApNeeded() {
        return false;
    }

    @Override
    public void tabFragmentAppear(boolean directScroll) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // setParameters must already have run; otherwise mDevice is null, initData finishes the
        // fragment and no observers are registered.
        super.onActivityCreated(savedInstanceState);
        initData();
        // mDevMgr is assigned only when setParameters receives a Device, so registration is
        // skipped exactly when onDestroy will skip unregistration.
        if (mDevMgr != null) {
            initListener();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Only binds views here; the format button gets its click listener later in initListener,
        // once the managers are known.
        View rootView = inflater.inflate(R.layout.fragment_device_storage, container, false);
        mTvSdcardException = rootView.findViewById(R.id.tv_sdcard_exception);
        mTvTotalStorage = rootView.findViewById(R.id.tv_total_storage);
        mStoragePieChartView = rootView.findViewById(R.id.storage_pie_char_vew);
        mBtnStorageFormat = rootView.findViewById(R.id.btn_storage_format);
        formatTvTips = rootView.findViewById(R.id.tv_format_tips);
        return rootView;
    }

    @Override
    public void setParameters(Object parameters) {
        // Any other parameter type is ignored and leaves every manager field null.
        if (parameters instanceof Device) {
            mDevice = (Device) parameters;
            mDevMgr = AppLib.getInstance().devMgr;
            mAlarmMgr = AppLib.getInstance().alarmMgr;
            mRemoteResStatic = mDevice.resStatis;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the guard in onActivityCreated: without a device manager nothing was registered,
        // so there is nothing to remove.
        if (mDevMgr == null) {
            return;
        }
        // Removes the same ten message IDs that initListener registers.
        mDevMgr.unRegister(GlobalMsgID.DEVICE_SDCARD_FORMAT_SUCCESS, this);
        mDevMgr.unRegister(GlobalMsgID.DEVICE_SDCARD_FORMAT_FAILED, this);
        mAlarmMgr.unRegister(GlobalMsgID.SD_DEVICE_NOTFOUND_ALARM, this);
        mAlarmMgr.unRegister(GlobalMsgID.SD_DEVICE_NEED_FORMAT_ALARM, this);
        mAlarmMgr.unRegister(GlobalMsgID.SD_DEVICE_FULL_ALARM, this);
        mAlarmMgr.unRegister(GlobalMsgID.SD_DEVICE_MOUNT_FAILED_ALARM, this);
        mAlarmMgr.unRegister(GlobalMsgID.SD_DEVICE_UNAVAILABE_ALARM, this);
        mAlarmMgr.unRegister(GlobalMsgID.SD_DEVICE_RECORD_ALARM, this);
        mAlarmMgr.unRegister(GlobalMsgID.SD_DEVICE_SMART_LIFETIME_NOT_ENOUGH_ALARM, this);
        mAlarmMgr.unRegister(GlobalMsgID.SD_DEVICE_SMART_BACKUP_BLOCK_NOT_ENOUGH_ALARM, this);
    }


    @Override
    public boolean msgArrival(int what, Object obj) {
        // Callbacks may arrive off the UI thread, so every branch hands its view work to post()
        // instead of touching views directly.
        switch (what) {
            case GlobalMsgID.DEVICE_SDCARD_FORMAT_SUCCESS: // SD card format succeeded
                mIsFormatSuccess = true;
                post(new Runnable() {
                    @Override
                    public void run() {
                        formatSuccess();
                    }
                });
                break;
            // A failure both resets the format state and reloads the chart, since the card's
            // contents may have changed.
            case GlobalMsgID.DEVICE_SDCARD_FORMAT_FAILED: // SD card format failed
                post(new Runnable() {
                    @Override
                    public void run() {
                        formatFailure();
                        loadStorageData();
                    }
                });
                break;
            // Every other registered ID is one of the SD card alarms; each simply refreshes the
            // statistics and the warning label.
            default:
                post(new Runnable() {
                    @Override
                    public void run() {
                        loadStorageData();
                    }
                });
                break;
        }
        return false;
    }

    private void handleFormatSDCard() {
        // confirmDlg is shared with the failure tip dialog; while either is visible a new one is
        // not stacked on top.
        if (confirmDlg != null && confirmDlg.isShowing()) {
            return;
        }
        confirmDlg = DialogUitls.createConfirmDlg(getContext(),getResources().getString(R.string.storage_con_dev_sdcard_format_confirm));
        confirmDlg.isBackCancel = true;
        confirmDlg.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons clear the shared field after dismissing, so a later click on a
                // stale dialog returns early.
                if (confirmDlg == null) {
                    return;
                }
                confirmDlg.dismiss();
                confirmDlg = null;

                // Formatting starts only after the confirm dialog is closed, so the progress
                // dialog never opens beneath it.
                storageFormat();
            }
        });
        confirmDlg.setSecondBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmDlg == null) {
                    return;
                }
                confirmDlg.dismiss();
                confirmDlg = null;
            }
        });
        confirmDlg.isBackCancel = true;
        confirmDlg.show();
    }

    private void initListener() {
        // SD card format results
        mDevMgr.register(GlobalMsgID.DEVICE_SDCARD_FORMAT_SUCCESS, this);
        mDevMgr.register(GlobalMsgID.DEVICE_SDCARD_FORMAT_FAILED, this);
        // SD card alarms
        mAlarmMgr.register(GlobalMsgID.SD_DEVICE_NOTFOUND_ALARM, this);
        mAlarmMgr.register(GlobalMsgID.SD_DEVICE_NEED_FORMAT_ALARM, this);
        mAlarmMgr.register(GlobalMsgID.SD_DEVICE_FULL_ALARM, this);
        mAlarmMgr.register(GlobalMsgID.SD_DEVICE_MOUNT_FAILED_ALARM, this);
        mAlarmMgr.register(GlobalMsgID.SD_DEVICE_UNAVAILABE_ALARM, this);
        mAlarmMgr.register(GlobalMsgID.SD_DEVICE_RECORD_ALARM, this);
        mAlarmMgr.register(GlobalMsgID.SD_DEVICE_SMART_LIFETIME_NOT_ENOUGH_ALARM, this);
        mAlarmMgr.register(GlobalMsgID.SD_DEVICE_SMART_BACKUP_BLOCK_NOT_ENOUGH_ALARM, this);
        // While a format is running the button shows the format-failed toast instead of opening
        // another confirmation.
        mBtnStorageFormat.setOnClickListener(view -> {
            if (mRemoteResStatic.isSDcardFormating) {
                VToast.makeLong(R.string.storage_msg_dev_sdcard_format_fail);
            } else {
                handleFormatSDCard();
            }
        });
    }

    private void initData() {
        // A missing or disconnected device closes the fragment before any remote request is made.
        if (mDevice == null || !mDevice.isConnected) {
            VLog.v(TAG, "device is null or disconnected");
            finish();
            return;
        }

        loadStorageData();
    }

    /**
     * Loads storage data
     */
    private void loadStorageData() {
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, Void>() {
            @Override
            protected Void doInBackground(Object[] params) {
                // Runs off the UI thread because it queries the device; the result replaces the
                // cached statistics.
                mRemoteResStatic = mDevMgr.getRemoteStorageStatis(mDevice);
                // Devices outside isUpdateFormatSDCard get event counts and file sizes fetched
                // first, then switch to the new statistics mode; the rest build the list from the
                // live manager's playback list.
                if (!DevVerConst.isUpdateFormatSDCard(mDevice)) {
                    mDevMgr.getDeviceEventNum(mDevice);
                    mDevMgr.getDevieStorageFileSize(mDevice);
                    mRemoteResStatic.isUseNewStatis = true;
                    mPieChartInfoList = mRemoteResStatic.getNewShowInfoList();
                    // When the device reports its SD card statistics as not OK, the list is
                    // emptied so no per-camera breakdown is shown.
                    if (!mDevice.isSdcardStatsOK()) {//异常不统计
                        mPieChartInfoList.clear();
                    }
                } else {
                    mPieChartInfoList = mRemoteResStatic.getNewShowInfoList(AppLib.getInstance().liveMgr.getDevPlaybackList(mDevice));
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                // The task can finish after the user has left; with the fragment not visible, no
                // view is touched.
                if (!isVisible()) {
                    return;
                }
                // Kept in a field because updateViewShow may rebuild the total label with a
                // different string.
                totalSizeText = FileUtils.showFileSize(mRemoteResStatic.storeAllSize);
                mTvTotalStorage.setText(MessageFormat.format(getStrings(R.string.storage_lable_camera_allsize), totalSizeText));
                // Only valid data drives the chart with a real maximum and a 400 animation;
                // otherwise both slices are zeroed and played with 0.
                if (mRemoteResStatic.isDataValid()) {
                    long imageSize = mRemoteResStatic.getImageSize();
                    long videoSize = mRemoteResStatic.getVideoSize();
                    VLog.v(TAG, "max = " + getSize(mRemoteResStatic.storeAllSize) + ", imageSize = " +
                            getSize(imageSize) + ", videoSize = " + getSize(videoSize));
                    mStoragePieChartView.setMax(mRemoteResStatic.storeAllSize);
                    mStoragePieChartView.setImageSize(imageSize);
                    mStoragePieChartView.setVideoSize(videoSize);
                    mStoragePieChartView.playAnimation(400);
                } else {
                    mStoragePieChartView.setImageSize(0);
                    mStoragePieChartView.setVideoSize(0);
                    mStoragePieChartView.playAnimation(0);
                }
                // Sorts ascending by the entry's date string; equal dates keep their relative
                // order because Collections.sort is stable.
                Collections.sort(mPieChartInfoList, (schedule1, schedule2) -> {
                    long schedule1Time = getTimeFromDataStr(schedule1.dateStr);
                    long schedule2Time = getTimeFromDataStr(schedule2.dateStr);
                    if (schedule1Time > schedule2Time) {
                        return 1;
                    } else if (schedule1Time < schedule2Time) {
                        return -1;
                    }
                    return 0;

                });
                // Runs after the label is set, so a device with wear time can overwrite the total
                // text.
                updateViewShow();
                updateAlarm();
            }
        });
    }

    /**
     * get time
     */
    private long getTimeFromDataStr(String dataStr) {
        // Parses a "yyyy-MM-dd" string. A new SimpleDateFormat per call avoids sharing a
        // non-thread-safe instance.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        // Starts as the current time, so a string that fails to parse sorts as if it were dated
        // now.
        Date datetime = new Date();
        try {
            datetime = df.parse(dataStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return datetime.getTime();
    }

    private String getSize(long byteCount) {
        // Gives a localized, human-readable size for the log line only; the on-screen labels use
        // FileUtils.showFileSize.
        return Formatter.formatFileSize(getActivity(), byteCount);
    }

    /**
     * Shows storage format progress dialog
     */
    private void showStorageFormatDialog() {
        mStorageFormatDialog = new FileOperateProgressDialog(activity);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Size is derived from the screen width: on a 1080-pixel-wide screen the dialog is 756 by
        // 324 pixels.
        mStorageFormatDialog.setViewLayoutParams((int) (screenWidth * 0.7), (int) (screenWidth * 0.3));
        // The close button is hidden so the dialog can only end through the success or failure
        // paths.
        mStorageFormatDialog.setCloseVisible(false);
        mStorageFormatDialog.setProgressTitle(MessageFormat.format(getStrings(R.string.operate_file_percent), 0));
        mStorageFormatDialog.setProgressDes(R.string.dialog_operate_storage_format);
        mStorageFormatDialog.show();
    }

    /**
     * Updates storage format progress dialog
     */
    private void updateStorageFormatDialog(int progress) {
        // Ticks may still arrive after the dialog was dismissed and cleared, so a null dialog is
        // skipped.
        if (mStorageFormatDialog != null) {
            mStorageFormatDialog.setProgress(progress, MessageFormat.format(getStrings(R.string.operate_file_percent), progress));
        }
    }

    /**
     * Starts format timer
     */
    private void startFormatTimer() {
        mStorageFormatTimer = new VTimer("storage_format_timer");
        // Starts with no delay, so the first tick shows 0 percent at once; tick 101 carries
        // progress 100 and ends the run.
        mStorageFormatTimer.schedule(new StorageFormatTimerTask(this), 0, STORAGE_FORMAT_PROGRESS_DURATION / 100);
    }

    /**
     * Static, so it holds no implicit reference to the fragment; it receives the fragment in
     * onWeakRun for each tick.
     */
    private static final class StorageFormatTimerTask extends WeakTimerTask<DeviceStorageFragment> {

        StorageFormatTimerTask(DeviceStorageFragment fragment) {
            super(fragment);
        }

        @Override
        protected void onWeakRun(final DeviceStorageFragment fragment) {
            get().post(new Runnable() {
                @Override
                public void run() {
                    // Post-increment: the displayed value is the count before this tick, so the
                    // bar shows 0 through 99 and the 101st tick sees 100.
                    int progress = fragment.mFormatProgress++;
                    if (progress >= 100) {
                        // Reaching 100 without a success message is treated as a failure; both
                        // handlers stop the timer, so this branch runs once.
                        if (fragment.mIsFormatSuccess) {
                            fragment.formatSuccess();
                        } else {
                            fragment.formatFailure();
                        }
                    } else {
                        fragment.updateStorageFormatDialog(progress);
                    }
                }
            });
        }
    }

    private void stopFormatTimer() {
        if (mStorageFormatTimer != null) {
            // Progress is reset only together with a live timer, so the next format starts
            // counting from zero.
            mStorageFormatTimer.cancel();
            mStorageFormatTimer = null;
            mFormatProgress = 0;
        }
    }

    /**
     * set format
     */
    private void storageFormat() {
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, Integer>() {
            @Override
            protected Integer doInBackground(Object[] params) {
                // Only the fault number is used; 0 means the device accepted the format command.
                return DevapiSender.setDeviceSdcardFormat(mDevice).faultNo;
            }

            @Override
            protected void onPostExecute(Integer ret) {
                super.onPostExecute(ret);
                // On acceptance the flag blocks the button and the timer starts; the real outcome
                // comes later by message or by timeout.
                if (ret == 0) {
                    mRemoteResStatic.isSDcardFormating = true;
                    startFormatTimer();
                } else {
                    // A rejected command still has the progress dialog open from onPreExecute, so
                    // formatFailure must close or reuse it.
                    formatFailure();
                    VToast.makeLong(R.string.storage_msg_dev_sdcard_format_fail);
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The dialog opens before the request is sent, so the user sees 0 percent while
                // the background call runs.
                showStorageFormatDialog();
            }
        });
    }

    private void dismissStorageDialog() {
        // Only a dialog that is still showing is dismissed and cleared; one already closed keeps
        // its reference.
        if (mStorageFormatDialog != null && mStorageFormatDialog.isShowing()) {
            mStorageFormatDialog.dismiss();
            mStorageFormatDialog = null;
        }
    }

    private void formatFailure() {
        // Clearing the flag first re-enables the format button whatever happens to the dialogs
        // below.
        mRemoteResStatic.isSDcardFormating = false;
        stopFormatTimer();
        // Devices with eMMC reuse the open progress dialog to show the failure text and return
        // without the diagnosis tip dialog.
        if (mDevice.isSupportEmmc()) {
            if (mStorageFormatDialog != null && mStorageFormatDialog.isShowing()) {
                // The failure text uses 60 percent of the screen width, for example 648 pixels on
                // a 1080-pixel screen, with height fitting the text.
                int w = (int) (getRes().getDisplayMetrics().widthPixels * 0.6);
                mStorageFormatDialog.setViewLayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT);
                mStorageFormatDialog.setProgressTitleVisible(false);
                mStorageFormatDialog.setProgressVisible(false);
                mStorageFormatDialog.setProgressDesGravity(Gravity.START);
                mStorageFormatDialog.setProgressDes(R.string.dialog_content_format_failure);
                mStorageFormatDialog.setDismissTimeOut(3);
                mStorageFormatDialog.dismissTimeOut(new VCallBack() {
                    @Override
                    public Object callBack(Object param) {
                        // Clears the field once the dialog closes itself, so dismissStorageDialog
                        // and updates no longer reach it.
                        mStorageFormatDialog = null;
                        return null;
                    }
                });
            }
            return;
        }
        dismissStorageDialog();
        //弹出格式化失败提示
        createFormatFailureTipDlg();
    }

    public void createFormatFailureTipDlg() {
        // Uses the same guard as the confirm dialog, so the tip is not shown while another shared
        // dialog is up.
        if (confirmDlg != null && confirmDlg.isShowing()) {
            return;
        }
        confirmDlg = DialogUitls.createConfirmDlg(getContext(),getResources().getString(R.string.format_fail_tips));
        // For that configuration the dialog is rebuilt with the plain format-failed message and
        // its confirm button hidden.
        if (GlobalConfig.isAdvocamCustom()) {
            confirmDlg = DialogUitls.createConfirmDlg(getContext(),getResources().getString(R.string.storage_msg_dev_sdcard_format_fail));
            confirmDlg.setConfirmVisible(false);
        }
        if (confirmDlg != null) {
            confirmDlg.isBackCancel = true;
            confirmDlg.setConfirmBtnText(getString(R.string.go_to));
        }
        if (confirmDlg != null) {
            confirmDlg.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (confirmDlg == null) {
                        return;
                    }
                    confirmDlg.dismiss();
                    confirmDlg = null;
                    // The diagnosis page needs network access, so a connection task runs first and
                    // a waiting dialog covers it.
                    AppLib.getInstance().phoneMgr.netMgr.startInternetConnectTask(new NetworkConnectListener() {
                        private WaitingDialog generalDialog;

                        @Override
                        public boolean onPreConn(boolean isWifiConnected, boolean isMobileConnected) {
                            generalDialog = WaitingDialog.createGeneralDialog(getActivity(), getStrings(R.string.hard_loading));
                            generalDialog.show();
                            return false;
                        }

                        @Override
                        public boolean onConnecting() {
                            return false;
                        }

                        @Override
                        public void onConnectResult(boolean isMobileConnected, boolean isTimeout) {
                            generalDialog.dismiss();
                            // The result can arrive after the fragment has left its activity; then
                            // nothing is launched.
                            if (getActivity() == null) {
                                return;
                            }
                            // A false first result flag shows the network error toast instead of
                            // opening the diagnosis page.
                            if (!isMobileConnected) {
                                VToast.makeShort(R.string.svr_network_err);
                                return;
                            }
                            Intent intent = new Intent(getActivity(), WebActivity.class);
                            // CLEAR_TOP lets an existing WebActivity in the task be reused instead
                            // of stacked.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("web_url", getString(R.string.storage_exception_diagnosis_url));
                            intent.putExtra("title", getString(R.string.storage_exception_diagnosis));
                            startActivity(intent);
                        }

                        @Override
                        public void onException(int e) {

                        }
                    });

                }
            });
        }
        if (confirmDlg != null) {
            confirmDlg.setSecondBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (confirmDlg == null) {
                        return;
                    }
                    confirmDlg.dismiss();
                    confirmDlg = null;
                }
            });
        }
        if (confirmDlg != null) {
            confirmDlg.isBackCancel = true;
            confirmDlg.show();
        }
        // Sets the second button again with the same dismiss-and-clear behaviour, this time
        // through the outer-class reference.
        confirmDlg.setSecondBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DeviceStorageFragment.this.confirmDlg == null) {
                    return;
                }
                DeviceStorageFragment.this.confirmDlg.dismiss();
                DeviceStorageFragment.this.confirmDlg = null;
            }
        });
        this.confirmDlg.isBackCancel = true;
        // The progress dialog is closed before the tip is shown, so the tip is not hidden behind
        // it.
        if (mStorageFormatDialog != null) {
            dismissStorageDialog();
        }
        this.confirmDlg.show();
    }

    private void formatSuccess() {
        // Stops the timer first so no further tick can call formatSuccess or formatFailure again.
        stopFormatTimer();

        // With no progress dialog showing, only the timer is stopped and no message is shown.
        if (mStorageFormatDialog != null && mStorageFormatDialog.isShowing()) {
            mStorageFormatDialog.setViewLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mStorageFormatDialog.setProgressTitleVisible(false);
            mStorageFormatDialog.setProgressVisible(false);
            // Both branches auto-close the dialog with the same timeout of 3 and react in its
            // dismissal callback.
            mStorageFormatDialog.setDismissTimeOut(3);
            // Devices that keep their connection after a format just close this screen; the others
            // get the reset message and are marked disconnected.
            if (VerConstant.keepConnectionAfterFormatSDCard(mDevice)) {
                mStorageFormatDialog.setProgressDes(R.string.storage_msg_dev_sdcard_format_success);
                mStorageFormatDialog.dismissTimeOut(new VCallBack() {
                    @Override
                    public Object callBack(Object param) {
                        mStorageFormatDialog = null;
                        // Finishing touches the UI, so it is sent through runOnUi from the
                        // dismissal callback.
                        runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        });
                        return null;
                    }
                });
            } else {
                mStorageFormatDialog.setProgressDes(R.string.storage_msg_dev_sdcard_format_and_reset_ok_emmc);
                mStorageFormatDialog.dismissTimeOut(new VCallBack() {
                    @Override
                    public Object callBack(Object param) {
                        mStorageFormatDialog = null;
                        // Tells the device manager the link is gone, because these devices drop
                        // the connection after a format.
                        mDevMgr.deviceDisconnected(mDevice);
                        return null;
                    }
                });
            }
        }
    }

    private void updateAlarm() {
        // && binds tighter than ||, so the label shows either for valid data over the warning
        // threshold on format-capable devices, or whenever an SD card alarm is present.
        boolean display = mRemoteResStatic.isDataValid()
                && mRemoteResStatic.isArriveWarn()
                && DevVerConst.isUpdateFormatSDCard(mDevice)
                || isContainSDAlarmException();
        mTvSdcardException.setVisibility(display ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Check SDCard exception
     */
    private boolean isContainSDAlarmException() {
        boolean rst = false;
        // Reads the keys of the alarm manager's current alarms; only the IDs are checked, not
        // their payloads.
        Set<Integer> alarmSet = mAlarmMgr.alarmMap.keySet();
        for (int alarmId : alarmSet) {
            VLog.v(TAG, "isContainSDAlarmException alarmId = " + alarmId);
            // Only six IDs count: the two SMART alarms are registered for reloads but do not turn
            // the warning label on.
            switch (alarmId) {
                case GlobalMsgID.SD_DEVICE_NOTFOUND_ALARM:
                case GlobalMsgID.SD_DEVICE_NEED_FORMAT_ALARM:
                case GlobalMsgID.SD_DEVICE_FULL_ALARM:
                case GlobalMsgID.SD_DEVICE_UNAVAILABE_ALARM:
                case GlobalMsgID.SD_DEVICE_MOUNT_FAILED_ALARM:
                case GlobalMsgID.SD_DEVICE_RECORD_ALARM:
                    rst = true;
                    break;
            }
        }
        VLog.v(TAG, "isContainSDAlarmException rst = " + rst);
        return rst;
    }

    private void updateViewShow() {
        // A wear time of 1 or more hides the format tips and replaces the total label with the
        // SIM-storage string built from the same size text.
        if (mRemoteResStatic.totalweartime >= 1) {
            formatTvTips.setVisibility(View.GONE);
            mTvTotalStorage.setText(String.format(getStrings(R.string.title_lekesa_sim_storage), totalSizeText));
        } else {
            formatTvTips.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shared by the format confirmation and the failure tip; every close path sets it back to null
     * so the showing guards work.
     */
    private InfoSimpleDlg confirmDlg;
}
