/*
 * Binds the views of the activity_device_setting_new layout to typed, final fields, so callers can
 * reach each setting row, button, seek bar and container without their own findViewById calls.
 * Control runs from inflate, which builds the view tree, into bind. bind looks up every required
 * child id in a fixed order and only then calls the private constructor with all of them plus the
 * root. If any id has no view under the root, bind throws a NullPointerException naming that id,
 * so a binding object either exists with every field set or is never created. The fields are
 * assigned once and never changed, and getRoot returns that same root view on every call.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.CofingTableGroup;
import com.bririrex.app.ui.widget.ConfigTableView;
import com.bririrex.app.ui.widget.switchbutton.SwitchButton;

/**
 * Implements ViewBinding so the root can be passed to code that accepts any binding. The class is
 * final and its only constructor is private, so instances come only from bind, either directly or
 * through the inflate overloads.
 */
public final class ActivityDeviceSettingNewBinding implements ViewBinding {
    /**
     * Root of the inflated layout, kept private and exposed through getRoot. bind casts the view
     * it receives to RelativeLayout, so a root of another class fails there with a
     * ClassCastException, and only after all child lookups have passed.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Every public field below is a descendant of rootView found by its id in bind. bind returns
     * no binding while any of them is null, so code holding a binding can read these fields
     * without null checks.
     */
    @NonNull
    public final ConfigTableView autoRecordLayout;

    @NonNull
    public final ConfigTableView bootLayout;

    /**
     * Typed as TextView, so code using it gets only TextView methods, even if the layout puts a
     * TextView subclass at this id.
     */
    @NonNull
    public final TextView btnDeleteDevice;

    /**
     * The speaker views btnSpeakerMax, btnSpeakerMute, speakerLayout, speakerSeekBar and
     * tvSettingSpeakerTitle are separate fields. The binding keeps no relation between them and
     * sets no values or listeners on any of them.
     */
    @NonNull
    public final ImageView btnSpeakerMax;

    @NonNull
    public final ImageView btnSpeakerMute;

    /**
     * A separate row from captureRelationVideoLayout below, with its own id. bind requires both,
     * so removing either from the layout makes bind throw.
     */
    @NonNull
    public final ConfigTableView captureRelationVideo10sLayout;

    @NonNull
    public final ConfigTableView captureRelationVideoLayout;

    @NonNull
    public final ConfigTableView collisionAwakeLayout;

    @NonNull
    public final ConfigTableView collisionSensitivityAdjustLayout;

    @NonNull
    public final ConfigTableView dateWatermarkLayout;

    @NonNull
    public final ConfigTableView deviceAboutLayout;

    @NonNull
    public final ConfigTableView deviceResetLayout;

    /**
     * Held as ScrollView. bind assigns the looked-up view to this type, so the layout must give
     * this id to a ScrollView or a subclass, or bind fails with a ClassCastException.
     */
    @NonNull
    public final ScrollView deviceSettingScrollView;

    @NonNull
    public final ConfigTableView deviceStorageManageLayout;

    @NonNull
    public final ConfigTableView deviceVersionLayout;

    @NonNull
    public final ConfigTableView deviceWifiNameLayout;

    @NonNull
    public final ConfigTableView deviceWifiPasswordLayout;

    @NonNull
    public final ConfigTableView distortionCorrectionLayout;

    @NonNull
    public final ConfigTableView electronicDogLayout;

    /**
     * Held as FrameLayout. The binding adds nothing to it, so whatever is shown inside is put
     * there by other code.
     */
    @NonNull
    public final FrameLayout flDeviceSettingFragmentContainer;

    @NonNull
    public final ConfigTableView h265CodecLayout;

    /**
     * Despite its ll prefix, this field is a ConfigTableView, like llDeviceScreen. Its type comes
     * from the lookup in bind, not from the name.
     */
    @NonNull
    public final ConfigTableView llConnectedIntelligence;

    @NonNull
    public final ConfigTableView llDeviceScreen;

    @NonNull
    public final ConfigTableView parkSafeLayout;

    @NonNull
    public final ConfigTableView parkingBatterySavingLayout;

    @NonNull
    public final ConfigTableView parkingByDurationFixedlyLayout;

    @NonNull
    public final ConfigTableView parkingDurationLayout;

    /**
     * The only field of type CofingTableGroup. Its lookup in bind goes through the same null check
     * as the ConfigTableView rows.
     */
    @NonNull
    public final CofingTableGroup parkingGroup;

    @NonNull
    public final ConfigTableView parkingLayout;

    @NonNull
    public final ConfigTableView parkingVideoModelLayout;

    @NonNull
    public final ConfigTableView photoQualityLayout;

    @NonNull
    public final ConfigTableView poweroffDelayShutdownLayout;

    @NonNull
    public final ConfigTableView rearRotateHorizontalLayout;

    @NonNull
    public final ConfigTableView rearRotateVerticalLayout;

    @NonNull
    public final ConfigTableView recSplitTimeLayout;

    @NonNull
    public final ConfigTableView recordDurationLayout;

    @NonNull
    public final ConfigTableView recordFrameLayout;

    @NonNull
    public final ConfigTableView recordResolutionLayout;

    /**
     * A separate row from recordResolutionLayout, with its own id. Both must exist in the layout,
     * since bind requires each one.
     */
    @NonNull
    public final ConfigTableView recordResolutionLayoutNvt;

    @NonNull
    public final ConfigTableView remoteCtrlPairLayout;

    /**
     * One of three fields sharing the AiAlgorithmSwitch stem: a RelativeLayout here, a
     * SwitchButton and a TextView further down. The binding looks each one up separately and keeps
     * no link between them.
     */
    @NonNull
    public final RelativeLayout rlAiAlgorithmSwitch;

    @NonNull
    public final ConfigTableView rotateHorizontalLayout;

    @NonNull
    public final ConfigTableView rotateVerticalLayout;

    @NonNull
    public final ConfigTableView showSpeedLayout;

    @NonNull
    public final ConfigTableView shrinkVideoLayout;

    @NonNull
    public final LinearLayout speakerLayout;

    /**
     * Only the reference is held. This class never sets the seek bar's range, progress or change
     * listener.
     */
    @NonNull
    public final SeekBar speakerSeekBar;

    @NonNull
    public final ConfigTableView sportSenseLayout;

    @NonNull
    public final SwitchButton switchAiAlgorithmSwitch;

    /**
     * Named like a switch but typed as ConfigTableView, as are switchMicro and switchVolumeLayout.
     * Among the switch-named fields, only switchAiAlgorithmSwitch is a SwitchButton.
     */
    @NonNull
    public final ConfigTableView switchCloudAlbum;

    @NonNull
    public final ConfigTableView switchMicro;

    @NonNull
    public final ConfigTableView switchVolumeLayout;

    @NonNull
    public final TextView tvAiAlgorithmSwitch;

    @NonNull
    public final TextView tvSettingSpeakerTitle;

    @NonNull
    public final ConfigTableView urgentVideoPushLayout;

    @NonNull
    public final ConfigTableView videoDurationLayout;

    @NonNull
    public final ConfigTableView wideStateLayout;

    /**
     * Private, so bind is the only caller. It stores each reference as given without checking it,
     * which is why bind performs every null check before calling it. The parameter order must
     * match bind's argument list exactly: most parameters share the type ConfigTableView, so a
     * swapped pair would still compile but would attach rows to the wrong fields.
     */
    private ActivityDeviceSettingNewBinding(@NonNull RelativeLayout rootView,
            @NonNull ConfigTableView autoRecordLayout, @NonNull ConfigTableView bootLayout,
            @NonNull TextView btnDeleteDevice, @NonNull ImageView btnSpeakerMax,
            @NonNull ImageView btnSpeakerMute, @NonNull ConfigTableView captureRelationVideo10sLayout,
            @NonNull ConfigTableView captureRelationVideoLayout,
            @NonNull ConfigTableView collisionAwakeLayout,
            @NonNull ConfigTableView collisionSensitivityAdjustLayout,
            @NonNull ConfigTableView dateWatermarkLayout, @NonNull ConfigTableView deviceAboutLayout,
            @NonNull ConfigTableView deviceResetLayout, @NonNull ScrollView deviceSettingScrollView,
            @NonNull ConfigTableView deviceStorageManageLayout,
            @NonNull ConfigTableView deviceVersionLayout,
            @NonNull ConfigTableView deviceWifiNameLayout,
            @NonNull ConfigTableView deviceWifiPasswordLayout,
            @NonNull ConfigTableView distortionCorrectionLayout,
            @NonNull ConfigTableView electronicDogLayout,
            @NonNull FrameLayout flDeviceSettingFragmentContainer,
            @NonNull ConfigTableView h265CodecLayout, @NonNull ConfigTableView llConnectedIntelligence,
            @NonNull ConfigTableView llDeviceScreen, @NonNull ConfigTableView parkSafeLayout,
            @NonNull ConfigTableView parkingBatterySavingLayout,
            @NonNull ConfigTableView parkingByDurationFixedlyLayout,
            @NonNull ConfigTableView parkingDurationLayout, @NonNull CofingTableGroup parkingGroup,
            @NonNull ConfigTableView parkingLayout,
            @NonNull ConfigTableView parkingVideoModelLayout,
            @NonNull ConfigTableView photoQualityLayout,
            @NonNull ConfigTableView poweroffDelayShutdownLayout,
            @NonNull ConfigTableView rearRotateHorizontalLayout,
            @NonNull ConfigTableView rearRotateVerticalLayout,
            @NonNull ConfigTableView recSplitTimeLayout, @NonNull ConfigTableView recordDurationLayout,
            @NonNull ConfigTableView recordFrameLayout,
            @NonNull ConfigTableView recordResolutionLayout,
            @NonNull ConfigTableView recordResolutionLayoutNvt,
            @NonNull ConfigTableView remoteCtrlPairLayout, @NonNull RelativeLayout rlAiAlgorithmSwitch,
            @NonNull ConfigTableView rotateHorizontalLayout,
            @NonNull ConfigTableView rotateVerticalLayout, @NonNull ConfigTableView showSpeedLayout,
            @NonNull ConfigTableView shrinkVideoLayout, @NonNull LinearLayout speakerLayout,
            @NonNull SeekBar speakerSeekBar, @NonNull ConfigTableView sportSenseLayout,
            @NonNull SwitchButton switchAiAlgorithmSwitch,
            @NonNull ConfigTableView switchCloudAlbum, @NonNull ConfigTableView switchMicro,
            @NonNull ConfigTableView switchVolumeLayout, @NonNull TextView tvAiAlgorithmSwitch,
            @NonNull TextView tvSettingSpeakerTitle, @NonNull ConfigTableView urgentVideoPushLayout,
            @NonNull ConfigTableView videoDurationLayout,
            @NonNull ConfigTableView wideStateLayout) {
        // Each assignment runs once. All fields are final, so a binding cannot be pointed at
        // another view tree after construction; binding a new tree means calling bind again for a
        // new object.
        this.rootView = rootView;
        this.autoRecordLayout = autoRecordLayout;
        this.bootLayout = bootLayout;
        this.btnDeleteDevice = btnDeleteDevice;
        this.btnSpeakerMax = btnSpeakerMax;
        this.btnSpeakerMute = btnSpeakerMute;
        this.captureRelationVideo10sLayout = captureRelationVideo10sLayout;
        this.captureRelationVideoLayout = captureRelationVideoLayout;
        this.collisionAwakeLayout = collisionAwakeLayout;
        this.collisionSensitivityAdjustLayout = collisionSensitivityAdjustLayout;
        this.dateWatermarkLayout = dateWatermarkLayout;
        this.deviceAboutLayout = deviceAboutLayout;
        this.deviceResetLayout = deviceResetLayout;
        this.deviceSettingScrollView = deviceSettingScrollView;
        this.deviceStorageManageLayout = deviceStorageManageLayout;
        this.deviceVersionLayout = deviceVersionLayout;
        this.deviceWifiNameLayout = deviceWifiNameLayout;
        this.deviceWifiPasswordLayout = deviceWifiPasswordLayout;
        this.distortionCorrectionLayout = distortionCorrectionLayout;
        this.electronicDogLayout = electronicDogLayout;
        this.flDeviceSettingFragmentContainer = flDeviceSettingFragmentContainer;
        this.h265CodecLayout = h265CodecLayout;
        this.llConnectedIntelligence = llConnectedIntelligence;
        this.llDeviceScreen = llDeviceScreen;
        this.parkSafeLayout = parkSafeLayout;
        this.parkingBatterySavingLayout = parkingBatterySavingLayout;
        this.parkingByDurationFixedlyLayout = parkingByDurationFixedlyLayout;
        this.parkingDurationLayout = parkingDurationLayout;
        this.parkingGroup = parkingGroup;
        this.parkingLayout = parkingLayout;
        this.parkingVideoModelLayout = parkingVideoModelLayout;
        this.photoQualityLayout = photoQualityLayout;
        this.poweroffDelayShutdownLayout = poweroffDelayShutdownLayout;
        this.rearRotateHorizontalLayout = rearRotateHorizontalLayout;
        this.rearRotateVerticalLayout = rearRotateVerticalLayout;
        this.recSplitTimeLayout = recSplitTimeLayout;
        this.recordDurationLayout = recordDurationLayout;
        this.recordFrameLayout = recordFrameLayout;
        this.recordResolutionLayout = recordResolutionLayout;
        this.recordResolutionLayoutNvt = recordResolutionLayoutNvt;
        this.remoteCtrlPairLayout = remoteCtrlPairLayout;
        this.rlAiAlgorithmSwitch = rlAiAlgorithmSwitch;
        this.rotateHorizontalLayout = rotateHorizontalLayout;
        this.rotateVerticalLayout = rotateVerticalLayout;
        this.showSpeedLayout = showSpeedLayout;
        this.shrinkVideoLayout = shrinkVideoLayout;
        this.speakerLayout = speakerLayout;
        this.speakerSeekBar = speakerSeekBar;
        this.sportSenseLayout = sportSenseLayout;
        this.switchAiAlgorithmSwitch = switchAiAlgorithmSwitch;
        this.switchCloudAlbum = switchCloudAlbum;
        this.switchMicro = switchMicro;
        this.switchVolumeLayout = switchVolumeLayout;
        this.tvAiAlgorithmSwitch = tvAiAlgorithmSwitch;
        this.tvSettingSpeakerTitle = tvSettingSpeakerTitle;
        this.urgentVideoPushLayout = urgentVideoPushLayout;
        this.videoDurationLayout = videoDurationLayout;
        this.wideStateLayout = wideStateLayout;
    }

    /**
     * Returns the same RelativeLayout on each call. The covariant return type narrows
     * ViewBinding's View, so callers need no cast to use RelativeLayout methods.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with no parent and no attaching, so the root comes back detached. The caller must
     * add getRoot() to a window or parent, for example through an activity's setContentView.
     * Without a parent, LayoutInflater does not turn the root's own layout_width and layout_height
     * attributes into LayoutParams.
     */
    @NonNull
    public static ActivityDeviceSettingNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, because the true branch calls
     * parent.addView. With a non-null parent and false, the root is sized for that parent but left
     * for the caller to add.
     */
    @NonNull
    public static ActivityDeviceSettingNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater's attach flag is always false here. With true, LayoutInflater.inflate
        // returns the parent instead of the new root, and bind would then search the parent and
        // cast it to RelativeLayout. Passing parent still lets the inflater build LayoutParams for
        // the root that match the parent's type.
        View root = inflater.inflate(R.layout.activity_device_setting_new, parent, false);
        // Attaching by hand keeps root pointing at the inflated view, yet the end result is the
        // same as letting the inflater attach it. addView with no index puts the root after
        // parent's existing children.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional addView. If an id is missing, the exception is thrown with
        // the root already attached to parent.
        return bind(root);
    }

    /**
     * Works on any view already inflated from this layout, not only on ones produced by inflate.
     * rootView must be a RelativeLayout whose descendants include all the ids below. Each lookup
     * searches the children of rootView and their subtrees, not rootView itself, so the root's own
     * id is never matched.
     */
    @NonNull
    public static ActivityDeviceSettingNewBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; its id is reported after the block.
        int id;
        // The labeled block lets every failed check jump to one shared error path. id is written
        // just before each lookup, so after a break it holds the id that was not found, with no
        // separate bookkeeping.
        missingId: {
            // Lookups run in the order the fields are declared. If both boot_layout and
            // wide_state_layout are absent, the error names boot_layout, and the later id is not
            // reported until the earlier one is restored. If rootView is not a ViewGroup, this
            // first lookup already returns null and the error names auto_record_layout.
            id = R.id.auto_record_layout;
            // findChildViewById is generic, so its result is cast to ConfigTableView on
            // assignment. A view with this id but of another class throws ClassCastException here
            // instead of reaching the missing-view error.
            ConfigTableView autoRecordLayout = ViewBindings.findChildViewById(rootView, id);
            if (autoRecordLayout == null) {
                break missingId;
            }

            id = R.id.boot_layout;
            ConfigTableView bootLayout = ViewBindings.findChildViewById(rootView, id);
            if (bootLayout == null) {
                break missingId;
            }

            // Only the class matters to the binding: any TextView subclass with this id passes the
            // cast, and no click handling is attached here.
            id = R.id.btn_delete_device;
            TextView btnDeleteDevice = ViewBindings.findChildViewById(rootView, id);
            if (btnDeleteDevice == null) {
                break missingId;
            }

            id = R.id.btn_speaker_max;
            ImageView btnSpeakerMax = ViewBindings.findChildViewById(rootView, id);
            if (btnSpeakerMax == null) {
                break missingId;
            }

            id = R.id.btn_speaker_mute;
            ImageView btnSpeakerMute = ViewBindings.findChildViewById(rootView, id);
            if (btnSpeakerMute == null) {
                break missingId;
            }

            id = R.id.capture_relation_video_10s_layout;
            ConfigTableView captureRelationVideo10sLayout = ViewBindings.findChildViewById(rootView, id);
            if (captureRelationVideo10sLayout == null) {
                break missingId;
            }

            id = R.id.capture_relation_video_layout;
            ConfigTableView captureRelationVideoLayout = ViewBindings.findChildViewById(rootView, id);
            if (captureRelationVideoLayout == null) {
                break missingId;
            }

            id = R.id.collision_awake_layout;
            ConfigTableView collisionAwakeLayout = ViewBindings.findChildViewById(rootView, id);
            if (collisionAwakeLayout == null) {
                break missingId;
            }

            id = R.id.collision_sensitivity_adjust_layout;
            ConfigTableView collisionSensitivityAdjustLayout = ViewBindings.findChildViewById(rootView, id);
            if (collisionSensitivityAdjustLayout == null) {
                break missingId;
            }

            id = R.id.date_watermark_layout;
            ConfigTableView dateWatermarkLayout = ViewBindings.findChildViewById(rootView, id);
            if (dateWatermarkLayout == null) {
                break missingId;
            }

            id = R.id.device_about_layout;
            ConfigTableView deviceAboutLayout = ViewBindings.findChildViewById(rootView, id);
            if (deviceAboutLayout == null) {
                break missingId;
            }

            id = R.id.device_reset_layout;
            ConfigTableView deviceResetLayout = ViewBindings.findChildViewById(rootView, id);
            if (deviceResetLayout == null) {
                break missingId;
            }

            // The search descends through nested view groups, so rows placed inside this
            // ScrollView or any other container are still found from rootView. The order of
            // lookups does not follow the nesting.
            id = R.id.device_setting_scroll_view;
            ScrollView deviceSettingScrollView = ViewBindings.findChildViewById(rootView, id);
            if (deviceSettingScrollView == null) {
                break missingId;
            }

            id = R.id.device_storage_manage_layout;
            ConfigTableView deviceStorageManageLayout = ViewBindings.findChildViewById(rootView, id);
            if (deviceStorageManageLayout == null) {
                break missingId;
            }

            id = R.id.device_version_layout;
            ConfigTableView deviceVersionLayout = ViewBindings.findChildViewById(rootView, id);
            if (deviceVersionLayout == null) {
                break missingId;
            }

            id = R.id.device_wifi_name_layout;
            ConfigTableView deviceWifiNameLayout = ViewBindings.findChildViewById(rootView, id);
            if (deviceWifiNameLayout == null) {
                break missingId;
            }

            id = R.id.device_wifi_password_layout;
            ConfigTableView deviceWifiPasswordLayout = ViewBindings.findChildViewById(rootView, id);
            if (deviceWifiPasswordLayout == null) {
                break missingId;
            }

            id = R.id.distortion_correction_layout;
            ConfigTableView distortionCorrectionLayout = ViewBindings.findChildViewById(rootView, id);
            if (distortionCorrectionLayout == null) {
                break missingId;
            }

            id = R.id.electronic_dog_layout;
            ConfigTableView electronicDogLayout = ViewBindings.findChildViewById(rootView, id);
            if (electronicDogLayout == null) {
                break missingId;
            }

            id = R.id.fl_device_setting_fragment_container;
            FrameLayout flDeviceSettingFragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (flDeviceSettingFragmentContainer == null) {
                break missingId;
            }

            id = R.id.h265_codec_layout;
            ConfigTableView h265CodecLayout = ViewBindings.findChildViewById(rootView, id);
            if (h265CodecLayout == null) {
                break missingId;
            }

            id = R.id.ll_connected_intelligence;
            ConfigTableView llConnectedIntelligence = ViewBindings.findChildViewById(rootView, id);
            if (llConnectedIntelligence == null) {
                break missingId;
            }

            id = R.id.ll_device_screen;
            ConfigTableView llDeviceScreen = ViewBindings.findChildViewById(rootView, id);
            if (llDeviceScreen == null) {
                break missingId;
            }

            id = R.id.park_safe_layout;
            ConfigTableView parkSafeLayout = ViewBindings.findChildViewById(rootView, id);
            if (parkSafeLayout == null) {
                break missingId;
            }

            id = R.id.parking_battery_saving_layout;
            ConfigTableView parkingBatterySavingLayout = ViewBindings.findChildViewById(rootView, id);
            if (parkingBatterySavingLayout == null) {
                break missingId;
            }

            id = R.id.parking_by_duration_fixedly_layout;
            ConfigTableView parkingByDurationFixedlyLayout = ViewBindings.findChildViewById(rootView, id);
            if (parkingByDurationFixedlyLayout == null) {
                break missingId;
            }

            id = R.id.parking_duration_layout;
            ConfigTableView parkingDurationLayout = ViewBindings.findChildViewById(rootView, id);
            if (parkingDurationLayout == null) {
                break missingId;
            }

            // The cast target here is CofingTableGroup, not ConfigTableView. Retyping this view in
            // the layout therefore has to be matched in this local, in the field and in the
            // constructor parameter together.
            id = R.id.parking_group;
            CofingTableGroup parkingGroup = ViewBindings.findChildViewById(rootView, id);
            if (parkingGroup == null) {
                break missingId;
            }

            id = R.id.parking_layout;
            ConfigTableView parkingLayout = ViewBindings.findChildViewById(rootView, id);
            if (parkingLayout == null) {
                break missingId;
            }

            id = R.id.parking_video_model_layout;
            ConfigTableView parkingVideoModelLayout = ViewBindings.findChildViewById(rootView, id);
            if (parkingVideoModelLayout == null) {
                break missingId;
            }

            id = R.id.photo_quality_layout;
            ConfigTableView photoQualityLayout = ViewBindings.findChildViewById(rootView, id);
            if (photoQualityLayout == null) {
                break missingId;
            }

            id = R.id.poweroff_delay_shutdown_layout;
            ConfigTableView poweroffDelayShutdownLayout = ViewBindings.findChildViewById(rootView, id);
            if (poweroffDelayShutdownLayout == null) {
                break missingId;
            }

            id = R.id.rear_rotate_horizontal_layout;
            ConfigTableView rearRotateHorizontalLayout = ViewBindings.findChildViewById(rootView, id);
            if (rearRotateHorizontalLayout == null) {
                break missingId;
            }

            id = R.id.rear_rotate_vertical_layout;
            ConfigTableView rearRotateVerticalLayout = ViewBindings.findChildViewById(rootView, id);
            if (rearRotateVerticalLayout == null) {
                break missingId;
            }

            id = R.id.rec_split_time_layout;
            ConfigTableView recSplitTimeLayout = ViewBindings.findChildViewById(rootView, id);
            if (recSplitTimeLayout == null) {
                break missingId;
            }

            id = R.id.record_duration_layout;
            ConfigTableView recordDurationLayout = ViewBindings.findChildViewById(rootView, id);
            if (recordDurationLayout == null) {
                break missingId;
            }

            id = R.id.record_frame_layout;
            ConfigTableView recordFrameLayout = ViewBindings.findChildViewById(rootView, id);
            if (recordFrameLayout == null) {
                break missingId;
            }

            id = R.id.record_resolution_layout;
            ConfigTableView recordResolutionLayout = ViewBindings.findChildViewById(rootView, id);
            if (recordResolutionLayout == null) {
                break missingId;
            }

            // Checked after record_resolution_layout, so when both are missing, only
            // record_resolution_layout is named in the error.
            id = R.id.record_resolution_layout_nvt;
            ConfigTableView recordResolutionLayoutNvt = ViewBindings.findChildViewById(rootView, id);
            if (recordResolutionLayoutNvt == null) {
                break missingId;
            }

            id = R.id.remote_ctrl_pair_layout;
            ConfigTableView remoteCtrlPairLayout = ViewBindings.findChildViewById(rootView, id);
            if (remoteCtrlPairLayout == null) {
                break missingId;
            }

            id = R.id.rl_ai_algorithm_switch;
            RelativeLayout rlAiAlgorithmSwitch = ViewBindings.findChildViewById(rootView, id);
            if (rlAiAlgorithmSwitch == null) {
                break missingId;
            }

            id = R.id.rotate_horizontal_layout;
            ConfigTableView rotateHorizontalLayout = ViewBindings.findChildViewById(rootView, id);
            if (rotateHorizontalLayout == null) {
                break missingId;
            }

            id = R.id.rotate_vertical_layout;
            ConfigTableView rotateVerticalLayout = ViewBindings.findChildViewById(rootView, id);
            if (rotateVerticalLayout == null) {
                break missingId;
            }

            id = R.id.show_speed_layout;
            ConfigTableView showSpeedLayout = ViewBindings.findChildViewById(rootView, id);
            if (showSpeedLayout == null) {
                break missingId;
            }

            id = R.id.shrink_video_layout;
            ConfigTableView shrinkVideoLayout = ViewBindings.findChildViewById(rootView, id);
            if (shrinkVideoLayout == null) {
                break missingId;
            }

            id = R.id.speaker_layout;
            LinearLayout speakerLayout = ViewBindings.findChildViewById(rootView, id);
            if (speakerLayout == null) {
                break missingId;
            }

            // Any SeekBar subclass with this id passes the implicit cast. A plain ProgressBar
            // would not, because SeekBar is the narrower type.
            id = R.id.speaker_seek_bar;
            SeekBar speakerSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (speakerSeekBar == null) {
                break missingId;
            }

            id = R.id.sport_sense_layout;
            ConfigTableView sportSenseLayout = ViewBindings.findChildViewById(rootView, id);
            if (sportSenseLayout == null) {
                break missingId;
            }

            // The view with this id must be a SwitchButton or a subclass for the assignment cast
            // to succeed. A platform Switch at this id would fail with ClassCastException.
            id = R.id.switch_ai_algorithm_switch;
            SwitchButton switchAiAlgorithmSwitch = ViewBindings.findChildViewById(rootView, id);
            if (switchAiAlgorithmSwitch == null) {
                break missingId;
            }

            id = R.id.switch_cloud_album;
            ConfigTableView switchCloudAlbum = ViewBindings.findChildViewById(rootView, id);
            if (switchCloudAlbum == null) {
                break missingId;
            }

            id = R.id.switch_micro;
            ConfigTableView switchMicro = ViewBindings.findChildViewById(rootView, id);
            if (switchMicro == null) {
                break missingId;
            }

            id = R.id.switch_volume_layout;
            ConfigTableView switchVolumeLayout = ViewBindings.findChildViewById(rootView, id);
            if (switchVolumeLayout == null) {
                break missingId;
            }

            id = R.id.tv_ai_algorithm_switch;
            TextView tvAiAlgorithmSwitch = ViewBindings.findChildViewById(rootView, id);
            if (tvAiAlgorithmSwitch == null) {
                break missingId;
            }

            id = R.id.tv_setting_speaker_title;
            TextView tvSettingSpeakerTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSettingSpeakerTitle == null) {
                break missingId;
            }

            id = R.id.urgent_video_push_layout;
            ConfigTableView urgentVideoPushLayout = ViewBindings.findChildViewById(rootView, id);
            if (urgentVideoPushLayout == null) {
                break missingId;
            }

            id = R.id.video_duration_layout;
            ConfigTableView videoDurationLayout = ViewBindings.findChildViewById(rootView, id);
            if (videoDurationLayout == null) {
                break missingId;
            }

            // Last check. Getting past it means every local is non-null, which is the invariant
            // the constructor relies on.
            id = R.id.wide_state_layout;
            ConfigTableView wideStateLayout = ViewBindings.findChildViewById(rootView, id);
            if (wideStateLayout == null) {
                break missingId;
            }

            // rootView is cast to RelativeLayout only here, after all child lookups. A root of
            // another class whose children are all present throws ClassCastException at this point
            // rather than the missing-view NullPointerException. The arguments follow the
            // constructor's parameter order one to one.
            return new ActivityDeviceSettingNewBinding((RelativeLayout) rootView, autoRecordLayout,
                    bootLayout, btnDeleteDevice, btnSpeakerMax, btnSpeakerMute,
                    captureRelationVideo10sLayout, captureRelationVideoLayout, collisionAwakeLayout,
                    collisionSensitivityAdjustLayout, dateWatermarkLayout, deviceAboutLayout,
                    deviceResetLayout, deviceSettingScrollView, deviceStorageManageLayout,
                    deviceVersionLayout, deviceWifiNameLayout, deviceWifiPasswordLayout,
                    distortionCorrectionLayout, electronicDogLayout, flDeviceSettingFragmentContainer,
                    h265CodecLayout, llConnectedIntelligence, llDeviceScreen, parkSafeLayout,
                    parkingBatterySavingLayout, parkingByDurationFixedlyLayout, parkingDurationLayout,
                    parkingGroup, parkingLayout, parkingVideoModelLayout, photoQualityLayout,
                    poweroffDelayShutdownLayout, rearRotateHorizontalLayout, rearRotateVerticalLayout,
                    recSplitTimeLayout, recordDurationLayout, recordFrameLayout,
                    recordResolutionLayout, recordResolutionLayoutNvt, remoteCtrlPairLayout,
                    rlAiAlgorithmSwitch, rotateHorizontalLayout, rotateVerticalLayout, showSpeedLayout,
                    shrinkVideoLayout, speakerLayout, speakerSeekBar, sportSenseLayout,
                    switchAiAlgorithmSwitch, switchCloudAlbum, switchMicro, switchVolumeLayout,
                    tvAiAlgorithmSwitch, tvSettingSpeakerTitle, urgentVideoPushLayout,
                    videoDurationLayout, wideStateLayout);
        }
        // Turns the numeric id into its full resource name so the message can be read without a
        // lookup table, for example "com.fennera.geely:id/boot_layout".
        String missingId = rootView.getResources().getResourceName(id);
        // concat appends the resource name to the fixed prefix to form the message. Callers of
        // either inflate overload get this same exception, since inflate returns bind's result
        // without catching anything.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
