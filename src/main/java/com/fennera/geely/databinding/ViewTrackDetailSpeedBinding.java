/*
 * Holds typed references to the views of the track-detail speed layout: a RelativeLayout root with
 * six text views, a LinearLayout, a FrameLayout, a SimpleLineChartView and a
 * TrackPlayIndicatorView. Both inflate methods end in bind, which looks up every required child by
 * ID and builds the instance, or throws if one is absent. Every field is final and non-null, so
 * the references are fixed for the life of the binding.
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

public final class ViewTrackDetailSpeedBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as the public rootView field, because bind passes
   * the one root view for both.
   */
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final TextView averageSpeed;

  @NonNull
  public final TextView averageSpeedUnit;

  @NonNull
  public final LinearLayout firstContent;

  @NonNull
  public final FrameLayout lineChartArea;

  @NonNull
  public final TextView maxSpeed;

  @NonNull
  public final TextView maxSpeedUnit;

  /**
   * Exposes the root under a public name. It holds the same RelativeLayout as rootView_.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TrackPlayIndicatorView speedChartTranslateIndicator;

  @NonNull
  public final SimpleLineChartView speedChartView;

  @NonNull
  public final TextView speedDescription;

  @NonNull
  public final TextView tvTotalTime;

  private ViewTrackDetailSpeedBinding(@NonNull RelativeLayout rootView_,
      @NonNull TextView averageSpeed, @NonNull TextView averageSpeedUnit,
      @NonNull LinearLayout firstContent, @NonNull FrameLayout lineChartArea,
      @NonNull TextView maxSpeed, @NonNull TextView maxSpeedUnit, @NonNull RelativeLayout rootView,
      @NonNull TrackPlayIndicatorView speedChartTranslateIndicator,
      @NonNull SimpleLineChartView speedChartView, @NonNull TextView speedDescription,
      @NonNull TextView tvTotalTime) {
    this.rootView_ = rootView_;
    this.averageSpeed = averageSpeed;
    this.averageSpeedUnit = averageSpeedUnit;
    this.firstContent = firstContent;
    this.lineChartArea = lineChartArea;
    this.maxSpeed = maxSpeed;
    this.maxSpeedUnit = maxSpeedUnit;
    this.rootView = rootView;
    this.speedChartTranslateIndicator = speedChartTranslateIndicator;
    this.speedChartView = speedChartView;
    this.speedDescription = speedDescription;
    this.tvTotalTime = tvTotalTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ViewTrackDetailSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Both overloads end in bind, so an inflated layout without a required child fails in the same
   * way as a bad view passed to bind directly.
   */
  @NonNull
  public static ViewTrackDetailSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout parameters. Attaching is
    // left false here and is done by the explicit addView below, so the returned binding always
    // wraps the inflated root. With attachToParent true, parent must be non-null, or addView
    // throws.
    View root = inflater.inflate(R.layout.view_track_detail_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child in a fixed order, and id always holds the ID being tried, so a break out
   * of the labeled block reaches the throw with the first missing ID. For example, if
   * average_speed is found but average_speed_unit is not, the lookups stop there and the message
   * names average_speed_unit.
   */
  @NonNull
  public static ViewTrackDetailSpeedBinding bind(@NonNull View rootView) {
    int id;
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

      id = R.id.max_speed;
      TextView maxSpeed = ViewBindings.findChildViewById(rootView, id);
      if (maxSpeed == null) {
        break missingId;
      }

      id = R.id.max_speed_unit;
      TextView maxSpeedUnit = ViewBindings.findChildViewById(rootView, id);
      if (maxSpeedUnit == null) {
        break missingId;
      }

      // The root is cast here, after the first six lookups. A root that is not a RelativeLayout
      // therefore fails with ClassCastException only after those six children have been found.
      RelativeLayout rootView1 = (RelativeLayout) rootView;

      id = R.id.speed_chart_translate_indicator;
      TrackPlayIndicatorView speedChartTranslateIndicator = ViewBindings.findChildViewById(rootView, id);
      if (speedChartTranslateIndicator == null) {
        break missingId;
      }

      id = R.id.speed_chart_view;
      SimpleLineChartView speedChartView = ViewBindings.findChildViewById(rootView, id);
      if (speedChartView == null) {
        break missingId;
      }

      id = R.id.speed_description;
      TextView speedDescription = ViewBindings.findChildViewById(rootView, id);
      if (speedDescription == null) {
        break missingId;
      }

      id = R.id.tv_total_time;
      TextView tvTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTime == null) {
        break missingId;
      }

      // The root is cast again for the first argument, so rootView_ and rootView refer to the same
      // view.
      return new ViewTrackDetailSpeedBinding((RelativeLayout) rootView, averageSpeed,
          averageSpeedUnit, firstContent, lineChartArea, maxSpeed, maxSpeedUnit, rootView1,
          speedChartTranslateIndicator, speedChartView, speedDescription, tvTotalTime);
    }
    // getResourceName turns the numeric ID into its full resource name, so the exception names the
    // view that the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
