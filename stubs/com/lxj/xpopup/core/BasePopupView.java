// Stand-in for XPopup's BasePopupView (com.lxj.xpopup, which no registry serves): a popup laid over the current
// activity's window on a dimmed shade. On first show it inflates getImplLayoutId() and calls p(), where a subclass
// binds its views; a tap on the shade or the back key dismisses it as its PopupInfo allows; a popup destroyed on
// dismiss is built anew on its next show.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    protected View popupImplView;
    private boolean created;
    private boolean showing;

    public BasePopupView(Context context) {
        super(context);
        setBackgroundColor(0x7F000000);
        setClickable(true);
        setFocusableInTouchMode(true);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** The most height the popup takes; 0 leaves it to the content. */
    protected int getMaxHeight() {
        return 0;
    }

    /** The popup's width; 0 leaves it to the content. */
    protected int getPopupWidth() {
        return 0;
    }

    /** Where the popup sits on the shade. */
    protected abstract int gravity();

    /** Called once the popup's view is inflated, before it is first shown. */
    protected void p() {
    }

    /**
     * Attaches at once with no animation, where XPopup animates the popup in and calls onShow.
     */
    public BasePopupView show() {
        Activity activity = activity(getContext());
        if (showing || activity == null || activity.isFinishing()) return this;
        if (!created) {
            if (getImplLayoutId() != 0) {
                popupImplView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
                int width = getPopupWidth() > 0 ? getPopupWidth() : popupImplView.getLayoutParams().width;
                LayoutParams lp = new LayoutParams(width, LayoutParams.WRAP_CONTENT, gravity());
                addView(popupImplView, lp);
            }
            created = true;
            p();
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showing = true;
        requestFocus();
        return this;
    }

    /**
     * Removes the view at once, where XPopup animates the dismissal and then calls onDismiss.
     */
    public void dismiss() {
        if (!showing) return;
        showing = false;
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        if (popupInfo.isDestroyOnDismiss) {
            removeAllViews();
            popupImplView = null;
            created = false;
        }
    }

    public boolean isShow() {
        return showing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int max = getMaxHeight();
        if (popupImplView != null && max > 0 && popupImplView.getMeasuredHeight() > max) {
            popupImplView.measure(MeasureSpec.makeMeasureSpec(popupImplView.getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(max, MeasureSpec.EXACTLY));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && popupInfo.isDismissOnTouchOutside) {
            Rect r = new Rect();
            if (popupImplView != null) popupImplView.getHitRect(r);
            if (!r.contains((int) event.getX(), (int) event.getY())) dismiss();
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && popupInfo.isDismissOnBackPressed) {
            dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    static Activity activity(Context c) {
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }
}
