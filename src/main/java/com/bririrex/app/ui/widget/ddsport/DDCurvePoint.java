/*
 * Draws a single marker dot over a speed or elevation curve at a chosen sample index.
 * setCustomStyle must run first: it records which of the two styles applies and derives the curve
 * size, dot radius and paints from it. setValue then copies that mode's samples and axis ranges
 * from the value holder. setCurNeedTranIndex moves the dot and turns drawing on, stopTranslate
 * hides it, and onDraw maps the indexed sample's time and value into pixel coordinates.
 */
package com.bririrex.app.ui.widget.ddsport;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.fennera.geely.R;
import com.bririrex.app.sdk.bz.ddsport.model.AbsBaseWater;
import com.bririrex.app.sdk.bz.ddsport.model.WElevationCurveInfo;
import com.bririrex.app.sdk.bz.ddsport.model.WSpeedCurveInfo;
import com.bririrex.app.sdk.bz.ddsport.service.SportsTrackService;
import com.bririrex.app.sdk.bz.gpsmgr.model.GpsRmcInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 曲线点移动圆点视图
 */

public class DDCurvePoint extends View {
    private static final String TAG = "DDCurvePoint";
    /**
     * Selects which style and which value series are read; set by setCustomStyle and consulted by
     * setValue, so if values arrive before a style the speed series is used.
     */
    private int type = TYPE_FOR_SPEED;
    private WSpeedCurveInfo speedCurveInfo;
    private WElevationCurveInfo elevationCurveInfo;
    public static final int TYPE_FOR_SPEED = 0;
    public static final int TYPE_FOR_ELEVATION = 1;
    /**
     * Track points matched to lineValus by index; each supplies the x position (time) and whether
     * the dot may be drawn (isValidSpeed). The whole list reference is replaced by setValue.
     */
    private List<GpsRmcInfo> gpsRmcInfos = new ArrayList<>();
    /**
     * Copy of the selected series' y values, cleared and refilled on every setValue.
     */
    private List<Float> lineValus = new ArrayList<Float>();
    private int lineValusSize;
    private float yValueRanger;// y轴的范围
    private float yMaxValue;// y值最大值
    public float xValueMin;
    public float valueRangerX;// x轴的范围
    /**
     * Index of the sample the dot sits on; it is range-checked only at draw time, so out-of-range
     * values simply draw nothing.
     */
    private int curNedTranIndex;
    /**
     * TRANSLATE_RUNING shows the dot and TRANSLATE_STOP hides it; it starts stopped, so nothing is
     * drawn until an index is set.
     */
    private int RUN_FLAG = TRANSLATE_STOP;
    private static final int TRANSLATE_RUNING = 0;
    private static final int TRANSLATE_STOP = 1;
    private boolean isInitData = false;
    private int curveHeight, curveWidth;
    private SportsTrackService.ValueHodler valueHodler;
    private int circleInnerRadius, circleOuterRadius;
    private Paint transInnerCirPaint, transOuterCirPaint;

    public DDCurvePoint(Context context) {
        this(context, null);
    }

    public DDCurvePoint(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.SimpleLineChartAttrsStyle);
    }

    public DDCurvePoint(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void dranTranslateView(Canvas canvas) {
        // Both the lineValus bound and the isValidSpeed flag must pass; otherwise the frame is
        // left blank rather than placing the dot at that sample.
        if ((curNedTranIndex >= 0 && curNedTranIndex < lineValusSize) && gpsRmcInfos.get(curNedTranIndex).isValidSpeed) {
            // x is the time offset from xValueMin as a fraction of valueRangerX, scaled to the
            // curve width: time 30, min 10, range 100 and width 200 give (20 / 100) * 200 = 40.
            int transtlate_left = (int) ((double) (gpsRmcInfos.get(curNedTranIndex).time - xValueMin) / valueRangerX * curveWidth);
            // y is measured down from the top, so larger values sit higher: yMax 120, value 90,
            // range 60 and height 300 give (30 / 60) * 300 = 150.
            int transtlate_top = (int) ((double) (yMaxValue - lineValus.get(curNedTranIndex)) / yValueRanger * curveHeight);
            canvas.drawCircle(transtlate_left, transtlate_top, circleInnerRadius, transInnerCirPaint);
            // The ring exists only when the style supplied a second colour.
            if (transOuterCirPaint != null) {
                canvas.drawCircle(transtlate_left, transtlate_top, circleOuterRadius, transOuterCirPaint);
            }
        }
    }

    /**
     * 初始化定制数据
     */
    private void initData() {
        String[] sp;
        int[] md;
        if (type == TYPE_FOR_ELEVATION) {
            // md holds the parsed dot colours (the first fills the dot, an optional second rings
            // it), and the first entry of sp is the dot size, which is scaled and halved into the
            // radius.
            md = elevationCurveInfo.getSpliteColor(elevationCurveInfo.currentPointColor);
            sp = elevationCurveInfo.getCommSplite(elevationCurveInfo.currentPointSize);
            // Only the third and fourth frame entries, used as width and height, are read;
            // positions are computed from the view's own origin.
            String[] frame = elevationCurveInfo.getCommSplite(elevationCurveInfo.curveFrame);
            curveWidth = (int) (Integer.valueOf(frame[2]) * elevationCurveInfo.screenScaleX);
            curveHeight = (int) (Integer.valueOf(frame[3]) * elevationCurveInfo.screenScaleY);
            circleInnerRadius = (int) (Integer.valueOf(sp[0]) * elevationCurveInfo.screenScaleX) / 2;
        } else {
            md = speedCurveInfo.getSpliteColor(speedCurveInfo.currentPointColor);
            sp = speedCurveInfo.getCommSplite(speedCurveInfo.currentPointSize);
            String[] frame = speedCurveInfo.getCommSplite(speedCurveInfo.curveFrame);
            curveWidth = (int) (Integer.valueOf(frame[2]) * speedCurveInfo.screenScaleX);
            curveHeight = (int) (Integer.valueOf(frame[3]) * speedCurveInfo.screenScaleY);
            circleInnerRadius = (int) (Integer.valueOf(sp[0]) * speedCurveInfo.screenScaleX) / 2;
        }

        transInnerCirPaint = new Paint();
        transInnerCirPaint.setAntiAlias(true);
        transInnerCirPaint.setStyle(Paint.Style.FILL);
        transInnerCirPaint.setColor(md[0]);
        if (md.length > 1) {
            // The ring is a third wider than the dot: inner radius 9 gives outer 12 and a stroke
            // width of 3, and because a stroke straddles its radius the ring covers 10.5 to 13.5.
            circleOuterRadius = circleInnerRadius + circleInnerRadius / 3;
            transOuterCirPaint = new Paint();
            transOuterCirPaint.setAntiAlias(true);
            transOuterCirPaint.setStyle(Paint.Style.STROKE);
            transOuterCirPaint.setColor(md[1]);
            transOuterCirPaint.setStrokeWidth(circleOuterRadius - circleInnerRadius);
        }
        isInitData = true;
    }

    /**
     * Count of samples last copied by setValue; indices from 0 to this minus one can draw.
     */
    public int getValidValue() {
        return lineValusSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until a style or values have been supplied.
        if (!isInitData) {
            return;
        }
        if (RUN_FLAG == TRANSLATE_RUNING) {
            dranTranslateView(canvas);
        }
    }

    /**
     * 设置当前需要移动的点（外部使用）
     *
     * @param curNedTranIndex
     */
    public void setCurNeedTranIndex(int curNedTranIndex) {
        // The index is not checked here, because dranTranslateView discards out-of-range ones;
        // postInvalidate lets callers off the UI thread request the redraw.
        this.curNedTranIndex = curNedTranIndex;
        RUN_FLAG = TRANSLATE_RUNING;
        postInvalidate();
    }

    /**
     * 设置定制皮肤
     *
     * @param cusCurveInfo
     */
    public void setCustomStyle(AbsBaseWater cusCurveInfo) {
        // Any non-elevation style is cast to WSpeedCurveInfo, so another AbsBaseWater subtype
        // throws ClassCastException.
        if (cusCurveInfo instanceof WElevationCurveInfo) {
            type = TYPE_FOR_ELEVATION;
            elevationCurveInfo = (WElevationCurveInfo) cusCurveInfo;
        } else {
            type = TYPE_FOR_SPEED;
            speedCurveInfo = (WSpeedCurveInfo) cusCurveInfo;
        }
        initData();
    }

    /**
     * 设置曲线数值（速度或海拔）
     *
     * @param valueHodler
     */
    public void setValue(SportsTrackService.ValueHodler valueHodler) {
        // The track list reference is stored as given while y values are copied; axis bounds come
        // from the same series as the values, so position and scaling match.
        this.gpsRmcInfos = valueHodler.gpsRmcInfoTrackList;
        this.valueHodler = valueHodler;
        lineValus.clear();
        if (type == TYPE_FOR_ELEVATION) {
            lineValus.addAll(valueHodler.elevationValue.lineValus);
            yMaxValue = valueHodler.elevationValue.yValueMax;
            yValueRanger = valueHodler.elevationValue.valueRangerY;

            xValueMin = valueHodler.elevationValue.xValueMin;
            valueRangerX = valueHodler.elevationValue.valueRangerX;
        } else if (type == TYPE_FOR_SPEED) {
            lineValus.addAll(valueHodler.speedValue.lineValus);
            yMaxValue = valueHodler.speedValue.yValueMax;
            yValueRanger = valueHodler.speedValue.valueRangerY;

            xValueMin = valueHodler.speedValue.xValueMin;
            valueRangerX = valueHodler.speedValue.valueRangerX;
        }
        // Cached for the bounds check in dranTranslateView and for getValidValue.
        lineValusSize = lineValus.size();
        isInitData = true;
    }

    /**
     * 停止移动圆点
     */
    public void stopTranslate() {
        // Hides the dot on the next redraw without clearing the index or the data.
        RUN_FLAG = TRANSLATE_STOP;
        postInvalidate();
    }

}
