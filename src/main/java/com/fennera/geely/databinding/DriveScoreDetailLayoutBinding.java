/*
 * Binds the drive_score_detail_layout tree to typed fields: a RelativeLayout root, the containers
 * centerArea, divider and outCenterArea, a DriveScoreCircleProgress widget, nine TextViews and a
 * plain View. The inflate overloads create the tree and pass it to bind. bind looks up fourteen
 * ids in a fixed order and either returns a fully populated instance or throws, naming the first
 * id it could not find. The root is exposed twice, through getRoot() via the private rootView_ and
 * through the public rootView field, and both hold the same object.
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

public final class DriveScoreDetailLayoutBinding implements ViewBinding {
    /**
     * Backs getRoot(). The trailing underscore keeps it apart from the public rootView field,
     * which bind fills with the same object.
     */
    @NonNull
    private final RelativeLayout rootView_;

    @NonNull
    public final LinearLayout centerArea;

    @NonNull
    public final LinearLayout divider;

    /**
     * Typed as DriveScoreCircleProgress, so the view under this id must be that class or a
     * subclass. Otherwise the assignment in bind fails with ClassCastException rather than with
     * the missing-id error.
     */
    @NonNull
    public final DriveScoreCircleProgress driverScoreCircleProgress;

    @NonNull
    public final RelativeLayout outCenterArea;

    /**
     * Holds the same RelativeLayout as rootView_, so this field and getRoot() are interchangeable.
     * bind fills it by casting the root, not by a lookup.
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
     * Declared as a plain View, so any view type found under vertical_divider is accepted.
     */
    @NonNull
    public final View verticalDivider;

    /**
     * Receives the root in two positions, for rootView_ and for rootView. bind passes the same
     * object to both.
     */
    private DriveScoreDetailLayoutBinding(@NonNull RelativeLayout rootView_,
            @NonNull LinearLayout centerArea, @NonNull LinearLayout divider,
            @NonNull DriveScoreCircleProgress driverScoreCircleProgress,
            @NonNull RelativeLayout outCenterArea, @NonNull RelativeLayout rootView,
            @NonNull TextView tvDriveDimension, @NonNull TextView tvDriveDuration,
            @NonNull TextView tvDriveSpeed, @NonNull TextView tvEndTimeAndPosition,
            @NonNull TextView tvLastTimeDrive, @NonNull TextView tvSpeedCutTimes,
            @NonNull TextView tvSpeedUpTimes, @NonNull TextView tvStartTimeAndPosition,
            @NonNull TextView tvSwerveTimes, @NonNull View verticalDivider) {
        this.rootView_ = rootView_;
        this.centerArea = centerArea;
        this.divider = divider;
        this.driverScoreCircleProgress = driverScoreCircleProgress;
        this.outCenterArea = outCenterArea;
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
    public static DriveScoreDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so no container layout parameters apply and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DriveScoreDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false and then calling addView lets the parent supply layout parameters
        // while inflate still returns the layout root. With attachToParent true and a null parent,
        // addView throws NullPointerException.
        View root = inflater.inflate(R.layout.drive_score_detail_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DriveScoreDetailLayoutBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so after a break it holds the first id that was not
        // found, and later ids are never checked.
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

            id = R.id.out_center_area;
            RelativeLayout outCenterArea = ViewBindings.findChildViewById(rootView, id);
            if (outCenterArea == null) {
                break missingId;
            }

            // The cast happens partway through the lookups. A root that is not a RelativeLayout
            // therefore throws ClassCastException here, before the nine TextView ids and
            // vertical_divider are checked. A missing tv_swerve_times would then go unreported.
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

            // Reached only when all fourteen lookups found a view. The first argument and
            // rootView1 are the same root, cast twice.
            return new DriveScoreDetailLayoutBinding((RelativeLayout) rootView, centerArea, divider,
                    driverScoreCircleProgress, outCenterArea, rootView1, tvDriveDimension,
                    tvDriveDuration, tvDriveSpeed, tvEndTimeAndPosition, tvLastTimeDrive,
                    tvSpeedCutTimes, tvSpeedUpTimes, tvStartTimeAndPosition, tvSwerveTimes,
                    verticalDivider);
        }
        // Converts the last tried id to its resource name. For example, a missing divider yields a
        // message ending in that id's full name, thrown as NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
