/*
 * Keeps a global guide-layer flag and applies an orientation request to the activity the
 * application records as current.
 */
package com.bririrex.app.ui.util;

import android.app.Activity;

import com.bririrex.app.VApplication;

/**
 * The state of the guide layer that a screen lays over itself.
 */
public class WindowUtils {
    /** True while a guide is shown over the screen; the live controls then stay up */
    public static boolean isShown = false;

    /**
     * Sets the orientation of the screen in front.
     */
    public static void setScreenOrientation(int orientation) {
        Activity cur = VApplication.getApplication().curActivity;
        // With no current activity, or one that is finishing, the request is dropped.
        if (cur != null && !cur.isFinishing()) {
            cur.setRequestedOrientation(orientation);
        }
    }
}
