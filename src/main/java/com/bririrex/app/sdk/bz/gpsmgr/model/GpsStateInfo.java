/*
 * Plain holder of one state number; the no-argument constructor leaves it at 0.
 */
package com.bririrex.app.sdk.bz.gpsmgr.model;

/** The state of a device's gps: 1 and 2 located, 0 and 3 not. */
public class GpsStateInfo {

    public int state;

    public GpsStateInfo() {
    }

    public GpsStateInfo(int state) {
        this.state = state;
    }
}
