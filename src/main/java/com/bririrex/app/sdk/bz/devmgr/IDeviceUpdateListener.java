/*
 * A single callback, handed the Device to check for a firmware update.
 */
package com.bririrex.app.sdk.bz.devmgr;

import com.bririrex.app.sdk.bz.devmgr.model.Device;

/** Told when a connected device should be checked for a firmware update. */
public interface IDeviceUpdateListener {

    void checkDeviceUpdate(Device dev);
}
