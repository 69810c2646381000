/*
 * A view binding for the fragmnet_health_monitor layout, whose root is a ScrollView holding a
 * health gauge, two RelativeLayout rows and eight text views. The inflate overloads load the
 * layout without attaching it and pass the root to bind. bind looks up each required child by id,
 * in a fixed order, and builds the binding only when all of them are present. If one is absent,
 * bind throws a NullPointerException naming that resource, and nothing is built. Callers reach the
 * widgets through the public final fields and the root through getRoot.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.HealthStatusView;

public final class FragmnetHealthMonitorBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot and the view that callers attach or show.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The custom gauge view that shows the health level.
   */
  @NonNull
  public final HealthStatusView healthView;

  @NonNull
  public final RelativeLayout rlFormatValue;

  @NonNull
  public final RelativeLayout rlRemainTimeValue;

  @NonNull
  public final TextView tvFormatTimesValue;

  @NonNull
  public final TextView tvHasFormatTimes;

  @NonNull
  public final TextView tvRemainFormatTimesTitle;

  @NonNull
  public final TextView tvRemainTimeTitle;

  @NonNull
  public final TextView tvRemainTimeValue;

  @NonNull
  public final TextView tvTimeHours;

  @NonNull
  public final TextView tvTimeUnit;

  @NonNull
  public final TextView tvUseTime;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private FragmnetHealthMonitorBinding(@NonNull ScrollView rootView,
      @NonNull HealthStatusView healthView, @NonNull RelativeLayout rlFormatValue,
      @NonNull RelativeLayout rlRemainTimeValue, @NonNull TextView tvFormatTimesValue,
      @NonNull TextView tvHasFormatTimes, @NonNull TextView tvRemainFormatTimesTitle,
      @NonNull TextView tvRemainTimeTitle, @NonNull TextView tvRemainTimeValue,
      @NonNull TextView tvTimeHours, @NonNull TextView tvTimeUnit, @NonNull TextView tvUseTime) {
    this.rootView = rootView;
    this.healthView = healthView;
    this.rlFormatValue = rlFormatValue;
    this.rlRemainTimeValue = rlRemainTimeValue;
    this.tvFormatTimesValue = tvFormatTimesValue;
    this.tvHasFormatTimes = tvHasFormatTimes;
    this.tvRemainFormatTimesTitle = tvRemainFormatTimesTitle;
    this.tvRemainTimeTitle = tvRemainTimeTitle;
    this.tvRemainTimeValue = tvRemainTimeValue;
    this.tvTimeHours = tvTimeHours;
    this.tvTimeUnit = tvTimeUnit;
    this.tvUseTime = tvUseTime;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmnetHealthMonitorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmnetHealthMonitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here, so the returned root is the ScrollView itself and
    // not the parent.
    View root = inflater.inflate(R.layout.fragmnet_health_monitor, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, and then parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmnetHealthMonitorBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block and skips the constructor call, while
    // id keeps the identifier of the view that could not be found.
    missingId: {
      // Lookups run in field order and stop at the first missing view, so if both health_view and
      // tv_use_time are missing, only health_view is reported.
      id = R.id.health_view;
      HealthStatusView healthView = ViewBindings.findChildViewById(rootView, id);
      if (healthView == null) {
        break missingId;
      }

      id = R.id.rl_format_value;
      RelativeLayout rlFormatValue = ViewBindings.findChildViewById(rootView, id);
      if (rlFormatValue == null) {
        break missingId;
      }

      id = R.id.rl_remain_time_value;
      RelativeLayout rlRemainTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (rlRemainTimeValue == null) {
        break missingId;
      }

      id = R.id.tv_format_times_value;
      TextView tvFormatTimesValue = ViewBindings.findChildViewById(rootView, id);
      if (tvFormatTimesValue == null) {
        break missingId;
      }

      id = R.id.tv_has_format_times;
      TextView tvHasFormatTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvHasFormatTimes == null) {
        break missingId;
      }

      id = R.id.tv_remain_format_times_title;
      TextView tvRemainFormatTimesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainFormatTimesTitle == null) {
        break missingId;
      }

      id = R.id.tv_remain_time_title;
      TextView tvRemainTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainTimeTitle == null) {
        break missingId;
      }

      id = R.id.tv_remain_time_value;
      TextView tvRemainTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainTimeValue == null) {
        break missingId;
      }

      id = R.id.tv_time_hours;
      TextView tvTimeHours = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeHours == null) {
        break missingId;
      }

      id = R.id.tv_time_unit;
      TextView tvTimeUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeUnit == null) {
        break missingId;
      }

      id = R.id.tv_use_time;
      TextView tvUseTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUseTime == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView; any other root type throws
      // ClassCastException.
      return new FragmnetHealthMonitorBinding((ScrollView) rootView, healthView, rlFormatValue,
          rlRemainTimeValue, tvFormatTimesValue, tvHasFormatTimes, tvRemainFormatTimesTitle,
          tvRemainTimeTitle, tvRemainTimeValue, tvTimeHours, tvTimeUnit, tvUseTime);
    }
    // Turns the numeric id into its full resource name, so the message shows the view's XML
    // identifier rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
