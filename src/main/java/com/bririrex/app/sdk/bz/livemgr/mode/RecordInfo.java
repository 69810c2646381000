/*
 * A single flag set by the three methods; false until one is called.
 */
package com.bririrex.app.sdk.bz.livemgr.mode;

/** Whether the device records video now. */
public class RecordInfo {

    public boolean isStarted;

    public void started() {
        isStarted = true;
    }

    /** state: the device's record state, non-zero while it records. */
    public void started(int state) {
        // E.g. 0 gives false, while 1 or -1 gives true.
        isStarted = state != 0;
    }

    public void stoped() {
        isStarted = false;
    }
}
