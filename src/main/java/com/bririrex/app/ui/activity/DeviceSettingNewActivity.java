/*
 * Builds the camera's settings page from the cached device.params of the device that matches
 * extra_uuid and extra_bssid, and finishes at once when none matches. Switch rows and the speaker
 * bar show the cached values and send each change to the camera through DevapiSender on a VTask.
 * They put the control back when the answer is missing or has a non-zero faultNo. Other rows open
 * fragments into one container over the list through switchFragmentInFragment. backAction unwinds
 * those fragments one by one, then shows the list again and redraws some switches from
 * device.params, which is also done when a DEVICE_DISCONNECTED message names this device.
 */
package com.bririrex.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fennera.geely.R;
import com.fennera.geely.databinding.ActivityDeviceSettingNewBinding;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.model.DeviceParamInfo;
import com.bririrex.app.sdk.bz.devmgr.service.DevapiSender;
import com.bririrex.app.sdk.bz.devmgr.service.DeviceService;
import com.bririrex.app.sdk.transport.model.RspMsg;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.bean.VTask;
import com.bririrex.app.ui.fragment.AboutDeviceFragment;
import com.bririrex.app.ui.fragment.AbsFragment;
import com.bririrex.app.ui.fragment.DeviceSettingParamFragment;
import com.bririrex.app.ui.fragment.DeviceGSensorListFragment;
import com.bririrex.app.ui.fragment.DevicePairListFragment;
import com.bririrex.app.ui.fragment.DeviceRemoteCtrlPairingFragment;
import com.bririrex.app.ui.fragment.DeviceStorageFragment;
import com.bririrex.app.ui.fragment.SettingDeviceAccountFragment;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.viewmodel.DeviceSettingViewModel;
import com.bririrex.app.ui.util.ViewModelUtils;
import com.bririrex.app.ui.widget.ConfigTableView;
import com.bririrex.app.ui.widget.DeviceSettingParamView;
import com.bririrex.app.ui.widget.dialog.SimpleDialog;

/**
 * The camera's settings: its switches go to the camera (DevapiSender) and come back when the
 * camera refuses them; its choices, storage, Wi-Fi account, remote control pairing and about page
 * open as fragments over the list. The camera comes from the extras "extra_uuid" and
 * "extra_bssid"; "key_device_storage" opens on the storage, "key_modify_password" on the Wi-Fi
 * password.
 */
public class DeviceSettingNewActivity extends AbsActionbarActivity implements View.OnClickListener {
    private static final String TAG = "DeviceSettingNewActivity";
    /**
     * Boolean extra. When true, the page opens straight on the storage fragment, and it wins over
     * KEY_MODIFY_PASSWORD.
     */
    public static final String KEY_DEVICE_STORAGE = "key_device_storage";
    /**
     * Boolean extra. When true and storage was not asked for, the page opens on the Wi-Fi password
     * form.
     */
    public static final String KEY_MODIFY_PASSWORD = "key_modify_password";

    private ActivityDeviceSettingNewBinding binding;
    /**
     * Looks up the device, delivers the disconnect message and receives the delete message.
     */
    private DeviceService devMgr;
    private Device device;
    /**
     * Fragment last added by switchFragmentInFragment; backAction asks it first. It is cleared
     * only when the container closes.
     */
    private AbsFragment curFragment;
    /** True while the rows take the camera's values, which sends nothing */
    private boolean refreshing;

    /** Sends one switch of the camera; the answer's faultNo is 0 when the camera took it */
    private interface SwitchSender {
        /**
         * Called only from send's doBackground; the returned RspMsg may be null, which send treats
         * as a refusal.
         */
        RspMsg send(Device device, boolean on);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!flagEnabled) {
            return;
        }
        binding = ActivityDeviceSettingNewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        devMgr = AppLib.getInstance().devMgr;
        // Both extras together pick the device. A null result ends the activity before any row is
        // bound, since every row reads device.params.
        device = devMgr.getDevByUuidAndBssid(getIntent().getStringExtra("extra_uuid"),
                getIntent().getStringExtra("extra_bssid"));
        if (device == null) {
            VLog.v(TAG, "device is null");
            finish();
            return;
        }
        // actionBar can be null, so the title is set only when it exists.
        if (actionBar != null) actionBar.setTitle(R.string.device_setting);
        initSwitches();
        initOptions();
        // Paired with the unRegister in onDestroy. msgArrival reacts only when the message object
        // equals this device.
        devMgr.register(GlobalMsgID.DEVICE_DISCONNECTED, this);
        // Storage is checked first, so it wins when both extras are true. Either one opens over
        // the list just as a tap would, so back returns to the list.
        if (getIntent().getBooleanExtra(KEY_DEVICE_STORAGE, false)) {
            openStorage();
        } else if (getIntent().getBooleanExtra(KEY_MODIFY_PASSWORD, false)) {
            openAccount(SettingDeviceAccountFragment.SETTING_PASSWORD);
        }
    }

    @Override
    protected void onDestroy() {
        // devMgr is null when onCreate returned at the flagEnabled check, so the check skips the
        // unregister then.
        if (devMgr != null) devMgr.unRegister(GlobalMsgID.DEVICE_DISCONNECTED, this);
        super.onDestroy();
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return true;
    }

    private void initSwitches() {
        // Each row gets its cached value and the DevapiSender call for its setting; the camera is
        // not queried here.
        final DeviceParamInfo p = device.params;
        bindSwitch(binding.autoRecordLayout, p.autoRecord, new SwitchSender() {
            public RspMsg send(Device d, boolean on) { return DevapiSender.setVideoAutoRecord(d, on); }
        });
        bindSwitch(binding.bootLayout, p.voiceStartup, new SwitchSender() {
            public RspMsg send(Device d, boolean on) { return DevapiSender.setVoiceStartup(d, on); }
        });
        bindSwitch(binding.dateWatermarkLayout, p.videoOsd, new SwitchSender() {
            public RspMsg send(Device d, boolean on) { return DevapiSender.setVideoWatermark(d, on); }
        });
        bindSwitch(binding.showSpeedLayout, p.speedOsd, new SwitchSender() {
            public RspMsg send(Device d, boolean on) { return DevapiSender.setVideoWatermarkSpeek(d, on); }
        });
        bindSwitch(binding.h265CodecLayout, p.videoH265, new SwitchSender() {
            public RspMsg send(Device d, boolean on) { return DevapiSender.setVideoH265(d, on); }
        });
        bindSwitch(binding.switchMicro, p.voiceMicrophone, new SwitchSender() {
            public RspMsg send(Device d, boolean on) { return DevapiSender.setVoiceMicrophone(d, on); }
        });
        bindSwitch(binding.distortionCorrectionLayout, p.videoDistortedCorrection, new SwitchSender() {
            public RspMsg send(Device d, boolean on) { return DevapiSender.setVideoDistortedCorrection(d, on); }
        });
        bindSwitch(binding.wideStateLayout, p.wdrSwitch, new SwitchSender() {
            public RspMsg send(Device d, boolean on) { return DevapiSender.setVideoWideDynamic(d, on); }
        });
        bindSwitch(binding.rotateHorizontalLayout, p.horizontalMirrorMode, new SwitchSender() {
            public RspMsg send(Device d, boolean on) { return DevapiSender.setVideoMirrorHorizontal(d, on); }
        });
        bindSwitch(binding.rotateVerticalLayout, p.verticalMirrorMode, new SwitchSender() {
            public RspMsg send(Device d, boolean on) { return DevapiSender.setVideoMirrorVertical(d, on); }
        });
        bindSwitch(binding.rearRotateHorizontalLayout, p.realHorizontalMirrorMode, new SwitchSender() {
            public RspMsg send(Device d, boolean on) { return DevapiSender.setVideoMirrorHorizontalByRear(d, on); }
        });
        bindSwitch(binding.rearRotateVerticalLayout, p.realVerticalMirrorMode, new SwitchSender() {
            public RspMsg send(Device d, boolean on) { return DevapiSender.setVideoMirrorVerticalByRear(d, on); }
        });
        bindSwitch(binding.switchCloudAlbum, p.cloudAlbumMode, new SwitchSender() {
            public RspMsg send(Device d, boolean on) { return DevapiSender.setVideoCloudAlbum(d, on); }
        });
        bindSwitch(binding.urgentVideoPushLayout, p.pushVideo, new SwitchSender() {
            public RspMsg send(Device d, boolean on) { return DevapiSender.setVideoUrgentEventPushCloud(d, on); }
        });
        bindSwitch(binding.collisionAwakeLayout, p.collisionAwaken, new SwitchSender() {
            public RspMsg send(Device d, boolean on) { return DevapiSender.setParkingCollisionAwake(d, on); }
        });
        // The AI switch is bound by hand rather than through bindSwitch. It reads its state after
        // the click and, on refusal, is set to the opposite: turned on, refused, set back off.
        binding.switchAiAlgorithmSwitch.setChecked(p.aiAlgorithmSwitch == 1);
        binding.switchAiAlgorithmSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final boolean on = binding.switchAiAlgorithmSwitch.isChecked();
                send(new SwitchSender() {
                    public RspMsg send(Device d, boolean value) { return DevapiSender.setAiAlgorithm(d, value); }
                }, on, new Runnable() {
                    public void run() { binding.switchAiAlgorithmSwitch.setChecked(!on); }
                });
            }
        });
        // A negative cached level is shown as 0.
        binding.speakerSeekBar.setProgress(Math.max(0, p.voiceSpeaker));
        binding.speakerSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Only releasing the thumb sends a level, so one drag sends one value rather than one
            // per step.
            @Override
            public void onStopTrackingTouch(final SeekBar seekBar) {
                sendSpeakerLevel();
            }
        });
        // Both buttons land in this activity's onClick, which sets the bar and sends the level.
        binding.btnSpeakerMute.setOnClickListener(this);
        binding.btnSpeakerMax.setOnClickListener(this);
    }

    /**
     * A switch row shows the camera's value (1 is on) and sends a change; the row goes back when
     * the camera refuses it.
     */
    private void bindSwitch(final ConfigTableView row, int value, final SwitchSender sender) {
        // The row's state is set before its click listener exists, so this first value sends
        // nothing.
        row.setType(ConfigTableView.TYPE_SWITCH);
        row.setChecked(value == 1);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored while refreshSwitches sets values. A real tap sends the row's
                // new state, read after the click has toggled it.
                if (refreshing) return;
                final boolean on = row.isChecked();
                send(sender, on, new Runnable() {
                    // The undo restores the state before the tap: a tap to on that the camera
                    // refuses sets the row back to off.
                    public void run() { row.setChecked(!on); }
                });
            }
        });
    }

    /**
     * Runs sender on a VTask. When the answer is null or has a faultNo other than 0, it shows a
     * save-failed toast and runs onRefused. On success the control is left as the user set it and
     * nothing else changes.
     */
    private void send(final SwitchSender sender, final boolean on, final Runnable onRefused) {
        new VTask<Object, Object>() {
            @Override
            protected Object doBackground(Object param) {
                // The request goes to the activity's device field as it stands when the task runs.
                return sender.send(device, on);
            }

            @Override
            protected void doPost(Object result) {
                RspMsg rsp = (RspMsg) result;
                // A null answer counts as a refusal, the same as a fault.
                if (rsp == null || rsp.faultNo != 0) {
                    VToast.makeShort(R.string.comm_msg_save_failed);
                    onRefused.run();
                }
            }
        };
    }

    private void sendSpeakerLevel() {
        // old is the cached device value taken before the send, not the bar's previous spot. If
        // the cache holds 5, the user moves the bar to 8 and the camera refuses, the bar goes back
        // to 5.
        final int old = device.params.voiceSpeaker;
        // The level is read on the calling thread before the task starts, so later moves of the
        // bar do not change what this send carries.
        final int level = binding.speakerSeekBar.getProgress();
        new VTask<Object, Object>() {
            @Override
            protected Object doBackground(Object param) {
                return DevapiSender.setVoiceSpeakerLevel(device, level);
            }

            @Override
            protected void doPost(Object result) {
                RspMsg rsp = (RspMsg) result;
                if (rsp == null || rsp.faultNo != 0) {
                    VToast.makeShort(R.string.comm_msg_save_failed);
                    // As at setup, a negative cached level is shown as 0.
                    binding.speakerSeekBar.setProgress(Math.max(0, old));
                }
            }
        };
    }

    private void initOptions() {
        // All these rows, plus the delete button, go through this activity's onClick, which
        // dispatches on the view id.
        ConfigTableView[] rows = {binding.recordResolutionLayout, binding.recordResolutionLayoutNvt,
                binding.recordFrameLayout, binding.collisionSensitivityAdjustLayout, binding.parkingLayout,
                binding.poweroffDelayShutdownLayout, binding.parkingDurationLayout, binding.parkingVideoModelLayout,
                binding.parkingBatterySavingLayout, binding.parkSafeLayout, binding.photoQualityLayout,
                binding.recordDurationLayout, binding.videoDurationLayout, binding.captureRelationVideoLayout,
                binding.recSplitTimeLayout, binding.deviceStorageManageLayout, binding.deviceAboutLayout,
                binding.deviceVersionLayout, binding.deviceWifiNameLayout, binding.deviceWifiPasswordLayout,
                binding.remoteCtrlPairLayout};
        for (ConfigTableView row : rows) {
            row.setOnClickListener(this);
        }
        binding.btnDeleteDevice.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A view id not listed below falls through every branch and does nothing.
        int id = v.getId();
        if (id == R.id.record_resolution_layout) {
            openParam(DeviceSettingParamFragment.RECORD_RESOLUTION);
        } else if (id == R.id.record_resolution_layout_nvt) {
            openParam(DeviceSettingParamFragment.RECORD_RESOLUTION_VNT);
        } else if (id == R.id.record_frame_layout) {
            openParam(DeviceSettingParamFragment.RECORD_FRAME);
        } else if (id == R.id.collision_sensitivity_adjust_layout) {
            // Any value other than -1 opens the separate driving and parking list; -1 keeps the
            // single sensitivity choice.
            if (device.params.gSensor100Level != -1) {
                // a camera with the 100-level G-sensor sets driving and parking apart
                DeviceGSensorListFragment fragment = new DeviceGSensorListFragment();
                fragment.setParameters(device);
                switchFragmentInFragment(fragment);
            } else {
                openParam(DeviceSettingParamFragment.COLLISION_SENSITIVITY_ADJUST);
            }
        } else if (id == R.id.parking_layout) {
            openParam(DeviceSettingParamFragment.CAR_STATIC_PARKING);
        } else if (id == R.id.poweroff_delay_shutdown_layout) {
            openParam(DeviceSettingParamFragment.POWER_OFF_SHUTDOWN);
        } else if (id == R.id.parking_duration_layout) {
            openParam(DeviceSettingParamFragment.PARKING_RECORD_DURATION);
        } else if (id == R.id.parking_video_model_layout) {
            openParam(DeviceSettingParamFragment.PARKING_VIDEO_MODE);
        } else if (id == R.id.parking_battery_saving_layout) {
            openParam(DeviceSettingParamFragment.BATTERY_PROTECT);
        } else if (id == R.id.park_safe_layout) {
            openParam(DeviceSettingParamFragment.ACTION_PARK_SAFE);
        } else if (id == R.id.photo_quality_layout) {
            openParam(DeviceSettingParamFragment.ACTION_PHOTO_QUALITY);
        } else if (id == R.id.record_duration_layout) {
            openParam(DeviceSettingParamFragment.ACTION_RECORD_DURATION);
        } else if (id == R.id.video_duration_layout) {
            openParam(DeviceSettingParamFragment.VIDEO_DURATION);
        } else if (id == R.id.capture_relation_video_layout) {
            openParam(DeviceSettingParamFragment.CAPTURE_RELATION_VIDEO);
        } else if (id == R.id.rec_split_time_layout) {
            // The view model's loadRecSplitTimeOp is called for this device before the fragment is
            // added. The fragment gets a view type rather than an action code.
            ViewModelUtils.getViewModel(this, DeviceSettingViewModel.class).loadRecSplitTimeOp(device);
            DeviceSettingParamFragment fragment = new DeviceSettingParamFragment();
            fragment.setParametersWithView(device, DeviceSettingParamView.REC_SPLIT_TIME);
            switchFragmentInFragment(fragment);
        } else if (id == R.id.device_storage_manage_layout) {
            openStorage();
        } else if (id == R.id.device_about_layout || id == R.id.device_version_layout) {
            AboutDeviceFragment fragment = new AboutDeviceFragment();
            fragment.setParameter(device);
            switchFragmentInFragment(fragment);
        } else if (id == R.id.device_wifi_name_layout) {
            openAccount(SettingDeviceAccountFragment.SETTING_NAME);
        } else if (id == R.id.device_wifi_password_layout) {
            openAccount(SettingDeviceAccountFragment.SETTING_PASSWORD);
        } else if (id == R.id.remote_ctrl_pair_layout) {
            // a camera that pairs with car boxes lists them (DevicePairListFragment); else its
            // remote control is paired
            AbsFragment fragment = device.params.carBindType != -1 || device.params.iovBind != -1
                    ? new DevicePairListFragment() : new DeviceRemoteCtrlPairingFragment();
            fragment.setParameters(device);
            switchFragmentInFragment(fragment);
        } else if (id == R.id.btn_speaker_mute) {
            // Mute and max move the bar first and then send its new progress, so a refusal resets
            // the bar to the cached level.
            binding.speakerSeekBar.setProgress(0);
            sendSpeakerLevel();
        } else if (id == R.id.btn_speaker_max) {
            binding.speakerSeekBar.setProgress(binding.speakerSeekBar.getMax());
            sendSpeakerLevel();
        } else if (id == R.id.btn_delete_device) {
            deleteDevice();
        }
    }

    /**
     * One fragment class serves all the choice rows; the action code tells it which setting to
     * edit.
     */
    private void openParam(int actionCode) {
        DeviceSettingParamFragment fragment = new DeviceSettingParamFragment();
        fragment.setParameters(device, actionCode);
        switchFragmentInFragment(fragment);
    }

    private void openStorage() {
        DeviceStorageFragment fragment = new DeviceStorageFragment();
        fragment.setParameters(device);
        switchFragmentInFragment(fragment);
    }

    private void openAccount(String settingView) {
        SettingDeviceAccountFragment fragment = new SettingDeviceAccountFragment();
        fragment.setParameters(device, settingView);
        switchFragmentInFragment(fragment);
    }

    /**
     * The device is not removed here. Confirming only posts DEVICE_DELETED_UPDATE with the device
     * to devMgr's listeners and closes the page.
     */
    private void deleteDevice() {
        SimpleDialog dialog = new SimpleDialog(this);
        dialog.isBackCancel = true;
        dialog.setSimpleDes(R.string.delete_device_dialog_title);
        dialog.setSimpleConfirmTxt(R.string.delete_confirm_text);
        dialog.setSimpleDialogClickListener(new SimpleDialog.OnSimpleDialogClickListenerAdapter() {
            @Override
            public void onConfirm(SimpleDialog dialog) {
                super.onConfirm(dialog);
                devMgr.notifyMessage(GlobalMsgID.DEVICE_DELETED_UPDATE, device);
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Shows fragment over the settings list, on top of the fragments shown already (the back key
     * goes back through them).
     */
    public void switchFragmentInFragment(@NonNull AbsFragment fragment) {
        // Set before the commit so that backAction consults the newest fragment.
        curFragment = fragment;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The same open-enter and close-exit animations serve both pushing and popping.
        transaction.setCustomAnimations(getOpenEnter(), getCloseExit(), getOpenEnter(), getCloseExit());
        // the fragments find each other by their class's name (DeviceGSensorListFragment, DevicePairListFragment)
        transaction.add(R.id.fl_device_setting_fragment_container, fragment, fragment.getClass().getSimpleName());
        // Each fragment is its own back-stack entry; backAction pops while more than one remains.
        transaction.addToBackStack(null);
        // Allowing state loss lets the commit run even after the activity has saved its state, at
        // the cost of the transaction not being restored.
        transaction.commitAllowingStateLoss();
        // The list is hidden only for the first fragment; later ones stack into the container that
        // is already visible.
        if (binding.flDeviceSettingFragmentContainer.getVisibility() != View.VISIBLE) {
            binding.flDeviceSettingFragmentContainer.setVisibility(View.VISIBLE);
            binding.deviceSettingScrollView.setAnimation(AnimationUtils.loadAnimation(this, getOpenExit()));
            binding.deviceSettingScrollView.setVisibility(View.GONE);
        }
    }

    @Override
    public void backAction() {
        // binding is null when onCreate stopped at flagEnabled. With no open fragment, back closes
        // the activity.
        if (binding == null || binding.flDeviceSettingFragmentContainer.getVisibility() != View.VISIBLE) {
            finish();
            return;
        }
        // A fragment that returns true from onBack keeps the back key for itself.
        if (curFragment != null && curFragment.onBack()) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        // With two fragments stacked, such as the storage page and one it opened, the top one pops
        // and the container stays. With one left, the container is closed instead.
        if (fm.getBackStackEntryCount() > 1) {
            fm.popBackStack();
            return;
        }
        // Closing the last fragment: the list slides back in, and the container's exit animation
        // carries a FragmentCloseExitAnimListener given the manager and the container, so the
        // container is not hidden here.
        curFragment = null;
        binding.deviceSettingScrollView.setAnimation(AnimationUtils.loadAnimation(this, getCloseEnter()));
        binding.deviceSettingScrollView.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, getCloseExit());
        animation.setAnimationListener(new AbsFragment.FragmentCloseExitAnimListener(fm, binding.flDeviceSettingFragmentContainer));
        binding.flDeviceSettingFragmentContainer.setAnimation(animation);
        // The first six switches are redrawn from device.params on the way back to the list.
        refreshSwitches();
    }

    @Override
    public void onBackPressed() {
        backAction();
    }

    private void refreshSwitches() {
        DeviceParamInfo p = device.params;
        // refreshing stays true only while these setChecked calls run, so a switch row's click
        // handler returns at once if it is called during the refresh.
        refreshing = true;
        binding.autoRecordLayout.setChecked(p.autoRecord == 1);
        binding.bootLayout.setChecked(p.voiceStartup == 1);
        binding.dateWatermarkLayout.setChecked(p.videoOsd == 1);
        binding.showSpeedLayout.setChecked(p.speedOsd == 1);
        binding.h265CodecLayout.setChecked(p.videoH265 == 1);
        binding.switchMicro.setChecked(p.voiceMicrophone == 1);
        refreshing = false;
    }

    @Override
    public boolean msgArrival(int what, Object obj) {
        // Only this device's disconnect counts, matched with equals. The refresh is posted with
        // runOnUi because it touches views, and every message still goes on to super.
        if (what == GlobalMsgID.DEVICE_DISCONNECTED && device != null && device.equals(obj)) {
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    refreshSwitches();
                }
            });
        }
        return super.msgArrival(what, obj);
    }
}
