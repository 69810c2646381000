/*
 * Binds the onroad_journey_data layout, whose views are inflated directly into a caller-supplied
 * parent rather than under a root of their own. inflate therefore has no detached form: it
 * inflates into parent and then binds parent itself, so getRoot returns that parent. bind looks up
 * eighteen child views in the order the fields are declared and constructs the holder only when
 * all are found. The first absent view stops the search, and its ID goes into the exception.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

/**
 * Views bound by this class:
 *
 * <ul>
 * <li>{@link #divider}
 * <li>{@link #imageView}
 * <li>{@link #ivStart}
 * <li>{@link #llytSummaryData}
 * <li>{@link #relativeLayout}
 * <li>{@link #tvAverageSpeedUnit}
 * <li>{@link #tvDriveScore}
 * <li>{@link #tvEndTimePosition}
 * <li>{@link #tvMaxSpeed}
 * <li>{@link #tvMileage}
 * <li>{@link #tvMileageUnit}
 * <li>{@link #tvStartTimePosition}
 * <li>{@link #tvTime}
 * <li>{@link #tvTimeDescription}
 * <li>{@link #tvUrgencySpeedCutCounts}
 * <li>{@link #tvUrgencySpeedUpCounts}
 * <li>{@link #tvUrgencySwerveCounts}
 * <li>{@link #verticalDivider}
 * </ul>
 */
public final class OnroadJourneyDataBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever parent the caller passed to inflate, or the view
   * given to bind.
   */
  @NonNull
  private final View rootView;

  /**
   * A RelativeLayout, so unlike the plain-View verticalDivider it can hold children of its own.
   */
  @NonNull
  public final RelativeLayout divider;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivStart;

  @NonNull
  public final LinearLayout llytSummaryData;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView tvAverageSpeedUnit;

  @NonNull
  public final TextView tvDriveScore;

  @NonNull
  public final TextView tvEndTimePosition;

  @NonNull
  public final TextView tvMaxSpeed;

  @NonNull
  public final TextView tvMileage;

  @NonNull
  public final TextView tvMileageUnit;

  @NonNull
  public final TextView tvStartTimePosition;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeDescription;

  @NonNull
  public final TextView tvUrgencySpeedCutCounts;

  @NonNull
  public final TextView tvUrgencySpeedUpCounts;

  @NonNull
  public final TextView tvUrgencySwerveCounts;

  /**
   * Kept as a plain View, so callers get only View methods on it without casting.
   */
  @NonNull
  public final View verticalDivider;

  /**
   * Only bind calls this, after every lookup has returned non-null, so each public field holds a
   * real view.
   */
  private OnroadJourneyDataBinding(@NonNull View rootView, @NonNull RelativeLayout divider,
      @NonNull ImageView imageView, @NonNull ImageView ivStart,
      @NonNull LinearLayout llytSummaryData, @NonNull RelativeLayout relativeLayout,
      @NonNull TextView tvAverageSpeedUnit, @NonNull TextView tvDriveScore,
      @NonNull TextView tvEndTimePosition, @NonNull TextView tvMaxSpeed,
      @NonNull TextView tvMileage, @NonNull TextView tvMileageUnit,
      @NonNull TextView tvStartTimePosition, @NonNull TextView tvTime,
      @NonNull TextView tvTimeDescription, @NonNull TextView tvUrgencySpeedCutCounts,
      @NonNull TextView tvUrgencySpeedUpCounts, @NonNull TextView tvUrgencySwerveCounts,
      @NonNull View verticalDivider) {
    this.rootView = rootView;
    this.divider = divider;
    this.imageView = imageView;
    this.ivStart = ivStart;
    this.llytSummaryData = llytSummaryData;
    this.relativeLayout = relativeLayout;
    this.tvAverageSpeedUnit = tvAverageSpeedUnit;
    this.tvDriveScore = tvDriveScore;
    this.tvEndTimePosition = tvEndTimePosition;
    this.tvMaxSpeed = tvMaxSpeed;
    this.tvMileage = tvMileage;
    this.tvMileageUnit = tvMileageUnit;
    this.tvStartTimePosition = tvStartTimePosition;
    this.tvTime = tvTime;
    this.tvTimeDescription = tvTimeDescription;
    this.tvUrgencySpeedCutCounts = tvUrgencySpeedCutCounts;
    this.tvUrgencySpeedUpCounts = tvUrgencySpeedUpCounts;
    this.tvUrgencySwerveCounts = tvUrgencySwerveCounts;
    this.verticalDivider = verticalDivider;
  }

  /**
   * Returns the parent given to inflate or the view given to bind, never a view created by this
   * class on its own.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OnroadJourneyDataBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The null check comes first because the layout can only be placed into an existing parent;
    // there is no overload without one.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so they become its children
    // and are then searched for under parent.
    inflater.inflate(R.layout.onroad_journey_data, parent);
    // Binding the parent means getRoot returns the caller's own container.
    return bind(parent);
  }

  /**
   * Works on any view that holds all eighteen IDs among its descendants; the view itself need not
   * be of a particular type.
   */
  @NonNull
  public static OnroadJourneyDataBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required child view that is missing.
    int id;
    // Each step sets id before its lookup so a break leaves the failing resource ID in place; for
    // example, if tv_max_speed is missing, divider through tv_end_time_position were found and the
    // message names tv_max_speed.
    missingId: {
      // Lookups follow field order, so when several views are absent the reported ID is the
      // earliest one in that order.
      id = R.id.divider;
      RelativeLayout divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.iv_start;
      ImageView ivStart = ViewBindings.findChildViewById(rootView, id);
      if (ivStart == null) {
        break missingId;
      }

      id = R.id.llyt_summary_data;
      LinearLayout llytSummaryData = ViewBindings.findChildViewById(rootView, id);
      if (llytSummaryData == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.tv_average_speed_unit;
      TextView tvAverageSpeedUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvAverageSpeedUnit == null) {
        break missingId;
      }

      id = R.id.tv_drive_score;
      TextView tvDriveScore = ViewBindings.findChildViewById(rootView, id);
      if (tvDriveScore == null) {
        break missingId;
      }

      id = R.id.tv_end_time_position;
      TextView tvEndTimePosition = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTimePosition == null) {
        break missingId;
      }

      id = R.id.tv_max_speed;
      TextView tvMaxSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxSpeed == null) {
        break missingId;
      }

      id = R.id.tv_mileage;
      TextView tvMileage = ViewBindings.findChildViewById(rootView, id);
      if (tvMileage == null) {
        break missingId;
      }

      id = R.id.tv_mileage_unit;
      TextView tvMileageUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvMileageUnit == null) {
        break missingId;
      }

      id = R.id.tv_start_time_position;
      TextView tvStartTimePosition = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTimePosition == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_time_description;
      TextView tvTimeDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeDescription == null) {
        break missingId;
      }

      id = R.id.tv_urgency_speed_cut_counts;
      TextView tvUrgencySpeedCutCounts = ViewBindings.findChildViewById(rootView, id);
      if (tvUrgencySpeedCutCounts == null) {
        break missingId;
      }

      id = R.id.tv_urgency_speed_up_counts;
      TextView tvUrgencySpeedUpCounts = ViewBindings.findChildViewById(rootView, id);
      if (tvUrgencySpeedUpCounts == null) {
        break missingId;
      }

      id = R.id.tv_urgency_swerve_counts;
      TextView tvUrgencySwerveCounts = ViewBindings.findChildViewById(rootView, id);
      if (tvUrgencySwerveCounts == null) {
        break missingId;
      }

      id = R.id.vertical_divider;
      // Looked up as a plain View, so a view of any type with this ID satisfies the check.
      View verticalDivider = ViewBindings.findChildViewById(rootView, id);
      if (verticalDivider == null) {
        break missingId;
      }

      // rootView is passed without a cast since the root field is a View; unlike the other
      // bindings here, no container type is assumed.
      return new OnroadJourneyDataBinding(rootView, divider, imageView, ivStart, llytSummaryData,
          relativeLayout, tvAverageSpeedUnit, tvDriveScore, tvEndTimePosition, tvMaxSpeed,
          tvMileage, tvMileageUnit, tvStartTimePosition, tvTime, tvTimeDescription,
          tvUrgencySpeedCutCounts, tvUrgencySpeedUpCounts, tvUrgencySwerveCounts, verticalDivider);
    }
    // getResourceName turns the numeric ID into a readable resource name for the message; the
    // failure is reported as a NullPointerException, not a lookup-specific exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
