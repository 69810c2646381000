/*
 * Wraps a PopupWindow so it always opens at the bottom of the activity's decor view, full width
 * and either wrapping or filling the height. Every show call, including the inherited
 * showAsDropDown and showAtLocation overloads, only posts a message to a WeakHandler. The handler
 * then displays the popup if it is not already showing. The popup is its own dismiss and key
 * listener, so dimming the activity window, restoring it and forwarding show and dismiss events to
 * the OnDisplayListener all stay inside this class.
 */
package com.bririrex.app.ui.widget.dialog;

import android.app.Activity;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.fennera.geely.R;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.widget.WeakHandler;

/**
 * <功能描述> 从底部弹出dialog
 */

public class BottomDialog extends PopupWindow implements
        PopupWindow.OnDismissListener, View.OnKeyListener {
    private Activity activity;
    private static final String TAG = "BottomDialog";

    /**
     * Message code the handler matches to display the popup; any other code is ignored.
     */
    private static final int ID_HANDLER_SHOW = 6688;

    private OnDisplayListener listener;

    private View showView;

    /**
     * When true, the popup accepts outside touches and the activity window is dimmed while it
     * shows, so dimming needs this flag as well as backgroundAlphaEnable.
     */
    private boolean isOutsideTouchDismiss = false;
    private boolean backgroundAlphaEnable = true;
    /**
     * Window alpha applied on show; onDismiss sets 1 to restore full opacity.
     */
    private float bgAlpha = 0.5F;
    private boolean isOnBackActionCancel = false;
    private int virtualBarHeigh;

    /**
     * The handler checks isShowing again before displaying, so several show calls queued before
     * the first message runs open the popup only once. It calls super.showAtLocation because this
     * class's showAtLocation posts back to this handler, so calling the override would keep
     * posting new messages.
     */
    private WeakHandler<BottomDialog> uiHandler = new WeakHandler<BottomDialog>(
            this) {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                case ID_HANDLER_SHOW:
                    if (!isShowing()) {
                        View parent = activity.getWindow().getDecorView();
                        if (isOutsideTouchDismiss) {
                            setBackgroundAlpha(bgAlpha);
                        }
                        if (null != listener) {
                            listener.onShow();
                        }

                        // Resize mode lets the window shrink when the soft keyboard opens, keeping
                        // content at the bottom above it.
                        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);


                        BottomDialog.super.showAtLocation(parent,
                                Gravity.BOTTOM, 0, 0);
                    }
                    break;
                default:
                    break;
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * Width matches the parent and height wraps the content view; the view also receives key
     * events so onKey can catch Back.
     */
    public BottomDialog(Activity context, View view) {
        this.activity = context;
        setAnimationStyle(R.style.widget_dialog_bottom_style);
        setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(view);
        this.showView = view;

        view.setOnKeyListener(this);
        // Registered on super because this class's own setOnDismissListener ignores its argument.
        super.setOnDismissListener(this);
    }

    /**
     * With fullScreen true the popup fills the window height as well as the width; otherwise it is
     * laid out as in the two-argument constructor.
     */
    public BottomDialog(Activity context, View view, boolean fullScreen) {
        this.activity = context;
        if (fullScreen) {
            setAnimationStyle(R.style.widget_dialog_bottom_style);
            setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            setAnimationStyle(R.style.widget_dialog_bottom_style);
            setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setContentView(view);
        this.showView = view;
        view.setOnKeyListener(this);
        super.setOnDismissListener(this);
    }

    /**
     * Changes the alpha of the whole activity window, not the popup, and does nothing when
     * backgroundAlphaEnable is false.
     */
    private void setBackgroundAlpha(float bgAlpha) {
        VLog.v("BottomDialog", "setBackgroundAlpha bgAlpha = " + bgAlpha);
        if (!backgroundAlphaEnable) {
            return;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Measures the content view with unbounded specs, which gives its natural size even before the
     * popup has been shown; if measuring throws, the popup's own height is returned.
     */
    public int getMeasuredHeight() {
        try {
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            showView.measure(w, h);
            return showView.getMeasuredHeight();
        } catch (Exception e) {
        }
        return super.getHeight();
    }

    /**
     * Same measurement as getMeasuredHeight but returns the width, falling back to the popup's
     * width.
     */
    public int getMeasuredWidth() {
        try {
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            showView.measure(w, h);
            return showView.getMeasuredWidth();
        } catch (Exception e) {
        }
        return super.getWidth();
    }

    @Override
    public void onDismiss() {
        // Restores opacity under the same condition that dimmed the window on show.
        if (isOutsideTouchDismiss) {
            setBackgroundAlpha(1F);
        }
        if (null != listener) {
            listener.onDismiss();
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Back closes the popup only after setOnBackActionCancel(true), and only on key-down;
        // returning true consumes that event, while every other key or state returns false so the
        // view handles it as usual.
        if (isOnBackActionCancel && isShowing()) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (isShowing()) {
                        dismiss();
                        return true;
                    }
                    break;

                default:
                    break;
                }
            }
        }
        return false;
    }

    public void setBackgroundAlphaEnable(boolean backgroundAlphaEnable) {
        this.backgroundAlphaEnable = backgroundAlphaEnable;
    }

    public void setBgAlpha(float bgAlpha) {
        this.bgAlpha = bgAlpha;
    }

    public void setOnBackActionCancel(boolean onBackActionCancel) {
        this.isOnBackActionCancel = onBackActionCancel;
    }

    /**
     * Ignores its argument, so the listener set in the constructor, which restores the alpha and
     * reports onDismiss, cannot be replaced; callers use setOnDisplayListener instead.
     */
    @Override
    @Deprecated
    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
    }

    public void setOnDisplayListener(OnDisplayListener listener) {
        this.listener = listener;
    }

    /**
     * Outside-touch dismissal on PopupWindow relies on a background drawable, so one is set when
     * none exists; turning the flag off removes the background.
     */
    public void setOutsideTouchDismiss(boolean outsideTouchDismiss) {
        this.isOutsideTouchDismiss = outsideTouchDismiss;
        if (isOutsideTouchDismiss) {
            setOutsideTouchable(true);
            if (getBackground() == null) {
                setBackgroundDrawable(activity.getResources().getDrawable(
                        R.drawable.comm_empty_inexist));
            }
        } else {
            setBackgroundDrawable(null);
        }
    }

    public void setVirtualBarHeigh(int virtualBarHeigh) {
        this.virtualBarHeigh = virtualBarHeigh;
    }

    /**
     * Posts a message instead of showing directly; the handler displays the popup when it
     * processes that message.
     */
    public void show() {
        uiHandler.sendEmptyMessage(ID_HANDLER_SHOW);
    }

    /**
     * Anchor and offsets are ignored; every overload ends at the bottom of the activity's decor
     * view.
     */
    @Override
    public void showAsDropDown(View anchor) {
        show();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        show();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        show();
    }

    /**
     * onShow runs from the handler just before the popup is displayed, and onDismiss runs after
     * the window alpha is restored.
     */
    public interface OnDisplayListener {

        void onDismiss();

        void onShow();

    }

}
