/*
 * Compares each new height with the previous one and keeps the last verdict in keyboardShown,
 * calling the listener only when that verdict flips.
 */
package com.bririrex.app.ui.widget.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The root of the emoji input: it tells its listener when the soft keyboard comes up or goes,
 * which it sees as its height shrinking or growing back by more than a quarter.
 */
public class VKeyboardLayout extends RelativeLayout {

    public interface OnKeyboardStateChangedListener {
        void onKeyboardStateChanged(boolean shown);
    }

    private OnKeyboardStateChangedListener listener;
    private boolean keyboardShown;

    public VKeyboardLayout(Context context) {
        super(context);
    }

    public VKeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VKeyboardLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnKeyboardStateChangedListener(OnKeyboardStateChangedListener listener) {
        this.listener = listener;
    }

    public boolean isKeyboardShown() {
        return keyboardShown;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Skips the first sizing, where there is no old height, and any change of width, such as a
        // rotation, which is not taken as the keyboard.
        if (oldh == 0 || w != oldw) {
            return;
        }
        // Integer math on the old height: going from 1600 to 1000 is below 1200, so shown; going
        // back to 1600 is above 1333, so hidden; going from 1600 to 1300 meets neither and keeps
        // the state.
        boolean shown = h < oldh * 3 / 4 ? true : h > oldh * 4 / 3 ? false : keyboardShown;
        if (shown != keyboardShown) {
            keyboardShown = shown;
            if (listener != null) {
                listener.onKeyboardStateChanged(shown);
            }
        }
    }
}
