/*
 * A FrameLayout that shows one device setting, picked by an action code, as a list of choices and
 * sends the chosen value to the connected device. setParameters stores the device, its params
 * object, its config and the activity's view model, then calls refreshData, which fills
 * mDeviceParamList for that code and wraps it in a new DeviceParamAdapter. Row taps and seek bar
 * releases both reach mOnItemClickListener, which either returns early or builds a GeneralParam;
 * setParams then starts modifyDeviceParam and moves the highlight. The device params are written
 * only in onPostExecute, after the device answers with fault number 0.
 */
package com.bririrex.app.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.model.DeviceParamInfo;
import com.bririrex.app.sdk.bz.devmgr.model.GeneralParam;
import com.bririrex.app.sdk.bz.devmgr.service.DeviceService;
import com.bririrex.app.sdk.contast.SettingConst;
import com.bririrex.app.sdk.contast.VerConstant;
import com.bririrex.app.sdk.device.DeviceConfigFactory;
import com.bririrex.app.sdk.device.config.DeviceConfig;
import com.bririrex.app.sdk.device.param.DeviceIntParam;
import com.bririrex.app.sdk.transport.model.JsonRspMsg;
import com.bririrex.app.sdk.transport.model.RspMsg;
import com.bririrex.app.sdk.utils.JsonUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.ViewUtils;
import com.bririrex.app.sdk.utils.callback.OnItemClickListener;
import com.bririrex.app.ui.device.utils.SettingUtils;
import com.bririrex.app.ui.util.DrawableUtils;
import com.bririrex.app.ui.util.QuickClickUtils;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.util.ViewModelUtils;
import com.bririrex.app.ui.viewmodel.DeviceSettingViewModel;
import com.bririrex.app.ui.widget.dialog.SimpleDialog;
import com.bririrex.app.ui.widget.dialog.WaitingDialog;
import com.bririrex.app.ui.widget.listview.recyclerview.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * 设备参数设置
 * 1 视频质量
 * 9 碰撞灵敏度调节
 * 21 碰撞灵敏度调节
 * 22 行车碰撞灵敏度调节
 * 23 停车灵敏度调节
 * 28 骑车分辨率调节
 * 38 录像分段
 */
public class DeviceSettingParamView extends FrameLayout {
    private static final String TAG = "DeviceSettingParamFragment";
    /**
     * Action codes passed to setParameters. mActionCode picks the list refreshData builds, how a
     * click becomes a GeneralParam, and which device field is updated after a successful save.
     */
    public static final int RECORD_RESOLUTION = 1; // 录像分辨率
    public static final int COLLISION_SENSITIVITY_ADJUST = 9; // 碰撞灵敏度调节 code
    /**
     * SOUND, BRIGHTNESS and AI_ALGORITHM appear only in modifyDeviceParam; refreshData and the
     * click listener have no case for them.
     */
    public static final int SOUND = 16;// 画面声音
    public static final int BRIGHTNESS = 17;// 画面亮度
    public static final int AI_ALGORITHM = 15;// 智能驾驶
    public static final int RECORD_RIDE_RESOLUTION = 28; // 骑行记录仪分辨率调节
    public static final int PARKING_COLLISION_SENSITIVITY_ADJUST_100LEVEL = 23; // 停车碰撞灵敏度调节
    public static final int DRIVING_COLLISION_SENSITIVITY_ADJUST_100LEVEL = 22; // 行车碰撞灵敏度调节
    public static final int COLLISION_SENSITIVITY_ADJUST_100LEVEL = 21; // 碰撞灵敏度调节
    public static final int REC_SPLIT_TIME = 38;  // 录像分段
    /**
     * Rows shown by the adapter. The adapter keeps this same list instance, so a value written
     * into a row by the listener or the seek bar is the value onPostExecute reads back.
     */
    private List<AbstractParam> mDeviceParamList = new ArrayList<>();
    private DeviceParamAdapter mAdapter;
    /**
     * Set to device.params in setParameters, so it is the same object as mDevice.params. Writes
     * through either name are seen by both.
     */
    private DeviceParamInfo mInfo;
    private Device mDevice;
    private DeviceService mDevMgr;
    private int mActionCode;// 操作类型
    private DeviceSettingViewModel deviceSettingViewModel;
    private DeviceConfig deviceConfig;
    /**
     * Set true in onPreExecute and false in onPostExecute of the save task.
     */
    private boolean mIsModify; // 标记是修改还是刷新；
    /**
     * Waiting dialog, created only for some action codes. It is dismissed when the save finishes
     * and when the view is detached.
     */
    private WaitingDialog generalDialog;
    /**
     * Row index of the last committed choice. It is set by initRecyclerView and by setParams. In
     * the 100-level modes, tapping the custom row copies its starting value from the row at this
     * index.
     */
    private int lastPosition = 0;
    private RecyclerView mRecyclerView;
    private LinearLayout contentLayout;
    private ImageView ivTips;

    /**
     * One listener shared by every row holder and by the custom row's seek bar. It turns a
     * position into a GeneralParam for the current action code.
     */
    private final OnItemClickListener mOnItemClickListener = new OnItemClickListener() {

        @Override
        public void onItemClick(View view, int position) {
            // A seek bar release is always handled, even on the row that is already selected,
            // because dragging changes the value without changing the row. A plain tap on the
            // selected row does nothing.
            boolean isSeekBar = view instanceof SeekBar;
            if (!isSeekBar && mAdapter.lastSelectedPosition == position) {
                return;
            }

            GeneralParam generalParam = null;
            SimpleDialog dialog = null;

            // Every case either returns early when the chosen value equals the device's current
            // one, or sets generalParam. Action codes without a case leave it null, and setParams
            // then does nothing.
            switch (mActionCode) {
                case RECORD_RESOLUTION:
                    // The row index is itself the quality index sent to the device, so it is
                    // compared directly with graphicQC.
                    if (position == mDevice.params.graphicQC) {
                        return;
                    }
                    // 判断录像分辨率切换频率
                    if (!VerConstant.isAllowSwitchImageQualityNow(mDevice)) {
                        VToast.makeLong(R.string.not_switch_frequency);
                        return;
                    }
                    // The timestamp is stored as soon as the frequency check passes. That is
                    // before any confirm dialog and before the save result is known.
                    VerConstant.setLastSwitchImageQuality(System.currentTimeMillis());

                    AbstractParam param = mDeviceParamList.get(position);
                    // For this one model string, choosing a "1080P 60" title opens a tips dialog.
                    // The parameter is sent only on confirm. Cancel sends nothing and the highlight
                    // stays on lastPosition.
                    if ("BelteTix Mini3Pro".equals(mDevice.model) && param.title.contains("1080P 60")) {
                        // The position is converted with the paired arrays {0, 1, 2} and {high,
                        // middle, low}. For example, row 1 becomes image_quality "middle".
                        final GeneralParam qualityParam = new GeneralParam.Builder().param("image_quality", JsonUtils.turnInt2String(position, new int[]{0, 1, 2}, new String[]{"high", "middle", "low"})).build();
                        SimpleDialog simpleDialog = new SimpleDialog(getContext());
                        dialog = simpleDialog;
                        simpleDialog.setSimpleDes(getContext().getString(R.string.title_mini3_pro_select_1080_tips));
                        simpleDialog.setSimpleConfirmTxt(getContext().getString(R.string.title_open));
                        simpleDialog.setSimpleDialogClickListener(new SimpleDialog.OnSimpleDialogClickListener() {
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
                                // The dialog argument is null here, so setParams advances
                                // lastPosition once the user confirms.
                                setParams(view, position, qualityParam, null);
                            }
                        });
                        simpleDialog.show();
                        // Returns so the shared setParams call at the end is skipped. For this row
                        // the save starts only from onConfirm.
                        return;
                    }
                    generalParam = new GeneralParam.Builder().param("image_quality", JsonUtils.turnInt2String(position, new int[]{0, 1, 2}, new String[]{"high", "middle", "low"})).build();
                    break;
                case COLLISION_SENSITIVITY_ADJUST:
                    if (position == mDevice.params.gSensor) {
                        return;
                    }
                    // gsensor_mode is sent as the row index, matching how
                    // initCollisionSensitivityAdjust builds one row per array title.
                    generalParam = new GeneralParam.Builder().param("gsensor_mode", position).build();
                    break;
                // In the 100-level modes each row holds the device's raw level in value. The last
                // row is the custom row with a seek bar.
                case DRIVING_COLLISION_SENSITIVITY_ADJUST_100LEVEL:
                case COLLISION_SENSITIVITY_ADJUST_100LEVEL:
                    AbstractParam item = mDeviceParamList.get(position);
                    // A tap on the custom row seeds its value from the previously committed row,
                    // so custom mode starts from the level in effect. Example: if the row at
                    // lastPosition holds 30 and gSensor100Level is 30, the code below only moves
                    // the highlight. A seeded value of 0 or less becomes 50.
                    if (!isSeekBar && position == mDeviceParamList.size() - 1) {
                        //查看自定义选项
                        item.value = mDeviceParamList.get(lastPosition).value;
                        if (item.value <= 0) {
                            item.value = 50;
                        }
                    }
                    // The value is already on the device, so nothing is sent. A tap still moves
                    // the highlight; a seek bar release leaves it alone.
                    if (item.value == mDevice.params.gSensor100Level) {
                        if (!isSeekBar) {
                            mAdapter.selectPosition(position);
                        }
                        return;
                    }
                    generalParam = new GeneralParam.Builder().param("gsensor_mode_100level", item.value).build();
                    break;
                case PARKING_COLLISION_SENSITIVITY_ADJUST_100LEVEL:
                    // Same flow as the driving case, but the value is compared with
                    // gSensorParking100Level and sent under the parking key.
                    AbstractParam item2 = mDeviceParamList.get(position);
                    if (!isSeekBar && position == mDeviceParamList.size() - 1) {
                        //查看自定义选项
                        item2.value = mDeviceParamList.get(lastPosition).value;
                        if (item2.value <= 0) {
                            item2.value = 50;
                        }
                    }
                    if (item2.value == mDevice.params.gSensorParking100Level) {
                        if (!isSeekBar) {
                            mAdapter.selectPosition(position);
                        }
                        return;
                    }
                    generalParam = new GeneralParam.Builder().param("gsensor_mode_parking_100level", item2.value).build();
                    break;
                case REC_SPLIT_TIME:
                    // The position indexes the view model's split time options, the same list
                    // initRecSplitTime built the rows from. If the view model or the list is
                    // missing, generalParam stays null and the click is ignored.
                    if (deviceSettingViewModel != null) {
                        List<String> splitTimeList = (List<String>) deviceSettingViewModel.getLdRecSplitTimeOp().getValue();
                        if (splitTimeList != null && !splitTimeList.isEmpty()) {
                            String oldSplitTime = mDevice.params.recSplitTime;
                            String splitTime = splitTimeList.get(position);
                            if (StringUtils.isEmpty(splitTime) || splitTime.equals(oldSplitTime)) {
                                return;
                            }
                            // The new split time is written to the device params only in
                            // onPostExecute, after the device confirms the change.
                            generalParam = new GeneralParam.Builder().param("recSplitTime", splitTime).build();
                        }
                    }
                    break;
            }

            // The only branch that sets dialog returns before this point, so here dialog is null
            // on every path.
            setParams(view, position, generalParam, dialog);
        }
    };

    public DeviceSettingParamView(@NonNull Context context) {
        this(context, null);
    }

    public DeviceSettingParamView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout into this view and caches its child views. No rows exist until
     * setParameters runs.
     */
    public DeviceSettingParamView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = View.inflate(context, R.layout.framelayout_device_setting_param, this);
        mTvDeviceParamDes = view.findViewById(R.id.tv_device_param_des);
        ivTips = view.findViewById(R.id.iv_image_tips);
        mRecyclerView = view.findViewById(R.id.device_setting_recycler_view);
        contentLayout = view.findViewById(R.id.content);
        mRecyclerView.setHasFixedSize(true);
    }

    public void onDestroy() {

    }

    /**
     * 组装参数，将item选中状态改变
     */
    private void setParams(View view, int position, GeneralParam generalParam, SimpleDialog dialog) {
        // A null param means the listener found nothing to send, so the highlight is left
        // unchanged.
        if (generalParam != null) {
            // Clicks that come too quickly are dropped before any state changes.
            if (!QuickClickUtils.isClickable()) {
                return;
            }
            // lastPosition is not advanced while the confirmation dialog is showing, so cancelling
            // that dialog keeps the position chosen before.
            if (dialog == null) {
                lastPosition = position;
            }
            // The save runs asynchronously, so the highlight below moves before the device
            // answers.
            modifyDeviceParam(mActionCode, generalParam, position);

            // seekbar 不需要修改状态
            if (!(view instanceof SeekBar)) {
                // The seek bar sits on the row that is already selected, so only plain row taps
                // move the highlight.
                mAdapter.selectPosition(position);
            }
        }
    }

    /**
     * Returns the title for the current action code. Codes 21 and 9 share one title. Codes without
     * a case, such as SOUND, BRIGHTNESS and AI_ALGORITHM, return null.
     */
    public String getTitle() {
        switch (mActionCode) {
            case RECORD_RESOLUTION:
                return getContext().getString(R.string.device_setting_record_resolution);
            case COLLISION_SENSITIVITY_ADJUST_100LEVEL:
            case COLLISION_SENSITIVITY_ADJUST:
                return getContext().getString(R.string.device_setting_collision_sensitivity_adjust);
            case PARKING_COLLISION_SENSITIVITY_ADJUST_100LEVEL:
                return getContext().getString(R.string.title_g_sensor_parking);
            case DRIVING_COLLISION_SENSITIVITY_ADJUST_100LEVEL:
                return getContext().getString(R.string.title_g_sensor_driving);
            case RECORD_RIDE_RESOLUTION:
                return getContext().getString(R.string.resolution_setting);
            case REC_SPLIT_TIME:
                return getContext().getString(R.string.rec_split_time);
            default:
                break;
        }
        return null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (generalDialog != null) {
            generalDialog.dismiss();
            generalDialog = null;
        }
    }

    /**
     * Builds the content for mActionCode. It is called from setParameters and needs a device that
     * reports itself as connected.
     */
    public void refreshData() {
        // mDevice is null until setParameters has run.
        if (mDevice == null || !mDevice.isConnected) {
            VLog.v(TAG, "device is null or disconnected");
            return;
        }
        ivTips.setVisibility(GONE);
        switch (mActionCode) {
            case RECORD_RESOLUTION:
                initRecordResolution();
                break;
            case RECORD_RIDE_RESOLUTION:
                // The riding resolution mode shows its own RidingResolutionView instead of list
                // rows.
                initRidingResolutionView();
                break;
            case COLLISION_SENSITIVITY_ADJUST:
                initCollisionSensitivityAdjust();
                break;
            case COLLISION_SENSITIVITY_ADJUST_100LEVEL:
            case DRIVING_COLLISION_SENSITIVITY_ADJUST_100LEVEL:
                initCollisionSensitivityAdjust100Level(false);
                break;
            case PARKING_COLLISION_SENSITIVITY_ADJUST_100LEVEL:
                initCollisionSensitivityAdjust100Level(true);
                break;
            case REC_SPLIT_TIME:
                initRecSplitTime();
                break;
            default:
                break;
        }
    }

    /**
     * 录像分辨率状态初始化
     */
    private void initRecordResolution() {
        // 根据设备决定显示全部分辨率还是高清分辨率
        List<String> titles = new ArrayList<String>();
        // When the device supports quality queries, a title is added for each resolution whose
        // slot [1] is non-empty, from highest to lowest. Otherwise a fixed array is chosen by
        // capability, checked in the order 2K, 1296P, 2K plus, then HD.
        if (mInfo.support_query_quality) {
            if (!StringUtils.isEmpty(mInfo.P_2160[1]))
                titles.add(getContext().getString(R.string.video_record_quality_2160));
            if (!StringUtils.isEmpty(mInfo.P_1944[1]))
                titles.add(getContext().getString(R.string.video_record_quality_1944));
            if (!StringUtils.isEmpty(mInfo.P_1660[1]))
                titles.add(getContext().getString(R.string.video_record_quality_1660));
            if (!StringUtils.isEmpty(mInfo.P_1620[1]))
                titles.add(getContext().getString(R.string.video_record_quality_1620));
            if (!StringUtils.isEmpty(mInfo.P_1600[1]))
                titles.add(getContext().getString(R.string.video_record_quality_1600));
            if (!StringUtils.isEmpty(mInfo.P_1440[1]))
                titles.add(getContext().getString(R.string.video_record_quality_1440));
            if (!StringUtils.isEmpty(mInfo.P_1296[1]))
                titles.add(getContext().getString(R.string.video_record_quality_1296));
            if (!StringUtils.isEmpty(mInfo.P_1080[1]))
                titles.add(getContext().getString(R.string.video_record_quality_1080));
            if (!StringUtils.isEmpty(mInfo.P_720[1]))
                titles.add(getContext().getString(R.string.video_record_quality_720));
            if (!StringUtils.isEmpty(mInfo.P_480[1]))
                titles.add(getContext().getString(R.string.video_record_quality_480));
        } else {
            if ((mDevice.isSuport2K())) {
                titles = Arrays.asList(getContext().getResources()
                        .getStringArray(R.array.graphic_level_2k));
            } else if ((mDevice.isSuport1296P())) {
                titles = Arrays.asList(getContext().getResources()
                        .getStringArray(R.array.graphic_level_1296p));
            } else if ((mDevice.isSuport2KPlus())) {
                titles = Arrays.asList(getContext().getResources()
                        .getStringArray(R.array.graphic_level_2kplus));
            } else {
                titles = Arrays.asList(getContext().getResources()
                        .getStringArray(R.array.graphic_level_hd));
            }
        }
        // This one model string replaces whatever list was built above with its own fixed array.
        if ("BelteTix Mini3Pro".equals(mDevice.model)) {
            titles = Arrays.asList(getResources().getStringArray(R.array.graphic_level_1080p60));
        }
        // An out-of-range quality index falls back to DEFUALT_QC. For example, graphicQC 3 with
        // three titles is reset. Because mInfo is mDevice.params, the device's stored value
        // changes too.
        if (mInfo.graphicQC < 0 || mInfo.graphicQC >= titles.size()) {
            mInfo.graphicQC = DeviceParamInfo.DEFUALT_QC;
        }

        // These rows carry only a title. Their value stays 0, because the row index is what gets
        // sent.
        for (int index = 0; index < titles.size(); index++) {
            AbstractParam param = new AbstractParam();
            param.title = titles.get(index);
            mDeviceParamList.add(param);
        }
        initRecyclerView(mInfo.graphicQC);
    }

    /**
     * One row per title of the gravity sensor mode array. The initial highlight is mInfo.gSensor,
     * used as a row index.
     */
    private void initCollisionSensitivityAdjust() {
        String[] paramsTitle = getContext().getResources().getStringArray(R.array.gravity_sensor_mode);
        for (String title : paramsTitle) {
            AbstractParam param = new AbstractParam();
            param.title = title;
            mDeviceParamList.add(param);
        }
        initRecyclerView(mInfo.gSensor);
    }

    private void initCollisionSensitivityAdjust100Level(boolean ifParking) {
        // The level list comes from the device config and differs for parking and driving.
        List<DeviceIntParam> deviceIntParamList = deviceConfig.getNewGSensorLevelList(getContext(), ifParking);
        // 当前选中项
        int selectPosition = -1;
        int currentGValue = ifParking ? mInfo.gSensorParking100Level : mInfo.gSensor100Level;
        for (int index = 0; index < deviceIntParamList.size(); ++index) {
            DeviceParam param = new DeviceParam();
            param.title = deviceIntParamList.get(index).getDes();
            param.subDesc = deviceIntParamList.get(index).getSubDesc();
            param.value = deviceIntParamList.get(index).getOriginValue();//原始值，用于和设备远程接口互通
            // The first row whose raw value equals the device's current level becomes the initial
            // selection.
            if (selectPosition == -1 && param.value == currentGValue) {
                selectPosition = index;
            }
            mDeviceParamList.add(param);
        }
        // No preset matches, so the last row, the custom one, is selected and given the current
        // level. Example: presets 20, 50, 80 plus custom with a current level of 37 gives the
        // custom row value 37 and seek bar progress 36.
        if (selectPosition == -1) {
            // 如果没有合适选项，则应是自定义选项
            selectPosition = deviceIntParamList.size() - 1;
            //设置100level值为当前值
            mDeviceParamList.get(selectPosition).value = currentGValue;
        }
        // Shown with a divider and a RecyclerView height of match_parent.
        initRecyclerView(selectPosition, true, true);
    }

    private void initRecSplitTime() {
        // The description text above the list is hidden for this mode.
        mTvDeviceParamDes.setVisibility(GONE);
        // Without the view model or with an empty option list, no rows are built and no adapter is
        // set.
        if (deviceSettingViewModel != null) {
            List<String> splitTimeList = (List<String>) deviceSettingViewModel.getLdRecSplitTimeOp().getValue();
            if (splitTimeList != null && !splitTimeList.isEmpty()) {
                for (String splitTime : splitTimeList) {
                    AbstractParam param = new AbstractParam();
                    // Each raw option string is turned into display text by
                    // SettingUtils.getParkingTimeStr, with the whole list given for context.
                    param.title = SettingUtils.getParkingTimeStr(getContext(), splitTimeList, splitTime);
                    mDeviceParamList.add(param);
                }

                // 当前选中项
                int selectPosition = -1;
                if (mInfo != null && mInfo.recSplitTime != null) {
                    for (int index = 0; index < splitTimeList.size(); ++index) {
                        String splitTime = splitTimeList.get(index);
                        if (splitTime.equals(mInfo.recSplitTime)) {
                            //找到对应选项
                            selectPosition = index;
                            break;
                        }
                    }
                }
                // selectPosition stays -1 when the device value is not among the options. The
                // adapter then marks key -1, which matches no row, so nothing is highlighted.
                initRecyclerView(selectPosition);
            }
        }
    }

    /**
     * Overload that defaults to a divider and no match_parent height.
     */
    private void initRecyclerView(int defaultPosition) {
        initRecyclerView(defaultPosition, true);
    }

    /**
     * Overload that keeps the layout height.
     */
    private void initRecyclerView(int lastPosition, boolean showDivider) {
        initRecyclerView(lastPosition, showDivider, false);
    }

    private void initRecyclerView(int lastPosition, boolean showDivider, boolean isMatchParent) {
        // Resets the committed position to the initial selection so the custom row's seeding
        // starts from it.
        this.lastPosition = lastPosition;
        // A new adapter is created each time. It shares mDeviceParamList and starts with
        // lastPosition highlighted.
        mAdapter = new DeviceParamAdapter(getContext(), mDeviceParamList, mActionCode, lastPosition);
        mAdapter.setOnItemClickListener(mOnItemClickListener);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // The 100-level modes pass true so the list fills the parent's height.
        if (isMatchParent) {
            //高度match_parent
            final ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mRecyclerView.setLayoutParams(layoutParams);
        }
        if (showDivider) {
            DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), R.drawable.list_view_divider_padding_line);
            mRecyclerView.addItemDecoration(itemDecoration);
        }
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 骑行分辨率设置
     */
    private void initRidingResolutionView() {
        // Empties contentLayout and puts a RidingResolutionView there, handing it the device. This
        // mode builds no rows.
        contentLayout.removeAllViews();
        RidingResolutionView resolutionView = new RidingResolutionView(getContext());
        contentLayout.addView(resolutionView);
        resolutionView.init(mDevice);
    }

    /**
     * Saves param on an AsyncTask started through SystemUtils.asyncTaskExec. The anonymous task
     * holds a reference to this view, which the lint suppression covers. position is the row index
     * used to update the device params after success.
     */
    @SuppressLint("StaticFieldLeak")
    private void modifyDeviceParam(final int actionCode, final GeneralParam param, final int position) {
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, Integer>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Only these codes show a blocking waiting dialog. The 100-level and split time
                // saves run without one.
                if (actionCode == RECORD_RESOLUTION || actionCode == SOUND || actionCode == BRIGHTNESS
                        || actionCode == COLLISION_SENSITIVITY_ADJUST) {
                    generalDialog = WaitingDialog.createGeneralDialog(getContext(), getContext().getString(R.string.comm_waiting));
                    generalDialog.show();
                }
                mIsModify = true;
            }

            @Override
            protected Integer doInBackground(Object... params) {
                // Blocking device call on the worker thread. A faultNo of 0 is treated as success
                // here and in onPostExecute.
                RspMsg rspmsg = mDevMgr.generalSaveParams(mDevice, param);
                int status = rspmsg.faultNo;
                VLog.v(TAG, "modifyDeviceParam;result:" + status + "data:" + rspmsg.dataStr);
                // On a successful resolution change, the live manager is told the new quality
                // index, which is the row position.
                if (status == 0 && mActionCode == RECORD_RESOLUTION) {
                    // 分辨率变化通知
                    AppLib.getInstance().liveMgr.notifyResRatioChanged(position);
                }
                // After a successful change that includes aiMasterSwitch, on a device that
                // supports it, five ADAS sub-switch keys are queried back. Each key present in the
                // reply is copied into mInfo; a missing key keeps its old value.
                if (status == 0 && mActionCode == AI_ALGORITHM && SettingUtils.isSupport(mDevice.params.aiMasterSwitch) && param.strParam.containsKey("aiMasterSwitch")) {
                    //“前车启动”、“车道偏离”、“车距识别”、“行人识别”、“疲劳驾驶”
                    String[] queryParams = new String[]{"frontCarStartDetect", "laneDepartureDetect", "carWarningDetect", "humanWarningDetect", "fatigue_driving_remind_switch"};
                    JsonRspMsg jsonRspMsg = mDevMgr.generalQueryParams(mDevice, queryParams);
                    if (jsonRspMsg.faultNo == 0) {
                        JSONObject jsonRstData = JsonUtils.unpackGeneralRes2Comm(jsonRspMsg.jsonRstData);
                        if (jsonRstData.has("frontCarStartDetect")) {
                            mInfo.frontCarStartDetect = jsonRstData.optString("frontCarStartDetect", SettingConst.AdasState.UN_SUPPORT.getValue());
                        }
                        if (jsonRstData.has("laneDepartureDetect")) {
                            mInfo.laneDepartureDetect = jsonRstData.optString("laneDepartureDetect", SettingConst.AdasState.UN_SUPPORT.getValue());
                        }
                        if (jsonRstData.has("carWarningDetect")) {
                            mInfo.carWarningDetect = jsonRstData.optString("carWarningDetect", SettingConst.AdasState.UN_SUPPORT.getValue());
                        }
                        if (jsonRstData.has("humanWarningDetect")) {
                            mInfo.humanWarningDetect = jsonRstData.optString("humanWarningDetect", SettingConst.AdasState.UN_SUPPORT.getValue());
                        }
                        if (jsonRstData.has("fatigue_driving_remind_switch")) {
                            mInfo.fatigueDrivingRemindSwitch = jsonRstData.optString("fatigue_driving_remind_switch", SettingConst.AdasState.UN_SUPPORT.getValue());
                        }
                    }
                }
                // The fault number is passed to onPostExecute on the main thread.
                return status;
            }

            @Override
            protected void onPostExecute(Integer result) {
                super.onPostExecute(result);
                // The dialog may be null if it was never created for this code or was cleared on
                // detach.
                if (generalDialog != null) {
                    generalDialog.dismiss();
                }
                mIsModify = false;
                // Success copies the new value into the shared device params. mInfo is the same
                // object, so the next refreshData shows it.
                if (result == 0) {
                    switch (actionCode) {
                        case RECORD_RESOLUTION:
                            // The row index is the quality index.
                            mDevice.params.graphicQC = position;
                            break;
                        case COLLISION_SENSITIVITY_ADJUST:
                            mDevice.params.gSensor = position;
                            break;
                        case DRIVING_COLLISION_SENSITIVITY_ADJUST_100LEVEL:
                        case COLLISION_SENSITIVITY_ADJUST_100LEVEL:
                            // Reads the value from the row, which for the custom row is the seek
                            // bar level, 1 to 100.
                            mDevice.params.gSensor100Level = mDeviceParamList.get(position).value;
                            break;
                        case PARKING_COLLISION_SENSITIVITY_ADJUST_100LEVEL:
                            mDevice.params.gSensorParking100Level = mDeviceParamList.get(position).value;
                            break;
                        case REC_SPLIT_TIME:
                            if (deviceSettingViewModel != null) {
                                List<String> splitTimeList = (List<String>) deviceSettingViewModel.getLdRecSplitTimeOp().getValue();
                                if (splitTimeList != null && !splitTimeList.isEmpty()) {
                                    // Looks up the option list again and stores the option at the
                                    // saved row.
                                    mDevice.params.recSplitTime = splitTimeList.get(position);
                                }
                            }
                            break;
                    }
                } else {
                    // 将item状态还原
                    mAdapter.selectPosition(mAdapter.lastSelectedPosition);
                    // Device params are not written on failure, so they keep the value from before
                    // the attempt.
                    VToast.makeShort(R.string.comm_msg_save_failed);
                }
            }
        });
    }

    /**
     * Entry point. It must run before any refresh or click and builds the list right away through
     * refreshData.
     */
    public void setParameters(Device device, int actionCode) {
        this.mDevice = device;
        this.mInfo = device.params;
        this.mActionCode = actionCode;
        // Provides the level lists for the 100-level modes.
        this.deviceConfig = DeviceConfigFactory.getConfig(device);

        mDevMgr = AppLib.getInstance().devMgr;

        if (getContext() != null) {
            // The cast requires the view's context to be a FragmentActivity; any other context
            // throws ClassCastException here.
            deviceSettingViewModel = ViewModelUtils.getViewModel((FragmentActivity) getContext(), DeviceSettingViewModel.class);
        }
        refreshData();
    }

    /**
     * Description text above the list, hidden in the split time mode.
     */
    private TextView mTvDeviceParamDes;

    /**
     * One row: its display title, an optional left icon resource where 0 means none, and a value.
     * Only the 100-level modes use value, to hold the device's raw level; other modes use the row
     * index instead.
     */
    private static class AbstractParam {
        String title;
        int iconRes;
        int value;
    }

    /**
     * 带描述文字的参数项
     */
    private static class DeviceParam extends AbstractParam {
        /**
         * Second line of text under the title, hidden when null or empty.
         */
        String subDesc;
    }

    /**
     * Width and height applied to the frame view's layout params by RecordFrameViewHolder.
     */
    private static class RecordFrameParam extends AbstractParam {
        int width;
        int height;
    }

    /**
     * Selection is kept in itemSelectedMap, keyed by position, together with lastSelectedPosition.
     * The outer listener reads lastSelectedPosition to ignore taps on the current row.
     */
    private final class DeviceParamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * getItemViewType returns TYPE_GSENSOR_LEVEL only for the last row in the 100-level modes,
         * and TYPE_DEVICE_PARAM otherwise.
         */
        private final int TYPE_RECORD_FRAME = 0;// 录像画面样式
        private final int TYPE_DEVICE_PARAM = 1;// 设备参数设置一般样式
        private final int TYPE_GSENSOR_LEVEL = 3;// 碰撞灵敏度调节进度条样式

        private List<AbstractParam> deviceParamList;
        private final LayoutInflater inflater;
        private OnItemClickListener onItemClickListener;
        /**
         * Positions missing from the map read as false, so only marked rows show as selected.
         */
        private SparseBooleanArray itemSelectedMap = new SparseBooleanArray();
        private int lastSelectedPosition = 0;
        private int actionCode;

        /**
         * Marks the initial position as selected. A value of -1 matches no row.
         */
        DeviceParamAdapter(Context context, List paramList, int actionCode, int position) {
            this.deviceParamList = paramList;
            this.actionCode = actionCode;
            inflater = LayoutInflater.from(context);
            itemSelectedMap.put(position, true);
            lastSelectedPosition = position;
        }

        private AbstractParam getItem(int position) {
            return deviceParamList.get(position);
        }

        /**
         * gSensor是否支持100等级
         */
        private boolean supportGSensorCustomLevel() {
            // True for action codes 21, 22 and 23, whose last row is the custom seek bar row.
            return actionCode == COLLISION_SENSITIVITY_ADJUST_100LEVEL || actionCode == DRIVING_COLLISION_SENSITIVITY_ADJUST_100LEVEL || actionCode == PARKING_COLLISION_SENSITIVITY_ADJUST_100LEVEL;
        }

        /**
         * Marks the new row selected and the previous one cleared, redraws both rows, then records
         * the new row as the previous selection for the next call.
         */
        void selectPosition(int position) {
            mRecyclerView.requestLayout();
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

        @Override
        public int getItemViewType(int position) {
            // The custom row gets the seek bar layout.
            if (supportGSensorCustomLevel() && position == getItemCount() - 1) {
                //描述文字嵌入了seekbar，展示进度条样式
                return TYPE_GSENSOR_LEVEL;
            }
            return TYPE_DEVICE_PARAM;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // bindSelected runs first; by default it calls bindParam, while the seek bar holder
            // uses it to show or hide the bar. Then the title, the icon when nonzero, and the
            // checkbox state are set from the selection map.
            AbstractParam param = getItem(position);
            if (holder instanceof BaseDeviceParamViewHolder) {
                BaseDeviceParamViewHolder holder1 = (BaseDeviceParamViewHolder) holder;
                holder1.bindSelected(param, itemSelectedMap.get(position));
                holder1.titleView.setText(param.title);
                if (param.iconRes != 0) {
                    DrawableUtils.updateLeftDrawable(holder1.titleView, param.iconRes);
                }
                holder1.checkBox.setChecked(itemSelectedMap.get(position));
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The view type chooses the layout, and each holder reads its own child views.
            switch (viewType) {
                case TYPE_RECORD_FRAME:
                    return new RecordFrameViewHolder(inflater.inflate(R.layout.device_setting_record_frame_list_item, parent, false));
                case TYPE_GSENSOR_LEVEL:
                    return new GSensorLevelViewHolder(inflater.inflate(R.layout.device_setting_gsensor_level_list_item, parent, false));
                default:
                    return new DeviceParamViewHolder(inflater.inflate(R.layout.device_setting_param_list_item, parent, false));
            }
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        /**
         * TYPE_RECORD_FRAME
         */
        private class RecordFrameViewHolder extends BaseDeviceParamViewHolder {
            View frameView;

            RecordFrameViewHolder(View itemView) {
                super(itemView);
                frameView = itemView.findViewById(R.id.record_frame_view);
            }

            @Override
            void bindParam(AbstractParam param1) {
                // Assumes rows of this type were built as RecordFrameParam.
                RecordFrameParam param = (RecordFrameParam) param1;
                ViewGroup.LayoutParams layoutParams = frameView.getLayoutParams();
                layoutParams.width = param.width;
                layoutParams.height = param.height;
                frameView.setLayoutParams(layoutParams);
            }
        }

        private class GSensorLevelViewHolder extends BaseDeviceParamViewHolder {
            GSensorSeekBar seekBar;

            GSensorLevelViewHolder(View itemView) {
                super(itemView);
                seekBar = itemView.findViewById(R.id.gsensor_seek_bar);
                // Progress 0 to 99 plus the +1 offset below covers levels 1 to 100. For example,
                // progress 49 means level 50.
                seekBar.setMax(99);
                seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // The bar is visible only on the selected row, so a hidden bar reports
                        // nothing.
                        if (seekBar.getVisibility() == VISIBLE) {
                            int position = getAdapterPosition();
                            AbstractParam item = getItem(position);
                            // The level is written into the row before the listener runs, so the
                            // listener compares and sends this new value. The seek bar is passed
                            // as the view, which is how the listener knows the event came from the
                            // bar.
                            item.value = seekBar.getProgress() + 1;
                            if (onItemClickListener != null) {
                                onItemClickListener.onItemClick(seekBar, position);
                            }
                        }
                    }
                });
            }

            @Override
            void bindSelected(AbstractParam param, boolean selected) {
                if (selected) {
                    seekBar.setVisibility(VISIBLE);
                    seekBar.setProgress(param.value - 1);
                } else {
                    seekBar.setVisibility(GONE);
                }
            }
        }

        private class DeviceParamViewHolder extends BaseDeviceParamViewHolder {
            TextView desText;

            DeviceParamViewHolder(View itemView) {
                super(itemView);
                desText = itemView.findViewById(R.id.tv_param_des);
            }

            @Override
            void bindParam(AbstractParam param1) {
                // Only DeviceParam rows carry subDesc. For other rows desText is left as inflated.
                if (param1 instanceof DeviceParam) {
                    String desc = ((DeviceParam) param1).subDesc;
                    if (desc == null || desc.isEmpty()) {
                        ViewUtils.fillVisibleOrGone(false, desText);
                    } else {
                        ViewUtils.fillVisibleOrGone(true, desText);
                        desText.setText(desc);
                    }
                }
            }
        }

        /** 参数项共用的viewHolder */
        abstract class BaseDeviceParamViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            /**
             * Holder shared by every row type. Its title and checkbox come from each layout, and
             * the whole row forwards clicks to the adapter's listener.
             */
            TextView titleView;
            CheckBox checkBox;

            BaseDeviceParamViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.tv_param_title);
                checkBox = itemView.findViewById(R.id.cb_change_param);
                itemView.setOnClickListener(this);
            }

            /**
             * Hook for subclasses to bind fields specific to their row type.
             */
            void bindParam(AbstractParam param) {

            }

            /**
             * The default binding ignores selection and only calls bindParam.
             */
            void bindSelected(AbstractParam param, boolean selected) {
                bindParam(param);
            }

            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read at click time, so rows that have moved report their
                    // current index.
                    onItemClickListener.onItemClick(v, getAdapterPosition());
                }
            }

        }
    }
}
