/*
 * Draws a circle outline of the configured radius, centred in the view. On top of it goes a ring
 * that grows up both sides from the bottom, and an hour number above a caption string resource in
 * the middle. Styled attributes set sizes and colours once at construction, and initVariable then
 * builds four paints from them. Calling setMaxProgress starts a one-second animator whose frames
 * feed setProgress, which stores the value and schedules a redraw; onDraw reads the latest
 * progress and hour each time. setText only changes the number shown and does not restart the
 * animation.
 */
package com.bririrex.app.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.fennera.geely.R;

public class CircleCompletedView extends View implements ValueAnimator.AnimatorUpdateListener {

    private Paint mCirclePaint;
    
    private Paint mRingPaint;
    
    private Paint mTextPaint;
    
    private Paint mTipPaint;
    
    private float mRadius;
    
    private int mCircleColor;
    
    private int mRingColor;
    
    private float mStrokeWidth;
    
    private float mTxtWidth;
    
    private float mTxtHeight;
    
    private float mTextSize;
    
    private float mTipSize;
    
    private float mTipWidth;
    
    private int mTipHeigth;
    
    private int mXCenter;
    
    private int mYCenter;
    
    private float mRingRadius;
    
    private int mProgress;
    
    /**
     * Fixed divisor used in onDraw: progress is read as a share of 100, so 100 closes the ring and
     * 50 fills the lower half.
     */
    private int mTotalProgress = 100;
    
    private int mMaxProgress;
    
    private Context context;
    
    private int hour;
    
    private RectF oval;
    
    public CircleCompletedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        initVariable();
    }

    public CircleCompletedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        initVariable();
    }
    
    /**
     * Animates from 0 to mMaxProgress over 1000 ms, easing in and out, and each frame calls
     * onAnimationUpdate on this view. With a maximum of zero or less nothing is started, and the
     * last progress stays drawn.
     */
    private void initAnim(){
        if (mMaxProgress > 0) {
            ValueAnimator anim = ValueAnimator.ofInt(0, mMaxProgress);
            anim.addUpdateListener(this);
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            anim.setDuration(1000);
            anim.start();
        }
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.CircleCompletedView,
                0, 0);
        // When an attribute is absent, these getDimension defaults are raw pixel values, not dp.
        mRadius = typeArray.getDimension(R.styleable.CircleCompletedView_tasksCompletedRadius, 80);
        mStrokeWidth = typeArray.getDimension(R.styleable.CircleCompletedView_tasksCompletedstrokeWidth,
                10);
        mCircleColor = typeArray.getColor(R.styleable.CircleCompletedView_tasksCompletedCircleColor,
                Color.WHITE);
        mRingColor = typeArray.getColor(R.styleable.CircleCompletedView_tasksCompletedringColor, Color.WHITE);
        mTextSize = typeArray.getDimension(R.styleable.CircleCompletedView_tasksCompletedtextSize, 12);
        mTipSize = typeArray.getDimension(R.styleable.CircleCompletedView_tasksCompletedtipSize, 12);
        // The ring shares the circle's radius, so the progress arc is drawn directly over the base
        // outline with the same stroke width.
        mRingRadius = mRadius ;
        
        this.context = context;
        
        typeArray.recycle();
    }

    private void initVariable() {
        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setColor(mCircleColor);
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStrokeWidth(mStrokeWidth);

        mRingPaint = new Paint();
        mRingPaint.setAntiAlias(true);
        mRingPaint.setColor(mRingColor);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(mStrokeWidth);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setARGB(255, 219, 219, 219);
        mTextPaint.setTextSize(mTextSize);

        mTipPaint = new Paint();
        mTipPaint.setAntiAlias(true);
        mTipPaint.setStyle(Paint.Style.FILL);
        mTipPaint.setARGB(255, 219, 219, 219);
        mTipPaint.setTextSize(mTipSize);

        // Line height is descent minus ascent, rounded up; the tip height later offsets the
        // caption below the number.
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        mTxtHeight = (int)Math.ceil(fm.descent - fm.ascent);
        fm = mTipPaint.getFontMetrics();
        mTipHeigth = (int)Math.ceil(fm.descent - fm.ascent);
        oval  =  new  RectF();
    }

    private void setProgress(int progress) {
        mProgress = progress ;
        postInvalidate();

    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        setProgress((Integer) animation.getAnimatedValue());
    }
    @Override
    protected void onDraw(Canvas canvas) {
        mXCenter = getWidth() / 2;
        mYCenter = getHeight() / 2;
        canvas.drawCircle(mXCenter, mYCenter, mRadius, mCirclePaint);
        // Two arcs start at 90 degrees, the bottom of the circle, one sweeping clockwise and one
        // counter-clockwise, each by progress/100 of 180 degrees. For progress 50 each sweeps 90
        // degrees, and together they cover the lower half.
        if ( mProgress > 0) {
            // The oval is the square that bounds the ring circle: for centre (100, 100) and radius
            // 80 it spans 20 to 180 on both axes.
            oval.left = mXCenter -mRingRadius;
            oval.top = mYCenter - mRingRadius;
            oval.right = mRingRadius * 2 + ( mXCenter - mRingRadius );
            oval.bottom = mRingRadius * 2 + (mYCenter - mRingRadius );
            canvas.drawArc(oval, 90, (float) mProgress / mTotalProgress * 180, false, mRingPaint);
            canvas.drawArc(oval, 90, -((float) mProgress / mTotalProgress) * 180, false, mRingPaint);
        }

        String txtStr = "" + hour;
        String tipStr = context.getString(R.string.hour_text);
        mTxtWidth = mTextPaint.measureText(txtStr, 0, txtStr.length());
        mTipWidth = mTipPaint.measureText(tipStr, 0, tipStr.length());
        // The number is centred horizontally with its baseline on the vertical centre, and the
        // caption baseline sits one caption line height lower.
        canvas.drawText(txtStr, mXCenter - mTxtWidth / 2, mYCenter , mTextPaint);
        canvas.drawText(tipStr, mXCenter - mTipWidth / 2, mYCenter + mTipHeigth ,  mTipPaint);
    }
    
    public void setMaxProgress(int maxProgress){
        this.mMaxProgress = maxProgress;
        initAnim();
    }

    public void setText(int hour) {
        this.hour = hour;
        postInvalidate();
        
    }
}
