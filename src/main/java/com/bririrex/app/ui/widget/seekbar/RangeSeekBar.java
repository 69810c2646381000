/*
 * Keeps each handle as a fraction of the bar (normalizedMin, normalizedMax) and converts it to
 * milliseconds with toValue and to pixels with toScreenX, so values, drawing and touches all work
 * from those two fields. A touch down picks a handle with evalPressedThumb, and moves feed
 * trackTouch, which holds the handles minCutTime apart. The listener hears of the down, of the up
 * and, when setNotifyWhileDragging is on, of each move. pressedThumb is set only between a down on
 * a handle and the matching up or cancel.
 */
package com.bririrex.app.ui.widget.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar over the video's thumbnails with two handles that choose the part to keep, between
 * absoluteMin and absoluteMax (milliseconds): the part outside the handles is dimmed, and the
 * handles stay at least min_cut_time apart.
 */
public class RangeSeekBar extends View {

    public enum Thumb {
        MIN, MAX
    }

    public interface OnRangeSeekBarChangeListener {
        /**
         * @param action the MotionEvent action of the touch that changed the values
         * @param isMin whether the values were changed by the left handle
         */
        void onRangeSeekBarValuesChanged(RangeSeekBar bar, long minValue, long maxValue, int action, boolean isMin, Thumb pressedThumb);
    }

    private static final int DIM_COLOR = 0x99000000;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final long absoluteMin;
    private final long absoluteMax;
    private final int thumbWidth;
    private final float lineHeight;
    /** The handles as parts of the bar's width between the handles' outer edges, 0 to 1. */
    private double normalizedMin = 0d;
    private double normalizedMax = 1d;
    private long minCutTime;
    private Thumb pressedThumb;
    private boolean notifyWhileDragging;
    private OnRangeSeekBarChangeListener listener;

    public RangeSeekBar(Context context, long absoluteMin, long absoluteMax) {
        super(context);
        this.absoluteMin = absoluteMin;
        this.absoluteMax = absoluteMax;
        float density = context.getResources().getDisplayMetrics().density;
        thumbWidth = (int) (12 * density);
        lineHeight = 2 * density;
        setFocusable(true);
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public void setNotifyWhileDragging(boolean notify) {
        notifyWhileDragging = notify;
    }

    /** The least time, in milliseconds, that the handles keep between them. */
    public void setMin_cut_time(long minCutTime) {
        this.minCutTime = minCutTime;
    }

    public int getThumbWidth() {
        return thumbWidth;
    }

    public long getSelectedMinValue() {
        return toValue(normalizedMin);
    }

    public long getSelectedMaxValue() {
        return toValue(normalizedMax);
    }

    public void setSelectedMinValue(long value) {
        // Holds min at or below the current max but does not keep minCutTime apart. From 0.1..0.3
        // (as fractions), asking for 0.6 leaves min at 0.3, so set the max first when moving the
        // part later and the min first when moving it earlier.
        normalizedMin = Math.max(0d, Math.min(toNormalized(value), normalizedMax));
        invalidate();
    }

    public void setSelectedMaxValue(long value) {
        normalizedMax = Math.min(1d, Math.max(toNormalized(value), normalizedMin));
        invalidate();
    }

    private long toValue(double normalized) {
        return Math.round(absoluteMin + normalized * (absoluteMax - absoluteMin));
    }

    private double toNormalized(long value) {
        // An empty range would divide by zero, so every value maps to 0; results are not clamped
        // here, so callers clamp them.
        if (absoluteMax == absoluteMin) {
            return 0d;
        }
        return (double) (value - absoluteMin) / (absoluteMax - absoluteMin);
    }

    /** The minimum handle's inner edge at 0 is at thumbWidth; the maximum's at 1 is at width - thumbWidth. */
    private float toScreenX(double normalized) {
        return (float) (thumbWidth + normalized * (getWidth() - 2 * thumbWidth));
    }

    private double toNormalizedX(float x) {
        // Before layout, or when the view is no wider than two handles, there is no track and
        // every x maps to 0.
        int range = getWidth() - 2 * thumbWidth;
        if (range <= 0) {
            return 0d;
        }
        return Math.max(0d, Math.min(1d, (x - thumbWidth) / range));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Any given size is taken as it is; only an unspecified spec falls back to 200 px wide or
        // four handle widths tall.
        int width = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED ? MeasureSpec.getSize(widthMeasureSpec) : 200;
        int height = MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED ? MeasureSpec.getSize(heightMeasureSpec) : thumbWidth * 4;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float minX = toScreenX(normalizedMin), maxX = toScreenX(normalizedMax);
        int h = getHeight();
        paint.setColor(DIM_COLOR);
        // Dims from the view's edges to each handle's outer edge, so the handles themselves stay
        // bright.
        canvas.drawRect(0, 0, minX - thumbWidth, h, paint);
        canvas.drawRect(maxX + thumbWidth, 0, getWidth(), h, paint);
        paint.setColor(isEnabled() ? Color.WHITE : Color.GRAY);
        canvas.drawRect(minX, 0, maxX, lineHeight, paint);
        canvas.drawRect(minX, h - lineHeight, maxX, h, paint);
        rect.set(minX - thumbWidth, 0, minX, h);
        canvas.drawRoundRect(rect, thumbWidth / 3f, thumbWidth / 3f, paint);
        rect.set(maxX, 0, maxX + thumbWidth, h);
        canvas.drawRoundRect(rect, thumbWidth / 3f, thumbWidth / 3f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        float x = event.getX();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                pressedThumb = evalPressedThumb(x);
                if (pressedThumb == null) {
                    // A down off both handles goes to View's own handling and leaves pressedThumb
                    // null, so the moves that follow change nothing.
                    return super.onTouchEvent(event);
                }
                setPressed(true);
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Reports the values as they stand at the touch, before any move.
                notifyListener(action);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb != null) {
                    trackTouch(x);
                    if (notifyWhileDragging) {
                        notifyListener(action);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressedThumb != null) {
                    trackTouch(x);
                    setPressed(false);
                    // A cancel is reported as ACTION_UP too, so the listener never sees
                    // ACTION_CANCEL. pressedThumb is cleared only after notifying, so the call
                    // still says which handle moved.
                    notifyListener(MotionEvent.ACTION_UP);
                    pressedThumb = null;
                }
                return true;
            default:
                return true;
        }
    }

    /** The handle under x, the nearer one when both are. */
    private Thumb evalPressedThumb(float x) {
        // These are the centers of the handles, each half a handle outside its inner edge. A touch
        // counts when it is within one handle width of a center, and a tie between the two goes to
        // the minimum.
        float minX = toScreenX(normalizedMin) - thumbWidth / 2f;
        float maxX = toScreenX(normalizedMax) + thumbWidth / 2f;
        boolean onMin = Math.abs(x - minX) <= thumbWidth;
        boolean onMax = Math.abs(x - maxX) <= thumbWidth;
        if (onMin && onMax) {
            return Math.abs(x - minX) <= Math.abs(x - maxX) ? Thumb.MIN : Thumb.MAX;
        }
        return onMin ? Thumb.MIN : onMax ? Thumb.MAX : null;
    }

    private void trackTouch(float x) {
        // Turns minCutTime into a fraction of the range: 3000 ms on a 0..60000 bar gives 0.05.
        double minGap = toNormalized(absoluteMin + minCutTime);
        if (pressedThumb == Thumb.MIN) {
            // Adding half a handle moves the finger from the handle's center to its inner edge
            // before converting. The min stays at least minGap below the max but never below 0, so
            // when max is under minGap the gap shrinks. With width 300 and thumbWidth 12, x 100
            // gives (106 - 12) / 276, about 0.34.
            normalizedMin = Math.max(0d, Math.min(toNormalizedX(x + thumbWidth / 2f), normalizedMax - minGap));
        } else {
            // The max mirrors this: it shifts half a handle to the left, stays at least minGap
            // above the min, and 1 wins over the gap.
            normalizedMax = Math.min(1d, Math.max(toNormalizedX(x - thumbWidth / 2f), normalizedMin + minGap));
        }
        invalidate();
    }

    private void notifyListener(int action) {
        if (listener != null) {
            listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue(), action,
                    pressedThumb == Thumb.MIN, pressedThumb);
        }
    }
}
