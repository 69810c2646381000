/*
 * Binds my_journey_has_gps_list_item, a tree with a LinearLayout root, to eighteen typed child
 * references: image views, layouts, text views and one plain View. inflate builds the tree and
 * passes its root to bind. bind looks up each ID in the same order as the constructor's parameters
 * and throws NullPointerException naming the first ID that is not found. Only a tree where all
 * eighteen children exist yields a binding, so callers can use any field without a null check.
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
import com.bririrex.app.ui.widget.VNetworkImageView;

public final class MyJourneyHasGpsListItemBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot(), which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivExpandAndShrink;

  @NonNull
  public final ImageView ivIndicatorPoint;

  @NonNull
  public final ImageView ivTraceMapLocation;

  /**
   * Declared with the app's own image view type; bind's lookup of iv_trace_map_network must
   * therefore find that exact class or a subclass.
   */
  @NonNull
  public final VNetworkImageView ivTraceMapNetwork;

  @NonNull
  public final LinearLayout mapLly;

  @NonNull
  public final RelativeLayout rlytPosition;

  @NonNull
  public final LinearLayout scoreLayout;

  @NonNull
  public final TextView tvAvgSpeed;

  @NonNull
  public final TextView tvAvgSpeedUnit;

  @NonNull
  public final TextView tvDriveDimension;

  @NonNull
  public final TextView tvDriveDimensionUnit;

  @NonNull
  public final TextView tvDriveDuration;

  @NonNull
  public final TextView tvDriveDurationDescription;

  @NonNull
  public final TextView tvDriveScore;

  @NonNull
  public final TextView tvEndTimeAndPosition;

  @NonNull
  public final TextView tvStartTimeAndPosition;

  @NonNull
  public final TextView tvTraceDate;

  /**
   * Typed only as View; unlike the other fields, it accepts any view class under its ID.
   */
  @NonNull
  public final View view;

  /**
   * Private; only bind calls it. Thirteen TextView parameters sit next to each other, so swapping
   * two arguments in the call would still compile and silently show values in the wrong views. The
   * order in bind must match this list.
   */
  private MyJourneyHasGpsListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivExpandAndShrink, @NonNull ImageView ivIndicatorPoint,
      @NonNull ImageView ivTraceMapLocation, @NonNull VNetworkImageView ivTraceMapNetwork,
      @NonNull LinearLayout mapLly, @NonNull RelativeLayout rlytPosition,
      @NonNull LinearLayout scoreLayout, @NonNull TextView tvAvgSpeed,
      @NonNull TextView tvAvgSpeedUnit, @NonNull TextView tvDriveDimension,
      @NonNull TextView tvDriveDimensionUnit, @NonNull TextView tvDriveDuration,
      @NonNull TextView tvDriveDurationDescription, @NonNull TextView tvDriveScore,
      @NonNull TextView tvEndTimeAndPosition, @NonNull TextView tvStartTimeAndPosition,
      @NonNull TextView tvTraceDate, @NonNull View view) {
    this.rootView = rootView;
    this.ivExpandAndShrink = ivExpandAndShrink;
    this.ivIndicatorPoint = ivIndicatorPoint;
    this.ivTraceMapLocation = ivTraceMapLocation;
    this.ivTraceMapNetwork = ivTraceMapNetwork;
    this.mapLly = mapLly;
    this.rlytPosition = rlytPosition;
    this.scoreLayout = scoreLayout;
    this.tvAvgSpeed = tvAvgSpeed;
    this.tvAvgSpeedUnit = tvAvgSpeedUnit;
    this.tvDriveDimension = tvDriveDimension;
    this.tvDriveDimensionUnit = tvDriveDimensionUnit;
    this.tvDriveDuration = tvDriveDuration;
    this.tvDriveDurationDescription = tvDriveDurationDescription;
    this.tvDriveScore = tvDriveScore;
    this.tvEndTimeAndPosition = tvEndTimeAndPosition;
    this.tvStartTimeAndPosition = tvStartTimeAndPosition;
    this.tvTraceDate = tvTraceDate;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyJourneyHasGpsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root gets no parent layout parameters and must be added to a
    // container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyJourneyHasGpsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that LayoutInflater returns the inflated LinearLayout instead of
    // parent; parent still supplies layout parameters. A true attachToParent with a null parent
    // makes addView throw.
    View root = inflater.inflate(R.layout.my_journey_has_gps_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyJourneyHasGpsListItemBinding bind(@NonNull View rootView) {
    // The first view that cannot be found breaks out and is reported by its resource name.
    int id;
    missingId: {
      // Lookups stop at the first null, so later IDs are not searched once one is missing.
      id = R.id.iv_expand_and_shrink;
      ImageView ivExpandAndShrink = ViewBindings.findChildViewById(rootView, id);
      if (ivExpandAndShrink == null) {
        break missingId;
      }

      id = R.id.iv_indicator_point;
      ImageView ivIndicatorPoint = ViewBindings.findChildViewById(rootView, id);
      if (ivIndicatorPoint == null) {
        break missingId;
      }

      id = R.id.iv_trace_map_location;
      ImageView ivTraceMapLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivTraceMapLocation == null) {
        break missingId;
      }

      id = R.id.iv_trace_map_network;
      // findChildViewById is generic, so the assignment to VNetworkImageView adds a cast; a view
      // of another class under this ID throws ClassCastException, not the missing-view error.
      VNetworkImageView ivTraceMapNetwork = ViewBindings.findChildViewById(rootView, id);
      if (ivTraceMapNetwork == null) {
        break missingId;
      }

      id = R.id.map_lly;
      LinearLayout mapLly = ViewBindings.findChildViewById(rootView, id);
      if (mapLly == null) {
        break missingId;
      }

      id = R.id.rlyt_position;
      RelativeLayout rlytPosition = ViewBindings.findChildViewById(rootView, id);
      if (rlytPosition == null) {
        break missingId;
      }

      id = R.id.score_layout;
      LinearLayout scoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (scoreLayout == null) {
        break missingId;
      }

      id = R.id.tv_avg_speed;
      TextView tvAvgSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgSpeed == null) {
        break missingId;
      }

      id = R.id.tv_avg_speed_unit;
      TextView tvAvgSpeedUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgSpeedUnit == null) {
        break missingId;
      }

      id = R.id.tv_drive_dimension;
      TextView tvDriveDimension = ViewBindings.findChildViewById(rootView, id);
      if (tvDriveDimension == null) {
        break missingId;
      }

      id = R.id.tv_drive_dimension_unit;
      TextView tvDriveDimensionUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvDriveDimensionUnit == null) {
        break missingId;
      }

      id = R.id.tv_drive_duration;
      TextView tvDriveDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDriveDuration == null) {
        break missingId;
      }

      id = R.id.tv_drive_duration_description;
      TextView tvDriveDurationDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDriveDurationDescription == null) {
        break missingId;
      }

      id = R.id.tv_drive_score;
      TextView tvDriveScore = ViewBindings.findChildViewById(rootView, id);
      if (tvDriveScore == null) {
        break missingId;
      }

      id = R.id.tv_end_time_and_position;
      TextView tvEndTimeAndPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTimeAndPosition == null) {
        break missingId;
      }

      id = R.id.tv_start_time_and_position;
      TextView tvStartTimeAndPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTimeAndPosition == null) {
        break missingId;
      }

      id = R.id.tv_trace_date;
      TextView tvTraceDate = ViewBindings.findChildViewById(rootView, id);
      if (tvTraceDate == null) {
        break missingId;
      }

      // Looked up as a plain View, so only its absence, not its class, can fail this step.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Arguments follow the constructor order exactly; the cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new MyJourneyHasGpsListItemBinding((LinearLayout) rootView, ivExpandAndShrink,
          ivIndicatorPoint, ivTraceMapLocation, ivTraceMapNetwork, mapLly, rlytPosition,
          scoreLayout, tvAvgSpeed, tvAvgSpeedUnit, tvDriveDimension, tvDriveDimensionUnit,
          tvDriveDuration, tvDriveDurationDescription, tvDriveScore, tvEndTimeAndPosition,
          tvStartTimeAndPosition, tvTraceDate, view);
    }
    // id still holds the first ID that came back null. If tv_avg_speed and tv_trace_date were both
    // absent, only tv_avg_speed would be named, because its lookup runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
