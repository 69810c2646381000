/*
 * Holds the Intent extra key names for a Wi-Fi network's SSID and BSSID.
 */
package com.bririrex.app.ui.router.device;

/**
 * Description: 设备extras
 */
public class DeviceExtras {
    public static final String SSID = "ssid";
    public static final String BSSID = "bssid";
}
