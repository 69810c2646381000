/*
 * Clips the ImageView's drawing to a rectangle the size of the view, with corners of roundWidth by
 * roundHeight pixels. The path is rebuilt on every draw so it follows size changes. Both radii
 * come from attributes and default to 5 dp.
 */
package com.bririrex.app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.fennera.geely.R;

/**
 * An image with rounded corners of roundWidth by roundHeight.
 */
public class RoundAngleImageView extends ImageView {
    private final Path clip = new Path();
    private final RectF rect = new RectF();
    private int roundWidth;
    private int roundHeight;

    public RoundAngleImageView(Context context) {
        // This constructor reads no attributes, so both radii stay 0 and the corners are square.
        super(context);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        int dflt = (int) (5 * context.getResources().getDisplayMetrics().density);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleImageView, defStyle, 0);
        roundWidth = a.getDimensionPixelSize(R.styleable.RoundAngleImageView_roundWidth, dflt);
        roundHeight = a.getDimensionPixelSize(R.styleable.RoundAngleImageView_roundHeight, dflt);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(rect, roundWidth, roundHeight, Path.Direction.CW);
        // Saving and restoring around the clip keeps it from affecting anything drawn after the
        // image.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
