/*
 * Draws a ring gauge: a 300-degree background arc starting at 120 degrees, a progress arc over it
 * painted one degree at a time, and a status line and a hint line in the middle. Each progress
 * degree is colored by blending a start and end color picked by the current band. setValue maps a
 * percent to one of four bands, sets the status text and its color, then animates swipeAngle from
 * 0 up to the target over 500 ms, redrawing on each frame. curAngle keeps the full target, so the
 * color blend is spread over the final arc rather than over the growing one.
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
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.ui.util.DisplayUtils;

public class HealthStatusView extends View{
    private  int             bgColor;
    private int              progressColor;
    private Paint            paint;
    private Paint            progresssPaint;
    private Paint            textPaint;
    private Paint            textHintPaint;
    private String           healthStatus;
    private String           healthHint;
    private final int        MAX_SWIPE_ANGLE = 300;//绘制的最大角度
    private float            swipeAngle;//绘制一次角度
    /**
     * Target angle set by setValue; onDraw divides by it, and it stays fixed while swipeAngle
     * animates, so a given degree keeps its color as the arc grows.
     */
    private float            curAngle;//当前最大值的角度
    private int              textHintColor   =R.color.color_999999;

    private final int        POOR_TYPE       = 0;
    private final int        MEDIA_TYPE      = 1;
    private final int        GOOD_TYPE       = 2;
    private final int        GREAT_TYPE      = 3;
    /**
     * Band chosen by setValue; before the first call it is 0, the poor band.
     */
    private int              type;

    private int              poorTypeStartColor;
    private int              poorTypeEndColor;
    private int              meidaTypeStartColor;
    private int              mediaTypeEndColor;
    private int              goodTypeStartColor;
    private int              goodTypeEndColor;
    private int              greatTypeStartColor;
    private int              greatTypeEndColor;

    private final int        startAngle      = 120;
    private final int        maxSwipeAngle   = 300;
    private final String     TAG             = "HealthStatusView";

    private Context          context;

    public HealthStatusView(Context context) {
        super(context);
        // context must be assigned before init, because init and initColor read this field; this
        // constructor skips getAttr, so bgColor stays 0, which is a fully transparent color.
        this.context=context;
        init();
    }

    public HealthStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The colors are read before init copies bgColor into the background paint; reading them
        // later would not reach the paint.
        getAttr(context, attrs);
        this.context=context;
        init();
    }


    public HealthStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getAttr(context, attrs);
        this.context=context;
        init();
    }

    private void getAttr(Context context,AttributeSet attrs){
        if(attrs!=null){
            TypedArray typedArray=context.obtainStyledAttributes(attrs, R.styleable.HealthStatusView);
            bgColor=typedArray.getColor(R.styleable.HealthStatusView_healthview_bgColor,Color.WHITE);
            progressColor=typedArray.getColor(R.styleable.HealthStatusView_healthview_progressColor,Color.BLACK);
            typedArray.recycle();
        }
    }

    private void init(){
        initColor();
        //背景画笔
        paint=new Paint();
        paint.setColor(bgColor);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(DisplayUtils.dip2px(context,9));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        //进度画笔
        progresssPaint=new Paint();
        progresssPaint.setAntiAlias(true);
        progresssPaint.setStrokeWidth(DisplayUtils.dip2px(context,9));
        progresssPaint.setStyle(Paint.Style.STROKE);
        progresssPaint.setStrokeCap(Paint.Cap.ROUND);
        //提示text
        textPaint=new Paint();
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setFakeBoldText(true);
        textPaint.setTextSize(DisplayUtils.sp2px(context,31));
        textPaint.setAntiAlias(true);
        //标语text
        textHintPaint=new Paint();
        textHintPaint.setStyle(Paint.Style.STROKE);
        textHintPaint.setTextSize(DisplayUtils.sp2px(context,11));
        textHintPaint.setAntiAlias(true);
        // textHintColor holds a resource id, which is resolved to a color here.
        textHintPaint.setColor(context.getResources().getColor(textHintColor));
        // Texts shown until setValue picks a band.
        healthStatus=context.getString(R.string.title_healthstatus_good);
        healthHint=context.getString(R.string.title_hint_health_status);

    }

    /**
     * Loads the start and end colors that getGradient blends; only the poor, medium and good pairs
     * are filled in.
     */
    private void initColor(){
        poorTypeStartColor=context.getResources().getColor(R.color.color_FFF5969A);
        poorTypeEndColor=context.getResources().getColor(R.color.color_FFE60A14);
        meidaTypeStartColor=context.getResources().getColor(R.color.color_F7B063);
        mediaTypeEndColor=context.getResources().getColor(R.color.color_F5533D);
        goodTypeStartColor=context.getResources().getColor(R.color.color_6FE2AE);
        goodTypeEndColor=context.getResources().getColor(R.color.color_31D0B0);
    }

    /**
     * Blends each ARGB channel linearly from the band's start color to its end color; progress
     * above 1 is clamped to 1, and the int cast truncates. Example: start red 200, end red 100 and
     * progress 0.25 give 200 + (-100 × 0.25) = 175.
     */
    public int getGradient(float curProgress){
        VLog.v(TAG, "getGradient"+curProgress);
        int startColor, endColor;
        if (type == POOR_TYPE) {
            startColor = poorTypeStartColor;
            endColor = poorTypeEndColor;
        } else if (type == MEDIA_TYPE) {
            startColor = meidaTypeStartColor;
            endColor = mediaTypeEndColor;
        } else {
            startColor = goodTypeStartColor;
            endColor = goodTypeEndColor;
        }
        if (curProgress > 1) {
            curProgress = 1;
        }
        int curA, curR, curG, curB;
        int startA = Color.alpha(startColor);
        int endA = Color.alpha(endColor);
        curA = (int) (startA + (endA - startA) * curProgress);
        int startR = Color.red(startColor);
        int endR = Color.red(endColor);
        curR = (int) (startR + (endR - startR) * curProgress);
        int startB = Color.blue(startColor);
        int endB = Color.blue(endColor);
        curB = (int) (startB + (endB - startB) * curProgress);
        int startG = Color.green(startColor);
        int endG = Color.green(endColor);
        curG = (int) (startG + (endG - startG) * curProgress);
        return Color.argb(curA, curR, curG, curB);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int strokeWidth= DisplayUtils.dip2px(context, 9);
        int value_text_width=DisplayUtils.dip2px(context,29);
        int hint_text_width=DisplayUtils.dip2px(context,45);
        // Insets the arc by the stroke width so that the stroke, which is centered on the path,
        // and its round caps stay inside the view.
        RectF rectF=new RectF(strokeWidth,strokeWidth,getWidth()-strokeWidth,getHeight()-strokeWidth);
        canvas.drawArc(rectF,startAngle,maxSwipeAngle,false,paint);
        // Paints one-degree slices so that each slice can take its own color; the blend fraction
        // is the slice's offset over curAngle. Example: setValue(50) gives curAngle 150, so the
        // slice at 195 degrees, 75 degrees in, gets fraction 0.5. When swipeAngle is 0 the loop
        // does not run, so a curAngle of 0 is never divided by.
        for (int i=startAngle;i<startAngle+swipeAngle;i++) {
            progresssPaint.setColor(getGradient((float)(i-startAngle)/curAngle));
            canvas.drawArc(rectF,i,1,false,progresssPaint);
        }
        // For the medium and great bands the text starts half of value_text_width further left
        // than for the other bands; the baseline sits half of value_text_width below the center.
        if(type==MEDIA_TYPE||type==GREAT_TYPE){
            canvas.drawText(healthStatus,(getWidth()-2*value_text_width)/2,getHeight()/2+value_text_width/ 2,textPaint);
        }else {
            canvas.drawText(healthStatus,(getWidth()-value_text_width)/2,getHeight()/2+value_text_width/ 2,textPaint);
        }
        // The hint baseline lies value_text_width plus 10 raw pixels below the center, under the
        // status line.
        canvas.drawText(healthHint,(getWidth()-hint_text_width)/2,getHeight()/2+value_text_width+10,textHintPaint);
    }

    /**
     * Ranges: 0–25 poor, 26–50 medium, 51–75 good, 76–100 great. A value outside 0–100 leaves
     * status and type as they were, but it is still turned into an angle.
     */
    public void setValue(int curPercent){
        if(curPercent>=0&&curPercent<=25){
            healthStatus=context.getString(R.string.title_healthstatus_poor);
            type=POOR_TYPE;
        }else if(curPercent>25&&curPercent<=50){
            healthStatus=context.getString(R.string.title_healthstatus_medium);
            type=MEDIA_TYPE;
        }else if(curPercent>50&&curPercent<=75){
            healthStatus=context.getString(R.string.title_healthstatus_good);
            type=GOOD_TYPE;
        }else if(curPercent>75&&curPercent<=100){
            healthStatus=context.getString(R.string.title_healthstatus_best);
            type=GREAT_TYPE;
        }
        // Maps the percent onto the 300-degree sweep: 60 gives 180 degrees, in the good band.
        swipeAngle=curAngle= curPercent *maxSwipeAngle*0.01f;
        VLog.v(TAG, "curPercent"+curPercent+"curSwipeAngle"+swipeAngle);
        // Must follow the type assignment, because getGradient picks its colors from type; the
        // status text takes the band's midpoint color.
        textPaint.setColor(getGradient(0.5f));
        // Each call animates from 0, so the arc regrows from the start even when the new value is
        // close to the old one.
        ValueAnimator valueAnimator=ValueAnimator.ofFloat(0, swipeAngle);
        valueAnimator.setDuration(500);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                swipeAngle= (float) animation.getAnimatedValue();
                // postInvalidate makes onDraw run again with the new swipeAngle.
                postInvalidate();
            }
        });
        valueAnimator.start();
    }
}
