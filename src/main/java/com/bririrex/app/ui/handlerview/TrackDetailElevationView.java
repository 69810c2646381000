/*
 * Shows a track's elevation summary and chart in a handler view inflated from its own layout. The
 * constructor binds the views, then fills the total, maximum and average elevation and the total
 * time from the fragment's track. The GPS points for the chart and its moving indicator arrive
 * later, through setGpsInfos and setLineChartViewTranween.
 */
package com.bririrex.app.ui.handlerview;

import android.content.Context;
import android.widget.TextView;

import com.fennera.geely.R;
import com.bririrex.app.sdk.bz.gpsmgr.model.GpsRmcInfo;
import com.bririrex.app.sdk.bz.paiyouq.model.MotionTrack;
import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;
import com.bririrex.app.sdk.utils.LengthUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.ui.util.VViewInflate;
import com.bririrex.app.ui.widget.SimpleLineChartView;
import com.bririrex.app.ui.widget.TrackPlayIndicatorView;

import java.util.List;

public class TrackDetailElevationView extends AbsHandler {
    private List<GpsRmcInfo> gpsInfos;
    private MotionTrack motionTrack;
    private SimpleLineChartView lineChartView;
    private TextView totalEleTv;
    private TextView maxEleTv;
    private TextView averEleTv;
    private TextView middleTimeTv;
    private TextView totalTimeTv;
    private TrackPlayIndicatorView palyView;
    private Resfrag resfrag;

    /**
     * resfrag and its track must be non-null, because initData reads the track at once; initView
     * has to run first so the text views exist.
     */
    public TrackDetailElevationView(Context context, Resfrag resfrag) {
        super(context, VViewInflate.inflate(R.layout.view_track_detail_elevation, null));
        this.context = context;
        this.resfrag = resfrag;
        this.motionTrack = resfrag.track;
        initView();
        initData();
    }

    /**
     * Replaces the track and refreshes the numeric labels only; the chart keeps whatever
     * setGpsInfos last gave it.
     */
    public void setData(MotionTrack motionTrack) {
        this.motionTrack = motionTrack;
        initData();
    }

    public void setGpsInfos(List<GpsRmcInfo> gpsInfos) {
        this.gpsInfos = gpsInfos;
        // The chart is drawn from these points together with the current track.
        lineChartView.setValue(gpsInfos, motionTrack);
    }

    /**
     * Moves the chart's play indicator to index using the points from setGpsInfos, so that call
     * must come first.
     */
    public void setLineChartViewTranween(int index) {
        palyView.setValue(gpsInfos, 1);
        palyView.setCurNedTranIndex(index);
    }

    public void stopTranslate(){
        palyView.stopTranslate();
    }

    private void initData() {
        // Each elevation goes through getMeterOrFoot and is shown with one decimal place, and each
        // unit label picks the metric or English string to match.
        float convertVal = LengthUtils.getMeterOrFoot(motionTrack.addElevation);
        totalEleTv.setText(StringUtils.getOnePointNum(convertVal));
        ((TextView)findViewById(R.id.tv_total_elevation_unit)).setText(LengthUtils.getMetricUnitOrEnglishUnit(R.string.track_detail_total_elevaton_des, R.string.track_detail_total_elevaton_des_english));
        convertVal = LengthUtils.getMeterOrFoot(motionTrack.topElevation);
        maxEleTv.setText(StringUtils.getOnePointNum(convertVal));
        ((TextView)findViewById(R.id.max_elevation_unit)).setText(LengthUtils.getMetricUnitOrEnglishUnit(R.string.track_detail_max_elevation_des, R.string.track_detail_max_elevation_des_english));
        convertVal = LengthUtils.getMeterOrFoot(motionTrack.averageElevation);
        averEleTv.setText(StringUtils.getOnePointNum(convertVal));
        ((TextView)findViewById(R.id.average_speed_unit)).setText(LengthUtils.getMetricUnitOrEnglishUnit(R.string.track_detail_average_des, R.string.track_detail_average_des_english));
        // The 1000L factor makes the product a long, so a large totalTime cannot overflow int
        // before it is formatted.
        totalTimeTv.setText(TimeUtils.formatDurationFHour(this.motionTrack.totalTime * 1000L));
        lineChartView.setType(1);

		((TextView)findViewById(R.id.tv_elevation_description)).setText(LengthUtils.getMetricUnitOrEnglishUnit(R.string.track_detail_elevation_description, R.string.track_detail_elevation_description_english));
	}

    private void initView() {
        totalEleTv = findViewById(R.id.tv_total_elevation);
        maxEleTv = findViewById(R.id.max_elevation);
        averEleTv = findViewById(R.id.average_speed);
        totalTimeTv = findViewById(R.id.tv_total_time);
        lineChartView = findViewById(R.id.elevation_chart_view);
        palyView = findViewById(R.id.elevation_chart_translate_indicator);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void refreshUI() {

    }
}
