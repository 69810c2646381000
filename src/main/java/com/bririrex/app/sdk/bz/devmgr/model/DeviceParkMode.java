/*
 * Parking modes, each tying a protocol key to name and description string resources plus a flag
 * telling whether a parking duration can be chosen for it.
 */
package com.bririrex.app.sdk.bz.devmgr.model;

import com.bririrex.beltetix.app.sdk.R;

public enum DeviceParkMode {
    timelapse("timelapse", R.string.parking_mode_timelapse, R.string.parking_mode_timelapse_desc),
    aovtimelapse("aovtimelapse", R.string.parking_mode_timelapse_aov, R.string.parking_mode_timelapse_aov_desc),
    normal("normal", R.string.parking_mode_normal, R.string.parking_mode_normal_desc),
    hibernate("hibernate", R.string.parking_mode_hibernate, R.string.parking_mode_hibernate_desc, false),
    shutdown("shutdown", R.string.parking_mode_shutdown, R.string.parking_mode_shutdown_desc, false),;
    private final String key;
    private final int nameResId;
    private final int descResId;
    /**
     * Defaults to true for the three-argument constructor; only hibernate and shutdown pass false,
     * turning duration selection off for those two modes.
     */
    private boolean isSupportDuration = true;
     DeviceParkMode(String key, int nameResId, int descResId) {
        this.key = key;
        this.nameResId = nameResId;
        this.descResId = descResId;
    }
    DeviceParkMode(String key, int nameResId, int descResId, boolean isSupport) {
        this.key = key;
        this.nameResId = nameResId;
        this.descResId = descResId;
        this.isSupportDuration = isSupport;
    }

    public int getDescResId() {
        return descResId;
    }

    public String getKey() {
        return key;
    }

    public int getNameResId() {
        return nameResId;
    }

    public boolean isSupportDuration() {
        return isSupportDuration;
    }
}
