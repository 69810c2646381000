/*
 * Gives VNetworkImageView the same circular look as CircleImageView: a background circle, the
 * image clipped to that circle and a border on top. It uses its own cn_ attributes, with no
 * fallback names.
 */
package com.bririrex.app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.fennera.geely.R;

/**
 * A network image (an avatar) cut to the largest circle of the view, over a background colour
 * and under a border.
 */
public class CircleNetworkImageView extends VNetworkImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();
    private int borderColor = Color.TRANSPARENT;
    private int borderWidth;
    private int circleBackgroundColor = Color.TRANSPARENT;

    /**
     * No attributes are read here, so the border and background start transparent and the width
     * starts at 0.
     */
    public CircleNetworkImageView(Context context) {
        super(context);
    }

    public CircleNetworkImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleNetworkImageView, defStyle, 0);
        borderColor = a.getColor(R.styleable.CircleNetworkImageView_cn_border_color, Color.TRANSPARENT);
        borderWidth = a.getDimensionPixelSize(R.styleable.CircleNetworkImageView_cn_border_width, 0);
        circleBackgroundColor = a.getColor(R.styleable.CircleNetworkImageView_cn_background_color, Color.TRANSPARENT);
        a.recycle();
    }

    public void setBorderColor(int color) {
        borderColor = color;
        invalidate();
    }

    public void setBorderWidth(int width) {
        borderWidth = width;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // The radius is half the shorter side: 120 by 80 gives centre (60, 40) and radius 40.
        float radius = Math.min(cx, cy);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(circleBackgroundColor);
        // Filled first so that transparent pixels of the image show this colour.
        canvas.drawCircle(cx, cy, radius, paint);
        clip.reset();
        clip.addCircle(cx, cy, radius, Path.Direction.CW);
        // Without save/restore, the clip would also cut the border drawn next.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
        if (borderWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth);
            paint.setColor(borderColor);
            // Inset by half the stroke so the whole border sits inside the view: width 4 and
            // radius 40 draw at 38, spanning 36 to 40.
            canvas.drawCircle(cx, cy, radius - borderWidth / 2f, paint);
        }
    }
}
