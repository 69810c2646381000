/*
 * Supplies the default feature flags and settings option lists for a device. Most flags are fixed
 * constants. autoStaticShutdownEnable and the list builders read the device's params, so their
 * results depend on what the device reported. Each list pairs an origin value used on the device
 * side with localized text from app resources. The BaseDeviceConfig lookups translate between
 * those values and list positions.
 */
package com.bririrex.app.sdk.device.config;

import android.content.Context;
import android.content.res.Resources;

import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devmgr.model.DeviceParkDuration;
import com.bririrex.app.sdk.bz.devmgr.model.DeviceParkMode;
import com.bririrex.app.sdk.device.param.DeviceIntParam;
import com.bririrex.app.sdk.device.param.DeviceStringParam;
import com.bririrex.beltetix.app.sdk.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 差异化功能写在该类以外的类中，通过添加子类覆盖实现
 */
public class CommonDeviceConfig extends DeviceConfig {

    public CommonDeviceConfig(Device device) {
        super(device);
    }

    /**
     * Overrides the false default declared in DeviceConfig.
     */
    @Override
    public boolean isCommon() {
        return true;
    }

    @Override
    public boolean isUsePreviewInterfaceSetting() {
        return false;
    }

    @Override
    public boolean isSwitchTone() {
        return false;
    }

    @Override
    public boolean isHicarDevice() {
        return false;
    }

    @Override
    public boolean screenBrightnessLevelEnable() {
        return false;
    }

    @Override
    public boolean hibernateHidePowerGuard() {
        return false;
    }

    @Override
    public boolean isResolutionOnlyShow() {
        return false;
    }

    @Override
    public boolean isTimeAutoBrightness() {
        return true;
    }

    @Override
    public boolean isTwoWayPluggable() {
        return false;
    }

    @Override
    public boolean isShowGuildLine() {
        return true;
    }

    @Override
    public boolean isSupportUnbindRemoteControl() {
        return false;
    }

    /**
     * Uses the same supportNewParking flag that switches getACCRecordDurationList to its 12/24/48
     * hour options.
     */
    @Override
    public boolean autoStaticShutdownEnable() {
        return device.params.supportNewParking;
    }

    @Override
    public List<DeviceStringParam> getCarStallModeList(Context context) {
        Resources resources = context.getResources();
        // When the device lists its own parking modes, the result follows that order and uses each
        // DeviceParkMode key as the origin value. Otherwise three fixed modes are offered.
        if (device.params.isSupportParkingOpt()) {
            List<DeviceStringParam> list = new ArrayList<>();
            for (String key : device.params.supportParkingMode) {
                // valueOf throws IllegalArgumentException for a key with no matching
                // DeviceParkMode; such a key is skipped.
                DeviceParkMode parkMode;
                try {
                    parkMode = DeviceParkMode.valueOf(key);
                } catch (IllegalArgumentException e) {
                    continue;
                }
                list.add(new DeviceStringParam(parkMode.getKey(), resources.getString(parkMode.getNameResId()), resources.getString(parkMode.getDescResId())));
            }
            return list;
        }
        // The fallback keys are timelapse, normal and hibernate, in that order, so
        // getPosition("normal", list) gives 1.
        String name = resources.getString(R.string.setting_lable_camera_timerec_mode);
        String des = resources.getString(R.string.device_setting_parking_miniature_video);
        DeviceStringParam timeParkMode = new DeviceStringParam("timelapse", name, des);
        String name2 = resources.getString(R.string.setting_lable_camera_normal_mode);
        String des2 = resources.getString(R.string.device_setting_parking_normal_video);
        DeviceStringParam normalParkMode = new DeviceStringParam("normal", name2, des2);

        String name3 = resources.getString(R.string.setting_lable_camera_sleep_mode);
        String des3 = resources.getString(R.string.device_setting_parking_sleep);
        DeviceStringParam sleepParkMode = new DeviceStringParam("hibernate", name3, des3);
        // Arrays.asList returns a fixed-size list, so callers cannot add or remove entries, unlike
        // the ArrayList returned in the branch above.
        return Arrays.asList(timeParkMode, normalParkMode, sleepParkMode);
    }

    @Override
    public List<DeviceIntParam> getRecordDurationList(Context context) {
        Resources resources = context.getResources();
        // The resource array must hold at least five entries, or the index reads below throw
        // ArrayIndexOutOfBoundsException.
        String[] durations = resources.getStringArray(R.array.parking_record_duration);
        DeviceIntParam timeParkMode = new DeviceIntParam(0, durations[0]);
        DeviceIntParam timeEliminMode = new DeviceIntParam(1, durations[1]);
        DeviceIntParam timeStaticMode = new DeviceIntParam(2, durations[2]);
        DeviceIntParam eliminMode = new DeviceIntParam(3, durations[3]);
        // The last option's origin value depends on parkingModeACC: a negative value gives 4, and
        // anything else gives 5. In the second case, position 4 maps to origin 5, and
        // getPosition(4, list) returns -1.
        int originVal = (device.params.parkingModeACC < 0) ? 4 : 5;
        DeviceIntParam off = new DeviceIntParam(originVal, durations[4]);
        return Arrays.asList(timeParkMode, timeEliminMode, timeStaticMode, eliminMode, off);
    }

    @Override
    public List<DeviceIntParam> getACCRecordDurationList(Context context) {
        Resources resources = context.getResources();
        if(device.params.isSupportParkingDurationOpt()) {
            List<DeviceIntParam> list = new ArrayList<>();
            // The origin value here is the index i into supportParkingDuration, not the duration
            // itself.
            for (int i = 0; i < device.params.supportParkingDuration.size(); i++) {
                DeviceParkDuration parkDuration = DeviceParkDuration.timeValueOf(device.params.supportParkingDuration.get(i));
                // Durations that timeValueOf cannot map are skipped, so positions and origin
                // values can diverge. With three reported entries where the middle one is unknown,
                // the list holds origins 0 and 2 at positions 0 and 1.
                if (parkDuration != null) {
                    list.add(new DeviceIntParam(i, resources.getString(parkDuration.getNameResId())));
                }
            }
            return list;
        }
        // Without a device-supplied duration list, new-parking devices get three fixed options
        // with origin values 0 to 2.
        if(device.params.supportNewParking) {
            DeviceIntParam twelveHours = new DeviceIntParam(0, resources.getString(R.string.parking_power_mode_12_hour));
            DeviceIntParam twentyFourHours = new DeviceIntParam(1, resources.getString(R.string.parking_power_mode_24_hour));
            DeviceIntParam fortyEightHours = new DeviceIntParam(2, resources.getString(R.string.parking_power_mode_48_hour));
            return Arrays.asList(twelveHours, twentyFourHours, fortyEightHours);
        }
        // In the remaining case, five entries come from the resource array with origin values 0 to
        // 4, so the array needs at least five items.
        String[] values = resources.getStringArray(R.array.parking_record_duration_acc_connect);
        DeviceIntParam all = new DeviceIntParam(0, values[0]);
        DeviceIntParam minu30 = new DeviceIntParam(1, values[1]);
        DeviceIntParam hall = new DeviceIntParam(2, values[2]);
        DeviceIntParam oneh = new DeviceIntParam(3, values[3]);
        DeviceIntParam threeh = new DeviceIntParam(4, values[4]);
        return Arrays.asList(all, minu30, hall, oneh, threeh);
    }

    @Override
    public List<DeviceIntParam> getNewGSensorLevelList(Context context, boolean isParking) {
        // Both branches add origin values 100, 75, 50, 25, 1 and 0, then a custom entry that
        // repeats 50 without a description. Only the description resources of the first five
        // entries differ between parking and driving. Because lookups take the first match,
        // getPosition(50, list) returns 2 and never 6, so the custom entry can be reached only by
        // position.
        List<DeviceIntParam> supportList = new ArrayList<>();
        if(isParking) {
            supportList.add(new DeviceIntParam(100, context.getString(R.string.gsensor_level_high), context.getString(R.string.gsensor_parking_level_high_desc)));
            supportList.add(new DeviceIntParam(75, context.getString(R.string.gsensor_level_middle_high), context.getString(R.string.gsensor_parking_level_middle_high_desc)));
            supportList.add(new DeviceIntParam(50, context.getString(R.string.gsensor_level_middle), context.getString(R.string.gsensor_parking_level_middle_desc)));
            supportList.add(new DeviceIntParam(25, context.getString(R.string.gsensor_level_middle_low), context.getString(R.string.gsensor_parking_level_middle_low_desc)));
            supportList.add(new DeviceIntParam(1, context.getString(R.string.gsensor_level_low), context.getString(R.string.gsensor_parking_level_low_desc)));
            supportList.add(new DeviceIntParam(0, context.getString(R.string.gsensor_level_close), context.getString(R.string.gsensor_level_close_desc)));
            //补充一个默认50
            supportList.add(new DeviceIntParam(50, context.getString(R.string.gsensor_level_custom)));
        } else {
            supportList.add(new DeviceIntParam(100, context.getString(R.string.gsensor_level_high), context.getString(R.string.gsensor_level_high_desc)));
            supportList.add(new DeviceIntParam(75, context.getString(R.string.gsensor_level_middle_high), context.getString(R.string.gsensor_level_middle_high_desc)));
            supportList.add(new DeviceIntParam(50, context.getString(R.string.gsensor_level_middle), context.getString(R.string.gsensor_level_middle_desc)));
            supportList.add(new DeviceIntParam(25, context.getString(R.string.gsensor_level_middle_low), context.getString(R.string.gsensor_level_middle_low_desc)));
            supportList.add(new DeviceIntParam(1, context.getString(R.string.gsensor_level_low), context.getString(R.string.gsensor_level_low_desc)));
            supportList.add(new DeviceIntParam(0, context.getString(R.string.gsensor_level_close), context.getString(R.string.gsensor_level_close_desc)));
            //补充一个默认50
            supportList.add(new DeviceIntParam(50, context.getString(R.string.gsensor_level_custom)));
        }
        return supportList;
    }
}
