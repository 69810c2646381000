/*
 * Draws a score from 0 to 100 as a ring whose arc length and colour follow the score, with the
 * rounded score and an optional description as text centred in the ring. The constructor reads
 * sizes, colours, text and the first score from XML attributes, and falls back to density-scaled
 * defaults. setScore clamps later values and asks for a redraw. Each onDraw picks the colour
 * through getScoreColor, then paints a faint full circle, the arc from the top and the texts, all
 * with one shared Paint whose style, colour and size are reset step by step.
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
 * A trip's driving score out of 100: an arc around the score that takes the first circle colour
 * for a good score (80 and up), the second for a fair one (60 and up) and the third below, over
 * a faint full ring, with the description under the score.
 */
public class DriveScoreCircleProgress extends View {
    /**
     * Full scale: a score of MAX_SCORE sweeps the whole 360 degrees.
     */
    private static final float MAX_SCORE = 100f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float strokeWidth;
    private int firstColor, secondColor, thirdColor;
    private int scoreTextColor, descriptionTextColor;
    private float scoreTextSize, descriptionTextSize;
    private float scoreMarginBottom, descriptionMarginBottom;
    private String description;
    private float score;

    public DriveScoreCircleProgress(Context context) {
        this(context, null);
    }

    public DriveScoreCircleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DriveScoreCircleProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        // Dimensions come back in pixels, so the defaults are multiplied by density; on a density
        // of 2 the stroke defaults to 12 px.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DriveScoreCircleProgress, defStyle, 0);
        strokeWidth = a.getDimension(R.styleable.DriveScoreCircleProgress_circle_stroke_width, 6 * density);
        firstColor = a.getColor(R.styleable.DriveScoreCircleProgress_first_circle_color, 0xFF3CC36E);
        secondColor = a.getColor(R.styleable.DriveScoreCircleProgress_second_circle_color, 0xFFFFA93A);
        thirdColor = a.getColor(R.styleable.DriveScoreCircleProgress_third_circle_color, 0xFFFF5D64);
        scoreTextColor = a.getColor(R.styleable.DriveScoreCircleProgress_score_text_color, Color.BLACK);
        descriptionTextColor = a.getColor(R.styleable.DriveScoreCircleProgress_description_text_color, Color.GRAY);
        scoreTextSize = a.getDimension(R.styleable.DriveScoreCircleProgress_score_text_size, 28 * density);
        descriptionTextSize = a.getDimension(R.styleable.DriveScoreCircleProgress_description_text_size, 12 * density);
        scoreMarginBottom = a.getDimension(R.styleable.DriveScoreCircleProgress_score_text_margin_bottom, 0);
        descriptionMarginBottom = a.getDimension(R.styleable.DriveScoreCircleProgress_description_text_margin_bottom, 0);
        description = a.getString(R.styleable.DriveScoreCircleProgress_description_text);
        // The score from XML is stored as given, without the 0 to 100 clamp that setScore applies.
        score = a.getFloat(R.styleable.DriveScoreCircleProgress_score, 0);
        a.recycle();
    }

    public void setScore(float score) {
        // Clamped to 0..100: 130 becomes 100 and -5 becomes 0.
        this.score = Math.max(0, Math.min(MAX_SCORE, score));
        invalidate();
    }

    public float getScore() {
        return score;
    }

    /** The colour of the arc for the score. */
    int getScoreColor() {
        // Example: 80 takes firstColor, 79.5 and 60 take secondColor, and 59.9 takes thirdColor.
        return score >= 80 ? firstColor : score >= 60 ? secondColor : thirdColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // The radius is reduced by half the stroke so the stroked ring stays inside the view; in a
        // 200 by 160 view with a 12 px stroke it is 80 - 6 = 74.
        float radius = Math.min(cx, cy) - strokeWidth / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        int color = getScoreColor();
        paint.setColor(color);
        // Alpha 40 out of 255 makes the background circle a faint version of the arc colour.
        paint.setAlpha(40);
        canvas.drawCircle(cx, cy, radius, paint);
        // setColor also replaces the alpha, so setting the colour again restores full opacity for
        // the arc.
        paint.setColor(color);
        // The sweep is proportional to the score and runs clockwise from -90 degrees, the top: a
        // score of 75 sweeps 270 degrees.
        canvas.drawArc(oval, -90, 360f * score / MAX_SCORE, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(scoreTextColor);
        paint.setTextSize(scoreTextSize);
        // The score's baseline sits scoreMarginBottom above the centre; the score is rounded, so
        // 79.5 shows as 80.
        canvas.drawText(String.valueOf(Math.round(score)), cx, cy - scoreMarginBottom, paint);
        if (description != null) {
            paint.setColor(descriptionTextColor);
            paint.setTextSize(descriptionTextSize);
            // ascent() is negative, so subtracting it puts the top of the description at about the
            // centre line, just under the score's baseline; descriptionMarginBottom then pushes it
            // further down.
            canvas.drawText(description, cx, cy - paint.ascent() + descriptionMarginBottom, paint);
        }
    }
}
