/*
 * Stores a speed and an elapsed time and draws them. A faint background arc is drawn first, then a
 * coloured arc over it whose sweep is the speed's share of MAX_SPEED. The rounded speed and its
 * unit follow, and the time appears once one has been set.
 */
package com.bririrex.app.ui.widget.dial;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

/**
 * A speedometer: an arc of 240 degrees from 0 to MAX_SPEED km/h that fills up to the speed, the
 * speed in its middle and, under it, the time driven so far.
 */
public class DriveSpeedDialView extends View {
    public static final int MAX_SPEED = 240;
    /**
     * Canvas angles run clockwise from three o'clock, so the arc starts at 150 degrees (lower
     * left) and its 240 degrees end at 30 (lower right), leaving the gap at the bottom.
     */
    private static final float START_ANGLE = 150f;
    private static final float SWEEP = 240f;

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float speed;
    /**
     * -1 means no time has been set and hides the time line; setCurrentTime clamps to 0 or more,
     * so the value cannot return to -1.
     */
    private long currentTime = -1;

    public DriveSpeedDialView(Context context) {
        this(context, null);
    }

    public DriveSpeedDialView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DriveSpeedDialView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** The speed in km/h. */
    public void setSpeed(float speed) {
        this.speed = Math.max(0, speed);
        invalidate();
    }

    public float getSpeed() {
        return speed;
    }

    /** The time driven, in milliseconds, shown as h:mm:ss. */
    public void setCurrentTime(long millis) {
        currentTime = Math.max(0, millis);
        invalidate();
    }

    static String formatTime(long millis) {
        // Whole seconds only: 3725500 ms gives 3725 s, shown as 1:02:05. Hours are not wrapped, so
        // 100 hours shows as 100:00:00.
        long seconds = millis / 1000;
        return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float stroke = 6 * density;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // The stroke width is subtracted so the stroked arc stays inside the view.
        float radius = Math.min(cx, cy) - stroke;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0x33FFFFFF);
        canvas.drawArc(oval, START_ANGLE, SWEEP, false, paint);
        paint.setColor(0xFF3F9BF2);
        // Speeds above MAX_SPEED fill the whole arc while the number keeps the true value; 120
        // km/h sweeps 240*120/240 = 120 degrees.
        canvas.drawArc(oval, START_ANGLE, SWEEP * Math.min(speed, MAX_SPEED) / MAX_SPEED, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setTextSize(radius / 2.5f);
        canvas.drawText(String.valueOf(Math.round(speed)), cx, cy - (paint.ascent() + paint.descent()) / 2f, paint);
        paint.setTextSize(radius / 6f);
        canvas.drawText("km/h", cx, cy + radius / 3f, paint);
        if (currentTime >= 0) {
            canvas.drawText(formatTime(currentTime), cx, cy + radius * 0.65f, paint);
        }
    }
}
