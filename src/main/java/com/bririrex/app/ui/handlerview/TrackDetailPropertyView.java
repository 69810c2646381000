/*
 * Shows the best performance results of a MotionTrack as text: two acceleration times, then two
 * braking times, each braking time paired with a distance. The constructor inflates the layout,
 * binds the TextViews in initView and fills them in refreshData. setData swaps in another track
 * and fills the views again. The lifecycle overrides do nothing, so the views change only through
 * the constructor and setData.
 */
package com.bririrex.app.ui.handlerview;

import android.content.Context;
import android.widget.TextView;

import com.fennera.geely.R;
import com.bririrex.app.sdk.bz.paiyouq.model.MotionTrack;
import com.bririrex.app.sdk.bz.paiyouq.model.TrackPointData;
import com.bririrex.app.sdk.utils.LengthUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.ui.util.VViewInflate;

import java.util.List;

public class TrackDetailPropertyView extends AbsHandler {

	//获得加速度测试最佳、次佳的数据
	private final static int  BEST_ACCEL_POINT_INDEX= 0;
	private final static int  BEST_SECOND_TYPE_ACCEL_POINT_INDEX= 1;

	private TextView accelFirstTypeTv;
	private TextView accelSecondTypeTv;
	private TextView brakeFirstTypeTv;
	private TextView brakeFirDisTv;
	private TextView brakeSecondTypeTv;
	private TextView brakeSecDisTv;
	/**
	 * Source of the data for refreshData; it is set in the constructor and replaced by setData.
	 */
	private MotionTrack motionTrack;

	public TrackDetailPropertyView(Context context,MotionTrack motionTrack) {
		// The layout is inflated with no parent, and the resulting view is handed to the base
		// handler, whose findViewById is used below.
		super(context, VViewInflate.inflate(R.layout.track_detail_point_property_view,null));
		this.motionTrack = motionTrack;
		initView();
		// initView must run first because it assigns the TextViews that refreshData writes into.
		refreshData();
	}

	private void initView() {
		accelFirstTypeTv = findViewById(R.id.acceleration_second_value);
		accelSecondTypeTv = findViewById(R.id.acceleration_type_two_value);
		brakeFirstTypeTv = findViewById(R.id.brake_second_value);
		brakeFirDisTv = findViewById(R.id.brake_distance_value);
		brakeSecondTypeTv = findViewById(R.id.brake_type_two_value);
		brakeSecDisTv = findViewById(R.id.brake_second_distance_value);
	}

	private void refreshData(){
		// The list must hold at least four entries, since positions 0 to 3 are read
		// unconditionally; a shorter list throws IndexOutOfBoundsException.
		List<TrackPointData.CarPropertyData> propertyDatas  = motionTrack.getBestPropertyData();
		TrackPointData.CarPropertyData acceTypeOneData = propertyDatas.get(BEST_ACCEL_POINT_INDEX);
		// A duration of Float.MAX_VALUE marks a missing result and shows the "---.-" placeholder;
		// any other value is formatted by StringUtils.getOnePointNum.
		if (acceTypeOneData.duration != Float.MAX_VALUE) {
			String acceration = StringUtils.getOnePointNum(acceTypeOneData.duration);
			accelFirstTypeTv.setText(acceration);
		}else {
			accelFirstTypeTv.setText("---.-");
		}

		TrackPointData.CarPropertyData acceTypeTwoData = propertyDatas.get(BEST_SECOND_TYPE_ACCEL_POINT_INDEX);
		if (acceTypeTwoData.duration != Float.MAX_VALUE) {
			String acceTimeTwo = StringUtils.getOnePointNum(acceTypeTwoData.duration);
			accelSecondTypeTv.setText(acceTimeTwo);
		}else {
			accelSecondTypeTv.setText("---.-");
		}

		TrackPointData.CarPropertyData brakeTypeOneData = propertyDatas.get(2);
		if (brakeTypeOneData.duration != Float.MAX_VALUE) {
			String brakeSpeedTypeOne = StringUtils.getOnePointNum(brakeTypeOneData.duration);
			brakeFirstTypeTv.setText(brakeSpeedTypeOne);
			// The distance goes through LengthUtils.getMeterOrFoot before formatting, and the unit
			// label is set after the if/else, so the unit shows even when the value is the
			// placeholder.
			double disDouble = LengthUtils.getMeterOrFoot(brakeTypeOneData.distance);
			String distance = StringUtils.getOnePointNum(disDouble);
			brakeFirDisTv.setText(distance);
		}else {
			brakeFirstTypeTv.setText("---.-");
			brakeFirDisTv.setText("---.-");
		}
		((TextView)this.findViewById(R.id.brake_distance_value_unit)).setText(LengthUtils.getMeterOrFootUnit());

		TrackPointData.CarPropertyData brakeTypeTwoData= propertyDatas.get(3);
		if (brakeTypeTwoData.duration != Float.MAX_VALUE) {
			String brakeSpeedTypeTwo = StringUtils.getOnePointNum(brakeTypeTwoData.duration);
			brakeSecondTypeTv.setText(brakeSpeedTypeTwo);
			double disDouble = LengthUtils.getMeterOrFoot(brakeTypeTwoData.distance);
			String distance = StringUtils.getOnePointNum(disDouble);
			brakeSecDisTv.setText(distance);
		}else {
			brakeSecondTypeTv.setText("---.-");
			brakeSecDisTv.setText("---.-");
		}
		((TextView)this.findViewById(R.id.brake_second_distance_value_unit)).setText(LengthUtils.getMeterOrFootUnit());
	}

	/**
	 * Replaces the track and rewrites all six values and both unit labels from its best-result
	 * list.
	 */
	public void setData(MotionTrack track) {
		this.motionTrack = track;
		refreshData();
	}

	@Override
	public void refreshUI() {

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
}
