/*
 * Draws a circular ring with a full background track and a clockwise progress arc from the top.
 * Progress can be set directly, set from any thread through setProgressNotInUiThread, or driven by
 * startCountDown. startCountDown records a start time and lets the handler poll the elapsed time
 * every 200 ms, convert it to a percentage and redraw. This repeats until progress reaches the
 * maximum, and then the callback is notified once.
 */
package com.bririrex.app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.fennera.geely.R;
import com.bririrex.app.sdk.utils.VCallBack;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.widget.WeakHandler;
import com.bririrex.app.ui.util.DisplayUtils;

/**
 * 循环下载进度
 * 
 */
public class CircleProgressView extends View {

    private static final String TAG = "CircleProgressBar";

    private Paint mPaint;

    private final Context mContext;

    private final int backgroundColor;

    private final int progressColor;

    private int mCircleLineStrokeWidth;

    private int mMaxProgress = 100;

    private int mProgress = 0;

    private final RectF mRectF = new RectF();

    private VCallBack callBack;

    private static final int DELAY_REFRESH = 200; // 延时操作
    private long startTime;
    private long duration;
    /**
     * Each tick checks for completion first, so the callback fires on the tick after progress
     * reaches mMaxProgress, up to 200 ms late, and the handler then stops reposting.
     */
    final WeakHandler progressHandler = new WeakHandler<CircleProgressView>(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mProgress >= mMaxProgress) {
                if (callBack != null)
                    callBack.callBack(null);
                return;
            }
            long interval = (System.nanoTime() - startTime)/(1000L*1000L);
            // Elapsed milliseconds times 100 over duration gives a percentage: with duration 10 s
            // (10000 ms) and 2500 ms elapsed this sets 25, regardless of mMaxProgress.
            setProgress((int)(interval*100L / duration));
            progressHandler.sendEmptyMessageDelayed(0, DELAY_REFRESH);
        }
    };

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.CircleProgressView, 0, 0);

        backgroundColor = ta.getColor(R.styleable.CircleProgressView_cpv_backgroundColor,
                context.getResources().getColor(R.color.white_alpha0));
        progressColor = ta.getColor(R.styleable.CircleProgressView_cpv_progressColor,
                context.getResources().getColor(R.color.red_e81a1d));
        mCircleLineStrokeWidth = ta.getDimensionPixelSize(R.styleable.CircleProgressView_cpv_progressWidth,
                4);
        ta.recycle();
        initPaint();
    }

    private void initPaint() {
        // The stroke width used for drawing is 2 dp converted to pixels, and onDraw also uses it
        // to inset the arc bounds.
        mCircleLineStrokeWidth = DisplayUtils.dip2px(mContext, 2f);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(mCircleLineStrokeWidth);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public int getMaxProgress() {
        return mMaxProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth(); // 获取宽
        int height = getHeight(); // 获取高

        mRectF.left = mCircleLineStrokeWidth / 2f;
        mRectF.top = mCircleLineStrokeWidth / 2f;
        mRectF.right = width - mCircleLineStrokeWidth / 2f;
        mRectF.bottom = height - mCircleLineStrokeWidth / 2f;

        mPaint.setColor(backgroundColor);
        canvas.drawArc(mRectF, -90, 360, false, mPaint);

        // 画进度的圆弧
        mPaint.setColor(progressColor);
        // The sweep is the share of the maximum in degrees, so 25 of 100 draws 90 degrees.
        canvas.drawArc(mRectF, -90, mProgress * 360f / mMaxProgress, false, mPaint);
    }

    public void setMaxProgress(int maxProgress) {
        mMaxProgress = maxProgress;
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    public void setProgressNotInUiThread(int progress) {
        mProgress = progress;
        VLog.d(TAG, "mProgress:" + mProgress);
        // postInvalidate may be called off the UI thread, unlike the invalidate used by
        // setProgress.
        this.postInvalidate();
    }

    public void startCountDown(long duration, VCallBack callBack) {
        this.callBack = callBack;
        this.startTime = System.nanoTime();
        // Duration arrives in seconds and is stored in milliseconds to match the interval computed
        // in the handler.
        this.duration = duration *1000L;
        setProgress(0);
        progressHandler.sendEmptyMessage(0);
    }
}
