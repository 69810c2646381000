/*
 * Wraps a content view in a full-width popup centred on the activity's decor view. When dimming is
 * enabled, show lowers the activity window's alpha, and the dismiss listener restores it.
 */
package com.bririrex.app.ui.widget.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A picture in the middle of the activity, in a popup window that may dim the activity behind it.
 */
public class CenterImgDialog extends PopupWindow {
    private static final float DIM_ALPHA = 0.5f;
    private final Activity activity;
    private boolean backgroundAlphaEnable;

    public CenterImgDialog(Activity activity, View contentView) {
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.activity = activity;
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Alpha is reset to 1 on every dismissal, whether or not show dimmed the activity.
        setOnDismissListener(() -> setActivityAlpha(1f));
    }

    /** Whether a touch outside the picture closes it. */
    public void setOutSideTouchDismiss(boolean dismiss) {
        setOutsideTouchable(dismiss);
    }

    /** Whether the activity is dimmed while the picture shows. */
    public void setBackgroundAlphaEnable(boolean enable) {
        backgroundAlphaEnable = enable;
    }

    public void show() {
        // A second show while already showing, or a show on a finishing activity, does nothing, so
        // the alpha is not changed either.
        if (isShowing() || activity.isFinishing()) {
            return;
        }
        if (backgroundAlphaEnable) {
            setActivityAlpha(DIM_ALPHA);
        }
        showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private void setActivityAlpha(float alpha) {
        // This is the alpha of the activity's whole window, not of the popup, so 0.5 dims
        // everything behind the picture.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
