/*
 * Holds typed references to the root LinearLayout and the eleven child views of the
 * my_journey_no_gps_list_item layout. Callers either call inflate, which builds the view tree and
 * hands its root to bind, or pass an already-inflated root to bind directly. bind looks up each
 * child by id in a fixed order. It then either builds an instance through the private constructor
 * or throws, naming the first id it could not find. All fields are final, so the references never
 * change after construction.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class MyJourneyNoGpsListItemBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, stored under its cast type so getRoot can return a
   * LinearLayout with no further cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIndicatorPoint;

  @NonNull
  public final RelativeLayout rlytSummary;

  @NonNull
  public final LinearLayout scoreLayout;

  @NonNull
  public final TextView tvDriveScore;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvSpeedCutCounts;

  @NonNull
  public final TextView tvSpeedUpCounts;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvSwerveCounts;

  @NonNull
  public final TextView tvTraceDate;

  /**
   * Bound to the child with id R.id.view and typed only as View, so widget-specific methods need a
   * cast by the caller.
   */
  @NonNull
  public final View view;

  /**
   * Private so that every instance comes from bind, which has already checked that each argument
   * is non-null.
   */
  private MyJourneyNoGpsListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivIndicatorPoint, @NonNull RelativeLayout rlytSummary,
      @NonNull LinearLayout scoreLayout, @NonNull TextView tvDriveScore,
      @NonNull TextView tvEndTime, @NonNull TextView tvSpeedCutCounts,
      @NonNull TextView tvSpeedUpCounts, @NonNull TextView tvStartTime,
      @NonNull TextView tvSwerveCounts, @NonNull TextView tvTraceDate, @NonNull View view) {
    this.rootView = rootView;
    this.ivIndicatorPoint = ivIndicatorPoint;
    this.rlytSummary = rlytSummary;
    this.scoreLayout = scoreLayout;
    this.tvDriveScore = tvDriveScore;
    this.tvEndTime = tvEndTime;
    this.tvSpeedCutCounts = tvSpeedCutCounts;
    this.tvSpeedUpCounts = tvSpeedUpCounts;
    this.tvStartTime = tvStartTime;
    this.tvSwerveCounts = tvSwerveCounts;
    this.tvTraceDate = tvTraceDate;
    this.view = view;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout; the result is the layout root itself,
   * not any parent it was added to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyJourneyNoGpsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container until it is added
    // to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyJourneyNoGpsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, so inflate returns the layout root rather than parent,
    // which is the view bind needs; attaching is then done by hand. A null parent with
    // attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.my_journey_no_gps_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyJourneyNoGpsListItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    // Labeled block: each failed lookup breaks out to the throw after it, and only passing every
    // check reaches the return. Because the order is fixed, if both tv_end_time and tv_trace_date
    // were missing, only tv_end_time would be reported.
    missingId: {
      id = R.id.iv_indicator_point;
      ImageView ivIndicatorPoint = ViewBindings.findChildViewById(rootView, id);
      if (ivIndicatorPoint == null) {
        break missingId;
      }

      id = R.id.rlyt_summary;
      RelativeLayout rlytSummary = ViewBindings.findChildViewById(rootView, id);
      if (rlytSummary == null) {
        break missingId;
      }

      id = R.id.score_layout;
      LinearLayout scoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (scoreLayout == null) {
        break missingId;
      }

      id = R.id.tv_drive_score;
      TextView tvDriveScore = ViewBindings.findChildViewById(rootView, id);
      if (tvDriveScore == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_speed_cut_counts;
      TextView tvSpeedCutCounts = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedCutCounts == null) {
        break missingId;
      }

      id = R.id.tv_speed_up_counts;
      TextView tvSpeedUpCounts = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedUpCounts == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tv_swerve_counts;
      TextView tvSwerveCounts = ViewBindings.findChildViewById(rootView, id);
      if (tvSwerveCounts == null) {
        break missingId;
      }

      id = R.id.tv_trace_date;
      TextView tvTraceDate = ViewBindings.findChildViewById(rootView, id);
      if (tvTraceDate == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, even when every
      // child was found.
      return new MyJourneyNoGpsListItemBinding((LinearLayout) rootView, ivIndicatorPoint,
          rlytSummary, scoreLayout, tvDriveScore, tvEndTime, tvSpeedCutCounts, tvSpeedUpCounts,
          tvStartTime, tvSwerveCounts, tvTraceDate, view);
    }
    // Example: if iv_indicator_point is found but rlyt_summary is not, id still holds
    // R.id.rlyt_summary here, and the message ends with its resource name in package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
