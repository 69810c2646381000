/*
 * Draws a speedometer dial: a fixed background arc, then either tick marks with a unit label
 * (style type 1) or dashed arcs with numeric scale labels (type 2), and on top a progress arc and
 * the current value text. setCustomStyle must be called first: it picks the scale whose top value
 * covers the supplied maximum speed, then derives geometry and paints from the style; until then
 * onDraw draws nothing. setProgress stores the current value and requests a redraw, and the
 * progress arc sweeps in proportion to that value over the chosen scale maximum.
 */
package com.bririrex.app.ui.widget.ddsport;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.bririrex.app.sdk.bz.ddsport.model.WSpeedInfo;

import java.text.DecimalFormat;

/**
 * 速度表盘控件
 */

public class DDDialplateView extends View {
    private static final String TAG = "DDDialplateView";
    private int drawType;//1  默认表盘   2 非默认表盘
    private String unitName;//单位
    private int outCircleWidth;
    private int outCircleRadius = 0;//外半径
    private int inCircleRadius = 0;//内半径
    /**
     * 表盘属性
     */
    private int dialCount = 60;//大格+小格 数量
    private int dialRadius = 0;//表盘半径
    /**
     * Android arcs measure degrees clockwise from the positive x axis, so 140 starts lower left
     * and 140 + 260 = 400 (40 degrees) ends lower right, leaving a 100 degree gap at the bottom.
     */
    private int startAngle = 140;//起始角度
    private int allAngle = 260;//全部角度
    private int dialPer = 5;//n个小格为1大格
    private int dialLongLength = 0;//大格长度
    private int dialShortLength = 0;//小格长度
    private int[] centerPoint=new int[2];//中心点坐标
    private Paint arcPaint,arcSpeedPaint,dialLongPaint,dialShortPaint;
    private Paint curSpeedUnitPaint, curSpeedPaint;
    private Paint speedTextPaint;
    private float curValue;
    private int valueY, unitY;
    /**
     * Upper limits of the available scales, matched by index with speedSection; initSpeedSection
     * uses the first limit not below speedMax.
     */
    private int[] speedMaxSection = new int[]{60, 90, 120, 180, 240, 300};
    private int[] speedSection_60 = new int[]{0, 20, 40, 60};
    private int[] speedSection_90 = new int[]{0, 30, 60, 90};
    private int[] speedSection_120 = new int[]{0, 40, 80, 120};
    private int[] speedSection_180 = new int[]{0, 60, 120, 180};
    private int[] speedSection_240 = new int[]{0, 60, 120, 180, 240};
    private int[] speedSection_300 = new int[]{0, 80, 160, 240, 300};
    private int[][] speedSection = new int[][]{speedSection_60, speedSection_90, speedSection_120, speedSection_180, speedSection_240, speedSection_300};

    /**
     * Scale labels in use: the last entry is the dial maximum and the length is the number of
     * labels.
     */
    private int[] curMaxSection = speedSection_240;
    private DecimalFormat decimalFormat;
    private float speedMax;
    private float valueMax;
    /**
     * 自定义样式实体 数据封装在这里面
     */
    private WSpeedInfo customStyle;
    private int figureCount=0;//总共有多少个数字显示
    private String dialLongLengthColor = "#ffffff";//默认长刻度颜色
    private String dialShortLengthColor = "#54555a";//默认短刻度颜色
    private boolean isInitData = false;

    public DDDialplateView(Context context) {
        this(context, null);
    }

    public DDDialplateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DDDialplateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isInitData) {
            return;
        }
        drawStatic(canvas);
        drawDynamic(canvas);

    }
    /**
     * 初始化定制数据
     */
    private void initData() {
        drawType = customStyle.type;
        unitName = customStyle.unitFontName;
        String[] sp = customStyle.getCommSplite(customStyle.dashboardFrame);
        // The frame string splits into x, y, width and height, each scaled by the screen factor;
        // only width and height feed the geometry below.
        dialX = (int) (Integer.valueOf(sp[0]) * customStyle.screenScaleX);
        dialY = (int) (Integer.valueOf(sp[1]) * customStyle.screenScaleY);
        dialW = (int) (Integer.valueOf(sp[2]) * customStyle.screenScaleX);
        dialH = (int) (Integer.valueOf(sp[3]) * customStyle.screenScaleY);

        // The dial fits the smaller side: a 300 by 260 frame gives a 260 diameter, so the outer
        // radius is 130.
        outCircleWidth = dialW > dialH ? dialH : dialW;
        // The centre is taken as w / 2 and h / 2, in view-local coordinates like the text rows.
        centerPoint[0] = dialW / 2;
        centerPoint[1] = dialH / 2;
        outCircleRadius = outCircleWidth / 2;
        // Radii step inward by one scaled line width each: with line width 10 and scale 1, the
        // inner radius (the arcs' centre line) is 120 and the tick radius 110.
        inCircleRadius = (int) (outCircleRadius - customStyle.currentSpeedLineWidth * customStyle.screenScaleX);
        dialLongLength = (int) (20 * customStyle.screenScaleX);
        dialShortLength = (int) (10 * customStyle.screenScaleX);
        dialRadius = inCircleRadius -( int)(customStyle.currentSpeedLineWidth*customStyle.screenScaleX);
        // Text baselines: the value sits one value-font size above the bottom of the dial square
        // and the unit sits on that bottom edge; type 2 later moves the value baseline down to the
        // edge.
        valueY = (int) (outCircleWidth - customStyle.valueFontSize * customStyle.screenScaleX);
        unitY = (int) (outCircleWidth);

        arcSpeedPaint = new Paint();
        // Plain paints use only the first parsed colour; the type 2 gradient below reads the first
        // two.
        arcSpeedPaint.setColor(customStyle.getSpliteColor(customStyle.currentSpeedLineColor)[0]);
        arcSpeedPaint.setStyle(Paint.Style.STROKE);
        arcSpeedPaint.setTextAlign(Paint.Align.CENTER);
        arcSpeedPaint.setAntiAlias(true);
        arcSpeedPaint.setStrokeWidth(customStyle.currentSpeedLineWidth * customStyle.screenScaleX);

        arcPaint = new Paint();
        arcPaint.setColor(customStyle.getSpliteColor(customStyle.lineColor)[0]);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setTextAlign(Paint.Align.CENTER);
        arcPaint.setAntiAlias(true);
        arcPaint.setStrokeWidth(customStyle.currentSpeedLineWidth * customStyle.screenScaleX);
        // Type 2 has no unit text or ticks; its scale labels take a gradient between the two
        // progress colours, running from the inner circle's left edge toward its lower right, and
        // both arcs become dashed.
        if (drawType == 2) {
            valueY = outCircleWidth;
            speedTextPaint = new TextPaint();
            speedTextPaint.setColor(customStyle.getSpliteColor(customStyle.valueTextColor)[0]);
            speedTextPaint.setTextAlign(Paint.Align.CENTER);
            speedTextPaint.setStyle(Paint.Style.FILL);
            speedTextPaint.setAntiAlias(true);
            speedTextPaint.setTextSize(customStyle.unitFontSize * customStyle.screenScaleX);
            LinearGradient gradient = new LinearGradient(centerPoint[0] - inCircleRadius, centerPoint[1],
                    centerPoint[0] + inCircleRadius, centerPoint[1] + inCircleRadius,
                    new int[]{customStyle.getSpliteColor(customStyle.currentSpeedLineColor)[0],
                            customStyle.getSpliteColor(customStyle.currentSpeedLineColor)[1]}, null, Shader.TileMode.CLAMP);
            speedTextPaint.setShader(gradient);

            // Dash sizing from the arc length: radius 100 gives circumference 628 and a 260 degree
            // arc of 453; n = 453 % 18 = 3 becomes the phase and m = (453 - 3) / 18 / 4 = 6, so
            // dashes of 18 and gaps of 6 alternate.
            int i = (int) (2 * inCircleRadius * Math.PI);
            int j = i * allAngle / 360;
            int b = dashPeriod;
            int n = j % b;
            int m = (i * allAngle / 360 - n) / b / 4;
            DashPathEffect dashPathEffect =
                    new DashPathEffect(new float[]{3 * m, m, 3 * m, m}, n);
            arcPaint.setPathEffect(dashPathEffect);
            arcSpeedPaint.setPathEffect(dashPathEffect);

        }

        curSpeedPaint = new TextPaint();
        curSpeedPaint.setColor(customStyle.getSpliteColor(customStyle.valueTextColor)[0]);
        curSpeedPaint.setTextAlign(Paint.Align.CENTER);
        curSpeedPaint.setStyle(Paint.Style.FILL);
        curSpeedPaint.setAntiAlias(true);
        curSpeedPaint.setTextSize(customStyle.valueFontSize * customStyle.screenScaleX);

        // Only type 1 creates the unit paint and the long and short tick paints, and the drawing
        // code uses them only under the same type check.
        if (drawType == 1) {
            curSpeedUnitPaint = new TextPaint();
            curSpeedUnitPaint.setColor(customStyle.getSpliteColor(customStyle.unitTextColor)[0]);
            curSpeedUnitPaint.setStyle(Paint.Style.FILL);
            curSpeedUnitPaint.setAntiAlias(true);
            curSpeedUnitPaint.setTextAlign(Paint.Align.CENTER);
            curSpeedUnitPaint.setTextSize(customStyle.unitFontSize * customStyle.screenScaleX);

            dialLongPaint = new TextPaint();
            dialLongPaint.setColor(Color.parseColor(dialLongLengthColor));
            dialLongPaint.setStyle(Paint.Style.FILL);
            dialLongPaint.setAntiAlias(true);
            dialLongPaint.setAntiAlias(true);
            dialShortPaint = new TextPaint();
            dialShortPaint.setColor(Color.parseColor(dialShortLengthColor));
            dialShortPaint.setStyle(Paint.Style.FILL);
            dialShortPaint.setAntiAlias(true);
            dialShortPaint.setAntiAlias(true);

        }
        // The current value is always shown with one decimal place, so 60 shows as 60.0.
        decimalFormat = new DecimalFormat("0.0");
        isInitData = true;

    }

    private int dialX;
    private int dialY;
    private int dialW;
    private int dialH;

    private void initSpeedSection() {
        // The first limit not below speedMax wins: speedMax 100 selects the 120 scale, giving
        // labels 0, 40, 80, 120, valueMax 120 and four labels. Above 300 nothing matches and the
        // previously selected scale, initially 240, stays.
        for (int i = 0; i < speedMaxSection.length; i++) {
            if (speedMax <= speedMaxSection[i]) {
                curMaxSection = speedSection[i];
                break;
            }
        }
        valueMax = curMaxSection[curMaxSection.length - 1];
        figureCount = curMaxSection.length;
    }

    /**
     * 绘制表格部分
     *
     * @param canvas
     */
    private void drawStatic(Canvas canvas) {
        // The background track spans the whole sweep; the progress arc is painted over it later in
        // drawDynamic.
        drawCircleWithRound(startAngle, allAngle, inCircleRadius, canvas, arcPaint);
        //1 表盘
        if (drawType == 1) {
            drawDial(startAngle, allAngle, dialCount, dialPer, dialLongLength, dialShortLength, dialRadius, canvas);
        }
        //2  刻度数字
        if (drawType == 2) {
            drawFigure(canvas, figureCount);
        }
    }

    /**
     * Dash period in pixels for the type 2 dash computation; it is read only inside initData.
     */
    int dashPeriod = 18;

    /**
     * 绘制动态部分
     *
     * @param canvas
     */
    private void drawDynamic(Canvas canvas) {
        // The progress arc comes first so the value text is painted on top of it.
        drawProgress(canvas);
        drawCurrentProgressTv(canvas);
    }

    /**
     * 绘制当前进度数字 以及单位
     *
     * @param canvas
     */
    private void drawCurrentProgressTv(Canvas canvas) {
        // Centred horizontally on the dial through the paint's CENTER alignment.
        canvas.drawText(decimalFormat.format(curValue), centerPoint[0], valueY, curSpeedPaint);
        if (drawType == 1) {
            canvas.drawText(unitName, centerPoint[0], unitY, curSpeedUnitPaint);
        }
    }

    /**
     * 绘制当前进度
     *
     * @param canvas
     */
    private void drawProgress(Canvas canvas) {
        // The sweep is proportional to the value over the scale maximum: 60 on a 120 scale gives
        // 0.5 * 260 = 130 degrees, truncated to whole degrees.
        float per = curValue / valueMax;
        int sweepAngle = (int) (allAngle * per);
        drawCircleWithRound(startAngle, sweepAngle, inCircleRadius, canvas, arcSpeedPaint);
    }

    /**
     * 绘制圆弧
     *
     * @param start       起始角度
     * @param sweepAngle  扫过的角度
     * @param mRadius
     * @param canvas
     * @param mArcPaint
     */
    private void drawCircleWithRound(int start, int sweepAngle, int
            mRadius, Canvas canvas, Paint mArcPaint) {
        // The bounds are the square around the centre with the given radius. Canvas draws nothing
        // for a zero sweep, so 0 is passed as 0.1 degrees and a sliver still appears at the start
        // angle.
        canvas.drawArc(new RectF(centerPoint[0] - mRadius, centerPoint[1] - mRadius,
                centerPoint[0] + mRadius, centerPoint[1] + mRadius), start, sweepAngle == 0 ? 0.1f : sweepAngle, false, mArcPaint);
    }

    /**
     * 设置定制系数据以及皮肤
     *
     * @param customStyle
     */
    public void setCustomStyle(WSpeedInfo customStyle, float speedMax) {
        // speedMax must be stored before initSpeedSection reads it; initData then rebuilds every
        // paint, so a repeat call replaces the whole style.
        this.customStyle = customStyle;
        this.speedMax = speedMax;
        initSpeedSection();
        initData();
    }

    /**
     * 设置当前进度(外部使用)
     *
     * @param progress
     */
    public void setProgress(float progress) {
        // postInvalidate allows calls from a worker thread; the value is read on the next onDraw.
        this.curValue = progress;
        postInvalidate();
    }

    /**
     * 绘制表盘
     *
     * @param startAngle       起始角度
     * @param allAngle         全部角度
     * @param dialCount        刻度数量
     * @param dialPer          大格所占的长度（几格为大格）
     * @param dialLongLength   大格长度
     * @param dialShortLength  小格长度
     * @param mRadius
     * @param mCanvas
     */
    private void drawDial(int startAngle, int allAngle, int dialCount, int dialPer, int dialLongLength, int dialShortLength, int mRadius, Canvas mCanvas) {
        int angle;
        // The inclusive bound draws dialCount + 1 ticks so both ends of the sweep get one: 61
        // ticks, with every fifth (13 in all) long.
        for (int i = 0; i <= dialCount; i++) {
            // Angles are truncated per tick: for tick 5, 260 / 60 * 5 = 21.67, so it is drawn at
            // 21 + 140 = 161 degrees.
            angle = (int) (allAngle / (float) (dialCount * 1.0f) * i) + startAngle;

            if (i % dialPer == 0) {
                drawSingleDial(angle, dialLongLength, mRadius, mCanvas, dialLongPaint);
            } else {
                drawSingleDial(angle, dialShortLength, mRadius, mCanvas, dialShortPaint);
            }
        }
    }

    /**
     * 绘制单个刻度
     *
     * @param angle
     * @param dialLength
     * @param mRadius
     * @param mCanvas
     * @param mDisPaint
     */
    private void drawSingleDial(int angle, int dialLength, int mRadius, Canvas mCanvas, Paint mDisPaint) {
        // The tick runs inward from the dial radius by its length along the same angle.
        int[] point1 = getPointFromAngleAndRadius(angle, mRadius);
        int[] point2 = getPointFromAngleAndRadius(angle, mRadius - dialLength);
        mCanvas.drawLine(point1[0], point1[1], point2[0], point2[1], mDisPaint);

    }

    private void drawFigure(Canvas canvas, int count) {
        for (int i = 0; i < count; i++) {
            // Labels are spaced evenly from the start angle to the end: four labels fall at 140,
            // 226, 313 and 400 degrees.
            int realAngle = (int) (allAngle / (float) (count - 1) * 1.0f * i) + startAngle;
            // Labels sit two scaled line widths inside the tick radius, with the text baseline
            // placed at that point.
            int start[] = getPointFromAngleAndRadius(realAngle, (int) (dialRadius-customStyle.currentSpeedLineWidth*customStyle.screenScaleX*2));
            String txt = curMaxSection[i] + "";
            canvas.drawText(txt, start[0], start[1], speedTextPaint);
        }
    }


    /**
     * 根据角度 半径定位
     *
     * @param angle
     * @param mRadius
     * @return
     */
    private int[] getPointFromAngleAndRadius(int angle, int mRadius) {
        int[] point = new int[2];
        // Polar to view coordinates. Because y points down, a positive sine moves downward,
        // matching drawArc's clockwise angles; results are truncated to whole pixels.
        double x = mRadius * Math.cos(Math.PI * angle / 180) + centerPoint[0];
        double y = mRadius * Math.sin(Math.PI * angle / 180) + centerPoint[1];
        point[0] = (int) x;
        point[1] = (int) y;
        return point;
    }
}
