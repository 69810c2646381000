/*
 * Draws the progress as a stroke along the view's border, running clockwise from the middle of the
 * top edge, its length the given percentage of the whole border.
 */
package com.bririrex.app.ui.widget.squareprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

/**
 * A progress drawn along the view's edges: a line that runs clockwise round the square from the
 * middle of its top as the percentage grows.
 */
public class SquareProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path outline = new Path();
    private final Path part = new Path();
    private double progress;

    public SquareProgressView(Context context) {
        this(context, null);
    }

    public SquareProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    /** The percentage, 0 to 100. */
    public void setProgress(double progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public double getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The outline runs half a stroke inside the bounds so the stroke isn't cut off at the
        // view's edges.
        float inset = paint.getStrokeWidth() / 2f;
        float w = getWidth() - inset, h = getHeight() - inset;
        // The paths are rebuilt on every draw, so a change of size needs nothing more.
        outline.reset();
        outline.moveTo(getWidth() / 2f, inset);
        outline.lineTo(w, inset);
        outline.lineTo(w, h);
        outline.lineTo(inset, h);
        outline.lineTo(inset, inset);
        outline.close();
        // PathMeasure gives the outline's length so the percentage can be taken as a length.
        // Example: a 100 by 100 outline is 400 long, so 25 draws 100 of it: 50 along the top to
        // the corner and 50 down the right side.
        PathMeasure measure = new PathMeasure(outline, false);
        part.reset();
        // The segment always starts at the top middle, where the outline begins.
        measure.getSegment(0, (float) (measure.getLength() * progress / 100d), part, true);
        canvas.drawPath(part, paint);
    }
}
