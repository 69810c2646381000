/*
 * Draws a single vertical bar, 1 dp wide and 24 dp in from the left of its bounds, over their full
 * height, in the colour given to setColor. Alpha and colour filter go to the same Paint, and every
 * setter calls invalidateSelf so the host redraws.
 */
package com.bririrex.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * The background of the trip list: a vertical line of its colour down the list at the place of
 * the rows' time line (a fixed distance from the left).
 */
public class ListViewDrawable extends Drawable {
    private static final float LINE_LEFT_DP = 24f;
    private static final float LINE_WIDTH_DP = 1f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public ListViewDrawable(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // The dp offsets are scaled by density: at a density of 2 the bar covers 48 to 50 px from
        // the left edge of the bounds.
        float left = getBounds().left + LINE_LEFT_DP * density;
        canvas.drawRect(left, getBounds().top, left + LINE_WIDTH_DP * density, getBounds().bottom, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because only a thin bar is painted and the rest of the bounds
        // shows through.
        return PixelFormat.TRANSLUCENT;
    }
}
