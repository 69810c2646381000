/*
 * Draws a polyline of sport values against fix times. setCustomStyle picks speed or elevation and
 * sets the stroke colour. setValue copies that kind's values and axis ranges from a
 * SportsTrackService.ValueHodler, and onDraw maps each pair of fix time and value into the view.
 * Only the elevation flag set by the style decides which half of the holder setValue reads, so the
 * style must be set first.
 */
package com.bririrex.app.ui.widget.ddsport;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.bririrex.app.sdk.bz.ddsport.model.AbsBaseWater;
import com.bririrex.app.sdk.bz.ddsport.model.WElevationCurveInfo;
import com.bririrex.app.sdk.bz.ddsport.model.WSpeedCurveInfo;
import com.bririrex.app.sdk.bz.ddsport.service.SportsTrackService;
import com.bririrex.app.sdk.bz.gpsmgr.model.GpsRmcInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The speed or elevation curve of a sport video's watermark, over which a DDCurvePoint moves:
 * each fix's value placed by its time across the curve's width and its value up its height,
 * in the colour of the template's current point.
 */
public class DDCurveLine extends View {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private boolean elevation;
    private WSpeedCurveInfo speedCurveInfo;
    private WElevationCurveInfo elevationCurveInfo;
    private List<GpsRmcInfo> gpsRmcInfos = new ArrayList<GpsRmcInfo>();
    private final List<Float> lineValus = new ArrayList<Float>();
    /**
     * Axis ranges from the holder: y is measured down from yMaxValue over yValueRanger, and x from
     * xValueMin over valueRangerX; a zero range stops drawing.
     */
    private float yMaxValue, yValueRanger, xValueMin, valueRangerX;

    public DDCurveLine(Context context) {
        this(context, null);
    }

    public DDCurveLine(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DDCurveLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linePaint.setStyle(Paint.Style.STROKE);
        // Two density-independent pixels, so the line has the same physical width on any screen.
        linePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    /** The template's curve style: a WElevationCurveInfo draws elevation, any other speed. */
    public void setCustomStyle(AbsBaseWater cusCurveInfo) {
        String color;
        if (cusCurveInfo instanceof WElevationCurveInfo) {
            elevation = true;
            elevationCurveInfo = (WElevationCurveInfo) cusCurveInfo;
            color = elevationCurveInfo.currentPointColor;
        } else {
            elevation = false;
            speedCurveInfo = (WSpeedCurveInfo) cusCurveInfo;
            color = speedCurveInfo.currentPointColor;
        }
        // Only the first colour that getSpliteColor returns is used; a null or empty result keeps
        // the paint's current colour.
        int[] colors = cusCurveInfo.getSpliteColor(color);
        if (colors != null && colors.length > 0) {
            linePaint.setColor(colors[0]);
        }
        invalidate();
    }

    /** The values of the curve; call setCustomStyle first, since it picks speed or elevation. */
    public void setValue(SportsTrackService.ValueHodler valueHodler) {
        // The field points at the holder's own fix list, while the values below are copied element
        // by element into lineValus.
        gpsRmcInfos = valueHodler.gpsRmcInfoTrackList;
        lineValus.clear();
        if (elevation) {
            lineValus.addAll(valueHodler.elevationValue.lineValus);
            yMaxValue = valueHodler.elevationValue.yValueMax;
            yValueRanger = valueHodler.elevationValue.valueRangerY;
            xValueMin = valueHodler.elevationValue.xValueMin;
            valueRangerX = valueHodler.elevationValue.valueRangerX;
        } else {
            lineValus.addAll(valueHodler.speedValue.lineValus);
            yMaxValue = valueHodler.speedValue.yValueMax;
            yValueRanger = valueHodler.speedValue.valueRangerY;
            xValueMin = valueHodler.speedValue.xValueMin;
            valueRangerX = valueHodler.speedValue.valueRangerX;
        }
        // postInvalidate lets this be called from a thread other than the UI thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Values and fixes are paired by index, so only the shorter list's length is drawn; fewer
        // than two points make no line.
        int count = Math.min(lineValus.size(), gpsRmcInfos == null ? 0 : gpsRmcInfos.size());
        if (count < 2 || valueRangerX == 0 || yValueRanger == 0) {
            return;
        }
        path.reset();
        for (int i = 0; i < count; i++) {
            // x is the fix's time as a share of the x range: with xValueMin 1000, valueRangerX 500
            // and width 300, time 1250 gives (1250-1000)/500*300 = 150.
            float x = (float) ((double) (gpsRmcInfos.get(i).time - xValueMin) / valueRangerX * getWidth());
            // y grows downward from yMaxValue: with max 100, range 50 and height 200, value 75
            // gives (100-75)/50*200 = 100, the middle.
            float y = (float) ((double) (yMaxValue - lineValus.get(i)) / yValueRanger * getHeight());
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        canvas.drawPath(path, linePaint);
    }
}
