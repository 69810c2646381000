/*
 * Callbacks that report a device's connection changes, each given the affected Device.
 */
package com.bririrex.app.sdk.bz.devmgr;

import com.bririrex.app.sdk.bz.devmgr.model.Device;

/** Told when a device connects or disconnects. */
public interface IDeviceStateListener {

    void connected(Device dev);

    void disconnected(Device dev);
}
