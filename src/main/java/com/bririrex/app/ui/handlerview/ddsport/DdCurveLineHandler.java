/*
 * Hosts a curve line and a point marker that lie over the same rectangle of a sport-data
 * watermark. The constructor inflates the layout and finds both views. setCustomStyle then places
 * both at one scaled frame taken from the watermark's curveFrame and passes the style on, and
 * setValue feeds the same data to both. getValidValue and setCurNeedTranIndex forward to the point
 * view only. The save-state, refresh, destroy and low-memory callbacks do nothing.
 */
package com.bririrex.app.ui.handlerview.ddsport;

import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.fennera.geely.R;
import com.bririrex.app.sdk.bz.ddsport.model.AbsBaseWater;
import com.bririrex.app.sdk.bz.ddsport.model.WElevationCurveInfo;
import com.bririrex.app.sdk.bz.ddsport.model.WSpeedCurveInfo;
import com.bririrex.app.sdk.bz.ddsport.service.SportsTrackService;
import com.bririrex.app.ui.handlerview.AbsHandlerView;
import com.bririrex.app.ui.widget.ddsport.DDCurveLine;
import com.bririrex.app.ui.widget.ddsport.DDCurvePoint;

public class DdCurveLineHandler extends AbsHandlerView {
    private DDCurveLine curveLine;
    private DDCurvePoint curvePoint;

    /**
     * 自定义水印的布局
     */
    private AbsBaseWater baseWater;
    private Context mContext;

    public DdCurveLineHandler(Context context) {
        super(context);
        this.mContext = context;
        // The views are found here, so curveLine and curvePoint are set before any other method
        // can use them.
        intiView();
    }

    private void intiView() {
        inflate(mContext, R.layout.ddsport_curve_line_layout, this);
        curveLine = findViewById(R.id.line_view);
        curvePoint = findViewById(R.id.point_view);
    }

    public int getValidValue() {
        return curvePoint.getValidValue();
    }

    public void setCurNeedTranIndex(int curNeedTranIndex) {
        this.curvePoint.setCurNeedTranIndex(curNeedTranIndex);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    /**
     * 根据对应的轨迹来进行位移
     * @param water 对应的轨迹
     */
    public void setCustomStyle(AbsBaseWater water) {
        // Any water that is not a WElevationCurveInfo is cast to WSpeedCurveInfo, so another
        // subtype throws ClassCastException. curveFrame is split into x, y, width and height. A
        // part that is not a number throws NumberFormatException, and fewer than four parts throws
        // ArrayIndexOutOfBoundsException.
        RelativeLayout.LayoutParams lineParams = (RelativeLayout.LayoutParams) curveLine.getLayoutParams();
        RelativeLayout.LayoutParams pointParams = (RelativeLayout.LayoutParams) curvePoint.getLayoutParams();
        String[] location;
        int x;
        int y;
        int w;
        int h;
        if (water instanceof WElevationCurveInfo) {
            location = water.getCommSplite(((WElevationCurveInfo) water).curveFrame);
            x = Integer.valueOf(location[0]);
            y = Integer.valueOf(location[1]);
            w = Integer.valueOf(location[2]);
            h = Integer.valueOf(location[3]);
        } else {
            location = water.getCommSplite(((WSpeedCurveInfo) water).curveFrame);
            x = Integer.valueOf(location[0]);
            y = Integer.valueOf(location[1]);
            w = Integer.valueOf(location[2]);
            h = Integer.valueOf(location[3]);
        }
        // Frame values are multiplied by the watermark's screen scale and cut to int. For example,
        // x 33 with screenScaleX 1.5 gives 49.5, which becomes a left margin of 49.
        lineParams.leftMargin = (int) (x * water.screenScaleX);
        lineParams.topMargin = (int) (y * water.screenScaleY);
        lineParams.width = (int) (w * water.screenScaleX);
        lineParams.height = (int) (h * water.screenScaleY);
        pointParams.leftMargin = (int) (x * water.screenScaleX);
        pointParams.topMargin = (int) (y * water.screenScaleY);
        pointParams.width = (int) (w * water.screenScaleX);
        pointParams.height = (int) (h * water.screenScaleY);
        // Both views get the same rectangle, so the point marker lines up exactly over the line.
        curveLine.setLayoutParams(lineParams);
        curvePoint.setLayoutParams(pointParams);

        // The style is applied after the layout params are set, once each view has its final
        // frame.
        curveLine.setCustomStyle(water);
        curvePoint.setCustomStyle(water);
    }

    /**
     * Both views receive the same ValueHodler, so the line and the point show the same data.
     */
    public void setValue(SportsTrackService.ValueHodler data) {
        curveLine.setValue(data);
        curvePoint.setValue(data);
    }

    @Override
    public void refreshUI() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onLowMemory() {

    }
}
