/*
 * Declares the per-model capability flags and settings option lists, on top of the
 * BaseDeviceConfig lookup helpers. A concrete subclass must supply every abstract flag and list.
 * isCommon and isSupportPostNoRecord carry defaults that a subclass may override. The list methods
 * take a Context because their entries carry localized resource text.
 */
package com.bririrex.app.sdk.device.config;

import android.content.Context;

import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.device.param.DeviceIntParam;
import com.bririrex.app.sdk.device.param.DeviceStringParam;

import java.util.List;

/**
 * 差异化功能请在该类中加方法
 */
public abstract class DeviceConfig extends BaseDeviceConfig {

    /**
     * The device is stored in the base class and read by subclasses when they build flags and
     * lists.
     */
    public DeviceConfig(Device device) {
        super(device);
    }

    /**
     * 是否为通用版本
     */
    public boolean isCommon() {
        // False by default; CommonDeviceConfig overrides it to return true.
        return false;
    }

    /**
     * 是否支持上发无录像
     */
    public boolean isSupportPostNoRecord() {
        // Returns true unless a subclass overrides it; CommonDeviceConfig does not override it.
        return true;
    }

    /**
     * 是否使用预览界面设置
     */
    public abstract boolean isUsePreviewInterfaceSetting();

    /**
     * 是否切换提示音（控制预览界面按键显示）
     */
    public abstract boolean isSwitchTone();

    /**
     * 是否是HiCar设备
     */
    public abstract boolean isHicarDevice();

    /**
     * 是否支持自动静态关机
     */
    public abstract boolean autoStaticShutdownEnable();

    /**
     * 是否支持屏幕亮度级别
     */
    public abstract boolean screenBrightnessLevelEnable();

    /**
     * 休眠状态下，是否隐藏电源守护模式
     */
    public abstract boolean hibernateHidePowerGuard();

    /**
     * 分辨率是否只显示，不能操作
     */
    public abstract boolean isResolutionOnlyShow();

    /**
     * 屏幕亮度是否支持时间自动调整
     */
    public abstract boolean isTimeAutoBrightness();

    /**
     * 设备是否为可插拔双路
     */
    public abstract boolean isTwoWayPluggable();

    /**
     * 预览界面选项是否显示行车辅助线
     */
    public abstract boolean isShowGuildLine();

    /**
     * 获得停车录制时长页面选项的数组
     */
    public abstract List<DeviceIntParam> getACCRecordDurationList(Context context);

    /**
     * 是否支持解绑遥控器
     */
    public abstract boolean isSupportUnbindRemoteControl();

    /**
     * 获得碰撞灵敏度页面选项的数组
     */
    public abstract List<DeviceIntParam> getNewGSensorLevelList(Context context, boolean isParking);

    /**
     * 获得停车录制方式页面选项的数组
     */
    public abstract List<DeviceStringParam> getCarStallModeList(Context context);

    /**
     * 获得录制时长页面选项的数组
     */
    public abstract List<DeviceIntParam> getRecordDurationList(Context context);
}
