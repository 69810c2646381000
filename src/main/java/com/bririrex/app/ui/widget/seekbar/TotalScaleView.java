/*
 * Draws a horizontal time line with the recorded parts as thicker bars and a round thumb at the
 * progress, and turns touches along the width into a progress between 0 and max. Seconds map to x
 * through xOf, which leaves thumbRadius free at each end so the thumb fits at 0 and at max;
 * onTouchEvent runs the same mapping backwards. A drag reports onStartTracking once on the first
 * touch, onProgressChanged on every move, and onStopTracking when the finger lifts or the gesture
 * is cancelled.
 */
package com.bririrex.app.ui.widget.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The whole playback time line: the recorded parts drawn as bars over the line, and a thumb at
 * the progress (seconds from the line's start, up to max) that the user drags.
 */
public class TotalScaleView extends View {

    public interface OnProgressListener {
        void onProgressChanged(TotalScaleView view, int progress, boolean fromUser);

        void onStartTracking(TotalScaleView view);

        void onStopTracking(TotalScaleView view);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Each entry is {start, end} in seconds; setScale copies the list's entries, but the arrays
     * themselves are the caller's.
     */
    private final List<int[]> parts = new ArrayList<int[]>();
    private final float thumbRadius;
    private int max;
    private int progress;
    private boolean thumbVisible = true;
    private boolean tracking;
    private OnProgressListener listener;

    public TotalScaleView(Context context) {
        this(context, null);
    }

    public TotalScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fixed at 8dp; it is both the thumb's radius and the empty margin at each end of the
        // line.
        thumbRadius = 8 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnProgressListener(OnProgressListener listener) {
        this.listener = listener;
    }

    /** The line's length in seconds and its recorded parts, as [start, end] seconds from its start. */
    public void setScale(int max, List<int[]> recordedParts) {
        this.max = Math.max(0, max);
        parts.clear();
        parts.addAll(recordedParts);
        // Keeps progress within the new length, so a shorter max pulls the thumb back to the end.
        progress = Math.min(progress, this.max);
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    public void setThumbVisible(boolean visible) {
        thumbVisible = visible;
        invalidate();
    }

    private float xOf(int seconds) {
        // Example: width 216px, thumbRadius 8px, max 100: second 25 lands at 8 + 200 * 25 / 100 =
        // 58. With max 0 every value sits at the left end.
        return max == 0 ? thumbRadius : thumbRadius + (getWidth() - 2 * thumbRadius) * seconds / (float) max;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch go to other views while disabled or before a length is
        // set, which also keeps the mapping below from working with max 0.
        if (!isEnabled() || max == 0) {
            return false;
        }
        // The inverse of xOf: x 58 on the width above gives (58 - 8) / 200 * 100 = 25; touches
        // past either end are clamped by setProgress.
        int value = Math.round((event.getX() - thumbRadius) / (getWidth() - 2 * thumbRadius) * max);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                tracking = true;
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking the drag over.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTracking(this);
                }
                // fall through
            case MotionEvent.ACTION_MOVE:
                setProgress(value);
                if (listener != null) {
                    listener.onProgressChanged(this, progress, true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // onStopTracking is only sent for a drag that began with ACTION_DOWN on this view.
                if (tracking && listener != null) {
                    listener.onStopTracking(this);
                }
                tracking = false;
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        float density = getResources().getDisplayMetrics().density;
        paint.setColor(0x66FFFFFF);
        // The base line is 2dp thick and spans just the range xOf covers.
        canvas.drawRect(thumbRadius, cy - density, getWidth() - thumbRadius, cy + density, paint);
        paint.setColor(0xFF3F9BF2);
        for (int[] part : parts) {
            // Part bars are 4dp thick, twice the line, and drawn after it so they lie on top; the
            // thumb is drawn last of all.
            canvas.drawRect(xOf(part[0]), cy - 2 * density, xOf(part[1]), cy + 2 * density, paint);
        }
        if (thumbVisible) {
            paint.setColor(0xFFFFFFFF);
            canvas.drawCircle(xOf(progress), cy, thumbRadius, paint);
        }
    }
}
