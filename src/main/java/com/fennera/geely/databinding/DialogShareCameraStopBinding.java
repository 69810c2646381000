/*
 * Binds the sharing stop dialog layout, whose RelativeLayout root holds a background
 * RelativeLayout, a CustomChartView from an external widget package, two ImageView lines and five
 * text views. Callers get an instance from inflate, which inflates the layout unattached and calls
 * bind, or from bind on an already inflated view. bind checks nine ids in a fixed order and builds
 * the binding only when every view is found, so each public field is non-null after construction.
 * The binding only exposes views and sets no data on the chart or the text views.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.CustomChartView;

public final class DialogShareCameraStopBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout chartViewBackground;

  /**
   * Typed as CustomChartView, so the view at flow_statistic_chart must be that class or a
   * subclass; otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CustomChartView flowStatisticChart;

  @NonNull
  public final ImageView line;

  @NonNull
  public final ImageView line2;

  @NonNull
  public final TextView networkFlowRealdata;

  @NonNull
  public final TextView shareUsernumRealdata;

  @NonNull
  public final TextView spareFlow;

  @NonNull
  public final TextView timeDurationRealtime;

  @NonNull
  public final TextView title;

  private DialogShareCameraStopBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout chartViewBackground, @NonNull CustomChartView flowStatisticChart,
      @NonNull ImageView line, @NonNull ImageView line2, @NonNull TextView networkFlowRealdata,
      @NonNull TextView shareUsernumRealdata, @NonNull TextView spareFlow,
      @NonNull TextView timeDurationRealtime, @NonNull TextView title) {
    this.rootView = rootView;
    this.chartViewBackground = chartViewBackground;
    this.flowStatisticChart = flowStatisticChart;
    this.line = line;
    this.line2 = line2;
    this.networkFlowRealdata = networkFlowRealdata;
    this.shareUsernumRealdata = shareUsernumRealdata;
    this.spareFlow = spareFlow;
    this.timeDurationRealtime = timeDurationRealtime;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareCameraStopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareCameraStopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false keeps bind working on the layout's RelativeLayout root while
    // layout attributes still resolve against parent; addView below attaches the root when
    // requested and throws if parent is null.
    View root = inflater.inflate(R.layout.dialog_share_camera_stop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareCameraStopBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.chart_view_background;
      RelativeLayout chartViewBackground = ViewBindings.findChildViewById(rootView, id);
      if (chartViewBackground == null) {
        break missingId;
      }

      id = R.id.flow_statistic_chart;
      CustomChartView flowStatisticChart = ViewBindings.findChildViewById(rootView, id);
      if (flowStatisticChart == null) {
        break missingId;
      }

      // line and line2 are separate ids checked in that order, so the message names line when both
      // are missing.
      id = R.id.line;
      ImageView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line2;
      ImageView line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.network_flow_realdata;
      TextView networkFlowRealdata = ViewBindings.findChildViewById(rootView, id);
      if (networkFlowRealdata == null) {
        break missingId;
      }

      id = R.id.share_usernum_realdata;
      TextView shareUsernumRealdata = ViewBindings.findChildViewById(rootView, id);
      if (shareUsernumRealdata == null) {
        break missingId;
      }

      id = R.id.spare_flow;
      TextView spareFlow = ViewBindings.findChildViewById(rootView, id);
      if (spareFlow == null) {
        break missingId;
      }

      id = R.id.time_duration_realtime;
      TextView timeDurationRealtime = ViewBindings.findChildViewById(rootView, id);
      if (timeDurationRealtime == null) {
        break missingId;
      }

      // title is the last lookup, so the message can name it only after all eight earlier views
      // were found.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting to RelativeLayout matches the return type of getRoot; any other root class throws
      // ClassCastException here even though every child was found.
      return new DialogShareCameraStopBinding((RelativeLayout) rootView, chartViewBackground,
          flowStatisticChart, line, line2, networkFlowRealdata, shareUsernumRealdata, spareFlow,
          timeDurationRealtime, title);
    }
    // Reached only through a break, so id always holds the id of the view that was not found;
    // getResourceName resolves it through the root view's Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
