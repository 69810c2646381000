/*
 * Draws a pie of three wedges (image space, video space and the remainder), each sized as a
 * fraction of mMax, with an optional timer-driven grow-in animation. Sizes come from XML
 * attributes or setters, and the setters do not redraw, so playAnimation is what shows new values.
 * MyAnimation ticks on a VTimer thread, reposts itself to the main thread and advances
 * animImageSize and animVidoeSize, which onDraw reads.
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

import androidx.annotation.Nullable;

import com.fennera.geely.R;
import com.bririrex.app.VApplication;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.VTimer;

import java.util.TimerTask;

public class DeviceStoragePieChartView extends View {

    private Paint mImageSpacePaint;
    private Paint mVideoSpacePaint;
    private Paint mResidualSpacePaint;
    private int mImageSpaceColor;
    private int mVideoSpaceColor;
    private int mResidualSpaceColor;
    private MyAnimation animation;
    private long mImageSize;
    private long mVideoSize;
    /**
     * This is the denominator of every angle, so with the default of 100 the sizes act as
     * percentages until setMax is called.
     */
    private long mMax = 100;
    private RectF mPieChartRectF;
    /**
     * These are the values actually drawn, moving from 0 toward the target sizes during an
     * animation.
     */
    private long animImageSize;
    private long animVidoeSize;

    private class MyAnimation extends TimerTask {
        VTimer timer;
        float progressStep;
        int frameIndex;
        boolean finished = false;

        /**
         * Resets the drawn values to 0 and starts at once. progressStep assumes 16 ms frames, so a
         * duration of 1000 gives 0.016 per frame; frame 62 reaches 0.992 and frame 63 reaches the
         * full size.
         */
        MyAnimation(long duration) {
            animImageSize = 0;
            animVidoeSize = 0;
            invalidate();
            progressStep = 16.0f / duration;
            //第一次迭代时即等待1/60秒
            //每一帧更新都需要1/60秒(即60fps)
            timer = new VTimer("Chart_View_Animation");
            // Integer division gives 16 ms for both the first delay and the period.
            timer.schedule(this, 1000 / 60, 1000 / 60);
        }
        
        /**
         * Can be called more than once; it cancels the timer and jumps straight to the final
         * values, as playAnimation does when it replaces a running animation.
         */
        void finish() {
            if (finished) return;
            finished = true;
            timer.cancel();
            animImageSize = mImageSize;
            animVidoeSize = mVideoSize;
            invalidate();
        }

        @Override
        public void run() {
            if (finished) return;
            // Ticks from the timer thread are reposted to the main thread, so frameIndex and the
            // drawn values change only there.
            if (!SystemUtils.isInMainThread()) {
                VApplication.getApplication().globalUiHanlder.post(this);
                return;
            }
            frameIndex++;
            animImageSize = (long) (mImageSize * frameIndex * progressStep);
            animVidoeSize = (long) (mVideoSize * frameIndex * progressStep);
            if (animImageSize >= mImageSize) {
                animImageSize = mImageSize;
            }
            if(animVidoeSize >= mVideoSize) {
                animVidoeSize = mVideoSize;
            }
            // The animation ends when both values reach their targets, so zero sizes finish on the
            // first frame.
            if (animImageSize == mImageSize && animVidoeSize == mVideoSize) {
                finish();
                return;
            }
            invalidate();
        }
    }

    public DeviceStoragePieChartView(Context context) {
        this(context,null);
    }

    public DeviceStoragePieChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeviceStoragePieChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray attributes = null;
        try {
            attributes = context.obtainStyledAttributes(attrs,R.styleable.DeviceStoragePieChartView);
            mImageSize = attributes.getInteger(R.styleable.DeviceStoragePieChartView_imageSize,0);
            mVideoSize = attributes.getInteger(R.styleable.DeviceStoragePieChartView_videoSize,0);
            mImageSpaceColor = attributes.getColor(R.styleable.DeviceStoragePieChartView_imageSpaceColor,Color.RED);
            mVideoSpaceColor = attributes.getColor(R.styleable.DeviceStoragePieChartView_videoSpaceColor,Color.BLUE);
            mResidualSpaceColor = attributes.getColor(R.styleable.DeviceStoragePieChartView_residualSpaceColor,Color.GREEN);
        }finally {
            if (attributes != null)
                attributes.recycle();
        }

        mImageSpacePaint = new Paint();
        mImageSpacePaint.setAntiAlias(true);
        mImageSpacePaint.setStyle(Paint.Style.FILL);

        mVideoSpacePaint = new Paint();
        mVideoSpacePaint.setAntiAlias(true);
        mVideoSpacePaint.setStyle(Paint.Style.FILL);

        mResidualSpacePaint = new Paint();
        mResidualSpacePaint.setAntiAlias(true);
        mResidualSpacePaint.setStyle(Paint.Style.FILL);
    }

    private void drawImageSpace(Canvas canvas, long animImageSize, long animVidoeSize) {
        mImageSpacePaint.setColor(mImageSpaceColor);
        float angle = 0;
        float startAngle = 0;
        if (animImageSize == 0) {
            angle = 0;
        } else {
            // The image wedge starts at angle 0, so with mMax 100 an image size of 25 sweeps 90
            // degrees.
            angle = animImageSize*1.0f/mMax *360;
        }
        canvas.drawArc(mPieChartRectF,startAngle,angle,true, mImageSpacePaint);
    }

    private void drawVideoSpace(Canvas canvas, long animImageSize, long animVidoeSize) {
        mVideoSpacePaint.setColor(mVideoSpaceColor);
        float startAngle = 0;
        if (animImageSize == 0) {
            startAngle = 0;
        } else {
            // The video wedge starts where the image wedge ends, so image 25 and video 50 start at
            // 90 and sweep 180 degrees.
            startAngle = animImageSize*1.0f/mMax *360;
        }

        float angle = 0;
        if (animVidoeSize == 0) {
            angle = 0;
        } else {
            angle = animVidoeSize*1.0f/mMax *360;
        }
        canvas.drawArc(mPieChartRectF,startAngle,angle,true, mVideoSpacePaint);

    }

    private void drawResidualSpace(Canvas canvas, long animImageSize, long animVidoeSize) {
        mResidualSpacePaint.setColor(mResidualSpaceColor);
        float startAngle = 0;
        if (animImageSize == 0) {
            startAngle = 0;
        } else {
            startAngle = animImageSize*1.0f/mMax *360;
        }

        if (animVidoeSize != 0) {
            startAngle += animVidoeSize*1.0f/mMax *360;
        }
        // The remainder fills the rest of the circle, so the 25 and 50 example gives a start of
        // 270 and a sweep of 90 degrees.
        float angle = 360 - startAngle;
        canvas.drawArc(mPieChartRectF,startAngle,angle,true, mResidualSpacePaint);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawImageSpace(canvas,animImageSize,animVidoeSize);
        drawVideoSpace(canvas,animImageSize,animVidoeSize);
        drawResidualSpace(canvas,animImageSize,animVidoeSize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The bounds span the whole view, so a non-square view draws an ellipse; onDraw relies on
        // this running first.
        mPieChartRectF = new RectF(0, 0, w, h);
    }

    public void playAnimation(long duration) {
        if (animation != null) {
            animation.finish();
        }
        // Durations under 200 ms skip the timer and draw the final values at once.
        if (duration < 200) {
            animImageSize = mImageSize;
            animVidoeSize = mVideoSize;
            invalidate();
        } else {
            animation = new MyAnimation(duration);
        }
    }

    public void setImageSize(long imageSize) {
        mImageSize = imageSize;
    }

    public void setMax(long max) {
        mMax = max;
    }

    public void setVideoSize(long videoSize) {
        mVideoSize = videoSize;
    }
}
