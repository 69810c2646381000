/*
 * Draws a G-force dial. setProgress stores two force readings, and onDraw draws rings and cross
 * lines, places a ball by ballOffset and writes the total force as text below. The ball and the
 * number both come from the same stored x and y.
 */
package com.bririrex.app.ui.widget.ddsport.view2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.text.DecimalFormat;

/**
 * The G-sensor dial: rings at each half G, and a ball that sits off the centre by the sideways
 * (x) and lengthways (y) forces, in thousandths of a G, up to MAX_G; the force is written under it.
 */
public class SportGsensorView extends View {
    /**
     * The force of the outer ring; larger forces pin the ball at the rim.
     */
    public static final float MAX_G = 2f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int x, y;

    public SportGsensorView(Context context) {
        this(context, null);
    }

    public SportGsensorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SportGsensorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** The forces in thousandths of a G: 600 and 800 make 1.0 G. */
    public void setProgress(int x, int y) {
        this.x = x;
        this.y = y;
        invalidate();
    }

    /** The ball's offset from the centre for a dial of the given radius, kept inside the dial. */
    float[] ballOffset(float radius) {
        float gx = x / 1000f, gy = y / 1000f;
        float g = (float) Math.sqrt(gx * gx + gy * gy);
        float scale = radius / MAX_G;
        // The whole vector is scaled down rather than each axis, so an out-of-range ball keeps its
        // direction: 3000 and 4000 make 5 G, and the scale becomes radius/5, landing the ball on
        // the rim at the same bearing.
        if (g > MAX_G) {
            scale *= MAX_G / g;
        }
        // y is negated because screen y grows downward, so a positive y force moves the ball up.
        return new float[]{gx * scale, -gy * scale};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) * 0.85f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(0x66FFFFFF);
        // Rings at 0.5, 1.0, 1.5 and 2.0 G, the last at the full radius.
        for (float g = 0.5f; g <= MAX_G; g += 0.5f) {
            canvas.drawCircle(cx, cy, radius * g / MAX_G, paint);
        }
        canvas.drawLine(cx - radius, cy, cx + radius, cy, paint);
        canvas.drawLine(cx, cy - radius, cx, cy + radius, paint);
        float[] offset = ballOffset(radius);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFFF5D64);
        canvas.drawCircle(cx + offset[0], cy + offset[1], 5 * density, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(radius / 4f);
        String g = new DecimalFormat("0.0").format(Math.sqrt((double) x * x + (double) y * y) / 1000.0) + "G";
        // The text is centred vertically in the gap between the dial and the view's bottom edge;
        // subtracting half of ascent plus descent centres the glyphs on that point.
        canvas.drawText(g, cx, cy + radius + (getHeight() / 2f - radius) / 2f - (paint.ascent() + paint.descent()) / 2f, paint);
    }
}
