/*
 * Intercepts touches on the right compound drawable and reports them to a listener; every other
 * touch goes to normal EditText handling.
 */
package com.bririrex.app.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * A text field whose right-hand drawable is a button: a tap on it goes to the listener (such as
 * showing the password) instead of moving the cursor.
 */
public class DrawableClickEditText extends EditText {

    public interface OnDrawableClickListener {
        void onDrawableClick(DrawableClickEditText view);
    }

    private OnDrawableClickListener onDrawableClickListener;

    public DrawableClickEditText(Context context) {
        super(context);
    }

    public DrawableClickEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableClickEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnDrawableClickListener(OnDrawableClickListener listener) {
        onDrawableClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 of the left, top, right, bottom array.
        Drawable right = getCompoundDrawables()[2];
        if (right != null && onDrawableClickListener != null
                && event.getX() >= getWidth() - getPaddingRight() - right.getBounds().width()) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                onDrawableClickListener.onDrawableClick(this);
            }
            // The whole gesture is consumed, DOWN included, so the UP arrives here and the cursor
            // does not move.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
