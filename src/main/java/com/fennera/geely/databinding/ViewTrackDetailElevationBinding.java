/*
 * Gives typed access to an elevation-detail layout with a RelativeLayout root, exposing a line
 * chart, an indicator view over it, their containers and twelve text or layout fields. The inflate
 * overloads inflate the layout resource and pass the root to bind. bind finds twelve children by
 * id in a fixed order and casts the root partway through; any miss throws instead of returning a
 * partial holder. The root is stored twice, in the private rootView_ returned by getRoot and in
 * the public rootView field. These two refer to the same object, so they can be used
 * interchangeably.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.SimpleLineChartView;
import com.bririrex.app.ui.widget.TrackPlayIndicatorView;

public final class ViewTrackDetailElevationBinding implements ViewBinding {
    /**
     * Backs getRoot. The trailing underscore keeps it apart from the public rootView field, which
     * holds the same view.
     */
    @NonNull
    private final RelativeLayout rootView_;

    @NonNull
    public final TextView averageSpeed;

    @NonNull
    public final TextView averageSpeedUnit;

    @NonNull
    public final TrackPlayIndicatorView elevationChartTranslateIndicator;

    @NonNull
    public final SimpleLineChartView elevationChartView;

    @NonNull
    public final LinearLayout firstContent;

    @NonNull
    public final FrameLayout lineChartArea;

    @NonNull
    public final TextView maxElevation;

    @NonNull
    public final TextView maxElevationUnit;

    /**
     * Not a looked-up child: bind assigns it the cast root itself, so it is the same object as
     * rootView_ and is never null.
     */
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final TextView tvElevationDescription;

    @NonNull
    public final TextView tvTotalElevation;

    @NonNull
    public final TextView tvTotalElevationUnit;

    @NonNull
    public final TextView tvTotalTime;

    /**
     * The first and tenth parameters both receive the root view from bind. The remaining
     * parameters follow field order and must match the arguments bind passes in the same
     * positions.
     */
    private ViewTrackDetailElevationBinding(@NonNull RelativeLayout rootView_, @NonNull TextView averageSpeed,
            @NonNull TextView averageSpeedUnit, @NonNull TrackPlayIndicatorView elevationChartTranslateIndicator,
            @NonNull SimpleLineChartView elevationChartView, @NonNull LinearLayout firstContent,
            @NonNull FrameLayout lineChartArea, @NonNull TextView maxElevation,
            @NonNull TextView maxElevationUnit, @NonNull RelativeLayout rootView,
            @NonNull TextView tvElevationDescription, @NonNull TextView tvTotalElevation,
            @NonNull TextView tvTotalElevationUnit, @NonNull TextView tvTotalTime) {
        this.rootView_ = rootView_;
        this.averageSpeed = averageSpeed;
        this.averageSpeedUnit = averageSpeedUnit;
        this.elevationChartTranslateIndicator = elevationChartTranslateIndicator;
        this.elevationChartView = elevationChartView;
        this.firstContent = firstContent;
        this.lineChartArea = lineChartArea;
        this.maxElevation = maxElevation;
        this.maxElevationUnit = maxElevationUnit;
        this.rootView = rootView;
        this.tvElevationDescription = tvElevationDescription;
        this.tvTotalElevation = tvTotalElevation;
        this.tvTotalElevationUnit = tvTotalElevationUnit;
        this.tvTotalTime = tvTotalTime;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns rootView_, not the public rootView field; both hold the same RelativeLayout.
        return rootView_;
    }

    @NonNull
    public static ViewTrackDetailElevationBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no container layout params and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewTrackDetailElevationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params without attaching. Attachment is done below only when
        // attachToParent is true, and then parent must be non-null.
        View root = inflater.inflate(R.layout.view_track_detail_elevation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewTrackDetailElevationBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id, so a missing view is reported by its resource name.
        int id;
        // Each lookup sets id before searching, so a break leaves id at the first child that was
        // not found. For example, if average_speed and average_speed_unit exist but
        // elevation_chart_translate_indicator does not, the remaining children are never searched
        // and that id is reported.
        missingId: {
            id = R.id.average_speed;
            TextView averageSpeed = ViewBindings.findChildViewById(rootView, id);
            if (averageSpeed == null) {
                break missingId;
            }

            id = R.id.average_speed_unit;
            TextView averageSpeedUnit = ViewBindings.findChildViewById(rootView, id);
            if (averageSpeedUnit == null) {
                break missingId;
            }

            id = R.id.elevation_chart_translate_indicator;
            // For these widget types the result type comes from the variable, so a view under this
            // id that is not a TrackPlayIndicatorView fails with ClassCastException rather than
            // breaking out.
            TrackPlayIndicatorView elevationChartTranslateIndicator = ViewBindings.findChildViewById(rootView, id);
            if (elevationChartTranslateIndicator == null) {
                break missingId;
            }

            id = R.id.elevation_chart_view;
            SimpleLineChartView elevationChartView = ViewBindings.findChildViewById(rootView, id);
            if (elevationChartView == null) {
                break missingId;
            }

            id = R.id.first_content;
            LinearLayout firstContent = ViewBindings.findChildViewById(rootView, id);
            if (firstContent == null) {
                break missingId;
            }

            id = R.id.line_chart_area;
            FrameLayout lineChartArea = ViewBindings.findChildViewById(rootView, id);
            if (lineChartArea == null) {
                break missingId;
            }

            id = R.id.max_elevation;
            TextView maxElevation = ViewBindings.findChildViewById(rootView, id);
            if (maxElevation == null) {
                break missingId;
            }

            id = R.id.max_elevation_unit;
            TextView maxElevationUnit = ViewBindings.findChildViewById(rootView, id);
            if (maxElevationUnit == null) {
                break missingId;
            }

            // The cast sits between the eighth and ninth lookups. A missing view among the first
            // eight is still reported first, but a root that is not a RelativeLayout fails here
            // before tv_elevation_description is searched.
            RelativeLayout rootView1 = (RelativeLayout) rootView;

            id = R.id.tv_elevation_description;
            TextView tvElevationDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvElevationDescription == null) {
                break missingId;
            }

            id = R.id.tv_total_elevation;
            TextView tvTotalElevation = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalElevation == null) {
                break missingId;
            }

            id = R.id.tv_total_elevation_unit;
            TextView tvTotalElevationUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalElevationUnit == null) {
                break missingId;
            }

            id = R.id.tv_total_time;
            TextView tvTotalTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalTime == null) {
                break missingId;
            }

            // The first argument and rootView1 are the same root cast twice, so getRoot() and the
            // public rootView field return one view.
            return new ViewTrackDetailElevationBinding((RelativeLayout) rootView, averageSpeed, averageSpeedUnit,
                    elevationChartTranslateIndicator, elevationChartView, firstContent, lineChartArea, maxElevation,
                    maxElevationUnit, rootView1, tvElevationDescription, tvTotalElevation, tvTotalElevationUnit,
                    tvTotalTime);
        }
        // For example, if every other view is present but tv_total_time is absent, id was last set
        // to R.id.tv_total_time and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
