/*
 * Draws a ring chart with two arcs: the first runs clockwise from 12 o'clock for firstProgress
 * degrees, and the second continues from its end for secondProgress degrees. Three outline circles
 * frame the ring. The end of each arc gets a label made of a small circle, a horizontal leader
 * line and a text from a string resource plus a percentage. Sizes are converted from dp to pixels
 * once in init. onDraw reads the current size on each pass and delegates to drawCicles, and
 * setProgress supplies the angles.
 */
package com.bririrex.app.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.fennera.geely.R;
import com.bririrex.app.sdk.utils.VLog;

public class CircleChartView extends View
{
    private Paint   mPaint;
    private Context context;
    private Resources res;
    private int canvasWidth;
    private int canvasHeight;
    private       String tag           = "CircleChartView";
    /**
     * Never converted in init, so it stays a 2-pixel stroke while the other sizes become dp-based.
     */
    private  int    outCirStroke  = 2;
    private  int outCirCleCol = Color.parseColor("#f0d3ca");
    private  int    inCirStroke  = 22;
    private  int           disOutIn = 10;
    private  int           inCriRadius = 32;
    private int firstColor = Color.parseColor("#ff0000");
    private int secondColor = Color.parseColor("#ffff00");
    /**
     * Progress values are sweep angles in degrees, not percentages; 360 is a full ring.
     */
    private  int firstProgress = 0;
    private  int secondProgress = 0;
    private int tipRadius = 4;
    private int tipeRadiStroke = 2;
    private int tipLineLength = 80;

    public CircleChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public CircleChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public CircleChartView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    /**
     * All drawing goes through the single mPaint, so each block sets the style, width and colour
     * again rather than relying on the previous block.
     */
    private void drawCicles(Canvas canvas)
    {
        VLog.d(tag,"drawCicles:");
        //外围最大圆
        mPaint.setAntiAlias(true);
        mPaint.setColor(outCirCleCol);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(outCirStroke);
        VLog.d(tag,"outCirStroke:"+outCirStroke);
        VLog.d(tag,"canvasHeight / 2 - outCirStroke:"+(canvasHeight / 2 - outCirStroke));
        // The radius depends only on the height, so the outer circle fits only while the view is
        // at least as wide as it is tall.
        canvas.drawCircle(canvasWidth / 2, canvasHeight / 2, canvasHeight / 2 - outCirStroke, mPaint);

        //内围圆,画笔宽度为统计视图大圆圈的宽度2
        mPaint.setAntiAlias(true);
        mPaint.setColor(outCirCleCol);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(outCirStroke);
        // The middle and inner outlines, at inCriRadius + inCirStroke and inCriRadius, mark the
        // two edges of the band the arcs fill.
        canvas.drawCircle(canvasWidth / 2, canvasHeight / 2, inCriRadius + inCirStroke, mPaint);

        //内围圆,画笔宽度为统计视图大圆圈的宽度2
        mPaint.setAntiAlias(true);
        mPaint.setColor(outCirCleCol);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(outCirStroke);
        VLog.d(tag,"inCriRadius:"+inCriRadius);
        canvas.drawCircle(canvasWidth / 2, canvasHeight / 2, inCriRadius, mPaint);


        //内围圆
        int arcLeft = canvasWidth / 2 - inCriRadius - inCirStroke / 2;
        int arcTop = canvasHeight / 2 - inCriRadius - inCirStroke / 2;
        int arcRight = canvasWidth / 2 + inCriRadius + inCirStroke / 2;
        int arcBottom = canvasHeight / 2 + inCriRadius + inCirStroke / 2;
        int arcRadius = inCriRadius + inCirStroke / 2;
        RectF mArcRectF = new RectF(arcLeft, arcTop, arcRight, arcBottom);
        mPaint.setStyle(Paint.Style.STROKE);
        // A stroke of inCirStroke − 2 centred on that path spans exactly the gap between the 2-px
        // outlines. For example, with inCriRadius 88 and inCirStroke 60, the path is at 118 and
        // the band covers 89 to 147.
        mPaint.setStrokeWidth(inCirStroke - outCirStroke);
        mPaint.setColor(firstColor);
        // drawArc measures 0° at 3 o'clock, so −90 starts at 12 o'clock, and the second arc starts
        // where the first one's sweep ends.
        canvas.drawArc(mArcRectF, -90, firstProgress, false, mPaint);
        mPaint.setColor(secondColor);
        canvas.drawArc(mArcRectF, firstProgress - 90, secondProgress, false, mPaint);

        // Each branch works out x = cx + r·sin θ and y = cy − r·cos θ, with θ measured clockwise
        // from 12 o'clock. For example, 90° gives (cx + r, cy). Angles outside 1 to 360 match no
        // branch and leave the tip at (0, 0).
        if(firstProgress != 0)
        {
            int firstTipX = 0;
            int firstTipY = 0;

            //0-90° 右上角
            if(firstProgress > 0 && firstProgress <= 90)
            {
                firstTipX = (int)(canvasWidth / 2 + arcRadius * Math.sin(Math.toRadians(firstProgress)));
                firstTipY = (int)(canvasHeight / 2 - arcRadius * Math.cos(Math.toRadians(firstProgress)));
            }
            //90-180° 右下角
            else if(firstProgress > 90 && firstProgress <= 180)
            {
                firstTipX = (int)(canvasWidth / 2 + arcRadius * Math.sin(Math.toRadians(180 - firstProgress)));
                firstTipY = (int)(canvasHeight / 2 + arcRadius * Math.cos(Math.toRadians(180 - firstProgress)));
            }
            //180-270° 左下角
            else if(180 < firstProgress && firstProgress <= 270)
            {
                firstTipX = (int)(canvasWidth / 2 - arcRadius * Math.sin(Math.toRadians(firstProgress - 180)));
                firstTipY = (int)(canvasHeight / 2 + arcRadius * Math.cos(Math.toRadians(firstProgress - 180)));
            }
            //270-360° 左上角
            else if(270 < firstProgress && firstProgress <= 360)
            {
                firstTipX = (int)(canvasWidth / 2 - arcRadius * Math.sin(Math.toRadians(360 - firstProgress)));
                firstTipY = (int)(canvasHeight / 2 - arcRadius * Math.cos(Math.toRadians(360 - firstProgress)));
            }
            mPaint.setColor(res.getColor(R.color.black));

            //绘制小圆
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(tipeRadiStroke);
            canvas.drawCircle(firstTipX, firstTipY, tipRadius, mPaint);

            //绘制引线,只向右绘制
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(2);
            // The leader starts at the tip circle's right edge and always points right, even for
            // tips on the left half.
            canvas.drawLine(firstTipX+tipRadius, firstTipY, firstTipX+tipLineLength, firstTipY, mPaint);

            //绘制文字
            String firstText = res.getString(R.string.tfcard_storage_pic_used_size_tip)+getPerFromData((double) firstProgress/360.0);
            mPaint.setTextSize(dip2px(context,10));
            mPaint.setColor(res.getColor(R.color.black));
            mPaint.setStyle(Paint.Style.FILL);
            Rect firstTextRect = new Rect();//文字所占的矩形区域
            mPaint.getTextBounds(firstText, 0, firstText.length(), firstTextRect);
            // Subtracting the text height puts the baseline one text height above the leader line.
            canvas.drawText(firstText, firstTipX+tipeRadiStroke+tipRadius, firstTipY-firstTextRect.height(), mPaint);
        }


        if(secondProgress != 0)
        {
            int secondTipX = 0;
            int secondTipY = 0;

            // The second tip sits at the cumulative angle, where the second arc ends.
            int p = firstProgress+secondProgress;

            //0-90° 右上角
            if(p > 0 && p <= 90)
            {
                secondTipX = (int)(canvasWidth / 2 + arcRadius * Math.sin(Math.toRadians(p)));
                secondTipY = (int)(canvasHeight / 2 - arcRadius * Math.cos(Math.toRadians(p)));
            }
            //90-180° 右下角
            else if(p > 90 && p <= 180)
            {
                secondTipX = (int)(canvasWidth / 2 + arcRadius * Math.sin(Math.toRadians(180 - p)));
                secondTipY = (int)(canvasHeight / 2 + arcRadius * Math.cos(Math.toRadians(180 - p)));
            }
            //180-270° 左下角
            else if(180 < p && p <= 270)
            {
                secondTipX = (int)(canvasWidth / 2 - arcRadius * Math.sin(Math.toRadians(p-180)));
                secondTipY = (int)(canvasHeight / 2 + arcRadius * Math.cos(Math.toRadians(p-180)));
            }

            //270-360° 左上角
            else if(270 < p && p <= 360)
            {
                secondTipX = (int)(canvasWidth / 2 - arcRadius * Math.sin(Math.toRadians(360 - p)));
                secondTipY = (int)(canvasHeight / 2 - arcRadius * Math.cos(Math.toRadians(360 - p)));
            }

            mPaint.setColor(res.getColor(R.color.black));

            //绘制小圆
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(tipeRadiStroke);
            canvas.drawCircle(secondTipX, secondTipY, tipRadius, mPaint);

            mPaint.setColor(res.getColor(R.color.black));

            //右侧绘制
            if(p > 0 && p <= 180)
            {
                //绘制引线,只向右绘制
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(2);
                canvas.drawLine(secondTipX+tipeRadiStroke+tipRadius, secondTipY, secondTipX+tipLineLength, secondTipY, mPaint);

                //绘制文字
                mPaint.setTextSize(dip2px(context,10));
                mPaint.setStyle(Paint.Style.FILL);
                String secondText = res.getString(R.string.tfcard_storage_video_used_size_tip)+getPerFromData((double) secondProgress/360.0);
                Rect secondTextRect = new Rect();//文字所占的矩形区域
                mPaint.getTextBounds(secondText, 0, secondText.length(), secondTextRect);
                canvas.drawText(secondText, secondTipX+tipRadius, secondTipY-secondTextRect.height(), mPaint);
            }

            //文字绘制在引线左侧
            else
            {
                //绘制引线,只向左绘制
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(2);
                // The line ends at the tip circle's left edge and starts tipLineLength + tipRadius
                // + tipeRadiStroke further left.
                canvas.drawLine(secondTipX-tipLineLength-tipRadius-tipeRadiStroke, secondTipY, secondTipX-tipRadius, secondTipY, mPaint);

                //绘制文字
                mPaint.setTextSize(dip2px(context,10));
                mPaint.setStyle(Paint.Style.FILL);
                String secondText = res.getString(R.string.tfcard_storage_video_used_size_tip)+getPerFromData((double) secondProgress/360.0);
                Rect secondTextRect = new Rect();//文字所占的矩形区域
                mPaint.getTextBounds(secondText, 0, secondText.length(), secondTextRect);
                // The text starts at the line's left end and extends rightwards above it.
                canvas.drawText(secondText, secondTipX-tipLineLength-tipRadius-tipeRadiStroke, secondTipY-secondTextRect.height(), mPaint);
            }
        }
    }

    /**
     * Appends "00" so that two decimals always exist, then cuts two places after the point. For
     * example, 0.25 gives "25.0" + "00" = "25.000", and the cut at index 2 + 3 gives "25.00%".
     * Zero returns "(0)" without a percent sign.
     */
    private String getPerFromData(double percent)
    {
        if(percent == 0.0)
        {
            return "(0)";
        }
        String text  = String.valueOf(percent*100)+"00";
        // keep two digits after the decimal point
        int length = text.indexOf(".")+3;
        return text.substring(0, length)+"%";
    }

    /**
     * The constructors set context before calling this, because it reads resources and density
     * through that context. Each dp field is converted in place, so calling init twice would scale
     * the values twice.
     */
    private void init()
    {
        VLog.d(tag, " init():");
        res = context.getResources();
        mPaint = new Paint();
        outCirCleCol = res.getColor(R.color.sdcard_circlechartview_outCirCleCol);
        inCirStroke = dip2px(context,inCirStroke);
        disOutIn = dip2px(context,disOutIn);
        tipRadius = dip2px(context,tipRadius);
        tipeRadiStroke = dip2px(context,tipeRadiStroke);
        tipLineLength = dip2px(context,tipLineLength);
        inCriRadius = dip2px(context,inCriRadius);
    }

    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Reading the size here rather than caching it in onSizeChanged keeps the centre correct
        // after any resize.
        canvasWidth = getWidth();
        canvasHeight = getHeight();
        drawCicles(canvas);
    }

    /**
     * postInvalidate makes this callable from a non-UI thread; the new angles show on the next
     * draw.
     */
    public void setProgress(int firstProgress,int secondProgress) {
        this.firstProgress = firstProgress;
        this.secondProgress = secondProgress;
        postInvalidate();
    }

    /**
     * Stores the angle without requesting a redraw, so it only shows after something else
     * invalidates the view.
     */
    public void setSecondProgress(int secondProgress) {
        this.secondProgress = secondProgress;
    }
}
