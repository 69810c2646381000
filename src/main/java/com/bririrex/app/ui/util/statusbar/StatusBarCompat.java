/*
 * Sets the status bar's colour, lays content under it, or flips its icon contrast through the
 * window and decor view. Each method returns at once for a null activity.
 */
package com.bririrex.app.ui.util.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours the status bar of a screen.
 */
public class StatusBarCompat {

    public static void setStatusBarColor(Activity activity, int color) {
        if (activity == null) return;
        Window window = activity.getWindow();
        // The window draws a status bar colour only with translucent status off and bar
        // backgrounds on, so both flags are set before setStatusBarColor.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * With lightStatusBar the status bar's icons are dark (alpha: the darkening that older
     * systems used instead; the system darkens the icons itself).
     */
    public static void setStatusBarColor(Activity activity, int color, boolean lightStatusBar, float alpha) {
        if (activity == null) return;
        setStatusBarColor(activity, color);
        // Runs after the colour is set, and changes only the light-bar bit of the decor flags.
        changeStatusBarTextColor(activity, lightStatusBar);
    }

    /**
     * The content goes under a transparent status bar.
     */
    public static void translucentStatusBar(Activity activity) {
        if (activity == null) return;
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        // ORs into the flags already set, so a light-bar flag stays. LAYOUT_FULLSCREEN lets
        // content draw under the bar, and LAYOUT_STABLE keeps the insets steady.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * dark: the status bar's text and icons are dark.
     */
    public static void changeStatusBarTextColor(Activity activity, boolean dark) {
        if (activity == null) return;
        View decor = activity.getWindow().getDecorView();
        // Reads the flags, changes one bit and writes them back, so the layout flags set by
        // translucentStatusBar survive.
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
