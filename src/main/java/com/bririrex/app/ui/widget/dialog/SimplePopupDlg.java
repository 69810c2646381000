/*
 * A PopupWindow that dims the host activity's window while it is shown, restores the window on
 * dismiss, and closes on the Back key. Every public show path (both showAsDropDown overloads and
 * showAtLocation) first calls the private show(), which returns early if the popup is already up
 * and otherwise applies the dim and the soft-input mode before the superclass displays it. The
 * class registers itself as the PopupWindow dismiss listener, so a caller's listener is kept in a
 * separate field and forwarded from onDismiss after alpha is reset to 1. backgroundAlphaEnable is
 * checked both at show and at dismiss, so changing it while the popup is shown can leave the
 * activity dimmed or never dim it.
 */
package com.bririrex.app.ui.widget.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.utils.VLog;

/**
 * 弹出框，简单popwindow实现
 */
public class SimplePopupDlg extends PopupWindow implements PopupWindow.OnDismissListener, View.OnKeyListener {
    private static final String TAG = "SimplePopupDlg";
    
    private Activity activity;
    private View showView;
    private OnDismissListener onDismissListener;
    //背景是否设置透明（可设置透明度，见bgAlpha）
    private boolean backgroundAlphaEnable = true;
    private boolean isOnBackActionCancel = true;
    //背景透明度
    private float bgAlpha = GlobalConfig.isGeelyCustom()?1.0f:0.7f;

    public SimplePopupDlg(Activity a, View v) {
        this(a, v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public SimplePopupDlg(Activity a, View v, int w, int h) {
        activity = a;
        
        // 设置style,主要是设置动画
        setAnimationStyle(android.R.style.Animation_Dialog);
        // 设置布局
        setWindowLayoutMode(w, h);
        // 设置控件
        setContentView(v);

        showView = v;
        
        // Key events come in through the content view; setFocusable(true) below lets the popup
        // window receive them.
        showView.setOnKeyListener(this);
        // This calls super directly because the override below only stores a caller's listener and
        // never registers one with PopupWindow.
        super.setOnDismissListener(this);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        this.setTouchable(true);
        this.setFocusable(true);
    }

    private void setBackgroundAlpha(float bgAlpha) {
        VLog.v(TAG, "setBackgroundAlpha bgAlpha = " + bgAlpha);
        if (!backgroundAlphaEnable) {
            return;
        }
        //改变背景
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Alpha applies to the whole activity window behind the popup; 0.7 makes it partly
        // transparent.
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    private void show() {
        if (isShowing()) {
            return;
        }
        if(backgroundAlphaEnable) {
            setBackgroundAlpha(bgAlpha);
        }
        // Each show request sets the soft-input mode so an on-screen keyboard resizes the layout
        // instead of covering it.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onDismiss() {
        if(backgroundAlphaEnable) {
            setBackgroundAlpha(1f);
        }
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    @Override
    public void showAsDropDown(View anchor) {
        show();
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        show();
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        show();
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public boolean onKey(View view, int keycode, KeyEvent event) {
        // Only the ACTION_DOWN of Back is consumed, and only while the popup is showing and
        // back-cancel is on. Every other key and action returns false and passes through.
        if(isOnBackActionCancel && isShowing() && event.getAction() == KeyEvent.ACTION_DOWN){
            if(keycode == KeyEvent.KEYCODE_BACK){
                if(isShowing()) {
                    dismiss();
                }
                return true;
            }
        }
        return false;
    }
    
    public void setOnBackActionCancel(boolean isOnBackActionCancel){
        this.isOnBackActionCancel = isOnBackActionCancel;
    }

    public void setBackgroundAlphaEnable(boolean backgroundAlphaEnable) {
        this.backgroundAlphaEnable = backgroundAlphaEnable;
    }

    public void setBgAlpha(float bgAlpha) {
        this.bgAlpha = bgAlpha;
    }
}
