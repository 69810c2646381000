/*
 * Draws progress out of max as a background circle plus an arc in the progress colour, starting at
 * the top and running clockwise. The arc is a ring (STROKE) or a filled pie slice (FILL). Colours,
 * sizes, max, text display and style come from attributes. setProgress clamps the value and
 * schedules a redraw through postInvalidate, and progress and max are read through synchronized
 * accessors.
 */
package com.bririrex.app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.fennera.geely.R;

/**
 * A ring that fills clockwise from the top as the progress grows, with the percentage in its
 * middle (when textIsDisplayable); style 1 fills a pie instead of a ring.
 */
public class RoundProgressBar extends View {
    /**
     * Values of the style attribute; any value other than FILL draws a ring, but only STROKE also
     * draws the text.
     */
    public static final int STROKE = 0;
    public static final int FILL = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int roundColor;
    private int roundProgressColor;
    private int textColor;
    private float textSize;
    private float roundWidth;
    private int max;
    private int progress;
    private boolean textIsDisplayable;
    private int style;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar, defStyle, 0);
        roundColor = a.getColor(R.styleable.RoundProgressBar_roundColor, 0x66FFFFFF);
        roundProgressColor = a.getColor(R.styleable.RoundProgressBar_roundProgressColor, Color.WHITE);
        textColor = a.getColor(R.styleable.RoundProgressBar_progressTextColor, Color.WHITE);
        textSize = a.getDimension(R.styleable.RoundProgressBar_progressTextSize, 12 * density);
        roundWidth = a.getDimension(R.styleable.RoundProgressBar_roundProgressWidth, 3 * density);
        max = a.getInteger(R.styleable.RoundProgressBar_roundProgressMax, 100);
        textIsDisplayable = a.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);
        style = a.getInt(R.styleable.RoundProgressBar_style, STROKE);
        a.recycle();
    }

    public synchronized int getProgress() {
        return progress;
    }

    /** Sets the progress, kept between 0 and the maximum; it may be called off the UI thread. */
    public synchronized void setProgress(int progress) {
        // With max 100, 130 becomes 100 and -5 becomes 0; postInvalidate posts the redraw to the
        // UI thread.
        this.progress = Math.max(0, Math.min(progress, max));
        postInvalidate();
    }

    public synchronized int getMax() {
        return max;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // Inset by half the stroke so the ring stays inside the view.
        float radius = Math.min(cx, cy) - roundWidth / 2f;
        // The style is reset to STROKE at the start of each draw because the FILL branch and the
        // text leave it as FILL.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        paint.setColor(roundColor);
        canvas.drawCircle(cx, cy, radius, paint);
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setColor(roundProgressColor);
        // A max of 0 or less draws no arc instead of dividing by it; progress 25 of 100 sweeps 90
        // degrees.
        float sweep = max > 0 ? 360f * progress / max : 0;
        if (style == FILL) {
            paint.setStyle(Paint.Style.FILL);
            // useCenter true closes the arc through the centre, which makes a pie slice out to the
            // ring's centre line.
            canvas.drawArc(oval, -90, sweep, true, paint);
        } else {
            canvas.drawArc(oval, -90, sweep, false, paint);
        }
        if (textIsDisplayable && style == STROKE) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(textColor);
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.CENTER);
            // Truncated, not rounded: 1 of 3 shows 33% and 2 of 3 shows 66%.
            int percent = max > 0 ? (int) (100f * progress / max) : 0;
            // Shifting by half the sum of ascent (negative) and descent centres the glyphs
            // vertically on cy.
            canvas.drawText(percent + "%", cx, cy - (paint.ascent() + paint.descent()) / 2f, paint);
        }
    }
}
