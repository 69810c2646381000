/*
 * Publishes the camera's record split time options as LiveData for the settings views to observe.
 */
package com.bririrex.app.ui.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bririrex.app.sdk.bz.devmgr.model.Device;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The device settings screen's data that its setting views share: the record split times that the
 * camera offers.
 */
public class DeviceSettingViewModel extends ViewModel {
    private final MutableLiveData<List<String>> ldRecSplitTimeOp = new MutableLiveData<>();

    public MutableLiveData<List<String>> getLdRecSplitTimeOp() {
        return ldRecSplitTimeOp;
    }

    /**
     * Takes the split times from the camera's parameters.
     */
    public void loadRecSplitTimeOp(Device device) {
        // A null device, params or option array yields an empty list, so observers never get null
        // from here.
        String[] options = device == null || device.params == null ? null : device.params.recordFileDurationOptions;
        // setValue must be called on the main thread; the list is a fixed-size view of the array.
        ldRecSplitTimeOp.setValue(options == null ? new ArrayList<String>() : Arrays.asList(options));
    }
}
