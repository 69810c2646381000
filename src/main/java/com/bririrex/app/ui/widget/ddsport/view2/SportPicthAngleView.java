/*
 * Stores a pitch angle and draws a circle, a horizon line rotated by that angle about the centre,
 * and the rounded angle as text.
 */
package com.bririrex.app.ui.widget.ddsport.view2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The car's pitch: a horizon line tilted by the angle (degrees, nose up positive) across a
 * circle, with the angle written under it.
 */
public class SportPicthAngleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float angle;

    public SportPicthAngleView(Context context) {
        this(context, null);
    }

    public SportPicthAngleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SportPicthAngleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.WHITE);
    }

    public void setAngle(float angle) {
        this.angle = angle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) * 0.8f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        canvas.drawCircle(cx, cy, radius, paint);
        canvas.save();
        // Canvas rotation is clockwise for positive degrees, so the minus tilts the line
        // anticlockwise for a positive angle; save and restore keep the rotation off the text.
        canvas.rotate(-angle, cx, cy);
        canvas.drawLine(cx - radius, cy, cx + radius, cy, paint);
        canvas.restore();
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(radius / 3f);
        // The text sits halfway between the centre and the bottom of the circle; an angle of 12.6
        // shows as 13°.
        canvas.drawText(Math.round(angle) + "°", cx, cy + radius / 2f, paint);
    }
}
