/*
 * Seek bar that draws five tick marks with fixed labels 0, 25, 50, 75 and 100 at quarters of the
 * track. Above the thumb it draws a pill-shaped bubble with a downward pointer, showing the
 * progress plus one as a percentage. onMeasure computes every position and rebuilds the bubble
 * path relative to the track start. onDraw draws the ticks, lets the seek bar draw over them, adds
 * the labels, then shifts the bubble to the centre of the thumb kept by setThumb.
 */
package com.bririrex.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.fennera.geely.R;
import com.bririrex.app.ui.util.DisplayUtils;

public class GSensorSeekBar extends AppCompatSeekBar {
    private final Paint paint = new Paint();
    private final Paint valueBgPaint = new Paint();
    private final Paint valueTextPaint = new Paint();
    private final Path path = new Path();
    private final String[] levelStr = new String[5];
    private final float[] levelLocation = new float[5];
    private final float[] levelStrLocation = new float[5];
    /**
     * Bubble size, fixed at 46 by 18 dp.
     */
    private final float bgWidth;
    private final float bgHeight;

    private float levelStartY;
    private float levelEndY;
    private float levelStrBaseline;
    private float valueStrBaseline;
    private float progressLocationX;

    /**
     * Captured in setThumb; onDraw reads its bounds, so a thumb must have been set through that
     * method before the first draw.
     */
    private Drawable thumbDrawable;

    public GSensorSeekBar(@NonNull Context context){
        this(context, null);
    }

    public GSensorSeekBar(@NonNull Context context, @Nullable AttributeSet attrs){
        this(context, attrs, 0);
    }

    public GSensorSeekBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        paint.setColor(context.getResources().getColor(R.color.color_afafaf));
        paint.setTextSize(DisplayUtils.sp2px(context, 11));
        paint.setStrokeWidth(DisplayUtils.dip2px(context, 1));
        paint.setAntiAlias(true);
        bgWidth = DisplayUtils.dip2px(getContext(), 46);
        bgHeight = DisplayUtils.dip2px(getContext(), 18);

        valueBgPaint.setColor(context.getResources().getColor(R.color.color_f3f3f3));
        valueBgPaint.setAntiAlias(true);

        valueTextPaint.setColor(context.getResources().getColor(R.color.color_6d6d6d));
        valueTextPaint.setTextSize(DisplayUtils.sp2px(context, 13.5F));
        valueTextPaint.setFakeBoldText(true);
        valueTextPaint.setAntiAlias(true);

        levelStr[0] = "0";
        levelStr[1] = "25";
        levelStr[2] = "50";
        levelStr[3] = "75";
        levelStr[4] = "100";
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Ticks come before super.onDraw so the track and thumb cover them, while the labels drawn
        // after it stay on top.
        canvas.drawLine(levelLocation[0], levelStartY, levelLocation[0], levelEndY, paint);
        canvas.drawLine(levelLocation[1], levelStartY, levelLocation[1], levelEndY, paint);
        canvas.drawLine(levelLocation[2], levelStartY, levelLocation[2], levelEndY, paint);
        canvas.drawLine(levelLocation[3], levelStartY, levelLocation[3], levelEndY, paint);
        canvas.drawLine(levelLocation[4], levelStartY, levelLocation[4], levelEndY, paint);
        super.onDraw(canvas);
        canvas.drawText(levelStr[0], levelStrLocation[0], levelStrBaseline, paint);
        canvas.drawText(levelStr[1], levelStrLocation[1], levelStrBaseline, paint);
        canvas.drawText(levelStr[2], levelStrLocation[2], levelStrBaseline, paint);
        canvas.drawText(levelStr[3], levelStrLocation[3], levelStrBaseline, paint);
        canvas.drawText(levelStr[4], levelStrLocation[4], levelStrBaseline, paint);

        int count = canvas.save();
        // The path was built around paddingStart minus the thumb offset, so translating by the
        // thumb bounds' centre moves the bubble over the thumb; save and restore keep the shift
        // from leaking.
        Rect clipBounds = thumbDrawable.getBounds();
        int centerX = clipBounds.centerX();
        canvas.translate(centerX, 0);
        // Shows one more than the progress, so progress 0 reads "1%" and 99 reads "100%".
        String progress = (getProgress() + 1) + "%";
        float dis = valueTextPaint.measureText(progress);
        canvas.drawPath(path, valueBgPaint);
        // Text is centred on the pointer's x, using the baseline computed in onMeasure.
        canvas.drawText(progress, progressLocationX - dis / 2, valueStrBaseline, valueTextPaint);
        canvas.restoreToCount(count);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int paddingStart = getPaddingLeft();
        int paddingEnd = getMeasuredWidth() - getPaddingRight();
        // l is half the content width and ll a quarter; with a 400 px width and 20 px padding each
        // side, ticks fall near 20, 110, 200, 290 and 380.
        float l = (paddingEnd - paddingStart) / 2F;
        float ll = l / 2;
        int paddingY = getMeasuredHeight() - getPaddingBottom();
        // Ticks run from the middle of the area above the bottom padding 3 dp upward.
        levelStartY = paddingY / 2F;
        levelEndY = levelStartY - DisplayUtils.dip2px(getContext(), 3);
        // End ticks are pulled in by half the stroke width so the 1 dp lines are not cut at the
        // content edges.
        levelLocation[0] = paddingStart + paint.getStrokeWidth() / 2;
        levelLocation[1] = paddingStart + ll;
        levelLocation[2] = paddingStart + l;
        levelLocation[3] = paddingEnd - ll;
        levelLocation[4] = paddingEnd - paint.getStrokeWidth() / 2;

        // The first label is left-aligned and the last right-aligned to the content edges so
        // neither overflows; the middle three are centred on their ticks.
        levelStrLocation[0] = paddingStart;
        levelStrLocation[1] = levelLocation[1] - paint.measureText(levelStr[1]) / 2;
        levelStrLocation[2] = levelLocation[2] - paint.measureText(levelStr[2]) / 2;
        levelStrLocation[3] = levelLocation[3] - paint.measureText(levelStr[3]) / 2;
        levelStrLocation[4] = paddingEnd - paint.measureText(levelStr[4]);
        // The baseline sits one descent above the bottom padding so descenders stay inside the
        // content area.
        levelStrBaseline = paddingY - paint.descent();

        progressLocationX = paddingStart - getThumbOffset();
        float top = getPaddingTop();
        float bottom = top + bgHeight;
        path.reset();
        // A 1000 px corner radius is more than half the 18 dp height, so the rectangle is drawn as
        // a pill.
        path.addRoundRect(progressLocationX - bgWidth / 2, top, progressLocationX + bgWidth / 2, bottom,
                1000, 1000, Path.Direction.CW);
        float triangleWidth = DisplayUtils.dip2px(getContext(), 4.5F);
        // Downward triangle 4.5 dp tall, its tip under the bubble centre.
        path.moveTo(progressLocationX, bottom + triangleWidth);
        path.lineTo(progressLocationX - triangleWidth, bottom);
        path.lineTo(progressLocationX + triangleWidth, bottom);
        path.lineTo(progressLocationX, bottom + triangleWidth);
        // Centres the value text vertically in the bubble: bgHeight 18, ascent -12 and descent 3
        // leave 3 spare, giving a baseline of bottom - 1.5 - 3.
        float topPadding = bgHeight - Math.abs(valueTextPaint.ascent()) - Math.abs(valueTextPaint.descent());
        valueStrBaseline = bottom - topPadding / 2 - valueTextPaint.descent();
    }

    @Override
    public void setThumb(Drawable thumb) {
        // Kept because onDraw needs the thumb's bounds to place the bubble.
        super.setThumb(thumb);
        thumbDrawable = thumb;
    }
}
