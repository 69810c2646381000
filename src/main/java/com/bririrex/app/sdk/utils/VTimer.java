/*
 * Passes the name, and optionally the daemon flag, straight to java.util.Timer; a daemon timer
 * does not keep the JVM running.
 */
package com.bririrex.app.sdk.utils;

import java.util.Timer;

/**
 * A Timer whose thread carries a name, so that its tasks can be told apart in traces.
 */
public class VTimer extends Timer {
    public VTimer(String name) {
        super(name);
    }

    public VTimer(String name, boolean isDaemon) {
        super(name, isDaemon);
    }
}
