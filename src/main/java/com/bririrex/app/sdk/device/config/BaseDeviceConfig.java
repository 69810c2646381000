/*
 * Converts between three views of a settings option list: the device-side origin value, the
 * position in the list, and the description text. Each lookup is a linear scan or an index bounds
 * check over the list passed in. A miss returns a sentinel (-1, an empty string or a caller
 * default) rather than throwing.
 */
package com.bririrex.app.sdk.device.config;

import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.device.param.DeviceIntParam;
import com.bririrex.app.sdk.device.param.DeviceStringParam;

import java.util.List;

public abstract class BaseDeviceConfig {

    /**
     * Subclasses read this device's params to build their option lists and flags.
     */
    protected final Device device;

    public BaseDeviceConfig(Device device) {
        this.device = device;
    }

    /**
     * Returns the index of the first entry whose origin value matches, or -1 if none does. For
     * origin values [0,1,2,3,5], originValue 5 gives 4 and originValue 4 gives -1.
     */
    public final int getPosition(int originValue, List<DeviceIntParam> params) {
        int position = -1;
        for(DeviceIntParam param : params) {
            ++position;
            if(param.getOriginValue() == originValue) {
                return position;
            }
        }
        return -1;
    }

    public final int getPosition(String originValue, List<DeviceStringParam> params) {
        int position = -1;
        for(DeviceStringParam param : params) {
            ++position;
            if(param.getOriginValue().equals(originValue)) {
                return position;
            }
        }
        return -1;
    }

    public final String getIntParamsDes(int originValue, List<DeviceIntParam> params) {
        for(DeviceIntParam param : params) {
            if(param.getOriginValue() == originValue) {
                return param.getDes();
            }
        }
        return "";
    }

    public final String getStringParamsDes(String originValue, List<DeviceStringParam> params) {
        for(DeviceStringParam param : params) {
            if(param.getOriginValue().equals(originValue)) {
                return param.getDes();
            }
        }
        return "";
    }

    /**
     * This is the inverse of getPosition. A position outside 0..size-1 yields -1 here, or
     * defaultVal in the overload below. For example, position 4 in [0,1,2,3,5] gives 5.
     */
    public final int getIntParamsOriginValue(int position, List<DeviceIntParam> params) {
        return getIntParamsOriginValue(position, params, -1);
    }

    public final int getIntParamsOriginValue(int position, List<DeviceIntParam> params, int defaultVal) {
        if(position < 0 || position >= params.size()) return defaultVal;
        return params.get(position).getOriginValue();
    }

    public final String getStringParamsOriginValue(int position, List<DeviceStringParam> params) {
        return getStringParamsOriginValue(position, params, "");
    }

    public final String getStringParamsOriginValue(int position, List<DeviceStringParam> params, String defaultVal) {
        if(position < 0 || position >= params.size()) return defaultVal;
        return params.get(position).getOriginValue();
    }

    /**
     * An out-of-range position returns an empty string, the same result getIntParamsDes gives when
     * no value matches.
     */
    public final String getIntParamsDesByPos(int position, List<DeviceIntParam> params) {
        if(position < 0 || position >= params.size()) return "";
        return params.get(position).getDes();
    }

    public final String getStringParamsDesByPos(int position, List<DeviceStringParam> params) {
        if(position < 0 || position >= params.size()) return "";
        return params.get(position).getDes();
    }

}
