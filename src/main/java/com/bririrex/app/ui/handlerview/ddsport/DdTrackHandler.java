/*
 * Lays a track line and a position marker over one frame for a track watermark. The constructor
 * inflates the layout, finds both views and hands the track view to the marker. setCustomStyle
 * gives both views the same scaled rectangle from curveFrame and passes the style on. updateTrack
 * sends points to the track view, and the two updateLocation overloads move only the marker. The
 * lifecycle callbacks do nothing.
 */
package com.bririrex.app.ui.handlerview.ddsport;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.fennera.geely.R;
import com.bririrex.app.sdk.bz.ddsport.model.WTrackInfo;
import com.bririrex.app.sdk.bz.gpsmgr.model.GpsRmcInfo;
import com.bririrex.app.sdk.bz.map.modle.VLatLng;
import com.bririrex.app.ui.handlerview.AbsHandlerView;
import com.bririrex.app.ui.widget.ddsport.DDVTrackMark;
import com.bririrex.app.ui.widget.ddsport.DDVTrackView;

import java.util.List;

public class DdTrackHandler extends AbsHandlerView {
    private DDVTrackView trackView;
    private DDVTrackMark markerView;
    private Context mContext;
    private View rootView;

    public DdTrackHandler(Context context) {
        super(context);
        this.mContext = context;
        intiView();
    }

    private void intiView() {
        inflate(mContext, R.layout.ddsport_track_line_layout, this);
        rootView = findViewById(R.id.root_view);
        trackView = findViewById(R.id.track_view);
        markerView = findViewById(R.id.marker_view);
        // The marker gets the track view right after inflation, before any style or location
        // update can reach it.
        markerView.setTrackView(trackView);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    public void setCustomStyle(WTrackInfo baseWater) {
        RelativeLayout.LayoutParams lineParams = (RelativeLayout.LayoutParams) trackView.getLayoutParams();
        RelativeLayout.LayoutParams pointParams = (RelativeLayout.LayoutParams) markerView.getLayoutParams();
        // curveFrame is split into x, y, width and height. Fewer than four parts throws
        // ArrayIndexOutOfBoundsException, and a part that is not a number throws
        // NumberFormatException.
        String[] location = baseWater.getCommSplite(baseWater.curveFrame);
        int x = Integer.valueOf(location[0]);
        int y = Integer.valueOf(location[1]);
        int w = Integer.valueOf(location[2]);
        int h = Integer.valueOf(location[3]);
        // Frame values are scaled and cut to int. For example, w 200 with screenScaleX 0.5 gives a
        // width of 100 for both views.
        lineParams.leftMargin = (int) (x * baseWater.screenScaleX);
        lineParams.topMargin = (int) (y * baseWater.screenScaleY);
        lineParams.width = (int) (w * baseWater.screenScaleX);
        lineParams.height = (int) (h * baseWater.screenScaleY);
        pointParams.leftMargin = (int) (x * baseWater.screenScaleX);
        pointParams.topMargin = (int) (y * baseWater.screenScaleY);
        pointParams.width = (int) (w * baseWater.screenScaleX);
        pointParams.height = (int) (h * baseWater.screenScaleY);
        trackView.setLayoutParams(lineParams);
        // Each view gets its layout params before its style, and both use the same rectangle so
        // they stay aligned.
        trackView.setCustomStyle(baseWater);

        markerView.setLayoutParams(pointParams);
        markerView.setCustomStyle(baseWater);
    }

    /**
     * Takes a GPS fix here, while the overload below takes a VLatLng. Both only move the marker
     * and leave the drawn track unchanged.
     */
    public void updateLocation(GpsRmcInfo gpsInfo) {
        markerView.updateLocation(gpsInfo);
    }

    public void updateTrack(List<GpsRmcInfo> points, boolean isNewTrack) {
        // isNewTrack is passed on unchanged, so the track view decides whether these points start
        // a new line.
        trackView.updateTrack(points, isNewTrack);
    }

    public void updateLocation(VLatLng location) {
        markerView.updateLocation(location);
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
