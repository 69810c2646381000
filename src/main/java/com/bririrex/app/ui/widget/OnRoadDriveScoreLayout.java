/*
 * Vertical panel that shows one journey's summary: start and end time with location, counts of
 * urgent acceleration, braking and turns, score, average speed, mileage and duration. The
 * constructor chain sets padding, inflates the layout into this view and caches the TextViews.
 * updateData then fills them from the MotionTrack of a Resfrag.
 */
package com.bririrex.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennera.geely.R;
import com.bririrex.app.sdk.bz.paiyouq.model.MotionTrack;
import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;
import com.bririrex.app.sdk.contast.DateFormateConstant;
import com.bririrex.app.sdk.utils.JourneyUtils;
import com.bririrex.app.sdk.utils.LengthUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.ui.util.DisplayUtils;

/**
 * 行间中间部分状态显示
 *
 */

public class OnRoadDriveScoreLayout extends LinearLayout {

  private View mRootView;

  private TextView tvMileage;
  private TextView tvTime;
  private TextView tvTimeDescription;
  private TextView tvAverageSpeed;
  private TextView tvEndTimePosition;
  private TextView tvStartTimePosition;
  private TextView tvUrgencySpeedUpCounts;
  private TextView tvUrgencySpeedCutCounts;
  private TextView tvUrgencySwerveCounts;
  private TextView tvDriveScore;
  /**
   * Kept from the constructor so updateData can resolve string resources.
   */
  private Context context;

  public OnRoadDriveScoreLayout(Context context) {
    this(context, null);
  }

  public OnRoadDriveScoreLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public OnRoadDriveScoreLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Adds 8dp of padding above and below, converted to pixels for the screen density.
    setPadding(0, DisplayUtils.dip2px(context, (float)8), 0, DisplayUtils.dip2px(context, (float)8));
    setOrientation(VERTICAL);
    initView(context);
  }

  private void initView(Context context) {
    this.context = context;
    // Because this view is passed as the root, the layout's children are attached to this
    // LinearLayout and the returned view is this view.
    mRootView = LayoutInflater.from(context).inflate(R.layout.onroad_journey_data, this);

    tvStartTimePosition = mRootView.findViewById(R.id.tv_start_time_position);
    tvMileage = mRootView.findViewById(R.id.tv_mileage);
    tvTime = mRootView.findViewById(R.id.tv_time);
    // Searching this view gives the same result as searching mRootView, since both are the same
    // view.
    tvTimeDescription = findViewById(R.id.tv_time_description);
    // The field named for average speed holds the tv_max_speed view, and updateData writes the
    // average speed into it.
    tvAverageSpeed = mRootView.findViewById(R.id.tv_max_speed);
    tvDriveScore = mRootView.findViewById(R.id.tv_drive_score);
    tvEndTimePosition = mRootView.findViewById(R.id.tv_end_time_position);
    tvUrgencySpeedUpCounts = mRootView.findViewById(R.id.tv_urgency_speed_up_counts);
    tvUrgencySpeedCutCounts = mRootView.findViewById(R.id.tv_urgency_speed_cut_counts);
    tvUrgencySwerveCounts = mRootView.findViewById(R.id.tv_urgency_swerve_counts);
  }

  public void updateData(Resfrag fragres){
    // When the fragment or its track is missing, nothing is updated and the earlier values stay on
    // screen.
    if(fragres == null || fragres.track == null){
      return;
    }
    MotionTrack track = fragres.track;

    tvStartTimePosition.setText(context.getString(R.string.my_journey_time_and_pos,
        TimeUtils.format(track.createTime, DateFormateConstant.getFull(), true), track.getLocationStart(false)));
    // The end time is createTime plus totalTime scaled by 1000, so a totalTime of 90 adds 90000;
    // the long literal keeps the product from overflowing int.
    tvEndTimePosition.setText(context.getString(R.string.my_journey_time_and_pos,
        TimeUtils.format(track.createTime + track.totalTime * 1000L, DateFormateConstant.getFull(), true), track.getLocationEnd(false)));
    tvUrgencySpeedUpCounts.setText(context.getString(R.string.on_road_drive_score_urgency_speed_up,
        track.accelerationNum));
    tvUrgencySpeedCutCounts.setText(context.getString(R.string.on_road_drive_score_urgency_speed_cut,
        track.brakesNum));
    tvUrgencySwerveCounts.setText(context.getString(R.string.on_road_drive_score_urgency_swerve,
        track.turnNum));
    tvDriveScore.setText(String.valueOf(track.score));
    tvAverageSpeed.setText(JourneyUtils.formatSpeed(track.avgSpeed));
    ((TextView) mRootView.findViewById(R.id.tv_average_speed_unit)).setText(LengthUtils
        .getMetricUnitOrEnglishUnit(R.string.track_detail_speed_average_description, R.string.track_detail_speed_average_description_english));
    tvMileage.setText(JourneyUtils.formatMileage(track.totalMileage));
    ((TextView) mRootView.findViewById(R.id.tv_mileage_unit)).setText(LengthUtils
        .getMetricUnitOrEnglishUnit(R.string.my_journey_mileage, R.string.my_journey_mileage_english));

    // The duration uses the same scaling by 1000. Element 0 is shown as the time value and element
    // 1 goes into the my_journey_time description, so the array must hold both.
    String[] times = TimeUtils.formatDuration(track.totalTime * 1000L);
    tvTime.setText(times[0]);
    tvTimeDescription.setText(context.getString(R.string.my_journey_time, times[1]));
  }

}
