/*
 * Binds the driver_score_layout tree to typed fields. These are a RelativeLayout root, the
 * LinearLayouts centerArea, divider and linearLayout2, a DriveScoreCircleProgress widget, nine
 * TextViews and a plain View. It uses the same ids as DriveScoreDetailLayoutBinding, except that
 * linearLayout2 takes the place of out_center_area, but it reads them from a different layout
 * resource. inflate creates the tree and bind resolves the fourteen ids in order, returning a
 * filled instance or throwing for the first one absent. getRoot() and the public rootView field
 * return the same RelativeLayout.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.DriveScoreCircleProgress;

public final class DriverScoreLayoutBinding implements ViewBinding {
    /**
     * Returned by getRoot(). It is a separate field from the public rootView, although bind stores
     * the same object in both.
     */
    @NonNull
    private final RelativeLayout rootView_;

    @NonNull
    public final LinearLayout centerArea;

    @NonNull
    public final LinearLayout divider;

    /**
     * Must be a DriveScoreCircleProgress (or subclass) in the layout. A view of another type under
     * this id fails with ClassCastException when bind assigns it.
     */
    @NonNull
    public final DriveScoreCircleProgress driverScoreCircleProgress;

    /**
     * Typed as LinearLayout, so the view under the linearLayout2 id must be one.
     */
    @NonNull
    public final LinearLayout linearLayout2;

    /**
     * Same object as rootView_. It is filled from a cast of the root, with no id lookup.
     */
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final TextView tvDriveDimension;

    @NonNull
    public final TextView tvDriveDuration;

    @NonNull
    public final TextView tvDriveSpeed;

    @NonNull
    public final TextView tvEndTimeAndPosition;

    @NonNull
    public final TextView tvLastTimeDrive;

    @NonNull
    public final TextView tvSpeedCutTimes;

    @NonNull
    public final TextView tvSpeedUpTimes;

    @NonNull
    public final TextView tvStartTimeAndPosition;

    @NonNull
    public final TextView tvSwerveTimes;

    /**
     * Plain View type, so whatever view sits under vertical_divider is accepted unchanged.
     */
    @NonNull
    public final View verticalDivider;

    /**
     * The root appears twice, once for rootView_ and once for rootView. bind supplies the same
     * instance in both positions.
     */
    private DriverScoreLayoutBinding(@NonNull RelativeLayout rootView_,
            @NonNull LinearLayout centerArea, @NonNull LinearLayout divider,
            @NonNull DriveScoreCircleProgress driverScoreCircleProgress,
            @NonNull LinearLayout linearLayout2, @NonNull RelativeLayout rootView,
            @NonNull TextView tvDriveDimension, @NonNull TextView tvDriveDuration,
            @NonNull TextView tvDriveSpeed, @NonNull TextView tvEndTimeAndPosition,
            @NonNull TextView tvLastTimeDrive, @NonNull TextView tvSpeedCutTimes,
            @NonNull TextView tvSpeedUpTimes, @NonNull TextView tvStartTimeAndPosition,
            @NonNull TextView tvSwerveTimes, @NonNull View verticalDivider) {
        this.rootView_ = rootView_;
        this.centerArea = centerArea;
        this.divider = divider;
        this.driverScoreCircleProgress = driverScoreCircleProgress;
        this.linearLayout2 = linearLayout2;
        this.rootView = rootView;
        this.tvDriveDimension = tvDriveDimension;
        this.tvDriveDuration = tvDriveDuration;
        this.tvDriveSpeed = tvDriveSpeed;
        this.tvEndTimeAndPosition = tvEndTimeAndPosition;
        this.tvLastTimeDrive = tvLastTimeDrive;
        this.tvSpeedCutTimes = tvSpeedCutTimes;
        this.tvSpeedUpTimes = tvSpeedUpTimes;
        this.tvStartTimeAndPosition = tvStartTimeAndPosition;
        this.tvSwerveTimes = tvSwerveTimes;
        this.verticalDivider = verticalDivider;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView_;
    }

    @NonNull
    public static DriverScoreLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root is not attached and carries no container layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DriverScoreLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so that inflate returns the layout root, not the
        // parent. Attaching is done by the explicit addView, which throws NullPointerException if
        // attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.driver_score_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DriverScoreLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Assigning id before each search means a break leaves id set to the first view not found.
        // For example, if center_area and divider exist but driver_score_circle_progress does not,
        // the error names driver_score_circle_progress.
        missingId: {
            id = R.id.center_area;
            LinearLayout centerArea = ViewBindings.findChildViewById(rootView, id);
            if (centerArea == null) {
                break missingId;
            }

            id = R.id.divider;
            LinearLayout divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.driver_score_circle_progress;
            DriveScoreCircleProgress driverScoreCircleProgress = ViewBindings.findChildViewById(rootView, id);
            if (driverScoreCircleProgress == null) {
                break missingId;
            }

            id = R.id.linearLayout2;
            LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout2 == null) {
                break missingId;
            }

            // Cast here, between the linearLayout2 and tv_drive_dimension lookups. A
            // non-RelativeLayout root throws ClassCastException at this point, before any later
            // missing id can be reported.
            RelativeLayout rootView1 = (RelativeLayout) rootView;

            id = R.id.tv_drive_dimension;
            TextView tvDriveDimension = ViewBindings.findChildViewById(rootView, id);
            if (tvDriveDimension == null) {
                break missingId;
            }

            id = R.id.tv_drive_duration;
            TextView tvDriveDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvDriveDuration == null) {
                break missingId;
            }

            id = R.id.tv_drive_speed;
            TextView tvDriveSpeed = ViewBindings.findChildViewById(rootView, id);
            if (tvDriveSpeed == null) {
                break missingId;
            }

            id = R.id.tv_end_time_and_position;
            TextView tvEndTimeAndPosition = ViewBindings.findChildViewById(rootView, id);
            if (tvEndTimeAndPosition == null) {
                break missingId;
            }

            id = R.id.tv_last_time_drive;
            TextView tvLastTimeDrive = ViewBindings.findChildViewById(rootView, id);
            if (tvLastTimeDrive == null) {
                break missingId;
            }

            id = R.id.tv_speed_cut_times;
            TextView tvSpeedCutTimes = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeedCutTimes == null) {
                break missingId;
            }

            id = R.id.tv_speed_up_times;
            TextView tvSpeedUpTimes = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeedUpTimes == null) {
                break missingId;
            }

            id = R.id.tv_start_time_and_position;
            TextView tvStartTimeAndPosition = ViewBindings.findChildViewById(rootView, id);
            if (tvStartTimeAndPosition == null) {
                break missingId;
            }

            id = R.id.tv_swerve_times;
            TextView tvSwerveTimes = ViewBindings.findChildViewById(rootView, id);
            if (tvSwerveTimes == null) {
                break missingId;
            }

            id = R.id.vertical_divider;
            View verticalDivider = ViewBindings.findChildViewById(rootView, id);
            if (verticalDivider == null) {
                break missingId;
            }

            // Runs only once all fourteen views were found. The root is cast again for rootView_
            // and shares its object with rootView1.
            return new DriverScoreLayoutBinding((RelativeLayout) rootView, centerArea, divider,
                    driverScoreCircleProgress, linearLayout2, rootView1, tvDriveDimension,
                    tvDriveDuration, tvDriveSpeed, tvEndTimeAndPosition, tvLastTimeDrive,
                    tvSpeedCutTimes, tvSpeedUpTimes, tvStartTimeAndPosition, tvSwerveTimes,
                    verticalDivider);
        }
        // Builds the message from the resource name of the failing id and throws, so a binding
        // with a null field is never returned.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
