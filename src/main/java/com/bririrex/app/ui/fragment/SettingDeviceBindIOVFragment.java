/*
 * Follows its parent's pairing flow unchanged; the constructor only sets the log tag so that this
 * fragment's messages can be told apart.
 */
package com.bririrex.app.ui.fragment;

/**
 * Pairing the camera with the car's IOV box: the box's hotspot and password go to the camera,
 * as for the AMap box (SettingDeviceBindAMapFragment).
 */
public class SettingDeviceBindIOVFragment extends SettingDeviceBindAMapFragment {

    public SettingDeviceBindIOVFragment() {
        logTag = "SettingDeviceBindIOVFragment";
    }
}
