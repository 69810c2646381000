/*
 * Shows a single-choice list of values for one dashcam setting and writes the user's choice back
 * to the connected device. setParameters or setParametersWithView must run before the view is
 * created, because they supply the device and the action code that the title, the list builders,
 * the tap handler and the write calls all switch on. After the activity is created, initData fills
 * the shared mDeviceParamList and hands it to a new DeviceParamAdapter with the device's current
 * value preselected. A tap passes through per-code guards, then starts a background AsyncTask that
 * sends the row index (or a derived value) to the device, and a failed write puts the selection
 * back. When a DeviceSettingParamView was supplied, it replaces the inflated layout and provides
 * the title.
 */
package com.bririrex.app.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennera.geely.R;
import com.bririrex.app.VApplication;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.ErrCode;
import com.bririrex.app.sdk.api.AbsApi;
import com.bririrex.app.sdk.api.RemoteOptor;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.model.DeviceParamInfo;
import com.bririrex.app.sdk.bz.devmgr.service.DevapiSender;
import com.bririrex.app.sdk.bz.devmgr.service.DeviceService;
import com.bririrex.app.sdk.contast.VerConstant;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.ui.util.NumUtil;
import com.bririrex.app.ui.util.QuickClickUtils;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.widget.DeviceSettingParamView;
import com.bririrex.app.ui.widget.dialog.SimpleDialog;
import com.bririrex.app.ui.widget.dialog.WaitingDialog;
import com.bririrex.app.ui.widget.listview.recyclerview.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 设备配置参数界面
 */

public class DeviceSettingParamFragment extends AbsTabFragment {
    private static final String TAG = "DeviceSettingParamFragment";

    /**
     * Holds one of the action-code constants below, and picks the title, list builder, tap rules
     * and write call used for this screen.
     */
    private int mActionCode;
    private Device mDevice;
    /**
     * Set only by setParameters, to device.params, so a value clamped through mInfo during list
     * building also changes the device object.
     */
    private DeviceParamInfo mInfo;
    private RecyclerView mRecyclerView;
    private DeviceParamAdapter mAdapter;
    private TextView mTvDeviceParamDes;
    /**
     * The adapter keeps this same list instance, so the init methods fill it in place; row indices
     * are the values sent to the device, except for VIDEO_DURATION.
     */
    private final List<AbstractParam> mDeviceParamList = new ArrayList<>();
    private DeviceService mDevMgr;
    /**
     * True from a modifyDeviceParam task's onPreExecute until its onPostExecute, and returned from
     * onBack while a write is pending.
     */
    private boolean mIsModify;
    /**
     * When non-null, this view is returned from onCreateView and supplies the title instead of the
     * fragment's own list.
     */
    private DeviceSettingParamView deviceSettingParamView;

    /**
     * Action codes: all values are distinct, so each one is a single switch case; most are powers
     * of two, while the S601 codes use the small values 3, 5, 6 and 7.
     */
    public static final int RECORD_RESOLUTION = 2;
    public static final int RECORD_FRAME = 4;
    public static final int COLLISION_SENSITIVITY_ADJUST = 16;
    public static final int COLLISION_SENSITIVITY_ADJUST_S601 = 3;
    public static final int RECORD_DURATION_S601 = 6;
    public static final int CAR_STATIC_PARKING_S601 = 5;
    public static final int AUTOMATIC_BREATH_SCREEN_S601 = 7;
    public static final int CAR_STATIC_PARKING = 64;
    public static final int POWER_OFF_SHUTDOWN = 32;
    public static final int PARKING_RECORD_DURATION = 128;
    public static final int PARKING_VIDEO_MODE = 256;
    public static final int BATTERY_PROTECT = 512;
    public static final int ACTION_PARK_SAFE = 1024;
    public static final int ACTION_PHOTO_QUALITY = 2048;
    public static final int ACTION_RECORD_DURATION = 4096;
    public static final int RECORD_RESOLUTION_VNT = 8192;
    public static final int VIDEO_DURATION = 16384;
    public static final int CAPTURE_RELATION_VIDEO = 8;
    /**
     * Created anew in each setDeviceSetting task's onPreExecute and dismissed in its
     * onPostExecute.
     */
    private WaitingDialog generalDialog;


    /**
     * Routes a row tap through per-code guards, and then either to a confirm dialog, to the S601
     * string command path, or to the generic write at the bottom.
     */
    private final DeviceParamAdapter.OnItemClickListener mOnItemClickListener = new DeviceParamAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {

            // Tapping the row that is already checked sends nothing, so an unchanged value is
            // never rewritten.
            if (mAdapter.lastSelectedPosition == position) {
                return;
            }

            switch (mActionCode) {
                case RECORD_RESOLUTION:
                    // When the resolution may not be switched now, only a toast is shown and the
                    // checked row stays as it was.
                    if (!VerConstant.isAllowSwitchImageQualityNow(mDevice)) {
                        VToast.makeLong(R.string.not_switch_frequency);
                        return;
                    }
                    if (VerConstant.isUnSupportSwitchImageQuality(mDevice)) {
                        VerConstant.setLastSwitchImageQuality(System.currentTimeMillis());
                    }
                    // For this model, choosing a 1080P 60 entry shows a tip. The write is sent and
                    // the selection moves only on confirm; Cancel leaves both as they were.
                    if ("BelteTix Mini3Pro".equals(mDevice.model) && mDeviceParamList.get(position) != null && mDeviceParamList.get(position).title.contains("1080P 60")) {
                        // Copied to a final local so the anonymous dialog listener can use the
                        // tapped row once the user confirms.
                        final int chosenPosition = position;
                        SimpleDialog dialog = new SimpleDialog(DeviceSettingParamFragment.this.getContext());
                        dialog.setSimpleDes(getStrings(R.string.title_mini3_pro_select_1080_tips));
                        dialog.setSimpleConfirmTxt(getStrings(R.string.title_open));
                        dialog.setSimpleDialogClickListener(new SimpleDialog.OnSimpleDialogClickListener() {
                            @Override
                            public void onClose(SimpleDialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onCancel(SimpleDialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onConfirm(SimpleDialog dialog) {
                                dialog.dismiss();
                                lastPostion = chosenPosition;
                                // The write runs before the selection moves, so
                                // lastSelectedPosition still names the previously checked row and
                                // is passed as the row to restore if the write fails.
                                modifyDeviceParam(mActionCode, chosenPosition, mAdapter.lastSelectedPosition);
                                mAdapter.setSelectedPosition(chosenPosition);
                            }
                        });
                        dialog.show();
                        return;
                    }
                    break;
                case RECORD_FRAME:
                    break;
                // The S601 codes send string commands through setDeviceSetting and return here,
                // which skips the generic write below; their selection moves only after the device
                // reports success.
                case COLLISION_SENSITIVITY_ADJUST_S601:
                    // Rows 0 to 3 map to the four strings in getS601GsensorString; any other row
                    // gives null.
                    String value = getS601GsensorString(position);
                    setDeviceSetting(AbsApi.DEV_GSENSOR_SETTING, value, position);
                    return;
                case CAR_STATIC_PARKING_S601:
                    // Row 0 and row 1 each have their own string; row 2 or any later row sends the
                    // third string.
                    setDeviceSetting(AbsApi.DEV_STATIONARY_SETTING, position == 0 ? "Timelapse_On" : position == 1 ? "general_On" : "Dormancy_On", position);
                    return;
                case RECORD_DURATION_S601:
                    // Rows 0 to 4 each map to their own string, and any higher row falls back to
                    // the same string as row 0.
                    setDeviceSetting(AbsApi.DEV_DURATION_SETTING, position == 0 ? "Durationl_15min" : position == 1 ? "Duration_1h" : position == 2 ? "Duration_6h" : position == 3 ? "Duration_24" : position == 4 ? "Duration" : "Durationl_15min", position);
                    return;
                case AUTOMATIC_BREATH_SCREEN_S601:
                    // Rows 0 to 2 map to their own strings; any higher row sends the same value as
                    // row 0.
                    setDeviceSetting(AbsApi.DEV_LCD_POWER_SETTING, position == 0 ? "30SEC" : position == 1 ? "3MIN" : position == 2 ? "OFF" : "30SEC", position);
                    return;
                // parkingModeACC holds the device's current row here, so tapping that row again
                // does nothing; when the current row is 2, any change goes through showPakingDlg,
                // which does its own write.
                case PARKING_VIDEO_MODE:
                    if (position == mInfo.parkingModeACC) {
                        return;
                    }
                    if (mInfo.parkingModeACC == 2) {
                        showPakingDlg(position);
                        return;
                    }
                    break;
                // A negative parkingModeACC means initData built the two-row list from
                // initCarStaticParking, so the tap is compared with the adapter's selection;
                // otherwise the list came from initCarStall and is compared with parkingModeACC.
                case CAR_STATIC_PARKING:

                    if (mInfo.parkingModeACC < 0) {
                        if (position == mDevice.params.parkingMode && position == 0 && mAdapter.lastSelectedPosition == 0) {
                            return;
                        }
                        if (position == mAdapter.lastSelectedPosition) {
                            return;
                        }
                    } else {
                        if (position == mInfo.parkingModeACC) {
                            return;
                        }
                    }
                    // This is reached with a value of 2 only in the non-negative branch; leaving
                    // mode 2 then needs confirmation, as in PARKING_VIDEO_MODE.
                    if (mInfo.parkingModeACC == 2) {
                        showPakingDlg(position);
                        return;
                    }
                    break;
                // Without an isAAC link and with parkingModeACC above -1, row 4 stands for device
                // value 5, as in initRecordDuration. For example, with parkingDuration 2 a tap on
                // row 4 sends 5, and with parkingDuration 5 the tap is ignored.
                case PARKING_RECORD_DURATION:
                    if (!isAAC() && position == 4) {
                        if (mInfo.parkingModeACC > -1) {
                            if (mDevice.params.parkingDuration == 5) {
                                return;
                            }
                            position = 5;
                        } else if (position == mDevice.params.parkingDuration) {
                            return;
                        }
                    } else if (position == mDevice.params.parkingDuration) {
                        return;
                    }

                    break;
                default:
            }

            // isClickable throttles rapid taps; a dropped tap neither writes nor moves the
            // selection.
            if (QuickClickUtils.isClickable()) {
                lastPostion = position;
                int oldPosition = mAdapter.lastSelectedPosition;
                modifyDeviceParam(mActionCode, position, oldPosition);
                // 非ACC连接时，时长选项5显示在第4项的位置
                if (mActionCode == PARKING_RECORD_DURATION && !isAAC() && position == 5 && mDevice.params.parkingDuration != 5) {
                    position = 4;
                }
                // The check moves at once, before the write finishes; modifyDeviceParam's
                // onPostExecute moves it back to oldPosition if the device reports a fault.
                mAdapter.setSelectedPosition(position);
            }


        }
    };



    /**
     * The last position passed to a write.
     */
    private int lastPostion = 0;
    /**
     * Maps a gravity-sensor row to the string that setDeviceSetting sends for DEV_GSENSOR_SETTING;
     * rows outside 0 to 3 return null.
     */
    private String getS601GsensorString(int position) {
        switch (position){
            case 0: return "LEVEL4";
            case 1: return "LEVEL2";
            case 2: return "LEVEL0";
            case 3: return "OFF";
            default:return null;
        }
    }

    /**
     * Must be called before the view is created; mInfo is taken from device.params here, and the
     * list builders and tap guards read it.
     */
    public void setParameters(Device device, int actionCode) {
        mDevice = device;
        mInfo = device.params;
        mActionCode = actionCode;
        mDevMgr = AppLib.getInstance().devMgr;
    }

    /**
     * Creates the DeviceSettingParamView once, against the application's current activity, and on
     * later calls only passes it the new device and code; mInfo and mDevMgr are not set on this
     * path.
     */
    public void setParametersWithView(Device device, int actionCode){
        mDevice = device;
        mActionCode = actionCode;
        if(deviceSettingParamView == null){
            deviceSettingParamView = new DeviceSettingParamView(VApplication.getApplication().curActivity);
        }
        deviceSettingParamView.setParameters(mDevice,mActionCode);
    }

    /**
     * A reconnect is needed only for a device whose devType is 1, and never when no device has
     * been set.
     */
    @Override
    protected boolean isReconnectApNeeded() {
        return mDevice != null && mDevice.devType == 1;
    }

    @Override
    public void tabFragmentAppear(boolean isTabFragment) {

    }

    /**
     * Several codes share a title, for example both parking-duration codes; a code with no case
     * returns null.
     */
    @Override
    public String getTitle() {

        if (deviceSettingParamView != null) {
            return deviceSettingParamView.getTitle();
        }

        switch (mActionCode) {
            case RECORD_RESOLUTION:
                return getStrings(R.string.device_setting_record_resolution);
            case RECORD_FRAME:
                return getStrings(R.string.device_setting_record_frame);
            case COLLISION_SENSITIVITY_ADJUST:
            case COLLISION_SENSITIVITY_ADJUST_S601:
                return getStrings(R.string.device_setting_collision_sensitivity_adjust);
            case RECORD_DURATION_S601:
            case PARKING_RECORD_DURATION:
                return getStrings(R.string.device_setting_record_duration);
            case CAR_STATIC_PARKING:
            case CAR_STATIC_PARKING_S601:
                return getStrings(R.string.device_setting_car_static_parking);
            case PARKING_VIDEO_MODE:
                return getStrings(R.string.device_setting_car_stall);
            case BATTERY_PROTECT:
                return getStrings(R.string.device_setting_battery_protect);
            case POWER_OFF_SHUTDOWN:
                return getStrings(R.string.setting_lable_camera_power_time);
            case ACTION_PARK_SAFE:
                return getStrings(R.string.nvt_park_safe_set);
            case ACTION_PHOTO_QUALITY:
                return getStrings(R.string.setting_lable_device_capture_size);
            case AUTOMATIC_BREATH_SCREEN_S601:
                return getStrings(R.string.automatic_screen_time);
            case ACTION_RECORD_DURATION:
                return getStrings(R.string.setting_lable_device_rec_time_split);
            case RECORD_RESOLUTION_VNT:
                return getStrings(R.string.device_setting_record_resolution);
            case CAPTURE_RELATION_VIDEO:
                return getStrings(R.string.device_setting_capture_relation_video);
            case VIDEO_DURATION:
                return getStrings(R.string.device_setting_video_duration);
            default:
                return null;
        }
    }

    /**
     * When a DeviceSettingParamView is set, no layout is inflated, so mTvDeviceParamDes and
     * mRecyclerView stay null.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (deviceSettingParamView != null) {
            return deviceSettingParamView;
        }
        View view = inflater.inflate(R.layout.fragment_device_setting_param, container, false);
        mTvDeviceParamDes = view.findViewById(R.id.tv_device_param_des);
        mRecyclerView = view.findViewById(R.id.device_setting_recycler_view);
        return view;

    }

    /**
     * initViews runs before initData; initData needs mRecyclerView, which onCreateView found in
     * the inflated layout.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        initData();
    }

    @Override
    public boolean onBack() {
        return mIsModify;
    }

    /**
     * Only RECORD_FRAME and CAPTURE_RELATION_VIDEO fill in and show the description line above the
     * list; other codes leave it as the layout sets it.
     */
    private void initViews() {
        switch (mActionCode) {
            case RECORD_FRAME:
                mTvDeviceParamDes.setVisibility(View.VISIBLE);
                mTvDeviceParamDes.setText(getStrings(R.string.record_frame_des));
                break;
            case CAPTURE_RELATION_VIDEO:
                mTvDeviceParamDes.setVisibility(View.VISIBLE);
                mTvDeviceParamDes.setText(getStrings(R.string.capture_relation_video_des));
                break;
            default:
        }
    }

    /**
     * S601 path: sends one string command synchronously on a background thread behind a waiting
     * dialog. A faultNo of 0 moves the check to the tapped row and stores that row index in the
     * matching params field. Any other value shows a save-failed toast and leaves the tapped row
     * unchecked.
     */
    private void setDeviceSetting(AbsApi cmd, String params, int position) {
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, Integer>() {

            @Override
            protected void onPreExecute() {
                generalDialog = WaitingDialog.createGeneralDialog(getActivity(), getString(R.string.comm_waiting));
                generalDialog.show();
            }

            @Override
            protected Integer doInBackground(Object... objects) {
                return RemoteOptor.synSendCtrlCmd(mDevice, cmd, params).faultNo;
            }

            @Override
            protected void onPostExecute(Integer integer) {
                generalDialog.dismiss();
                if (integer == 0) {
                    mAdapter.setSelectedPosition(position);
                    // Each S601 command stores the row in the same params field that its init
                    // method later reads as the preselected row, so reopening the screen shows the
                    // saved choice.
                    switch (cmd) {
                        case DEV_LCD_POWER_SETTING:
                            mDevice.params.automaticScreenTime = position;
                            break;
                        case DEV_DURATION_SETTING:
                            mDevice.params.parkingDuration = position;
                            break;
                        case DEV_STATIONARY_SETTING:
                            mDevice.params.parkingModeS601 = position;
                            break;
                        case DEV_GSENSOR_SETTING:
                            mDevice.params.gSensor = position;
                            break;
                    }
                } else {
                    VToast.makeLong(R.string.comm_msg_save_failed);
                    mAdapter.setSelectedPosition(mAdapter.lastSelectedPosition);
                }
            }
        });

    }

    /**
     * Generic path: picks the DevapiSender call for actionCode on a background thread and returns
     * its faultNo. A code with no case returns -1, which onPostExecute treats as a failure. The
     * caller has already moved the check, so a non-zero result moves it back to oldPosition;
     * device params are not updated on success here.
     */
    @SuppressLint("StaticFieldLeak")
    private void modifyDeviceParam(final int actionCode, final int position, final int oldPosition) {
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, Integer>() {
            @Override
            protected Integer doInBackground(Object[] objects) {
                switch (actionCode) {
                    case RECORD_RESOLUTION:
                        return DevapiSender.setVideoQuality(mDevice, position).faultNo;
                    case RECORD_FRAME:
                        return DevapiSender.setVideoDisplayModel(mDevice, position).faultNo;
                    case COLLISION_SENSITIVITY_ADJUST:
                        return DevapiSender.setSnapshotSensor(mDevice, position).faultNo;
                    // Uses the same parkingModeACC test as initData and the tap handler, so the
                    // write matches the list that was shown.
                    case CAR_STATIC_PARKING:
                        if (mInfo.parkingModeACC < 0) {
                            return DevapiSender.setParkingModeSwitch(mDevice, position).faultNo;
                        } else {
                            return DevapiSender.setParkingStrategyByAccoff(mDevice, position).faultNo;
                        }
                    case PARKING_RECORD_DURATION:
                        return DevapiSender.setParkingDurationLimit(mDevice, position).faultNo;
                    case BATTERY_PROTECT:
                        return DevapiSender.setParkingBatterySaving(mDevice, position).faultNo;
                    case POWER_OFF_SHUTDOWN:
                        return DevapiSender.setPoweroffDelayOption(mDevice, position).faultNo;
                    case ACTION_PHOTO_QUALITY:
                        return DevapiSender.setSnapshotImageSize(mDevice, position).faultNo;
                    case ACTION_RECORD_DURATION:
                        return DevapiSender.setVideoRecordFileDuration(mDevice, position).faultNo;
                    case RECORD_RESOLUTION_VNT:
                        return DevapiSender.setVideoRecordRate(mDevice, position).faultNo;
                    case CAPTURE_RELATION_VIDEO:
                        // NumUtil turns the row into a pair of values, which are passed as the two
                        // arguments of the fetch-video call.
                        int[] result = NumUtil.getFetchVideoModeValueNew(position);
                        return DevapiSender.setSnapshotFetchVideoOption(mDevice, result[0], result[1]).faultNo;
                    case VIDEO_DURATION:
                        // Sends the value that initVideoDuration stored for the row, taken from
                        // the device's own option list, rather than the row index.
                        return DevapiSender.setVideoDuartion(mDevice, mDeviceParamList.get(position).value).faultNo;
                    case PARKING_VIDEO_MODE:
                        return DevapiSender.setParkingStrategyByAccoff(mDevice, position).faultNo;
                    case ACTION_PARK_SAFE:
                        return DevapiSender.setParkingSensorLevel(mDevice, position).faultNo;
                }
                return -1;
            }

            @Override
            protected void onPostExecute(Integer integer) {
                super.onPostExecute(integer);
                mIsModify = false;
                // 配置失败恢复
                if (integer != 0) {
                    mAdapter.setSelectedPosition(oldPosition);
                }
                if (integer == 0) {
                    // Only a successful resolution change is reported to liveMgr, with the new row
                    // index.
                    if (mActionCode == RECORD_RESOLUTION) {
                        AppLib.getInstance().liveMgr.notifyResRatioChanged(position);
                    }
                } else {
                    // The unsupported-duration fault code gets its own message; every other fault,
                    // -1 included, gets the general save-failed toast.
                    if (integer == ErrCode.DEV_NONSUPPORT_SET_VIDEO_DURATION) {
                        VToast.makeShort(R.string.comm_msg_save_failed_nonsupport_video_duration);
                    } else {
                        VToast.makeShort(R.string.comm_msg_save_failed);
                    }
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                mIsModify = true;
            }
        });
    }

    /**
     * Closes the screen when there is no device or it is not connected. Clearing the list first
     * keeps a rebuild from duplicating rows. Every action code has a builder, and some codes share
     * one, such as both collision codes and both parking-duration codes, so they show the same
     * options and preselect from the same params field.
     */
    private void initData() {

        if (mDevice == null || !mDevice.isConnected) {
            VLog.v("DeviceSettingParamFragment", "device is null or disconnected");
            finish();
            return;
        }

        mDeviceParamList.clear();
        switch (mActionCode) {
            case RECORD_RESOLUTION:
                initRecordResolution();
                break;
            case RECORD_FRAME:
                initRecordFrame();
                break;
            case COLLISION_SENSITIVITY_ADJUST:
                initCollisionSensitivityAdjust();
                break;
            case PARKING_RECORD_DURATION:
                initRecordDuration();
                break;
            case CAR_STATIC_PARKING:
                if (mInfo.parkingModeACC < 0) {
                    initCarStaticParking();
                } else {
                    initCarStall();
                }
                break;
            case PARKING_VIDEO_MODE:
                initCarStall();
                break;
            case BATTERY_PROTECT:
                initBatteryProtect();
                break;
            case POWER_OFF_SHUTDOWN:
                initPowerOffShutdown();
                break;
            case ACTION_PARK_SAFE:
                initParkingSensor();
                break;
            case ACTION_PHOTO_QUALITY:
                initCaptureSize();
                break;
            case CAR_STATIC_PARKING_S601:
                initCarStaticParkingS601();
                break;
            case RECORD_DURATION_S601:
                initRecordDuration();
                break;
            case COLLISION_SENSITIVITY_ADJUST_S601:
                initCollisionSensitivityAdjust();
                break;
            case AUTOMATIC_BREATH_SCREEN_S601:
                initAutomaticBreathScreen();
                break;
            case ACTION_RECORD_DURATION:
                initRecordFileDuration();
                break;
            case RECORD_RESOLUTION_VNT:
                initRecordResolutionNVT();
                break;
            case CAPTURE_RELATION_VIDEO:
                initCaptureRelationVideo();
                break;
            case VIDEO_DURATION:
                initVideoDuration();
                break;
            default:
        }
    }


    /**
     * With support_query_quality, a resolution row is added, highest first, only when slot 1 of
     * its array is non-empty. Otherwise a fixed resource array is chosen by capability in the
     * order 2K, 1296P, 2K plus, HD. The one model string named here replaces either list with its
     * own array. An out-of-range videoGraphicQC is reset to 0 on the shared params; for example,
     * with three rows a stored 5 becomes 0.
     */
    private void initRecordResolution() {
        List<String> videoQualities = new ArrayList<>();
        if (mInfo.support_query_quality) {
            if (!(StringUtils.isEmpty(mInfo.P_2160[1]))) {
                videoQualities.add(getContext().getString(R.string.video_record_quality_2160));
            }
            if (!(StringUtils.isEmpty(mInfo.P_1600[1]))) {
                videoQualities.add(getStrings(R.string.video_record_quality_1600));
            }
            if (!(StringUtils.isEmpty(mInfo.P_1440[1]))) {
                videoQualities.add(getStrings(R.string.video_record_quality_1440));
            }
            if (!(StringUtils.isEmpty(mInfo.P_1296[1]))) {
                videoQualities.add(getStrings(R.string.video_record_quality_1296));
            }
            if (!(StringUtils.isEmpty(mInfo.P_1080[1]))) {
                videoQualities.add(getStrings(R.string.video_record_quality_1080));
            }
            if (!(StringUtils.isEmpty(mInfo.P_720[1]))) {
                videoQualities.add(getStrings(R.string.video_record_quality_720));
            }
            if (!(StringUtils.isEmpty(mInfo.P_480[1]))) {
                videoQualities.add(getStrings(R.string.video_record_quality_480));
            }
        } else {
            if (mDevice.isSuport2K()) {
                videoQualities = Arrays.asList(getRes().getStringArray(R.array.graphic_level_2k));
            } else if (mDevice.isSuport1296P()) {
                videoQualities = Arrays.asList(getRes().getStringArray(R.array.graphic_level_1296p));
            } else if (mDevice.isSuport2KPlus()) {
                videoQualities = Arrays.asList(getRes().getStringArray(R.array.graphic_level_2kplus));
            } else {
                videoQualities = Arrays.asList(getRes().getStringArray(R.array.graphic_level_hd));
            }
        }
        if ("BelteTix Mini3Pro".equals(mDevice.model)) {
            videoQualities = Arrays.asList(getResources().getStringArray(R.array.graphic_level_1080p60));
        }
        if (mInfo.videoGraphicQC < 0 || mInfo.videoGraphicQC >= videoQualities.size()) {
            mInfo.videoGraphicQC = 0;
        }
        for (int i = 0; i < videoQualities.size(); i++) {
            String videoQuality = videoQualities.get(i);
            DeviceParam option = new DeviceParam();
            option.title = videoQuality;
            option.description = "";
            // Rows containing the same "1080P 60" text that the tap handler checks get an extra
            // tip as their description.
            if (!StringUtils.isEmpty(videoQuality) && videoQuality.contains("1080P 60")) {
                option.description += getStrings(R.string.setting_exp_record_tip);
            }
            mDeviceParamList.add(option);
        }
        initRecyclerView(mInfo.videoGraphicQC);
    }

    /**
     * Rows get preview frame sizes in pixels, converted from dp with the screen's metrics and
     * truncated by the int cast. The first row is 138 by 71 dp and the others are 138 by 57 dp; at
     * density 2.0 the first becomes 276 by 142 px. An out-of-range displayMode is reset to 0, and
     * no divider is drawn.
     */
    private void initRecordFrame() {
        String[] records = getRes().getStringArray(R.array.display_modes);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        if (mInfo.displayMode < 0 || mInfo.displayMode >= records.length) {
            mInfo.displayMode = 0;
        }
        for (int i = 0; i < records.length; i++) {
            String record = records[i];
            RecordFrameParam frame = new RecordFrameParam();
            frame.title = record;
            if (i == 0) {
                frame.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 138, displayMetrics);
                frame.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 71, displayMetrics);
            } else {
                frame.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 138, displayMetrics);
                frame.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 57, displayMetrics);
            }
            mDeviceParamList.add(frame);
        }
        initRecyclerView(mInfo.displayMode, false);
    }

    /**
     * Shared by COLLISION_SENSITIVITY_ADJUST and its S601 code; both preselect the row stored in
     * gSensor, which the S601 write path updates.
     */
    private void initCollisionSensitivityAdjust() {
        String[] sensorMode = getRes().getStringArray(R.array.gravity_sensor_mode);
        for (String model : sensorMode) {
            initParam(model);
        }
        initRecyclerView(mInfo.gSensor);
    }

    /**
     * The isAAC link picks the longer option array. For display, when not isConnectACC and
     * parkingModeACC is above -1, stored value 5 is shown on row 4, matching the tap handler. For
     * example, parkingDuration 5 checks row 4 and 3 checks row 3.
     */
    private void initRecordDuration() {
        String[] durations = getRes().getStringArray(R.array.parking_power_mode);
        if (isAAC()) {
            durations = getRes().getStringArray(R.array.parking_power_mode_acc_connect);
        }
        for (String duration : durations) {
            initParam(duration);
        }
        int position;
        if (mDevice != null && !mDevice.isConnectACC && mInfo.parkingModeACC > -1) {
            position = mInfo.parkingDuration == 5 ? 4 : mInfo.parkingDuration;
        } else {
            position = mInfo.parkingDuration;
        }
        initRecyclerView(position);
    }

    /**
     * Titles and descriptions are paired by index, so the description array must be at least as
     * long as the title array. For the one model string tested inside the loop, only the first row
     * is added. parkingMode 1 preselects row 1, and any other value preselects row 0.
     */
    private void initCarStaticParking() {
        String[] parkingModes = getRes().getStringArray(R.array.parking_video_mode);
        String[] parkingModeDes = getRes().getStringArray(R.array.parking_video_mode_des);
        for (int i = 0; i < parkingModes.length; i++) {
            initParam(parkingModes[i], parkingModeDes[i]);
            if (mDevice.model.equals("BelteTix miniONE_BAOJUN")) {
                break;
            }
        }
        initRecyclerView(mDevice.params.parkingMode == 1 ? 1 : 0);
    }

    /**
     * Used for PARKING_VIDEO_MODE and for CAR_STATIC_PARKING when parkingModeACC is not negative;
     * that value is also the preselected row.
     */
    private void initCarStall() {
        String[] stalls = getRes().getStringArray(R.array.parking_video_mode_acc);
        String[] disc = getRes().getStringArray(R.array.parking_video_mode_acc_des);
        for (int i = 0; i < stalls.length; i++) {
            initParam(stalls[i], disc[i]);
        }
        initRecyclerView(mInfo.parkingModeACC);
    }

    /**
     * One row per power_guard_mode entry, preselecting powerGuardValue.
     */
    private void initBatteryProtect() {
        String[] powerGuardModes = getRes().getStringArray(R.array.power_guard_mode);
        for (String model : powerGuardModes) {
            initParam(model);
        }
        initRecyclerView(mInfo.powerGuardValue);
    }

    /**
     * One row per power_time_mode entry, preselecting powerOffDelay.
     */
    private void initPowerOffShutdown() {
        String[] orientationShootings = getRes().getStringArray(R.array.power_time_mode);
        for (String shooting : orientationShootings) {
            initParam(shooting);
        }
        initRecyclerView(mInfo.powerOffDelay);
    }

    /**
     * Uses the same option strings as the collision screen but preselects parkingSensor and is
     * written through setParkingSensorLevel.
     */
    private void initParkingSensor() {
        String[] sensorMode = getRes().getStringArray(R.array.gravity_sensor_mode);
        for (String model : sensorMode) {
            initParam(model);
        }
        initRecyclerView(mInfo.parkingSensor);
    }

    /**
     * A device-supplied captureSizeOptions array replaces the resource array when it is not null.
     */
    private void initCaptureSize() {
        String[] imageQuality = getRes().getStringArray(R.array.nvt_capture_size);
        if (mInfo.captureSizeOptions != null) {
            imageQuality = mInfo.captureSizeOptions;
        }

        for (String quality : imageQuality) {
            initParam(quality);
        }
        initRecyclerView(mInfo.captureSize);
    }

    /**
     * Uses the same option arrays as initCarStall but preselects parkingModeS601, the field the
     * S601 stationary command updates.
     */
    private void initCarStaticParkingS601() {
        String[] stalls = getRes().getStringArray(R.array.parking_video_mode_acc);
        String[] disc = getRes().getStringArray(R.array.parking_video_mode_acc_des);
        for (int i = 0; i < stalls.length; i++) {
            initParam(stalls[i], disc[i]);
        }
        initRecyclerView(mInfo.parkingModeS601);
    }

    /**
     * One row per automatic_screen_time entry, preselecting automaticScreenTime, which the S601
     * LCD command updates.
     */
    private void initAutomaticBreathScreen() {
        String[]  automaticScreenTime = getRes().getStringArray(R.array.automatic_screen_time);
        for (String s : automaticScreenTime) {
            initParam(s);
        }
        initRecyclerView(mInfo.automaticScreenTime);
    }

    /**
     * A non-null recordFileDurationOptions only switches to the second resource array; the
     * device's own options are not shown.
     */
    private void initRecordFileDuration() {
        String[] modes = getRes().getStringArray(R.array.record_split_time_mode);
        if (mInfo.recordFileDurationOptions != null) {
            modes = getRes().getStringArray(R.array.record_split_time_mode_nvt);
        }
        for (String mode : modes) {
            initParam(mode);
        }
        initRecyclerView(mInfo.recordFileDuration);
    }

    /**
     * A device-supplied videoFrameRateOptions replaces the HD resource array when it is not null,
     * and videoFrameRate gives the checked row.
     */
    private void initRecordResolutionNVT() {
        String[] resolutions = getRes().getStringArray(R.array.graphic_level_hd);
        if (mInfo.videoFrameRateOptions != null) {
            resolutions = mInfo.videoFrameRateOptions;
        }
        for (String resolution : resolutions) {
            initParam(resolution);
        }
        initRecyclerView(mInfo.videoFrameRate);
    }

    /**
     * The preselected row is computed by NumUtil from the device params rather than read from one
     * field.
     */
    private void initCaptureRelationVideo() {
        String[] modes = getRes().getStringArray(R.array.fetch_video_modes);
        for (String mode : modes) {
            initParam(mode);
        }
        initRecyclerView(NumUtil.initFetchVideoModeNew(mInfo));
    }

    /**
     * Rows come from the device's option values, each titled with the number plus "s". The checked
     * row is the last one whose value equals videoDuration, or row 0 when none match. For example,
     * options {30, 60, 120} with a current value of 60 give "30s", "60s", "120s" with row 1
     * checked.
     */
    private void initVideoDuration() {
        int[] videoDurations = mInfo.videoDurationOpt;
        int videoDuration = mInfo.videoDuration;
        List<AbstractParam> paramList = new ArrayList<>();
        int position = 0;
        for (int i = 0; i < videoDurations.length; i++) {
            AbstractParam param = new AbstractParam();
            param.value = videoDurations[i];
            if (videoDurations[i] == videoDuration) {
                position = i;
            }
            param.title = param.value + "s";
            paramList.add(param);
        }
        mDeviceParamList.addAll(paramList);
        initRecyclerView(position);
    }

    /**
     * Adds a DeviceParam, which makes the adapter show and fill the description line for this row.
     */
    private void initParam(String title, String description) {
        DeviceParam param = new DeviceParam();
        param.title = title;
        param.description = description;
        mDeviceParamList.add(param);
    }

    /**
     * Adds a plain row with no description; the adapter leaves that row's description view as the
     * layout sets it.
     */
    private void initParam(String title) {
        AbstractParam param = new AbstractParam();
        param.title = title;
        mDeviceParamList.add(param);
    }

    private void initRecyclerView(int position) {
        initRecyclerView(position, true);
    }

    /**
     * Builds a new adapter over the shared list with the given row checked, using the inherited
     * activity as context. The divider is skipped only for the record-frame list.
     */
    private void initRecyclerView(int position, boolean showDivider) {
        mAdapter = new DeviceParamAdapter(activity, mDeviceParamList, mActionCode, position);
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        if (showDivider) {
            mRecyclerView.addItemDecoration(new DividerItemDecoration(activity, R.drawable.list_view_divider_padding_line));
        }
        mRecyclerView.setAdapter(mAdapter);
    }


    /**
     * False when no device is set, so callers fall back to the non-ACC option list and rules.
     */
    private boolean isAAC() {
        return mDevice != null && mDevice.isConnectACC;
    }

    /**
     * Confirmation before leaving parking mode 2. Nothing is written or checked until Confirm;
     * Confirm then applies the same throttle, write and immediate re-check as the generic tap
     * path, with rollback on failure.
     */
    private void showPakingDlg(int position) {
        SimpleDialog dialog = new SimpleDialog(activity);
        dialog.setSimpleDes(R.string.setting_lable_camera_parking_mode_tip);
        dialog.setSimpleDialogClickListener(new SimpleDialog.OnSimpleDialogClickListenerAdapter() {
            @Override
            public void onCancel(SimpleDialog dialog) {
                super.onCancel(dialog);
            }

            @Override
            public void onConfirm(SimpleDialog dialog) {
                super.onConfirm(dialog);
                if (QuickClickUtils.isClickable()) {
                    lastPostion = position;
                    int oldPosition = mAdapter.lastSelectedPosition;
                    modifyDeviceParam(mActionCode, position, oldPosition);
                    mAdapter.setSelectedPosition(position);
                }
            }
        });
        dialog.show();
    }
    /**
     * Passes the fragment's destruction on to the replacement view when one was used.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (deviceSettingParamView != null) {
            deviceSettingParamView.onDestroy();
        }
    }

    /**
     * When the activity holds a fragment tagged DeviceGSensorListFragment of that type, asks it to
     * refresh as this view goes away.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            Fragment fragment = fragmentManager.findFragmentByTag("DeviceGSensorListFragment");
            if (fragment instanceof DeviceGSensorListFragment) {
                ((DeviceGSensorListFragment) fragment).refreshView();
            }
        }
    }

    /**
     * One list row: title is the shown text, and value is set only by initVideoDuration.
     */
    private static class AbstractParam {
        int value;
        String title;
    }

    /**
     * Row that also carries a description line.
     */
    private static class DeviceParam extends AbstractParam {
        String description;
    }

    /**
     * Record-frame row with the pixel size applied to its preview frame when bound.
     */
    private static class RecordFrameParam extends AbstractParam {
        int width;
        int height;
    }

    /**
     * Single-choice adapter: itemSelectedMap and lastSelectedPosition track the checked row. The
     * view-holder type is chosen by actionCode for the whole list, not per item.
     */
    private static final class DeviceParamAdapter extends RecyclerView.Adapter<DeviceParamAdapter.BaseDeviceParamViewHolder> {

        interface OnItemClickListener {
            void onItemClick(View view, int position);
        }

        private List<AbstractParam> deviceParamList;
        private LayoutInflater inflater;
        private int actionCode;
        private SparseBooleanArray itemSelectedMap = new SparseBooleanArray();

        /**
         * Marks the given row as checked; a row outside the list leaves no visible row checked.
         */
        DeviceParamAdapter(Context context, List deviceParamList, int actionCode, int position) {
            this.deviceParamList = deviceParamList;
            this.actionCode = actionCode;
            this.inflater = LayoutInflater.from(context);
            itemSelectedMap.put(position, true);
            lastSelectedPosition = position;
        }

        /**
         * The fragment reads this directly as the currently checked row, both to ignore repeat
         * taps and to get the row to restore after a failed write.
         */
        private int lastSelectedPosition = 0;

        private AbstractParam getItem(int position) {
            return deviceParamList.get(position);
        }

        /**
         * Checks the new row, unchecks the previous one, redraws both, then records the new row as
         * the last selected.
         */
        void setSelectedPosition(int position) {
            itemSelectedMap.put(position, true);
            itemSelectedMap.put(lastSelectedPosition, false);
            notifyItemChanged(position);
            notifyItemChanged(lastSelectedPosition);
            lastSelectedPosition = position;
        }

        @Override
        public int getItemCount() {
            return deviceParamList.size();
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        private OnItemClickListener onItemClickListener;

        /**
         * Descriptions are shown only for DeviceParam items. The record-frame cast relies on
         * initRecordFrame filling the list with RecordFrameParam whenever actionCode is
         * RECORD_FRAME. A row missing from itemSelectedMap reads as unchecked, since
         * SparseBooleanArray returns false by default.
         */
        @Override
        public void onBindViewHolder(BaseDeviceParamViewHolder holder, int position) {
            AbstractParam item = getItem(position);
            if (holder instanceof DeviceParamViewHolder) {
                DeviceParamViewHolder viewHolder = (DeviceParamViewHolder) holder;
                if (item instanceof DeviceParam) {
                    DeviceParam deviceParam = (DeviceParam) item;
                    viewHolder.descriptionView.setVisibility(View.VISIBLE);
                    viewHolder.descriptionView.setText(deviceParam.description);
                }
            }
            if (holder instanceof RecordFrameViewHolder) {
                RecordFrameViewHolder recordFrameViewHolder = (RecordFrameViewHolder) holder;
                RecordFrameParam recordFrameParam = (RecordFrameParam) item;
                ViewGroup.LayoutParams layoutParams = recordFrameViewHolder.frameView.getLayoutParams();
                layoutParams.width = recordFrameParam.width;
                layoutParams.height = recordFrameParam.height;
                recordFrameViewHolder.frameView.setLayoutParams(layoutParams);
            }
            holder.titleView.setText(item.title);
            holder.checkBox.setChecked(itemSelectedMap.get(position));
        }

        /**
         * Every row uses the record-frame layout for RECORD_FRAME and the description layout for
         * any other code.
         */
        @Override
        public BaseDeviceParamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return actionCode == RECORD_FRAME ?
                    new RecordFrameViewHolder(inflater.inflate(R.layout.device_setting_record_frame_list_item, parent, false)) :
                    new DeviceParamViewHolder(inflater.inflate(R.layout.device_setting_param_list_item, parent, false));
        }

        private class RecordFrameViewHolder extends BaseDeviceParamViewHolder {

            View frameView;

            RecordFrameViewHolder(View itemView) {
                super(itemView);
                this.frameView = itemView.findViewById(R.id.record_frame_view);
            }
        }

        private class DeviceParamViewHolder extends BaseDeviceParamViewHolder {

            TextView descriptionView;

            DeviceParamViewHolder(View itemView) {
                super(itemView);
                descriptionView = itemView.findViewById(R.id.tv_param_des);
            }
        }

        /**
         * The whole row is the click target and reports its current adapter position to the
         * fragment's listener, when one is set.
         */
        abstract class BaseDeviceParamViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            TextView titleView;
            CheckBox checkBox;

            BaseDeviceParamViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.tv_param_title);
                checkBox = itemView.findViewById(R.id.cb_change_param);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, getAdapterPosition());
                }
            }
        }
    }
}
