/*
 * Draws, in order, a filled inner circle, a rim ring, a progress arc over the rim and then the
 * text centred in the view. Colours, widths, text size and text come from ProgressWheel style
 * attributes, each with a fixed fallback. Callers drive it with setProgress and setText, each of
 * which redraws.
 */
package com.bririrex.app.ui.widget.progresswheel;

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
 * The user's way to the next level: a wheel whose bar fills clockwise over its rim as the
 * progress grows, with a text in its middle (the ProgressWheel attributes).
 */
public class LevelProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int barColor, rimColor, circleColor, textColor;
    private float barWidth, rimWidth, textSize;
    private String text;
    /** 0 to 360 degrees. */
    private int progress;

    public LevelProgressView(Context context) {
        this(context, null);
    }

    public LevelProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LevelProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressWheel, defStyle, 0);
        // The fallbacks apply only where the layout leaves an attribute out; getDimension returns
        // widths and text size in pixels.
        barColor = a.getColor(R.styleable.ProgressWheel_barColor, 0xFFFF5D64);
        rimColor = a.getColor(R.styleable.ProgressWheel_rimColor, 0x33000000);
        circleColor = a.getColor(R.styleable.ProgressWheel_circleColor, Color.TRANSPARENT);
        textColor = a.getColor(R.styleable.ProgressWheel_textColor, Color.BLACK);
        barWidth = a.getDimension(R.styleable.ProgressWheel_barWidth, 6 * density);
        rimWidth = a.getDimension(R.styleable.ProgressWheel_rimWidth, 6 * density);
        textSize = a.getDimension(R.styleable.ProgressWheel_textSize, 14 * density);
        text = a.getString(R.styleable.ProgressWheel_text);
        a.recycle();
    }

    /** The progress in degrees of the wheel, 0 to 360. */
    public void setProgress(int progress) {
        // Values outside 0..360 are clamped, so -10 draws no arc and 400 a full ring; progress is
        // in degrees, not percent, so half way is 180.
        this.progress = Math.max(0, Math.min(360, progress));
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // The ring is inset by half the wider stroke so the strokes are not cut at the view's
        // edge: a 200 px square with 12 px strokes gives radius 100 - 6 = 94.
        float radius = Math.min(cx, cy) - Math.max(barWidth, rimWidth) / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(circleColor);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(rimWidth);
        paint.setColor(rimColor);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setStrokeWidth(barWidth);
        paint.setColor(barColor);
        // The arc starts at -90 degrees, the top, and sweeps clockwise by progress degrees; 90
        // fills the top-right quarter.
        canvas.drawArc(oval, -90, progress, false, paint);
        if (text != null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(textColor);
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.CENTER);
            // Ascent is negative, so subtracting the mean of ascent and descent centres the glyphs
            // vertically on cy.
            canvas.drawText(text, cx, cy - (paint.ascent() + paint.descent()) / 2f, paint);
        }
    }
}
