/*
 * Shows the speed summary of a Resfrag's track: peak and average speed, total time, a speed line
 * chart and a playback indicator over that chart. The constructor binds the views and sets the
 * unit labels once, then initData fills the numbers from the track. The chart gets its points only
 * through setGpsInfos. setLineChartViewTranween reuses the list stored there, so setGpsInfos has
 * to be called before the indicator is positioned.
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

/**
 * 轨迹速度视图
 */
public class TrackDetailSpeedView extends AbsHandler{

	/**
	 * The fragment passed in; its track field is copied into motionTrack by the constructor and
	 * setData.
	 */
	private Resfrag resfrag;
	private MotionTrack motionTrack;
	private TextView maxSpeedTv;
	private TextView averageSpeedTv;
	private SimpleLineChartView lineChartView;
	private TrackPlayIndicatorView palyView;
	/**
	 * Last list given to setGpsInfos; the playback indicator reads it in setLineChartViewTranween.
	 */
	private List<GpsRmcInfo> gpsInfos;
	private TextView totalTimeTv;
	private TextView middleTimeTv;

	public TrackDetailSpeedView(Context context,Resfrag resfrag) {
		super(context, VViewInflate.inflate(R.layout.view_track_detail_speed,null));
		// Stores the context on the inherited context field.
		this.context = context;
		this.resfrag = resfrag;
		this.motionTrack = resfrag.track;
		initView();
		initData();
	}

	private void initData() {

		// Speeds are divided by 1000 before LengthUtils.getKmOrMile and one-decimal formatting;
		// for example, a peakSpeed of 85000 reaches getKmOrMile as 85.0.
		float max = motionTrack.peakSpeed/1000f;
		maxSpeedTv.setText(StringUtils.getOnePointNum(LengthUtils.getKmOrMile(max)));
		float avg = motionTrack.avgSpeed /1000f;
		averageSpeedTv.setText(StringUtils.getOnePointNum(LengthUtils.getKmOrMile(avg)));
		// totalTime is multiplied by 1000L, so the product is computed as a long and cannot
		// overflow int before it is formatted.
		totalTimeTv.setText(TimeUtils.formatDurationFHour(motionTrack.totalTime *1000L));
		// Sets the chart type to 0; setData reruns this line too.
		lineChartView.setType(0);
	}

	private void initView() {
		maxSpeedTv = findViewById(R.id.max_speed);
		averageSpeedTv = findViewById(R.id.average_speed);
		totalTimeTv = findViewById(R.id.tv_total_time);
		lineChartView = findViewById(R.id.speed_chart_view);
		palyView = findViewById(R.id.speed_chart_translate_indicator);
		((TextView)this.findViewById(R.id.max_speed_unit)).setText(LengthUtils.getMetricUnitOrEnglishUnit(R.string.track_detail_speed_max_description, R.string.track_detail_speed_max_description_english));
		((TextView)this.findViewById(R.id.average_speed_unit)).setText(LengthUtils.getMetricUnitOrEnglishUnit(R.string.track_detail_speed_average_description, R.string.track_detail_speed_average_description_english));
		((TextView)this.findViewById(R.id.speed_description)).setText(LengthUtils.getMetricUnitOrEnglishUnit(R.string.track_detail_speed_description, R.string.track_detail_speed_description_english));
	}

	@Override
	public void refreshUI() {

	}

	/**
	 * Refreshes only the numbers and the chart type; the chart's points stay as they were until
	 * setGpsInfos is called again.
	 */
	public void setData(Resfrag resfrag) {
		this.resfrag = resfrag;
		this.motionTrack = resfrag.track;
		initData();
	}

	public void setGpsInfos(List<GpsRmcInfo> infos) {
		this.gpsInfos = infos;
		// The chart gets both the points and the current track, so this should follow setData when
		// the track changes.
		lineChartView.setValue(gpsInfos, motionTrack);
	}

	@Override
	public void onResume() {
	}


	@Override
	public void onPause() {
	}

	/**
	 * 设置播放指针的位置
	 * @param postion
	 */
	public void setLineChartViewTranween(int postion) {
		// Resets the indicator's data to the stored GPS list with 0, then moves it to the
		// requested position.
		palyView.setValue(gpsInfos, 0);
		palyView.setCurNedTranIndex(postion);
	}

	/**
	 * 播放停止
	 */
	public void stopTranslate() {
		palyView.stopTranslate();
	}

	@Override
	public void onDestroy() {

	}

}
