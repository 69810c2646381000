/*
 * Draws a line chart of speed or elevation over time from a list of GPS samples. It shows a fixed
 * number of horizontal grid lines, Y-axis labels in the left margin and a gradient fill under the
 * curve. Callers choose the series with setType and then pass samples to setValue, which converts
 * units, drops unusable samples, records the value range and time span, and requests a redraw.
 * onDraw recomputes the plot area from the current size on every pass and maps each kept value to
 * pixels through the shared scale fields yMaxValue, yValueRanger and gapValue. setType has to be
 * called before setValue, because the filtering and scaling in getDrawValueAndMaxValue branch on
 * the type.
 */
package com.bririrex.app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.fennera.geely.R;
import com.bririrex.app.sdk.bz.gpsmgr.model.GpsRmcInfo;
import com.bririrex.app.sdk.bz.paiyouq.model.MotionTrack;
import com.bririrex.app.sdk.utils.LengthUtils;
import com.bririrex.app.ui.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class SimpleLineChartView extends View {
    private static final String TAG          = "SimpleLineChartView";
    public static final  int    TYPE_FOR_SPEED = 0;
    public static final  int    TYPE_FOR_ELEVATION   = 1;
    /**
     * Series selector, TYPE_FOR_SPEED or TYPE_FOR_ELEVATION; it decides sample filtering, label
     * layout and gradient colors, and its field default of 0 means speed.
     */
    private              int    type;
    /// 默认的线的个数
    private              int                  lineNum;
    private              Paint                xLinePaint;
    private              Paint                yVlePaint;
    private              Paint                linePaint;
    private              Path                 linePath;
    private              Path                 shadePath;
    private              Paint                LineShadePaint;
    /**
     * Top of the Y scale, the value drawn at the first grid line; it starts at 100 and is replaced
     * by the data maximum in getYMaxValue.
     */
    private              int                  yMaxValue;
    private              int                  yMinValue;
    /**
     * Value span between the first and last grid lines, used as the divisor when a value is mapped
     * to a Y pixel.
     */
    private              int                  yValueRanger;
    /**
     * Step between neighbouring axis labels, computed with integer division so any remainder is
     * dropped.
     */
    private              int                  gapValue;
    // 页面左边边距
    private              int                  marginLeft;
    // 页面右边边距
    private              int                  marginRight;
    // 表格线的高度
    private              int                  xLineHeight;
    /**
     * Vertical pixel spacing between neighbouring grid lines; together with lineNum it fixes the
     * plot height.
     */
    private              int                  xLineDistance;
    // 表格线颜色
    private              int                  xLineColor;
    //第一行表格线的距离顶边的距离
    private              int                  xFirstMarginTop;
    // 数字大小
    private              int                  textSize;
    //数字的颜色
    private              int                  yValueColor;
    //折线下方的渐变填充
    private              Shader               mshader = null;
    //线宽度
    private              int                  lineHeight;
    //填充色
    private              int                  lineShadeColor;
    private              int                  lineColor;
    private              int                  width;
    private              int                  height;
    /**
     * Plot area recomputed in onDraw: xWidth is the width between the side margins and yHeight the
     * distance from the first to the last grid line.
     */
    private              int                  xWidth;
    private              int                  yHeight;
    // 速度、海拔的原始数据点
    private              List<GpsRmcInfo>     gpsRmcInfos             = new ArrayList<>();

    // 速度、海拔，折点的数据集合
    private              List<Integer>        lineValus               = new ArrayList<>();
    // 每个折点在原始数据点中的下标
    private              List<Integer>        lineIndexes             = new ArrayList<>();
    private static final int                  TRANSLATE_RUNING        = 0;
    private static final int                  TRANSLATE_STOP          = 1;
    private              int                  RUN_FLAG                = TRANSLATE_STOP;
    private Paint               translateLinePaint;
    private Paint               transCirPaint;
    private Paint               transSpedPaint;
    private Paint               transElePaint;
    private Paint               spedAndElePaint;
    private MotionTrack motionTrack;
    //总时间
    private long                   totalTime;
    /**
     * Time of the first raw sample, subtracted from each sample time before the result is divided
     * by totalTime.
     */
    private long                   startTime;

    private Context context;
    public SimpleLineChartView(Context context) {
        this(context, null);
    }

    public SimpleLineChartView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.SimpleLineChartAttrsStyle);
    }

    public SimpleLineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Assigned before intDefValue runs, because intDefValue passes this field to
        // DisplayUtils.dip2px.
        this.context = context;
        // Defaults are set first so initAttribute can use them as fallbacks for attributes missing
        // from XML, and initPaint runs last because it copies these values into the paints.
        intDefValue();
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SimpleLineChartAttrs, defStyleAttr, defStyleAttr);
        initAttribute(typedArray);
        initPaint();
    }

    /**
     * Also recolors the line paint, and a value other than the two type constants keeps the
     * previous color; the fill gradient is fixed at the first draw, so call this before the view
     * is drawn and before setValue.
     */
    public void setType(int type) {
        this.type = type;
        if(type == TYPE_FOR_SPEED ){
            lineColor = getResources().getColor(R.color.color_blue_0bd5fe);
        }else  if(type == TYPE_FOR_ELEVATION){
            lineColor = getResources().getColor(R.color.color_green_16e09b);
        }
        linePaint.setColor(lineColor);
    }

    /**
     * Keeps the caller's list reference, rebuilds the plotted values from it, and uses
     * postInvalidate, which Android allows from a non-UI thread.
     */
    public void setValue(List<GpsRmcInfo> gpsRmcInfos, MotionTrack track){
        this.gpsRmcInfos = gpsRmcInfos;
        this.motionTrack = track;
        getDrawValueAndMaxValue();
        this.postInvalidate();
    }

    /***设置一些默认的值*/
    private void intDefValue() {
        lineNum = 4;
        yMaxValue = 100;
        // With lineNum 4 the default step is 100 / 3 = 33.
        gapValue = yMaxValue / (lineNum - 1);
        marginLeft = (int) getResources().getDimensionPixelSize(R.dimen.track_point_statics_margin_left);
        marginRight = (int) getResources().getDimensionPixelSize(R.dimen.track_point_statics_margin_right);
        xLineHeight = 1;
        xLineColor = getResources().getColor(R.color.color_gray_cc9ca8b6);
        xLineDistance = (int) getResources().getDimensionPixelSize(R.dimen.track_point_statics_line_distance);
        xFirstMarginTop = (int) getResources().getDimensionPixelSize(R.dimen.track_point_statics_first_line_margin_top);
        textSize = (int) getResources().getDimensionPixelSize(R.dimen.font_size_10);
        yValueColor = getResources().getColor(R.color.color_gray_9ca8b6);
        lineHeight = DisplayUtils.dip2px(context, 1);
        lineColor = getResources().getColor(R.color.color_blue_0bd5fe);
        lineShadeColor = getResources().getColor(R.color.color_green_16e09b);
    }

    private void initPaint() {
        //实现背景表格线画笔
        xLinePaint = new Paint();
        xLinePaint.setAntiAlias(true);
        xLinePaint.setColor(xLineColor);
        xLinePaint.setStyle(Paint.Style.STROKE);
        xLinePaint.setStrokeWidth(xLineHeight);

        //实现数字画笔
        yVlePaint = new Paint();
        yVlePaint.setAntiAlias(true);
        yVlePaint.setColor(yValueColor);
        yVlePaint.setTextSize(textSize);
        yVlePaint.setTextAlign(Paint.Align.CENTER);

        //实现点线表示画笔
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(lineHeight);
        linePaint.setColor(lineColor);
        LineShadePaint = new Paint();
        LineShadePaint.setAntiAlias(true);
        LineShadePaint.setStyle(Paint.Style.FILL);
        LineShadePaint.setColor(lineShadeColor);

        //移动到点的过程中线的画笔
        translateLinePaint = new Paint();
        translateLinePaint.setAntiAlias(true);
        translateLinePaint.setStyle(Paint.Style.STROKE);
        translateLinePaint.setStrokeWidth(DisplayUtils.dip2px(context, 2));
        translateLinePaint.setColor(lineColor);

        //移动小点画笔
        transCirPaint = new Paint();
        transCirPaint.setAntiAlias(true);
        transCirPaint.setStyle(Paint.Style.FILL);
        transCirPaint.setColor(getResources().getColor(R.color.white_full));

        /**
         * 表示速度的小点
         */
        transSpedPaint = new Paint();
        transSpedPaint.setAntiAlias(true);
        transSpedPaint.setStyle(Paint.Style.FILL);
        transSpedPaint.setColor(getResources().getColor(R.color.color_blue_18869f));

        /**
         * 表示海拔的点
         */
        transElePaint = new Paint();
        transElePaint.setAntiAlias(true);
        transElePaint.setStyle(Paint.Style.FILL);
        transElePaint.setColor(getResources().getColor(R.color.color_green_29a662));

        // 上面的数字描述
        spedAndElePaint = new Paint();
        spedAndElePaint.setAntiAlias(true);
        spedAndElePaint.setStyle(Paint.Style.FILL);
        spedAndElePaint.setTextSize(textSize);
        spedAndElePaint.setColor(getResources().getColor(R.color.white_full));
        spedAndElePaint.setTextAlign(Paint.Align.CENTER);
        linePath = new Path();
        shadePath = new Path();
    }

    private void initAttribute(TypedArray typedArray) {
        // XML attributes override the defaults; a line_num of 1 makes (lineNum - 1) zero, and
        // getYMaxValue divides by that.
        lineNum = typedArray.getInt(R.styleable.SimpleLineChartAttrs_line_num, lineNum);
        marginLeft = (int) typedArray.getDimensionPixelSize(R.styleable.SimpleLineChartAttrs_margin_left, marginLeft);
        marginRight = (int) typedArray.getDimensionPixelSize(R.styleable.SimpleLineChartAttrs_margin_right, marginRight);
        xLineDistance = (int) typedArray.getDimensionPixelSize(R.styleable.SimpleLineChartAttrs_line_distan, xLineDistance);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Size and plot area are read again on each draw, so layout changes take effect without
        // extra calls.
        width = getWidth();
        height = getHeight();
        xWidth = width - marginRight - this.marginLeft;
        yHeight = xLineDistance * (lineNum - 1);
        // setShader builds the gradient only once, from xWidth, yHeight and type as they are at
        // the first draw, and later size or type changes keep that gradient.
        setShader();
        LineShadePaint.setShader(mshader);
        // Grid line i sits at y = xFirstMarginTop + i * xLineDistance and is labelled from
        // yMaxValue downward.
        for (int i = 0; i < lineNum; i++) {
            canvas.drawLine(marginLeft,
                    i * xLineDistance + xFirstMarginTop,
                    width - marginRight,
                    i * xLineDistance + xFirstMarginTop, xLinePaint);
            if(type == TYPE_FOR_ELEVATION){
                if(yMinValue>0){
                    drawLineText(i, canvas);
                }else{
                    // Labels step down from yMaxValue by gapValue and the bottom line shows
                    // yMinValue; for example max 300 and min -60 give a step of 360 / 3 = 120 and
                    // the labels 300, 180, 60, -60.
                    String text = String.valueOf(yMaxValue - gapValue * i);
                    if (i < lineNum - 1) {
                        canvas.drawText(text, this.marginLeft / 2, xFirstMarginTop + (i * xLineDistance + xFirstMarginTop / 2), yVlePaint);
                    } else {
                        canvas.drawText(String.valueOf(yMinValue), this.marginLeft / 2, xFirstMarginTop + i * xLineDistance, yVlePaint);
                    }
                }
            } else {
                drawLineText(i, canvas);
            }
        }
        // Only the grid is drawn until setValue has kept at least one value.
        if(lineValus .size() >0){
            // A value's distance below yMaxValue, as a fraction of yValueRanger, scales yHeight;
            // for example yMaxValue 120, range 120 and yHeight 120 px put the value 30 at 90 px
            // below the first grid line. The first point is pinned to the left margin whatever its
            // sample time.
            int prefY = (int) ((yMaxValue-lineValus.get(0))/(double)yValueRanger* yHeight +xFirstMarginTop);
            linePath.reset();
            shadePath.reset();
            linePath.moveTo(marginLeft, prefY);
            // The fill outline runs half a stroke width lower than the line, so the fill begins
            // under the stroke's centre.
            shadePath.moveTo(marginLeft, prefY + lineHeight / 2);
            for(int i = 1;i < lineValus.size();i++){
                // X is placed by elapsed time, not by index, so uneven GPS sampling keeps its
                // spacing. lineIndexes maps each plotted value back to its sample in gpsRmcInfos,
                // so skipped invalid points keep the pairing.
                int preX = (int) (marginLeft + (gpsRmcInfos.get(lineIndexes.get(i)).time - startTime) / (double) totalTime * xWidth);
                int preXY = (int) ((yMaxValue - lineValus.get(i)) / (double) yValueRanger * yHeight + xFirstMarginTop);
                linePath.lineTo(preX, preXY);
                shadePath.lineTo(preX, preXY + lineHeight / 2);
            }
            // Closes the fill down to the bottom grid line at the right margin, along it to the
            // left margin and back to the start, so the shaded area reaches the right edge even
            // when the last point stops short of it.
            shadePath.lineTo(width - marginRight, yHeight + xFirstMarginTop);
            shadePath.lineTo(marginLeft, yHeight + xFirstMarginTop);
            shadePath.lineTo(marginLeft, prefY + lineHeight / 2);
            // The fill is painted after the line, so it lies on top of the stroke.
            canvas.drawPath(linePath, linePaint);
            canvas.drawPath(shadePath, LineShadePaint);
       }
    }

    /**
     * Labels line i with yMaxValue - gapValue * i and always labels the bottom line "0"; for
     * example 100 with 4 lines gives 100, 67, 34, 0 because the step truncates to 33. Labels are
     * centred in the left margin, and each label above the bottom line has its baseline
     * xFirstMarginTop / 2 below its grid line.
     */
    private void drawLineText(int i, Canvas canvas) {
        String text = String.valueOf(yMaxValue - gapValue * i);
        if (i < lineNum - 1) {
            canvas.drawText(text, this.marginLeft / 2, xFirstMarginTop + (i * xLineDistance + xFirstMarginTop / 2), yVlePaint);
        } else {
            canvas.drawText("0", this.marginLeft / 2, xFirstMarginTop + i * xLineDistance, yVlePaint);
        }
    }

    /**
     * 根据不同的类型设置不同的颜色
     */
    private Shader setShader(){
        if(mshader!=null){
            return mshader;
        }
        if(type == TYPE_FOR_SPEED){
            mshader = new LinearGradient(marginLeft+xWidth / 2, xFirstMarginTop,
                    marginLeft + xWidth / 2, xFirstMarginTop + yHeight,
                    new int[]{getResources().getColor(R.color.color_blue_660bd5fe),
                            getResources().getColor(R.color.color_blue_000bd5fe)}, null, Shader.TileMode.CLAMP);
        }else if(type == TYPE_FOR_ELEVATION){
            mshader = new LinearGradient(marginLeft+xWidth / 2, xFirstMarginTop,
                    marginLeft + xWidth / 2, xFirstMarginTop + yHeight,
                    new int[]{getResources().getColor(R.color.color_green_6616e09b),
                            getResources().getColor(R.color.color_green_0016e09b)}, null, Shader.TileMode.CLAMP);
        }
        return mshader;
    }

    /**
     * Rebuilds lineValus and lineIndexes together so that position k in both refers to the same
     * sample; index counts every raw sample, including skipped ones.
     */
    private void getDrawValueAndMaxValue() {
        lineValus.clear();
        lineIndexes.clear();
        int maxValue = 0;
        int minValue = 0;
        int index = -1;
        if(type == TYPE_FOR_SPEED) {
            for (GpsRmcInfo info : gpsRmcInfos) {
                index++;
                // Speed samples flagged invalid are skipped but still advance index.
                if(!info.isValidSpeed){
                    continue;
                }
                // The converted speed is rounded up, so 12.1 becomes 13 and the scale top is never
                // below a plotted speed.
                int speed = (int) Math.ceil(LengthUtils.getKmOrMile(info.speed()));
                if(speed >maxValue){
                    maxValue = speed;
                }
                lineValus.add(speed);
                lineIndexes.add(index);
            }
            // With no valid speed the scale top falls back to 126, so the axis still reads 126,
            // 84, 42, 0.
            if(lineValus.isEmpty()){
                maxValue = 126;
            }
        }else if(type == TYPE_FOR_ELEVATION){
            for (GpsRmcInfo info : gpsRmcInfos) {
                index++;
                double elevation = info.elevation;
                // Samples whose elevation equals exactly 10000 are left out of the chart.
                if(elevation == 10000){
                    continue;
                }
                // The cast truncates toward zero, unlike the rounding up applied to speed.
                int ele = (int)LengthUtils.getMeterOrFoot(elevation);
                if(maxValue < ele){
                    maxValue = ele;
                }
                // minValue starts at 0 and only moves down, so with all-positive elevations it
                // stays 0 and the scale runs from 0.
                if(minValue>ele){
                    minValue = ele;
                }
                lineValus.add(ele);
                lineIndexes.add(index);
            }
            if(lineValus.isEmpty()){
                maxValue = 10000;
            }
        }
        // totalTime is refreshed only when there are more than two samples; otherwise it keeps its
        // previous value, which starts at 0.
        if (gpsRmcInfos.size() > 2) {
            totalTime = (gpsRmcInfos.get(gpsRmcInfos.size() - 1).time - gpsRmcInfos.get(0).time);
        }
        if (gpsRmcInfos.size() > 0) {
            startTime = gpsRmcInfos.get(0).time;
        }
        getYMaxValue(maxValue,minValue);
    }

    /**
     * Sets the scale top to the data maximum. For elevation with a minimum at or below zero, the
     * span is max - min, for example 300 - (-60) = 360; in the other cases the span equals the
     * maximum, so the scale runs from 0.
     */
    private void getYMaxValue(int maxValue,int minValue) {
        yMaxValue = maxValue ;
        if(type == TYPE_FOR_ELEVATION){
            yMinValue = minValue;
            if(yMinValue>0){
                gapValue = yMaxValue / (lineNum-1);
                yValueRanger = yMaxValue;
            }else{
                yValueRanger = yMaxValue-yMinValue;
                gapValue = yValueRanger / (lineNum-1);
            }
        }else{
            gapValue = yMaxValue / (lineNum-1);
            yValueRanger = yMaxValue;
        }
    }
}
