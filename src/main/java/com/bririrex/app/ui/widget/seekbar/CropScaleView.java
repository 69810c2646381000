/*
 * Maps seconds onto the pixels of a WINDOW-second scale with xOf, and back with secondsOf, and
 * keeps the part (first..last) and windowStart in step. setRange is the only place that sets
 * windowStart, and both setMax and the end of a drag go through it. During a drag only the grabbed
 * end moves, within its limits, and each change is reported with -1 for the other end; the window
 * stays put until the finger lifts. onDraw paints the ticks, the part, its download fill, the
 * handles and the text from these same fields.
 */
package com.bririrex.app.ui.widget.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A close look at the time line round the part to crop: a scale of WINDOW seconds with a tick
 * every ten, and the part (first to last second) between two handles that the user drags; the
 * part stays between MIN_CROP and MAX_CROP seconds long. A download of the part fills it as it
 * goes.
 */
public class CropScaleView extends View {
    public static final int WINDOW = 120;
    public static final int MIN_CROP = 5;
    public static final int MAX_CROP = 60;

    public interface OnRangeListener {
        /** @param first or last is -1 when that handle did not move */
        void onRangeChanged(CropScaleView view, int first, int last, boolean fromUser);

        void onStartTracking(CropScaleView view);

        void onStopTracking(CropScaleView view);
    }

    private static final int NONE = 0, FIRST = 1, LAST = 2;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleWidth;
    private int max;
    private int windowStart;
    private int first, last;
    private int cropProgress;
    private String cropText;
    private int dragging = NONE;
    private OnRangeListener listener;

    public CropScaleView(Context context) {
        this(context, null);
    }

    public CropScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each handle is 10 dp wide and is drawn outside the part, so the scale is inset by one
        // handle width on each side.
        handleWidth = 10 * context.getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(11 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnRangeListener(OnRangeListener listener) {
        this.listener = listener;
    }

    /** The time line's length in seconds. */
    public void setMax(int max) {
        this.max = Math.max(0, max);
        setRange(first, last);
    }

    /** Places the part, kept on the line and between the least and the most length. */
    public void setRange(int first, int last) {
        // First is held to 0..max-MIN_CROP (0 when max is under MIN_CROP), then last to
        // first+MIN_CROP..first+MAX_CROP, and finally last is capped at max. With max 100,
        // setRange(98, 200) gives first 95 and last 155, which is then capped to 100.
        first = Math.max(0, Math.min(first, Math.max(0, max - MIN_CROP)));
        last = Math.max(first + MIN_CROP, Math.min(last, first + MAX_CROP));
        this.first = first;
        this.last = Math.min(last, max);
        // Centers the part in the window while keeping the window on the line: part 300..330 with
        // max 1000 gives 300-(120-30)/2 = 255, so the window shows 255..375; when max is under
        // WINDOW the window starts at 0.
        windowStart = Math.max(0, Math.min(this.first - (WINDOW - (this.last - this.first)) / 2, max - WINDOW));
        invalidate();
    }

    public int getFirst() {
        return first;
    }

    public int getLast() {
        return last;
    }

    /** The download of the part, 0 to 100, and the text over it (null for none). */
    public void setCropProgress(int progress, String text) {
        cropProgress = Math.max(0, Math.min(100, progress));
        cropText = text;
        invalidate();
    }

    public int getCropProgress() {
        return cropProgress;
    }

    public String getCropText() {
        return cropText;
    }

    private float xOf(int seconds) {
        return handleWidth + (getWidth() - 2 * handleWidth) * (seconds - windowStart) / (float) WINDOW;
    }

    private int secondsOf(float x) {
        // Inverse of xOf, rounded to whole seconds; it is not clamped, so a drag past an edge
        // gives seconds outside the window.
        return windowStart + Math.round((x - handleWidth) / (getWidth() - 2 * handleWidth) * WINDOW);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || max == 0) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // These are the centers of the two handles, which sit just outside the part's
                // ends. A touch within one handle width of a center grabs that handle, and the
                // first handle wins when both are in reach.
                float firstX = xOf(first) - handleWidth / 2f, lastX = xOf(last) + handleWidth / 2f;
                dragging = Math.abs(x - firstX) <= handleWidth ? FIRST : Math.abs(x - lastX) <= handleWidth ? LAST : NONE;
                if (dragging != NONE) {
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    if (listener != null) {
                        listener.onStartTracking(this);
                    }
                }
                // Returning false when no handle is hit leaves the rest of the gesture to other
                // views.
                return dragging != NONE;
            case MotionEvent.ACTION_MOVE:
                int seconds = secondsOf(x);
                if (dragging == FIRST) {
                    // First stays at least MIN_CROP and at most MAX_CROP before last, and never
                    // goes below 0. With last 100, a drag to 20 stops at 40 and a drag to 98 stops
                    // at 95.
                    int value = Math.max(Math.max(0, last - MAX_CROP), Math.min(seconds, last - MIN_CROP));
                    if (value != first) {
                        first = value;
                        invalidate();
                        if (listener != null) {
                            listener.onRangeChanged(this, first, -1, true);
                        }
                    }
                } else if (dragging == LAST) {
                    // Last likewise stays MIN_CROP..MAX_CROP after first and never passes max; the
                    // window does not move during the drag.
                    int value = Math.min(Math.min(max, first + MAX_CROP), Math.max(seconds, first + MIN_CROP));
                    if (value != last) {
                        last = value;
                        invalidate();
                        if (listener != null) {
                            listener.onRangeChanged(this, -1, last, true);
                        }
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging != NONE && listener != null) {
                    listener.onStopTracking(this);
                }
                dragging = NONE;
                // Re-clamping through setRange recenters the window on the new part once the
                // finger lifts.
                setRange(first, last);
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        int h = getHeight();
        paint.setColor(0x99FFFFFF);
        // Starts at the multiple of ten at or below windowStart and skips it when it is below, so
        // ticks fall on whole tens of the line; ticks on whole minutes are drawn taller.
        for (int s = windowStart - windowStart % 10; s <= windowStart + WINDOW; s += 10) {
            if (s >= windowStart) {
                float x = xOf(s);
                canvas.drawRect(x - density / 2, h * (s % 60 == 0 ? 0.5f : 0.7f), x + density / 2, h, paint);
            }
        }
        float left = xOf(first), right = xOf(last);
        paint.setColor(0x553F9BF2);
        canvas.drawRect(left, 0, right, h, paint);
        if (cropProgress > 0) {
            paint.setColor(0xAA3F9BF2);
            // The fill grows from the part's left end in proportion: a progress of 50 over a part
            // 200 px wide fills 100 px.
            canvas.drawRect(left, 0, left + (right - left) * cropProgress / 100f, h, paint);
        }
        paint.setColor(0xFFFFFFFF);
        canvas.drawRect(left - handleWidth, 0, left, h, paint);
        canvas.drawRect(right, 0, right + handleWidth, h, paint);
        if (cropText != null) {
            // Offsetting the baseline by half of ascent plus descent centers the text vertically;
            // the paint already centers it horizontally.
            canvas.drawText(cropText, (left + right) / 2f, h / 2f - (paint.ascent() + paint.descent()) / 2f, paint);
        }
    }
}
