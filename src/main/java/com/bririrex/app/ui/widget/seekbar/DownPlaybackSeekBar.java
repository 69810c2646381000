/*
 * Draws a horizontal playback bar as a custom View and marks where S files and G-sensor files fall
 * within a time window. setDataSource stores the window and turns each matching DevFileInfo into
 * an EventProgress span. setMax, setProgress and setSecondaryProgress hold integer progress
 * values, and onSizeChanged records the pixel size. onDraw paints the layers in a fixed order, so
 * each later layer covers the earlier ones: background, event spans, secondary progress (download
 * mode only), recoloured event spans behind the secondary edge, primary progress, recoloured event
 * spans behind the primary edge, and finally a bitmap marker. Every time is mapped to x as (t -
 * mStartTime) / (mEndTime - mStartTime) * width, and every progress value is mapped as progress /
 * mMax * width.
 */
package com.bririrex.app.ui.widget.seekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.fennera.geely.R;
import com.bririrex.app.sdk.bz.livemgr.mode.DevFileInfo;
import com.bririrex.app.sdk.bz.livemgr.mode.PlaybackFileInfo;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.ui.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 回放进度条，可标记事件文件所在的时间段
 **/
public class DownPlaybackSeekBar extends View {
    /**
     * Tag for the VLog messages written by setDataSource.
     */
    private static final String TAG = "DownPlaybackSeekBar";

    /** 进度模式--下载 */
    public static final int MODE_DOWNLOAD = 1;
    /** 进度模式--普通 */
    public static final int MODE_NORMAL = 2;

    /**
     * Marker annotation for mProgressMode and the setProgressMode parameter. It declares no
     * members. onDraw compares only against MODE_DOWNLOAD, so any other value acts as normal mode.
     */
    private @interface ProgressMode {
    }

    /**
     * 文件时间进度类，用于标记文件进度位置
     */
    private static final class EventProgress {
        /** 开始时间 */
        long startTime;
        /** 结束时间 */
        long endTime;
        /** 事件类型 */
        int eventType;

        /**
         * Used when setDataSource logs the whole event list.
         */
        @Override
        public String toString() {
            return "EventProgress{" + "startTime=" + startTime + ", endTime=" + endTime
                   + ", eventType=" + eventType + '}';
        }

        /**
         * Declares no members. setDataSource assigns only 2 (G-sensor file) or 4 (S file), and
         * onDraw branches on those two values.
         */
        private @interface EventType {
        }
    }

    /**
     * 进度条监听器
     */
    public interface OnSeekBarChangeListener {
        /**
         * 当进度改变时调用
         *
         * @param seekBar
         *            this
         * @param progress
         *            The current progress level. This will be in the range
         *            0..max where max was set by
         *            {@link DownPlaybackSeekBar#setMax(int)}. (The default value for
         *            max is 100.)
         * @param fromUser
         *            If the change was initiated by the user.
         */
        void onProgressChanged(DownPlaybackSeekBar seekBar, int progress, boolean fromUser);

        /**
         * 当开始触摸改变进度时调用
         *
         * @param seekBar
         *            this
         */
        void onStartTrackingTouch(DownPlaybackSeekBar seekBar);

        /**
         * 当停止触摸改变进度时调用
         *
         * @param seekBar
         *            this
         */
        void onStopTrackingTouch(DownPlaybackSeekBar seekBar);
    }

    /** 普通进度 */
    private int mProgress;

    /** 二级进度 */
    private int mSecondaryProgress;

    /** 最大进度 */
    private int mMax;

    /** 背景进度颜色 */
    private int mBackgroundProgressColor;

    /** 普通进度颜色 */
    private int mProgressColor;

    /** 二级进度颜色 */
    private int mSecondaryProgressColor;

    /** S文件进度颜色 */
    private int mSFileProgressColor;

    /** G-sensor文件进度颜色 */
    private int mGFileProgressColor;

    /** S文件被覆盖进度颜色 */
    private int mCoverSFileProgressColor;

    /** G-sensor文件被覆盖进度颜色 */
    private int mCoverGFileProgressColor;

    /** S文件被覆盖的二级进度颜色 */
    private int mCoverSFileSecondaryProgressColor;

    /** G-sensor文件被覆盖的二级进度颜色 */
    private int mCoverGFileSecondaryProgressColor;

    /** 进度圆角值 */
    private float mProgressRoundCorner;

    /** 进度方形画笔 */
    private Paint mProgressPaint;

    /** 进度方形 */
    private RectF mProgressRectF;

    /** 二级进度方形画笔 */
    private Paint mSecondaryProgressPaint;

    /** 二级进度方形 */
    private RectF mSecondaryProgressRectF;

    /** 事件类型进度方形画笔 */
    private Paint mEventProgressPaint;

    /** 事件类型进度方形 */
    private RectF mEventProgressRectF;

    /** 背景进度方形画笔 */
    private Paint mBackgroundProgressPaint;

    /** 背景进度方形 */
    private RectF mBackgroundProgressRectF;

    /** 被覆盖的进度方形画笔 */
    private Paint mCoverProgressPaint;

    /** 被覆盖的进度方形 */
    private RectF mCoverProgressRectF;

    /** 进度位置标签画笔 */
    private Paint mBitmapPaint;

    /**
     * Marker image decoded once in the constructor and drawn at the top of the bar. onDraw skips
     * it when it is null, which BitmapFactory returns if the resource cannot be decoded.
     */
    private Bitmap mBitmap;

    /**
     * 进度条进度模式，默认值为{@link #MODE_DOWNLOAD}
     */
    @ProgressMode
    private int mProgressMode;

    /** 文件开始时间 */
    private long mStartTime;

    /** 文件结束时间 */
    private long mEndTime;

    /**
     * Null until the first setDataSource call. After that, the same list is cleared and refilled
     * on each call. Its spans use the same time unit as mStartTime and mEndTime.
     */
    private List<EventProgress> mEventProgressList;

    private OnSeekBarChangeListener mOnSeekBarChangeListener;

    /** view宽 */
    private float mWidth;

    /** view高 */
    private float mHeight;

    /**
     * Marker position as a fraction of the width, set by adjust5SecondLocation. The value 0 means
     * unset, and onDraw then falls back to 5 / mMax.
     */
    private float m5SecondLocation;

    /**
     * Chains to the three-argument constructor with no attributes, so every value comes from its
     * default.
     */
    public DownPlaybackSeekBar(Context context) {
        this(context, null);
    }

    public DownPlaybackSeekBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the styled attributes (or their defaults), then allocates one Paint and RectF per
     * drawing layer so that onDraw creates no objects per frame.
     */
    public DownPlaybackSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = null;
        try {
            // The TypedArray is recycled in the finally block even if a read throws. The null
            // check there covers a failure inside obtainStyledAttributes itself.
            a = context.obtainStyledAttributes(attrs, R.styleable.DownPlaybackSeekBar);
            // Defaults to download mode, in which the secondary layer and its recoloured spans are
            // drawn.
            mProgressMode = a.getInt(R.styleable.DownPlaybackSeekBar_progressMode, MODE_DOWNLOAD);
            mProgress = a.getInteger(R.styleable.DownPlaybackSeekBar_progress, 0);
            mSecondaryProgress = a.getInteger(R.styleable.DownPlaybackSeekBar_secondaryProgress, 0);
            // Max defaults to 100. Progress values read from XML are not clamped against it here,
            // unlike in setProgress and setSecondaryProgress.
            mMax = a.getInteger(R.styleable.DownPlaybackSeekBar_max, 100);
            mBackgroundProgressColor = a.getColor(R.styleable.DownPlaybackSeekBar_backgroundProgressColor,
                                                  ContextCompat.getColor(context, R.color.color_323232));
            mProgressColor = a.getColor(R.styleable.DownPlaybackSeekBar_progressColor,
                                        ContextCompat.getColor(context, R.color.color_4559D6));
            mSecondaryProgressColor = a.getColor(R.styleable.DownPlaybackSeekBar_secondaryProgressColor,
                                                 ContextCompat.getColor(context, R.color.color_6E75CC));
            mSFileProgressColor = a.getColor(R.styleable.DownPlaybackSeekBar_sFileProgressColor,
                                             ContextCompat.getColor(context, R.color.color_FBBD00));
            mGFileProgressColor = a.getColor(R.styleable.DownPlaybackSeekBar_gFileProgressColor,
                                             ContextCompat.getColor(context, R.color.color_FF0712));
            mCoverSFileProgressColor = a.getColor(R.styleable.DownPlaybackSeekBar_coverSFileProgressColor,
                                                  ContextCompat.getColor(context, R.color.color_A09967));
            mCoverGFileProgressColor = a.getColor(R.styleable.DownPlaybackSeekBar_coverGFileProgressColor,
                                                  ContextCompat.getColor(context, R.color.color_913272));
            mCoverSFileSecondaryProgressColor = a.getColor(R.styleable.DownPlaybackSeekBar_coverSFileSecondaryProgressColor,
                                                           ContextCompat.getColor(context, R.color.color_DAAE42));
            mCoverGFileSecondaryProgressColor = a.getColor(R.styleable.DownPlaybackSeekBar_coverGFileSecondaryProgressColor,
                                                           ContextCompat.getColor(context, R.color.color_CB474D));
            mProgressRoundCorner = a.getDimension(R.styleable.DownPlaybackSeekBar_progressRoundCorner,
                                                  DisplayUtils.dip2px(context, 3f));
        } finally {
            if (a != null) {
                a.recycle();
            }
        }

        // The five rectangle paints share the same fill and anti-alias setup. Each paint gets its
        // colour just before use in onDraw.
        mProgressPaint = new Paint();
        mProgressPaint.setStyle(Paint.Style.FILL);
        mProgressPaint.setAntiAlias(true);
        mProgressPaint.setStrokeWidth(4);
        mProgressRectF = new RectF();

        mSecondaryProgressPaint = new Paint();
        mSecondaryProgressPaint.setStyle(Paint.Style.FILL);
        mSecondaryProgressPaint.setAntiAlias(true);
        mSecondaryProgressPaint.setStrokeWidth(4);
        mSecondaryProgressRectF = new RectF();

        mEventProgressPaint = new Paint();
        mEventProgressPaint.setStyle(Paint.Style.FILL);
        mEventProgressPaint.setAntiAlias(true);
        mEventProgressPaint.setStrokeWidth(4);
        mEventProgressRectF = new RectF();

        mBackgroundProgressPaint = new Paint();
        mBackgroundProgressPaint.setStyle(Paint.Style.FILL);
        mBackgroundProgressPaint.setAntiAlias(true);
        mBackgroundProgressPaint.setStrokeWidth(4);
        mBackgroundProgressRectF = new RectF();

        mCoverProgressPaint = new Paint();
        mCoverProgressPaint.setStyle(Paint.Style.FILL);
        mCoverProgressPaint.setAntiAlias(true);
        mCoverProgressPaint.setStrokeWidth(4);
        mCoverProgressRectF = new RectF();

        mBitmapPaint = new Paint();
        mBitmapPaint.setStyle(Paint.Style.FILL);
        // Decoded once here, not per frame.
        mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_video_crop_5s);
    }

    /**
     * Takes a snapshot of the current progress as a fraction. For example, progress 30 with max
     * 120 gives 0.25, so the marker sits a quarter of the way across. Later setProgress calls do
     * not move it. A progress of 0 gives 0, which onDraw treats as unset.
     */
    public void adjust5SecondLocation() {
        m5SecondLocation = mProgress * 1f / mMax;
        invalidate();
    }

    /**
     * 获取进度条最大进度
     */
    public int getMax() {
        return mMax;
    }

    /**
     * 获取进度条普通进度
     */
    public int getProgress() {
        return mProgress;
    }

    /**
     * 获取进度条二级进度
     */
    public int getSecondaryProgress() {
        return mSecondaryProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Shared denominator for every time-to-x mapping below. For example, start 1000, end 11000
        // and width 500 give a duration of 10000, so an event from 3000 to 5000 spans x 100 to
        // 200.
        long duration = mEndTime - mStartTime;

        // 1.绘制背景进度条
        mBackgroundProgressPaint.setColor(mBackgroundProgressColor);
        // Fills the full measured size. Until onSizeChanged has run, mWidth and mHeight are 0 and
        // nothing shows.
        mBackgroundProgressRectF.set(0, 0, mWidth, mHeight);
        canvas.drawRect(mBackgroundProgressRectF, mBackgroundProgressPaint);

        // 2.绘制不同事件的类型进度条
        if (mEventProgressList != null && !mEventProgressList.isEmpty()) {
            for (EventProgress eventProgress : mEventProgressList) {
                // Colour is chosen per span: type 2 uses the G-sensor colour and type 4 uses the S
                // colour.
                if (eventProgress.eventType == 2) {
                    mEventProgressPaint.setColor(mGFileProgressColor);
                } else if (eventProgress.eventType == 4) {
                    mEventProgressPaint.setColor(mSFileProgressColor);
                }
                float startX = (eventProgress.startTime - mStartTime) * 1f / duration * mWidth;
                float endX = (eventProgress.endTime - mStartTime) * 1f / duration * mWidth;
                mEventProgressRectF.set(startX, 0, endX, mHeight);
                canvas.drawRect(mEventProgressRectF, mEventProgressPaint);
            }
        }

        // 3.绘制二级进度条
        float secondaryPercent = 0;
        float secondaryWidth = 0;
        // In normal mode this block is skipped and secondaryPercent stays 0. Step 4 also checks
        // the mode, so no recoloured secondary spans appear either.
        if (mProgressMode == MODE_DOWNLOAD) {
            secondaryPercent = mSecondaryProgress * 1f / mMax;
            secondaryWidth = mWidth * secondaryPercent;
            mSecondaryProgressPaint.setColor(mSecondaryProgressColor);
            mSecondaryProgressRectF.set(0, 0, secondaryWidth, mHeight);
            canvas.drawRect(mSecondaryProgressRectF, mSecondaryProgressPaint);
        }

        // 4.绘制二级进度条被覆盖进度
        if (mEventProgressList != null && !mEventProgressList.isEmpty()) {
            if (mProgressMode == MODE_DOWNLOAD) {
                // Converts the secondary edge back into a time so it can be compared with each
                // event span. For example, duration 10000 and percent 0.4 give mStartTime + 4000.
                long position = mStartTime + (long) (duration * secondaryPercent);
                for (EventProgress eventProgress : mEventProgressList) {
                    // The edge lies inside this event. The bar start up to the event start is
                    // repainted in the secondary colour, then the event start up to the edge is
                    // painted in the covered colour for the event type.
                    if (position >= eventProgress.startTime && position <= eventProgress.endTime) {
                        float prePosition = (eventProgress.startTime - mStartTime) * 1f / duration * mWidth;
                        float progressWidth = (position - mStartTime) * 1f / duration * mWidth;
                        // The cast to long truncates position, so its x can land slightly short of
                        // secondaryWidth. Taking the larger value makes the covered part reach the
                        // secondary edge.
                        progressWidth = progressWidth > secondaryWidth ? progressWidth : secondaryWidth;
                        // 绘制被覆盖部分的二级进度条颜色
                        mCoverProgressPaint.setColor(mSecondaryProgressColor);
                        mCoverProgressRectF.set(0, 0, prePosition, mHeight);
                        canvas.drawRect(mCoverProgressRectF, mCoverProgressPaint);

                        // 绘制事件类型进度条颜色
                        if (eventProgress.eventType == 4) {
                            mCoverProgressPaint.setColor(mCoverSFileSecondaryProgressColor);
                        } else {
                            mCoverProgressPaint.setColor(mCoverGFileSecondaryProgressColor);
                        }
                        mCoverProgressRectF.set(prePosition, 0, progressWidth, mHeight);
                        canvas.drawRect(mCoverProgressRectF, mCoverProgressPaint);
                    } else if (position >= eventProgress.endTime) {
                        float prePosition = (eventProgress.startTime - mStartTime) * 1f / duration * mWidth;
                        float progressWidth = (eventProgress.endTime - mStartTime) * 1f / duration * mWidth;
                        // 绘制事件类型进度条颜色
                        if (eventProgress.eventType == 4) {
                            mCoverProgressPaint.setColor(mCoverSFileSecondaryProgressColor);
                        } else {
                            mCoverProgressPaint.setColor(mCoverGFileSecondaryProgressColor);
                        }
                        mCoverProgressRectF.set(prePosition, 0, progressWidth, mHeight);
                        canvas.drawRect(mCoverProgressRectF, mCoverProgressPaint);
                    }
                }
            }
        }

        // 5.绘制普通进度条
        float percent = mProgress * 1f / mMax;
        // Primary progress width. For example, progress 25 of max 100 on a 400 px bar gives 100
        // px. It is drawn in every mode, over the secondary layer.
        float progressWidth = mWidth * percent;
        mProgressPaint.setColor(mProgressColor);
        mProgressRectF.set(0, 0, progressWidth, mHeight);
        canvas.drawRect(mProgressRectF, mProgressPaint);

        // 6.绘制普通进度条被覆盖进度
        if (mEventProgressList != null && !mEventProgressList.isEmpty()) {
            // Same mapping as step 4, but driven by the primary progress and applied regardless of
            // mode, using the covered primary colours.
            long position = mStartTime + (long) (duration * percent);
            for (EventProgress eventProgress : mEventProgressList) {
                if (position >= eventProgress.startTime && position <= eventProgress.endTime) {
                    float prePosition = (eventProgress.startTime - mStartTime) * 1f / duration * mWidth;
                    float coverWidth = (position - mStartTime) * 1f / duration * mWidth;
                    // As in step 4, the larger value keeps the covered part flush with the primary
                    // edge despite the truncated position.
                    coverWidth = coverWidth > progressWidth ? coverWidth : progressWidth;
                    // 绘制被覆盖部分的普通进度条颜色
                    mCoverProgressPaint.setColor(mProgressColor);
                    mCoverProgressRectF.set(0, 0, prePosition, mHeight);
                    canvas.drawRect(mCoverProgressRectF, mCoverProgressPaint);

                    // 绘制事件类型进度条颜色
                    if (eventProgress.eventType == 4) {
                        mCoverProgressPaint.setColor(mCoverSFileProgressColor);
                    } else {
                        mCoverProgressPaint.setColor(mCoverGFileProgressColor);
                    }
                    mCoverProgressRectF.set(prePosition, 0, coverWidth, mHeight);
                    canvas.drawRect(mCoverProgressRectF, mCoverProgressPaint);
                } else if (position >= eventProgress.endTime) {
                    float startPosition = (eventProgress.startTime - mStartTime) * 1f / duration * mWidth;
                    float prePosition = (eventProgress.endTime - mStartTime) * 1f / duration * mWidth;
                    // 绘制事件类型进度条颜色
                    if (eventProgress.eventType == 4) {
                        mCoverProgressPaint.setColor(mCoverSFileProgressColor);
                    } else {
                        mCoverProgressPaint.setColor(mCoverGFileProgressColor);
                    }
                    mCoverProgressRectF.set(startPosition, 0, prePosition, mHeight);
                    canvas.drawRect(mCoverProgressRectF, mCoverProgressPaint);
                }
            }
        }

        // 7.绘制进度位置标签
        if (mBitmap != null) {
            float loc;
            // With no marker set, the fallback places it at 5 / mMax of the width. For example,
            // mMax 100 on a 600 px bar gives x 30. The bitmap's left edge is drawn at loc and its
            // top at 0.
            if (m5SecondLocation == 0f) {
                float f = 5 / (float) mMax;
                loc = f * mWidth;
            } else {
                loc = m5SecondLocation * mWidth;
            }
            canvas.drawBitmap(mBitmap, loc, 0, mBitmapPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // The default height is 4 dp, converted to pixels with the current display metrics.
        int defaultHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                                            4,
                                                            getResources().getDisplayMetrics());
        // An exact spec (a fixed size or match_parent) is used as given. An at-most spec
        // (wrap_content) is capped at the 4 dp default. An unspecified spec uses the default.
        if (heightMode == MeasureSpec.EXACTLY) {
            // match_parent、dp
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            // wrap_content
            height = Math.min(heightSize, defaultHeight);
        } else {
            height = defaultHeight;
        }

        setMeasuredDimension(widthMeasureSpec, height);
    }

    /**
     * Stores the laid-out size that onDraw uses for every x and height.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
    }

    /**
     * Replaces the time window and rebuilds the event spans. It does not invalidate, so the new
     * spans appear on the next redraw, for example after setProgress.
     */
    public void setDataSource(@NonNull List<DevFileInfo> devFileInfoList, long startTime, long endTime) {
        mStartTime = startTime;
        mEndTime = endTime;
        if (mEventProgressList == null) {
            mEventProgressList = new ArrayList<>();
        } else {
            mEventProgressList.clear();
        }
        // The list has already been cleared at this point, so an empty input removes any earlier
        // spans.
        if (devFileInfoList.isEmpty()) {
            VLog.v(TAG, "devFileInfoList is empty");
            return;
        }
        for (DevFileInfo info : devFileInfoList) {
            // The span is shortened by compressRaito while the start is kept. For example, start
            // 1000, end 7000 and ratio 2 give an end of 1000 + 3000 = 4000.
            long end = info.startTime + (long) ((info.endTime - info.startTime) / info.compressRaito);
            // Only names recognised as S or G-sensor files produce a span. All other files are
            // skipped.
            if (PlaybackFileInfo.isSFile(info.name)) {
                EventProgress eventTime = new EventProgress();
                eventTime.startTime = info.startTime;
                eventTime.endTime = end;
                eventTime.eventType = 4;
                mEventProgressList.add(eventTime);
            } else if (PlaybackFileInfo.isGsensorFile(info.name)) {
                EventProgress eventTime = new EventProgress();
                eventTime.startTime = info.startTime;
                eventTime.endTime = end;
                eventTime.eventType = 2;
                mEventProgressList.add(eventTime);
            }
        }
        VLog.v(TAG, "duration = " + (mEndTime - mStartTime));
        VLog.v(TAG, "mDevFileInfoList = " + devFileInfoList);
        VLog.v(TAG, "EventProgressList = " + mEventProgressList);
    }

    /**
     * 设置最大进度
     */
    public void setMax(int max) {
        // Does not re-clamp the current progress values or trigger a redraw. Call it before
        // setProgress and setSecondaryProgress, because those methods clamp against the current
        // mMax.
        mMax = max;
    }

    /**
     * Stores the listener.
     */
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        mOnSeekBarChangeListener = listener;
    }

    /**
     * 设置当前进度
     */
    public void setProgress(int progress) {
        // Negative values become 0 and values at or above mMax become mMax. For example, 150 with
        // max 100 is stored as 100.
        if (progress < 0) {
            progress = 0;
        }
        mProgress = progress >= mMax ? mMax : progress;
        // postInvalidate schedules the redraw, so this method may be called from a thread other
        // than the UI thread.
        postInvalidate();
    }

    /**
     * 设置进度模式
     */
    public void setProgressMode(@ProgressMode int progressMode) {
        // Does not trigger a redraw. The mode takes effect on the next onDraw.
        mProgressMode = progressMode;
    }

    /**
     * 设置当前二级进度
     */
    public void setSecondaryProgress(int secondaryProgress) {
        if (secondaryProgress < 0) {
            secondaryProgress = 0;
        }
        // Clamped to the range 0 to mMax, in the same way as setProgress.
        mSecondaryProgress = secondaryProgress >= mMax ? mMax : secondaryProgress;
        postInvalidate();
    }
}
