/*
 * Picks the DeviceConfig for a device. A device with an empty model is resolved through its
 * parent, and then the model selects the config class. Every path currently yields a
 * CommonDeviceConfig, because the switch has only a default branch.
 */
package com.bririrex.app.sdk.device;

import android.text.TextUtils;

import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.device.config.CommonDeviceConfig;
import com.bririrex.app.sdk.device.config.DeviceConfig;

public class DeviceConfigFactory {

    public static DeviceConfig getConfig(Device rawDevice) {
        if (rawDevice == null) throw new IllegalArgumentException("the param device cannot be null");

        // A null or empty model falls back to the parent device's config. If there is no parent,
        // the method throws instead.
        if (TextUtils.isEmpty(rawDevice.model)) {
            Device device = rawDevice.getParentDev();
            if (device == null) {
                throw new IllegalArgumentException("the parent of rear device cannot be null");
            }
            return getConfigInternal(device);
        } else {
            return getConfigInternal(rawDevice);
        }
    }

    public static DeviceConfig getConfigInternal(Device device) {
        if(TextUtils.isEmpty(device.model)) return new CommonDeviceConfig(device);
        switch (device.model) {
            //区分每个设备的配置，若不区分则使用通用的CommonDeviceConfig
            default:
                return new CommonDeviceConfig(device);
        }
    }

}
