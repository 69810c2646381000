/*
 * Turns the stock SeekBar vertical by swapping width and height wherever the superclass measures
 * or sizes itself, and by rotating the canvas before it draws. Touches are read from the y
 * coordinate, so the top gives the maximum and the bottom gives zero.
 */
package com.bririrex.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * 垂直进度条
 *
 */
public class VerticalSeekBar extends SeekBar {
    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMaximum(int maximum) {
        setMax(maximum);
    }

    public int getMaximum() {
        return getMax();
    }

    /**
     * Passes the dimensions swapped so the superclass lays out its track along the view's height.
     */
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(h, w, oh, ow);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measuring with swapped specs and then swapping the result back gives a horizontal bar's
        // size turned on its side.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    protected void onDraw(Canvas c) {
        // After the -90 degree turn the superclass's x axis points up, and translating by -height
        // moves that drawing back into the view.
        c.rotate(-90);
        c.translate(-getHeight(), 0);
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        super.onDraw(c);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN
                || action == MotionEvent.ACTION_MOVE
                || action == MotionEvent.ACTION_UP) {
            // With max 100, height 200 and y 50, progress is 100 - 25 = 75; a touch at the top
            // gives the maximum.
            int progress = getMax()
                    - (int)(getMax() * event.getY() / getHeight());
            setProgress(progress);
            onSizeChanged(getWidth(), getHeight(), 0, 0);

        }
        return true;
    }

    @Override
    public void setProgress(int progress) {
        // The expression equals progress, and the size hook and invalidate then refresh the
        // drawing.
        int newProgress = getMax() - (getMax() - progress);
        super.setProgress(newProgress);
        onSizeChanged(getWidth(), getHeight(), 0, 0);
        invalidate();
    }
}
