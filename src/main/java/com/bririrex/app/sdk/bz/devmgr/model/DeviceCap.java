/*
 * Holds a device's capacities as plain public fields that other code fills and reads directly;
 * nothing here checks or converts them, so any value range is set by whoever writes them.
 */
package com.bririrex.app.sdk.bz.devmgr.model;

/**
 * A device's capacities: its live stream settings, network and wifi modes.
 */
public class DeviceCap {

    public String audioType;
    public int audioSampleRate;
    public int bitRate;
    public int frameRate;
    public String resolutionRatio;
    /** Stream type and frame rate of the live video now in use. */
    public int curStreamType;
    public int curFrameRate;
    /** 1 or 2, as the live reply sets it. */
    public int curLiveMode;
    public boolean isSuportSmallStream;
    public boolean isSupportThumb;
    /** 2 for a mobile-network (2G) device. */
    public int networkType;
    public int networkMode;
    /** Above 0 when the device's wifi can be switched. */
    public int wifiMode;

    /**
     * Lists every field by name on one line, for logs; string fields print as null when unset.
     */
    @Override
    public String toString() {
        return "DeviceCap{audioType=" + audioType + ", audioSampleRate=" + audioSampleRate + ", bitRate=" + bitRate
                + ", frameRate=" + frameRate + ", resolutionRatio=" + resolutionRatio + ", curStreamType="
                + curStreamType + ", curFrameRate=" + curFrameRate + ", curLiveMode=" + curLiveMode
                + ", isSuportSmallStream=" + isSuportSmallStream + ", isSupportThumb=" + isSupportThumb
                + ", networkType=" + networkType + ", networkMode=" + networkMode + ", wifiMode=" + wifiMode + "}";
    }
}
