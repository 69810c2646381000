/*
 * Firmware rules for a Device. A null device counts as not formatting its card, and otherwise the
 * answer rests wholly on isSupportSDCardRule.
 */
package com.bririrex.app.sdk.bz.devmgr;

import com.bririrex.app.sdk.bz.devmgr.model.Device;

/**
 * Version rules of the devices' firmware.
 */
public class DevVerConst {

    /**
     * Whether an update of this device formats its SD card: the devices that keep the SD-card
     * storage rule. Such a device keeps the old storage statistics and warns before updating.
     */
    public static boolean isUpdateFormatSDCard(Device dev) {
        return dev != null && dev.isSupportSDCardRule();
    }
}
