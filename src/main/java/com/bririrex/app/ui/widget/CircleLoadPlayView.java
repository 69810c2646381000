/*
 * Shows a download progress pie under the ImageView's own drawable, or just the play image once
 * setResume is called. onLayout derives the centre, radius and pie bounds from the view size.
 * setLoadProgress turns a percentage into a sweep angle, and onDraw paints the outline and pie
 * before letting the ImageView draw on top.
 */
package com.bririrex.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.fennera.geely.R;

/**
 * 缩略图下载进度
 * 
 */
public class CircleLoadPlayView extends ImageView {

    float sweepAngle;

    int centerX, centerY, radius;

    boolean resumeMode;

    int arcInset = 3;

    private Paint bigCPaint = new Paint();

    private Paint loadCPaint = new Paint();

    private RectF progressRectF = new RectF();

    public CircleLoadPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int color = context.getResources().getColor(R.color.widget_loadplay_circle_line);
        bigCPaint.setColor(color);
        bigCPaint.setStrokeWidth(5f);
        bigCPaint.setAntiAlias(true);
        bigCPaint.setStyle(Paint.Style.STROKE);

        loadCPaint.setColor(color);
        loadCPaint.setAntiAlias(true);
        loadCPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!resumeMode) {
            canvas.drawCircle(centerX, centerY, radius, bigCPaint);
            canvas.drawArc(progressRectF, -90, sweepAngle, true, loadCPaint);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        // The radius leaves 6 px to the nearest edge and the pie is inset 3 px further, so for a
        // 100 x 80 view the circle has radius 34 and the pie spans 19..81 by 9..71.
        radius = Math.min(centerX, centerY) - 6;
        progressRectF.left = centerX - radius + arcInset;
        progressRectF.top = centerY - radius + arcInset;
        progressRectF.right = centerX + radius - arcInset;
        progressRectF.bottom = centerY + radius - arcInset;
    }

    public void setLoadProgress(int progress) {
        resumeMode = false;
        setImageResource(0);
        // Clamped to 0..100 and then scaled by 3.6, so 25 gives a 90 degree slice running
        // clockwise from twelve o'clock.
        if (progress > 100) {
            progress = 100;
        }
        if (progress < 0)
            progress = 0;
        sweepAngle = progress * 3.6f;
        invalidate();
    }

    public void setResume() {
        resumeMode = true;
        sweepAngle = 0;
        setImageResource(R.drawable.widget_network_video_play);
    }

}
