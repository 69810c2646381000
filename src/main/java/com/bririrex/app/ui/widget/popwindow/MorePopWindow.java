/*
 * Covers the activity with a full-size, focusable popup anchored to the bottom of the decor view.
 * Its background is transparent, so the content view decides everything that is seen.
 */
package com.bririrex.app.ui.widget.popwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A panel over the whole activity that holds the given view, such as the share buttons.
 */
public class MorePopWindow extends PopupWindow {
    private final Activity activity;

    public MorePopWindow(Activity activity, View contentView) {
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        this.activity = activity;
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** Whether a touch outside the panel (or the back key) closes it. */
    public void setOutsideTouchDismiss(boolean dismiss) {
        // Focus is tied to the same flag because a popup receives the back key only while
        // focusable; passing false turns off both ways of closing it.
        setOutsideTouchable(dismiss);
        setFocusable(dismiss);
    }

    public void show() {
        // Does nothing when already showing or when the activity is finishing.
        if (!isShowing() && !activity.isFinishing()) {
            showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }
}
