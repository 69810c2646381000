/*
 * Maps device-reported parking duration keys such as 15m or 24h to display string resources.
 */
package com.bririrex.app.sdk.bz.devmgr.model;

import android.text.TextUtils;

import com.bririrex.beltetix.app.sdk.R;

public enum DeviceParkDuration {
    t_15m("15m", R.string.parking_duration_15m),
    t_1h("1h",R.string.parking_duration_1h),
    t_6h("6h",R.string.parking_duration_6h),
    t_12h("12h",R.string.parking_duration_12h),
    t_24h("24h",R.string.parking_duration_24h),
    t_48h("48h",R.string.parking_duration_48h),
    infinite("infinite",R.string.parking_duration_infinite);

    private final String key;
    private final int nameResId;

    private DeviceParkDuration(String key, int nameResId) {
        this.key = key;
        this.nameResId = nameResId;

    }

    public int getNameResId() {
        return nameResId;
    }

    /**
     * Linear search for an exact key; unknown or null input returns null, so callers must handle
     * null.
     */
    public static DeviceParkDuration timeValueOf(String time) {
        for (DeviceParkDuration model : DeviceParkDuration.values()) {
            if (TextUtils.equals(model.key, time)) {
                return model;
            }
        }
        return null;
    }
}
