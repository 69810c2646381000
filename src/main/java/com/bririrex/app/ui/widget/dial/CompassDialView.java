/*
 * Keeps a heading normalised to 0 up to 360 and draws a fixed ring and top pointer. The ticks and
 * letters are rotated against the heading so that the heading sits at the top.
 */
package com.bririrex.app.ui.widget.dial;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A compass dial: a ring of ticks and the letters N, E, S and W that turns so that the car's
 * heading (degrees clockwise from north) stands at the top, under a fixed pointer, with the
 * heading written in the middle.
 */
public class CompassDialView extends View {
    /**
     * Indexed by degrees / 90, so 0, 90, 180 and 270 map to N, E, S and W.
     */
    private static final String[] DIRECTIONS = {"N", "E", "S", "W"};
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float rotate;

    public CompassDialView(Context context) {
        this(context, null);
    }

    public CompassDialView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompassDialView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** The heading in degrees clockwise from north. */
    public void setRotate(float degrees) {
        // Java's % keeps the sign, so the second pass turns negatives positive: -90 stays -90,
        // then +360 and %360 give 270; 725 gives 5.
        rotate = ((degrees % 360) + 360) % 360;
        invalidate();
    }

    public float getRotate() {
        return rotate;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) * 0.9f;
        float density = getResources().getDisplayMetrics().density;
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        canvas.drawCircle(cx, cy, radius, paint);
        canvas.save();
        // Turning the ring by minus the heading brings that heading's tick to the top: at 90 the E
        // label moves under the pointer.
        canvas.rotate(-rotate, cx, cy);
        for (int deg = 0; deg < 360; deg += 30) {
            canvas.save();
            canvas.rotate(deg, cx, cy);
            // Ticks every 30 degrees; the ones at the four letters are twice as long.
            canvas.drawLine(cx, cy - radius, cx, cy - radius + (deg % 90 == 0 ? 8 : 4) * density, paint);
            if (deg % 90 == 0) {
                paint.setStyle(Paint.Style.FILL);
                paint.setTextSize(radius / 4f);
                paint.setColor(deg == 0 ? Color.RED : Color.WHITE);
                // Subtracting the ascent, which is negative, puts the letter's top 10 dp inside
                // the ring.
                canvas.drawText(DIRECTIONS[deg / 90], cx, cy - radius + 10 * density - paint.ascent(), paint);
                // Colour and style are reset so the next ticks draw as white strokes.
                paint.setColor(Color.WHITE);
                paint.setStyle(Paint.Style.STROKE);
            }
            canvas.restore();
        }
        canvas.restore();
        paint.setStyle(Paint.Style.FILL);
        canvas.drawLine(cx, cy - radius - 4 * density, cx, cy - radius + 4 * density, paint);
        paint.setTextSize(radius / 3.5f);
        canvas.drawText(Math.round(rotate) + "°", cx, cy - (paint.ascent() + paint.descent()) / 2f, paint);
    }
}
