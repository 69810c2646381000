/*
 * Draws a circle filled to a water level whose surface is a moving sine wave, with a title, a
 * value string and its unit, all painted over the FrameLayout's children. Nothing is painted until
 * setPercent or setStatus sets RUNNING. Each running frame then posts a message to uiHandler,
 * which advances mOffsetX and invalidates, so drawing and the handler form a self-sustaining loop.
 * clear() or setStatus(NONE) ends that loop, because dispatchDraw stops posting. Colors, texts and
 * the alarm flag are plain fields that are read on the next frame.
 */
package com.bririrex.app.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.fennera.geely.R;
import com.bririrex.app.sdk.widget.WeakHandler;

/**
 * 带有水波纹的圆
 *
 */
public class WaveBallView extends FrameLayout {

    public enum Status {
        /**
         * 开始作画
         */
        RUNNING,
        /**
         * 停止作画
         */
        NONE
    }

    /**
     * 绘制文本的画笔
     */
    private Paint mPaint = new Paint();
    private Paint unitPaint = new Paint();
    /**
     * 圆的画笔
     */
    private Paint mPaintCircle;
    /**
     * 水波的画笔
     */
    private Paint mPaintWater;
    private int mSpeed = 15;
    private int mRepeatCount = 0;
    /**
     * 动画的标志位
     */
    private Status mFlag = Status.NONE;
    /**
     * 水位百分比
     */
    private double mPercent;
    /**
     * 文本的颜色
     */
    private int mTextColor = Color.WHITE;

    private int mTitleColor = Color.WHITE;
    /**
     * 文本的字体大小
     */
    private float mTextSize = DEFAULT_TEXTSIZE;
    private static final int DEFAULT_TEXTSIZE = 250;
    private static final int DEFAULT_TEXTCOLOT = Color.WHITE;

    private int mUnitTextColor = Color.WHITE;

    private String ballTitleTxt = "";
    private String flowDataStr = "0M";
    private String flowUnit = "M";
    /**
     * Y坐标偏移多少(水波上下的宽度)
     */
    private double mWaveHeight = 5;
    /**
     * 圆的半径
     */
    private int mRadius;
    /**
     * 左坐标点
     */
    private float mLeft;
    /**
     * 上坐标点
     */
    private float mTop;
    /**
     * 缓存位图
     */
    protected Bitmap recycleBitmap;

    /**
     * Path路径
     */
    Path tempPath = new Path();
    private Path mPath = new Path();

    private Bitmap mScaledBitmap;

    private int cricleBackColor;
    private int circleColor;
    private int innerCicleColor;
    private int outCirWidth;

    private Bitmap translateBmp;
    private Bitmap translatemScaledBmp;

    public WaveBallView(Context context) {
        super(context);
        init();
    }

    public WaveBallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WaveBallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Besides ending the frame loop, it recycles the cached bitmaps and nulls them, so a second
     * call does nothing more.
     */
    public void clear() {
        // 设置停止
        mFlag = Status.NONE;
        if(mScaledBitmap != null){
            mScaledBitmap.recycle();
            mScaledBitmap = null;
        }
        if(recycleBitmap != null){
            recycleBitmap.recycle();
            recycleBitmap = null;
        }
    }

    /**
     * 初始化画笔
     */
    private void init() {
        // Runs after the field initializers, so mPaint, unitPaint and uiHandler already exist.
        // innerCicleColor is still 0 here, so the ring paint stays fully transparent until
        // setInnerCicleColor is called.
        ballTitleTxt = getContext().getString(R.string.camera_flow_spare);
        circleColor = getContext().getResources().getColor(R.color.comm_text_color_white);
        // 文本画笔
        mTextColor = getContext().getResources().getColor(R.color.comm_text_color_white);
        mUnitTextColor = getContext().getResources().getColor(R.color.color_7f7f7f);

        mPaintCircle = new Paint();
        mPaintCircle.setColor(innerCicleColor);

        cricleBackColor = getContext().getResources().getColor(R.color.color_ed6152);
        titleTxtSize = getContext().getResources().getDimension(R.dimen.font_size_18);
        mTextSize = getContext().getResources().getDimension(R.dimen.font_size_31);
        outCirWidth = 8;

        // 水波画笔
        mPaintWater = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintWater.setDither(true);
        mPaintWater.setColor(getContext().getResources().getColor(R.color.color_fcb922));
        mPaintWater.setStyle(Style.FILL);

        unitPaint.setDither(true);
        unitPaint.setColor(mUnitTextColor);
        unitPaint.setTextSize(titleTxtSize);
    }

    private float mOffsetX = 0;
    private float titleTxtSize;

    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        int width = getWidth();
        int height = getHeight();
        // 半径
        mRadius = (width - outCirWidth*2) / 2;
        // 当处于运行状态
        if (mFlag == Status.RUNNING) {
            mPaint.setColor((int)mPercent >= 100 ? getContext().getResources().getColor(R.color.color_871E7DFF) : cricleBackColor);
            mPaint.setStyle(Style.FILL);
            mPaint.setAntiAlias(true);
            canvas.drawCircle(width / 2, height / 2, mRadius, mPaint);
            // The int cast truncates, so 35.9 is drawn as 35.
            createWavePath((int)mPercent, width);
            // 绘制Path
            canvas.drawPath(mPath, mPaintWater);
            mPaint.setColor(mTitleColor);
            mPaint.setTextSize(titleTxtSize);
            mPaint.setStyle(Style.FILL);
            // 绘制标题
            float titleWidth = mPaint.measureText(ballTitleTxt);
            // The title baseline sits at two fifths of the height, lifted by half the value's text
            // size so it clears the larger number below.
            canvas.drawText(ballTitleTxt, (getWidth() - titleWidth ) / 2, getHeight() * 2 / 5 - mTextSize / 2, mPaint);
            mPaint.setColor(mTextColor);
            mPaint.setTextSize(mTextSize);
            mPaint.setStyle(Style.FILL);
            // 绘制文本内容
            float flowStrWidth = mPaint.measureText(flowDataStr);
            canvas.drawText(flowDataStr, (getWidth() - flowStrWidth) / 2,
                    getHeight() / 2 + mTextSize / 2, mPaint);
            // The unit starts 20 px right of the value's end, with its baseline at mid-height,
            // which is above the value's baseline.
            canvas.drawText(flowUnit, (getWidth() - flowStrWidth) / 2 + flowStrWidth + 20, getHeight() / 2, unitPaint);

            // 绘制外圆
            mPaintCircle.setStyle(Paint.Style.STROKE);
            mPaintCircle.setStrokeWidth(outCirWidth);
            mPaintCircle.setAntiAlias(true);
            canvas.drawCircle(width / 2, height / 2, width / 2 - outCirWidth, mPaintCircle);
            // Posting from inside the draw keeps the animation running only while RUNNING.
            uiHandler.sendEmptyMessage(10);
            if(isFlowAlarm){
                // Alarm mode fades the ring by 4 percent per frame and jumps back to opaque once
                // alpha is 5 or less, which gives a repeating blink. The new alpha applies from
                // the next frame, and setInnerCicleColor resets it because setColor includes
                // alpha.
                circleAlpha = (int)(circleAlpha * 0.96f);
                if(circleAlpha <= 5) circleAlpha = 255;
                mPaintCircle.setAlpha(circleAlpha);
            }
        }
    }

    private int circleAlpha = 255;
    private boolean isFlowAlarm;

    public void setFlowAlarm(boolean isFlowAlarm){
        this.isFlowAlarm = isFlowAlarm;
    }

    /**
     * 创建水波Path
     * @param percent
     */
    private void createWavePath(int percent, int width) {

        // 重置path路径,必须,否则不会有动画效果
        mPath.reset();
        // 水面高度
        float mRectHeight;
        // 圆弧扫过的角度
        float alpha;
        // 水面宽度的一半
        float seta;
        // 圆弧起始角度
        float startAngle;
        // At half or above, the surface lies past the centre. Asin of its height above the centre
        // gives alpha, seta is half the surface chord, and the arc runs from -alpha through the
        // bottom for 180 + 2*alpha degrees. With radius 100 and 75 percent: height 150, asin(0.5)
        // = 30, seta about 86.6, start -30, sweep 240.
        if (percent >= 50) {
            mRectHeight = mRadius * 2 * (percent * 1.0f / 100);
            // 添加反正弦函数，将水面到圆心的距离变成角度
            alpha = (float) (Math.asin((mRectHeight - mRadius) * 1.0f / mRadius) * 180 / Math.PI);
            // 计算直线水的上宽度
            seta = (float) (mRadius * Math.cos(alpha * Math.PI / 180));
            startAngle = -alpha;
            // 扇形角度修改为180+2倍的alpha
            alpha = alpha * 2 + 180;
        } else {
            // 小于50%，用一个扇形
            mRectHeight = mRadius * 2 * (percent * 1.0f / 100);
            // Below half, acos of the surface's depth below the centre gives the half angle, and
            // only the lower segment is arced. With radius 100 and 25 percent: height 50,
            // acos(0.5) = 60, start 30, sweep 120. At 0 percent seta is 0, so no wave points are
            // added.
            alpha = (float) (Math.acos((mRadius - mRectHeight) * 1.0f / mRadius) * 180 / Math.PI);
            seta = (float) (mRadius * Math.sin(alpha * Math.PI / 180));
            startAngle = 90 - alpha;
            // 计算扇形的角度
            alpha = alpha * 2;
        }
        // Left end of the surface chord, shifted by the ring width because the disk is inset by
        // it.
        int dx = (int) (mRadius - seta) + outCirWidth;// 起始位置
        // One sample per pixel across the chord. Each y is the level line (2r minus the water
        // height, measured from the disk's top) plus a sine of amplitude mWaveHeight. The sine
        // repeats every 2r/1.5 px, about 133 px for radius 100.
        for (int i = 0; i < seta * 2; i++) {
            float dy = (float) (mWaveHeight * Math.sin((mOffsetX + i * 1.5f) / mRadius
                    * Math.PI));
            // 绘制线条位置
            float startX = dy + (2 * mRadius - mRectHeight) + outCirWidth;
            // 计数绘制C位置
            float moveStartX = i + dx;
            if (i == 0) {
                mPath.moveTo(moveStartX, startX);
            } else {
                mPath.quadTo(moveStartX, startX, moveStartX + 1, startX);
            }
        }
        // 绘制一个内切圆弧
        RectF mArcRectF = new RectF(outCirWidth, outCirWidth, width-outCirWidth, width-outCirWidth);
        // 绘制水面下方的圆弧
        mPath.arcTo(mArcRectF, startAngle, alpha);
        //首尾相连，形成封闭图形
        mPath.close();
    }

    /**
     * 开始和停止动画的标志位
     *
     * @param flag
     */
    public void setStatus(Status flag) {
        mFlag = flag;
    }

    /**
     * 设置水位百分比
     *
     * @param quantity
     */
    public void setPercent(double quantity) {
        // quantity is a fraction, so 0.35 becomes 35 percent. It must stay within 0 to 1 because
        // asin and acos need arguments between -1 and 1. Posting here starts the frame loop.
        mFlag = Status.RUNNING;
        mPercent = quantity * 100;
        uiHandler.sendEmptyMessage(10);
    }

    public void setFlowDataStr(String flowDataStr){
        this.flowDataStr = flowDataStr;
    }
    public void setFlowUnit(String flowUnit){
        this.flowUnit = flowUnit;
    }

    /**
     * 设置文本颜色
     *
     * @param color
     */
    public void setTextColor(int color) {
        mTextColor = color;
    }

    public void setInnerCicleColor(int color){
        innerCicleColor = color;
        mPaintCircle.setColor(innerCicleColor);
    }

    public void setCriclebackColor(int color){
        cricleBackColor = color;
    }

    public void setTitleColor(int color){
        mTitleColor = color;
    }

    /**
     * 设置文本字体大小
     *
     * @param textSize
     */
    public void setTextSize(int textSize) {
        mTextSize = textSize;
    }

    /**
     * 设置水波颜色
     *
     * @param color
     */
    public void setWaterColor(int color) {
        mPaintWater.setColor(color);
    }

    /**
     * The message code is not checked, so any message advances the phase. Each step of 10 px at
     * radius 100 is 0.1π, which gives a full wave cycle every 20 frames.
     */
    @SuppressLint("HandlerLeak")
    private WeakHandler<WaveBallView> uiHandler = new WeakHandler<WaveBallView>(this) {

        @Override
        public void handleMessage(Message msg) {
            // 转变偏移值
            mOffsetX = mOffsetX + 10;
            if (mOffsetX > 10000) {
                mOffsetX = 0;
            }
            // 通知更新
            invalidate();
        }
    };
}
