/*
 * Wraps a content view in a focusable popup sized to that content and centres it over the
 * activity's decor view when show() is called.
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
 * The level-up notice: the given view in the middle of the activity.
 */
public class LevelUpPopwindow extends PopupWindow {
    private final Activity activity;

    public LevelUpPopwindow(Activity activity, View contentView) {
        // The last argument makes the popup focusable, so it takes key input while shown.
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** Whether a touch outside the notice closes it. */
    public void setOutsideTouchDismiss(boolean dismiss) {
        setOutsideTouchable(dismiss);
    }

    public void show() {
        // A second show() while showing does nothing, and a finishing activity gets no popup
        // because its window is going away.
        if (!isShowing() && !activity.isFinishing()) {
            showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }
}
