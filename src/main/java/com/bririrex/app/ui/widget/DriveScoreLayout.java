/*
 * Shows one recorded trip as a driving-score panel, inflating one of two layouts chosen by a type
 * flag given at construction and binding its child views once in initView. setData then fills the
 * score ring, event counts, start and end time with position, distance, duration and average speed
 * from the track held by a Resfrag. The same type flag also picks the date pattern. The lifecycle
 * overrides from AbsHandler do nothing here, so the content changes only when setData is called.
 */
package com.bririrex.app.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennera.geely.R;
import com.bririrex.app.sdk.bz.paiyouq.model.MotionTrack;
import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;
import com.bririrex.app.sdk.contast.DateFormateConstant;
import com.bririrex.app.sdk.utils.LengthUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.ui.handlerview.AbsHandler;
import com.bririrex.app.ui.util.VViewInflate;

/**
 * 行车评分广角形view
 */

public class DriveScoreLayout extends AbsHandler {

    /**
     * These type values select the inflated layout, whether the last-drive label is shown, and
     * which date pattern setData uses.
     */
    public static final int TYPE_FOR_MINE = 0;
    public static final int TYPE_FOR_TRACK_DETAIL = 1;

    private DriveScoreCircleProgress mDriverScoreCircleProgress;
    private TextView mTvLastTimeDrive;
    private LinearLayout mDivider;
    private View mVerticalDivider;
    private TextView mTvStartTimeAndPosition,mTvEndTimeAndPosition;
    private TextView mTvSpeedUpTimes,mTvSpeedCutTimes,mTvSwerveTimes;
    private TextView mTvDriveDimension,mTvDriveDuration,mTvDriveSpeed;
    private int type;
    private LinearLayout centerLayout;

    /**
     * A type other than the two constants sets no content view before initView runs its lookups.
     */
    public DriveScoreLayout(Context context,int type) {
        super(context, null);
        this.type = type;
        if(type == TYPE_FOR_MINE){
            setContentView(VViewInflate.inflate(R.layout.driver_score_layout,null));
        }else if(type == TYPE_FOR_TRACK_DETAIL){
            setContentView(VViewInflate.inflate(R.layout.drive_score_detail_layout,null));
        }
        initView();
    }

    private void initView() {
        mDriverScoreCircleProgress = findViewById(R.id.driver_score_circle_progress);
        centerLayout = findViewById(R.id.center_area);
        mTvLastTimeDrive = findViewById(R.id.tv_last_time_drive);
        // The last-drive label is shown only for TYPE_FOR_MINE and is gone in the detail layout.
        mTvLastTimeDrive.setVisibility(type == TYPE_FOR_MINE?View.VISIBLE:View.GONE);
        mDivider = findViewById(R.id.divider);
        mVerticalDivider = findViewById(R.id.vertical_divider);

        mTvStartTimeAndPosition = findViewById(R.id.tv_start_time_and_position);
        mTvEndTimeAndPosition = findViewById(R.id.tv_end_time_and_position);

        mTvSpeedUpTimes = findViewById(R.id.tv_speed_up_times);
        mTvSpeedCutTimes = findViewById(R.id.tv_speed_cut_times);
        mTvSwerveTimes = findViewById(R.id.tv_swerve_times);

        mTvDriveDimension = findViewById(R.id.tv_drive_dimension);
        mTvDriveDuration = findViewById(R.id.tv_drive_duration);
        mTvDriveSpeed = findViewById(R.id.tv_drive_speed);
    }

    @Override
    public void refreshUI() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    /**
     * When itemData or its track is null, the method returns early and the views keep their
     * previous values.
     */
    public void setData(Resfrag itemData) {
        if(itemData == null){
            return;
        }
        MotionTrack track = itemData.track;
        if(track == null)
            return;
        mDriverScoreCircleProgress.setScore(track.score);
        mTvSpeedUpTimes.setText(String.valueOf(track.accelerationNum));
        mTvSpeedCutTimes.setText(String.valueOf(track.brakesNum));
        mTvSwerveTimes.setText(String.valueOf(track.turnNum));
        // TYPE_FOR_MINE formats with getLessSecond; any other type uses getLessYearSecond.
        String startTime = TimeUtils.format(track.createTime, type == TYPE_FOR_MINE? DateFormateConstant.getLessSecond():DateFormateConstant.getLessYearSecond(), true);
        mTvStartTimeAndPosition.setText(context.getString(R.string.my_journey_time_and_pos,startTime,track.getLocationStart(false)));
        // The end time is derived as createTime plus totalTime times 1000. For example, a
        // createTime of 1,000,000 and a totalTime of 90 give 1,090,000. The 1000L makes the
        // product a long.
        long endTimeMillis = track.createTime + track.totalTime * 1000L;
        String endTime = TimeUtils.format(endTimeMillis, type == TYPE_FOR_MINE? DateFormateConstant.getLessSecond():DateFormateConstant.getLessYearSecond(), true);
        mTvEndTimeAndPosition.setText(context.getString(R.string.my_journey_time_and_pos,endTime,track.getLocationEnd(false)));

        // totalMileage is divided by 1000f before the km-or-mile conversion, so 12345 becomes
        // 12.345. The result is then formatted to one decimal place with the unit string appended.
        String driveDimension = StringUtils.getOnePointNum(LengthUtils.getKmOrMile(track.totalMileage / 1000f)) + context.getResources().getString(LengthUtils.getKmOrMileUnit());
        mTvDriveDimension.setText(driveDimension);
        // formatDuration returns an array, and only its first two elements are joined for display.
        String[] totalTimeStr = TimeUtils.formatDuration((long)track.totalTime * 1000);
        String driveDuration = totalTimeStr[0]+totalTimeStr[1] ;
        mTvDriveDuration.setText(driveDuration);
        // avgSpeed is also divided by 1000f before conversion, with a per-hour unit appended.
        String driveSpeed = StringUtils.getOnePointNum(LengthUtils.getKmOrMile(track.avgSpeed / 1000f)) + context.getResources().getString(LengthUtils.getKmhOrMilehUnit());
        mTvDriveSpeed.setText(driveSpeed);

        // A sensorStatus of 0 hides the score ring and the center area, but earlier fields are
        // still filled; any other status shows them again.
        if(track.sensorStatus == 0){
            mDriverScoreCircleProgress.setVisibility(View.GONE);
            centerLayout.setVisibility(View.GONE);
        }else{
            mDriverScoreCircleProgress.setVisibility(View.VISIBLE);
            centerLayout.setVisibility(View.VISIBLE);
        }
    }
}
