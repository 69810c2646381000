/*
 * Draws a score gauge: mCount + 1 dots spread over a 250-degree arc around the view centre, the
 * first ones in the score colour in proportion to mDriveScore / mMax and the rest in the unscored
 * colour, with the rounded score and a title string below. The constructor reads the attributes
 * once, onSizeChanged supplies the size, and onDraw renders from those fields.
 * setDriveScoreAnimate either sets the score at once or starts a Timer. The Timer's task raises
 * the score from zero in ten steps, calling setDriveScore from the timer thread.
 */
package com.bririrex.app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

import com.fennera.geely.R;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.ui.util.widget.WeakTimerTask;

import java.text.DecimalFormat;
import java.util.Timer;

/**
 * 仪表盘-类似汽车时速
 */
public class DriveScoreView extends View {

    private static final String TAG = "DriveScoreView";
    /** 总点数 **/
    private int mCount;
    /** 点的大小 **/
    private float mDrivePointSize;
    /** 画笔 **/
    private Paint mDriveScorePointPaint;
    /**
     * Shared by the score number and the title, so onDraw sets colour, size and fake bold again
     * before each of the two texts.
     */
    private Paint mDriveScoreTextPaint;
    /** 最大值 **/
    private float mMax;

    /**
     * Zero until the first onSizeChanged; every dot and text position in onDraw is derived from
     * these two values.
     */
    private float mWidth, mHeight;
    private float mDriveScore;
    private int mDriveScoreColor;
    private int mDriveScoreTextColor;
    private float mDriveScoreTextSize;
    private int mDriveScoreTitleTextColor;
    private float mDriveScoreTitleTextSize;
    private int mUnDriveScoreColor;

    /**
     * Starts at zero, which is outside 500..2000, so setDriveScoreAnimate sets the score directly
     * until setAnimateDuration stores a value in that range.
     */
    private int mDuration;
    private Timer mAnimateTimer;
    /**
     * The "#" pattern prints no fraction digits, so a score of 72.6 is shown as 73.
     */
    private DecimalFormat mFormat = new DecimalFormat("#");

    public DriveScoreView(Context context){
        this(context, null);
    }

    public DriveScoreView(Context context, @Nullable AttributeSet attrs){
        this(context, attrs, 0);
    }

    public DriveScoreView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        DisplayMetrics mDisplayMetrics = getResources().getDisplayMetrics();
        TypedArray t = null;
        // Each absent attribute falls back to a default: 50 dots, a 3 px dot size, a maximum of
        // 100, a score of 0, blue and gray dots, and black texts of 20 sp and 14 sp; the
        // TypedArray is recycled in finally even when reading fails.
        try {
            t = context.obtainStyledAttributes(attrs, R.styleable.DriveScoreView);
            mCount = t.getInt(R.styleable.DriveScoreView_count, 50);
            mDrivePointSize = t.getDimension(R.styleable.DriveScoreView_drivePointSize, 3.0F);
            mMax = t.getInt(R.styleable.DriveScoreView_driveScoreMax, 100);
            mDriveScore = t.getFloat(R.styleable.DriveScoreView_driveScore, 0);
            mDriveScoreColor = t.getColor(R.styleable.DriveScoreView_driveScoreColor, Color.BLUE);
            mUnDriveScoreColor = t.getColor(R.styleable.DriveScoreView_unDriveScoreColor, Color.GRAY);
            mDriveScoreTextColor = t.getColor(R.styleable.DriveScoreView_driveScoreTextColor, Color.BLACK);
            mDriveScoreTitleTextColor = t.getColor(R.styleable.DriveScoreView_driveScoreTitleTextColor, Color.BLACK);
            mDriveScoreTextSize = t.getDimension(R.styleable.DriveScoreView_driveScoreTextSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, mDisplayMetrics));
            mDriveScoreTitleTextSize = t.getDimension(R.styleable.DriveScoreView_driveScoreTitleTextSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, mDisplayMetrics));
        } finally {
            if (t != null) t.recycle();
        }
        mDriveScorePointPaint = new Paint();
        // Nothing is stroked with this paint; onDraw reads the stroke width back as the dot radius
        // and as the dot centre's distance from the top edge.
        mDriveScorePointPaint.setStrokeWidth(mDrivePointSize);
        mDriveScorePointPaint.setAntiAlias(true);
        mDriveScorePointPaint.setStyle(Paint.Style.FILL);

        mDriveScoreTextPaint = new Paint();
        mDriveScoreTextPaint.setStrokeWidth(15.0F);
        mDriveScoreTextPaint.setAntiAlias(true);
        mDriveScoreTextPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Unless there is at least one dot, a positive maximum and a score not above it, onDraw
     * returns before drawing anything, texts included.
     */
    private boolean isDataValid() {
        return mCount > 0 && mMax > 0 && mMax >= mDriveScore;
    }

    /**
     * Runs with no initial delay and a period of mDuration / 10 ms, so a 1000 ms duration gives a
     * step every 100 ms and ten steps end after about nine periods; a zero period makes
     * Timer.schedule throw, and setDriveScoreAnimate only gets here with 500..2000.
     */
    private void startDriveScoreAnimate(float driveScore) {
        mAnimateTimer = new Timer("drive_score_timer");
        mAnimateTimer.schedule(new DriveScoreTimerTask(this, driveScore), 0, mDuration / 10);
    }

    /**
     * Called both before a new animation and by the task itself once it reaches its end; nulling
     * the field lets the next start create a fresh Timer.
     */
    private void stopDriveScoreTimer() {
        if (mAnimateTimer != null) {
            mAnimateTimer.cancel();
            mAnimateTimer = null;
        }
    }

    public int getCount() {
        return mCount;
    }

    public float getDrivePointSize() {
        return mDrivePointSize;
    }

    public float getDriveScore() {
        return mDriveScore;
    }

    public int getDriveScoreColor() {
        return mDriveScoreColor;
    }

    public float getDriveScoreMax() {
        return mMax;
    }

    public float getDriveScoreTItleTextSize() {
        return mDriveScoreTitleTextSize;
    }

    public int getDriveScoreTextColor() {
        return mDriveScoreTextColor;
    }

    public float getDriveScoreTextSize() {
        return mDriveScoreTextSize;
    }

    public int getDriveScoreTitleTextColor() {
        return mDriveScoreTitleTextColor;
    }

    public int getUnDriveScoreColor() {
        return mUnDriveScoreColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(!isDataValid())return;
        // 250 degrees split into mCount gaps; with the default 50 each gap is 5 degrees, and the
        // loops below draw mCount + 1 dots from -125 to +125 degrees.
        float angleDivider = 250F / mCount;
        float degrees = mDriveScorePointPaint.getStrokeWidth();
        if(mDriveScore > 0){
            // 已驾驶点总数
            float DriveScoreRatio = (mDriveScore / mMax);
            // Truncated, so a score of 73 of 100 with 50 gaps gives 36.5 → 36 and dots 0 to 36 (37
            // dots) are coloured; dot 0 is coloured for any positive score.
            int usedCount = (int)(mCount * DriveScoreRatio);
            for (int i = 0; i < mCount + 1; i++) {
                if(i <= usedCount){
                    mDriveScorePointPaint.setColor(mDriveScoreColor);
                }else {
                    mDriveScorePointPaint.setColor(mUnDriveScoreColor);
                }
                // Each dot is drawn at the top centre after turning the canvas about the view
                // centre, then the canvas is turned back by the same angle so rotations do not add
                // up across iterations.
                canvas.rotate(angleDivider * i - 125, mWidth / 2, mHeight / 2);
                canvas.drawCircle(mWidth / 2, degrees, degrees, mDriveScorePointPaint);
                canvas.rotate(125 - angleDivider * i, mWidth / 2, mHeight / 2);
            }
        }else {
            // A zero or negative score leaves every dot in the unscored colour.
            mDriveScorePointPaint.setColor(mUnDriveScoreColor);
            for (int i = 0; i < mCount + 1; i++) {
                canvas.rotate(angleDivider * i - 125, mWidth / 2, mHeight / 2);
                canvas.drawCircle(mWidth / 2, degrees, degrees, mDriveScorePointPaint);
                canvas.rotate(125 - angleDivider * i, mWidth / 2, mHeight / 2);
            }
        }
        mDriveScoreTextPaint.setColor(mDriveScoreTextColor);
        mDriveScoreTextPaint.setTextSize(mDriveScoreTextSize);
        mDriveScoreTextPaint.setFakeBoldText(true);
        String text = mFormat.format(mDriveScore);
        float dis = mDriveScoreTextPaint.measureText(text);
        // The score is centred horizontally with its baseline 20 px below the view centre; the
        // title is centred with its baseline 30 px above the bottom edge.
        canvas.drawText(text, mWidth / 2 - dis / 2, mHeight / 2 + 20, mDriveScoreTextPaint);
        mDriveScoreTextPaint.setColor(mDriveScoreTitleTextColor);
        mDriveScoreTextPaint.setTextSize(mDriveScoreTitleTextSize);
        mDriveScoreTextPaint.setFakeBoldText(false);
        text = getContext().getResources().getString(R.string.my_journey_drive_score);
        dis = mDriveScoreTextPaint.measureText(text);
        canvas.drawText(text, mWidth / 2 - dis / 2, mHeight - 30, mDriveScoreTextPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
    }

    /**
     * The range is only an annotation; other values are stored and make setDriveScoreAnimate skip
     * the animation.
     */
    public void setAnimateDuration(@IntRange(from = 500, to = 2000) int duration) {
        mDuration = duration;
    }

    public void setCount(int count) {
        mCount = count;
    }

    public void setDrivePointSize(float drivePointSize) {
        mDrivePointSize = drivePointSize;
    }

    /**
     * postInvalidate rather than invalidate because the animation task calls this from its Timer
     * thread.
     */
    public void setDriveScore(float DriveScore) {
        mDriveScore = DriveScore;
        postInvalidate();
    }

    /**
     * A running animation is cancelled first so only the latest target is animated; each new
     * animation restarts from zero, not from the current score.
     */
    public void setDriveScoreAnimate(float driveScore){
        if (mDuration < 500 || mDuration > 2000) {
            setDriveScore(driveScore);
        } else {
            stopDriveScoreTimer();
            startDriveScoreAnimate(driveScore);
        }
    }

    public void setDriveScoreColor(@ColorInt int DriveScoreColor) {
        mDriveScoreColor = DriveScoreColor;
    }

    public void setDriveScoreMax(float max) {
        mMax = max;
    }

    public void setDriveScoreTextColor(@ColorInt int textColor) {
        mDriveScoreTextColor = textColor;
    }

    public void setDriveScoreTextSize(float textSize) {
        mDriveScoreTextSize = textSize;
    }

    public void setDriveScoreTitleTextColor(@ColorInt int titleTextColor) {
        mDriveScoreTitleTextColor = titleTextColor;
    }

    public void setDriveScoreTitleTextSize(float titleTextSize) {
        mDriveScoreTitleTextSize = titleTextSize;
    }

    public void setUnDriveScoreColor(@ColorInt int UnDriveScoreColor) {
        mUnDriveScoreColor = UnDriveScoreColor;
    }

    /**
     * Timer task that adds a tenth of the target on every run; for a target of 80 the shown values
     * are 8, 16, … up to 80 on the tenth run.
     */
    private static final class DriveScoreTimerTask extends WeakTimerTask<DriveScoreView>{
        private float driveScore;
        private float splitDriveScore;

        DriveScoreTimerTask(DriveScoreView object, float driveScore) {
            super(object);
            this.driveScore = driveScore;
        }

        @Override
        protected void onWeakRun(DriveScoreView obj) {
            splitDriveScore += driveScore / 10;
            VLog.v(TAG, "splitDriveScore = " + splitDriveScore + ", driveScore = " + driveScore);
            // A step value above mMax would fail isDataValid and blank the view, so the target
            // itself is set and the timer stopped instead.
            if(splitDriveScore > obj.mMax){
                obj.setDriveScore(driveScore);
                obj.stopDriveScoreTimer();
            }else if(splitDriveScore >= driveScore){
                obj.setDriveScore(splitDriveScore);
                obj.stopDriveScoreTimer();
            }else {
                obj.setDriveScore(splitDriveScore);
            }
        }
    }
}
