/*
 * Draws a line chart with a filled area under it on a Canvas. Callers pass two axis descriptions
 * and a list of points to setDatas, which stores them and requests a redraw. onDraw then maps each
 * integer key or value to pixels, using per-unit steps taken from the space left after a
 * textSpan-wide gutter on the left and bottom. The view size used for that mapping is cached by
 * onLayout, so nothing is scaled before a layout pass. Grid lines with row labels, column labels,
 * point markers, the polyline and a gradient shade are drawn in that order, so later items paint
 * over earlier ones.
 */
package com.bririrex.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.fennera.geely.R;

import java.util.List;

/**
 * 折线图
 */
public class SimpleChartLineView extends View {

    /**
     * Radius in raw pixels, not converted from dp, so markers look smaller on denser screens.
     */
    private static final int POINT_RADIUS = 4;
    /**
     * Filled from getWidth and getHeight in onLayout; both stay 0 until the first layout.
     */
    private int width, height;

    private Paint paintText;
    private Paint paintHorLine;
    private Paint paintMainLine;
    private Paint paintMainPoint;
    private Paint paintMainShade;

    private Path linePath;
    private Path shadePath;
    /**
     * Remembers the first data point so the shade can be closed back down to the baseline under
     * it.
     */
    private Point startPoint;


    /**
     * Gutter size in pixels, reserved on the left for row labels and at the bottom for column
     * labels.
     */
    private int textSpan;
    private int textSize;

    private CLBeeline horLine;
    private CLBeeline verLine;
    /**
     * Held by reference, not copied; while null, onDraw draws nothing.
     */
    private List<CLData> datas = null;

    /**
     * Top and bottom colours of the vertical gradient that fills the shade.
     */
    private int colorAlphaStart, colorAlphaEnd;

    public SimpleChartLineView(Context context, AttributeSet attrs) {
        super(context, attrs);

        int colorText = getResources().getColor(R.color.comm_text_hint_color);
        int colorLine = getResources().getColor(R.color.black_d1_half);
        int colorMain = getResources().getColor(R.color.comm_theme_color);
        colorAlphaStart = getResources().getColor(R.color.comm_theme_color_light);
        colorAlphaEnd = getResources().getColor(R.color.comm_transparent_00);

        textSize = dip2px(context, 12);
        textSpan = dip2px(context, 28);

        paintText = new Paint();
        paintText.setAntiAlias(true);
        paintText.setStyle(Paint.Style.FILL);
        paintText.setTextSize(textSize);
        paintText.setColor(colorText);
        paintText.setTextAlign(Paint.Align.CENTER);

        paintHorLine = new Paint();
        paintHorLine.setAntiAlias(true);
        paintHorLine.setStyle(Paint.Style.STROKE);
        paintHorLine.setColor(colorLine);

        paintMainLine = new Paint();
        paintMainLine.setAntiAlias(true);
        paintMainLine.setStyle(Paint.Style.STROKE);
        paintMainLine.setStrokeWidth(dip2px(context, 1));
        paintMainLine.setColor(colorMain);

        paintMainPoint = new Paint();
        paintMainPoint.setAntiAlias(true);
        paintMainPoint.setStyle(Paint.Style.FILL);
        paintMainPoint.setColor(colorMain);

        paintMainShade = new Paint();
        paintMainShade.setAntiAlias(true);
        paintMainShade.setStyle(Paint.Style.FILL);
        paintMainShade.setColor(colorMain);

        linePath = new Path();
        shadePath = new Path();
        startPoint = new Point();
    }

    /**
     * Converts dp to pixels, rounding to nearest: at density 1.5, 1 dp gives 1.5 + 0.5 = 2.0, cast
     * to 2.
     */
    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(datas == null) {
            return;
        }
        // Both axes are needed to draw anything; an empty list still gets past these checks, so
        // the axes are drawn.
        if(horLine == null || verLine == null) {
            return;
        }

        int disWidth = width - textSpan;       // 总横向距离
        int disHight = height - textSpan;      // 总纵向距离

        // Pixels per unit on the vertical axis; maxValue must not be 0, because integer division
        // by zero throws. Y grows downward, so scaled keys are subtracted from the baseline:
        // height 528 and textSpan 28 give a baseline of 500, maxValue 5 gives 100 px per unit, and
        // key 2 lands at y 300.
        int yStep = disHight / horLine.maxValue;   //*纵向步进像素*/
        for(int i = 0; i < horLine.keys.length; i++) {
            int curY = disHight - horLine.keys[i] * yStep;
            // Row labels are centred in the left gutter, and the textSize/3 shift drops the text
            // baseline so the label sits roughly level with its grid line. values must be at least
            // as long as keys.
            canvas.drawText("" + horLine.values[i], textSpan /2, curY + textSize/3, paintText);
            canvas.drawLine(textSpan, curY, width, curY, paintHorLine);
        }

        // The step is taken from the width right of the gutter, as x starts at textSpan, so a key
        // of maxValue lands on the right edge; e.g. width 728, maxValue 7 gives 100 px per unit,
        // and key 7 sits at 28 + 700.
        int xStep = disWidth / verLine.maxValue;   //*横向步进像素*/
        for(int i = 0; i < verLine.keys.length; i++) {
            int curX = textSpan + verLine.keys[i] * xStep;
            // Column labels are centred in the bottom gutter under each key's x position.
            canvas.drawText("" + verLine.values[i], curX, disHight + textSpan /2,  paintText);
        }

        // With no points, only the axes are drawn.
        if(datas.isEmpty()) {
            return;
        }

        yStep = disHight / horLine.maxValue;  //*纵向步进像素*/

        CLData data = datas.get(0);
        int startX =textSpan +  data.key * xStep;
        int startY = disHight - data.value * yStep;

        startPoint.x = startX;
        startPoint.y = startY;

        linePath.reset();
        shadePath.reset();
        linePath.moveTo(startX, startY);
        shadePath.moveTo(startX, startY);
        canvas.drawCircle(startX, startY, POINT_RADIUS, paintMainPoint);

        int curX = startX;
        // Points are joined in list order, so keys should be ascending for the line to run left to
        // right.
        for(int i = 1; i < datas.size(); i++) {
            data = datas.get(i);
            curX =textSpan +  data.key * xStep;
            int curY = disHight - data.value * yStep;
            linePath.lineTo(curX, curY);
            shadePath.lineTo(curX, curY);
            canvas.drawCircle(curX, curY, POINT_RADIUS, paintMainPoint);
        }

        // The line is stroked after the markers, so it is painted over them.
        canvas.drawPath(linePath, paintMainLine);

        // 从最后一个点向下闭合阴影区域
        shadePath.lineTo(curX, disHight);
        // Runs along the baseline back to below the first point; close then joins up to that
        // point, enclosing the area under the line.
        shadePath.lineTo(startPoint.x, disHight);
        shadePath.close();

        // The gradient spans the whole view height, from colorAlphaStart to colorAlphaEnd,
        // wherever the points lie. It is rebuilt on each draw from the current size.
        Shader backGroudMainShader = new LinearGradient(width/2, 0, width/2, this.height,
                new int[] { colorAlphaStart, colorAlphaEnd }, null, Shader.TileMode.CLAMP);
        paintMainShade.setShader(backGroudMainShader);
        canvas.drawPath(shadePath, paintMainShade);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Caches the laid-out size for the step calculations in onDraw.
        width = getWidth();
        height = getHeight();
    }

    /**
     * Replaces all three inputs together; invalidate schedules onDraw, and later changes to the
     * list show on the next redraw.
     */
    public void setDatas (CLBeeline horLine, CLBeeline verLine, List<CLData> datas) {
        this.horLine = horLine;
        this.verLine = verLine;
        this.datas = datas;

        invalidate();
    }

    /**
     * @Title CLBeeline
     * @description  横纵坐标描述 - 如图表坐标的坐标点, 及其文本描述
     */
    public static class CLBeeline {
        public final int[] keys;
        public final String[] values;
        /**
         * Number of axis units spread over the drawable length; a key equal to it falls on the far
         * edge.
         */
        public final int maxValue;

        /**
         * Labels each key with its own number as text, so key 3 is labelled "3".
         */
        public CLBeeline (int[] keys, int maxValue) {
            this.keys = keys;
            this.maxValue = maxValue;
            values = new String[keys.length];
            for (int i = 0; i < keys.length; i++ ) {
                values[i] = String.valueOf(keys[i]);
            }
        }

        /**
         * values is read index by index alongside keys, so it must be at least as long as keys.
         */
        public CLBeeline (int[] keys, String[] values, int maxValue) {
            this.keys = keys;
            this.values = values;
            this.maxValue = maxValue;
        }
    }

    /**
     * @Title CLData
     * @description   图表数据点
     */
    public static class CLData {
        /**
         * key is placed on the horizontal axis in verLine units, and value on the vertical axis in
         * horLine units.
         */
        public int key;
        public int value;

        public CLData (int key, int value) {
            this.key = key;
            this.value = value;
        }
    }
}
