/*
 * Tracks one background connect to a camera's wifi with a single flag that only ever goes from
 * false to true: the constructor, cancelTask and each ending callback set it, and onConnecting
 * hands it back so the connect can stop.
 */
package com.bririrex.app.sdk.bz.phone.model;

import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.phone.NetworkConnectListener;

/**
 * A connect to a camera's wifi in the background: it runs until it ends or is cancelled. A
 * task without a device has nothing to do and counts as ended.
 */
public class BgConnApCameraTask extends NetworkConnectListener {

    private final Device device;
    /**
     * Volatile, so a write by one thread is seen by a later read in another; nothing sets it back
     * to false.
     */
    private volatile boolean isCancel;

    public BgConnApCameraTask(Device device) {
        this.device = device;
        this.isCancel = device == null;
    }

    public void cancelTask() {
        isCancel = true;
    }

    public boolean isTaskCancel() {
        return isCancel;
    }

    /** Stops the connect once cancelled. */
    @Override
    public boolean onConnecting() {
        return isCancel;
    }

    /** Nothing to do when the camera's network is already usable. */
    @Override
    public boolean onPreConn(boolean usable, boolean isWifi) {
        if (usable) {
            isCancel = true;
        }
        return usable;
    }

    @Override
    public void onConnectResult(boolean result, boolean needSavePreConnId) {
        // Set whatever the result, so a failed connect also counts as ended.
        isCancel = true;
    }

    @Override
    public void onException(int e) {
        isCancel = true;
    }
}
