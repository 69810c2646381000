/*
 * Binds my_journey_head_list_item, a tree with a LinearLayout root, to nine TextView references.
 * inflate builds the tree from the layout and passes the root to bind. bind checks each ID in turn
 * and constructs the binding only when all nine are found; otherwise it throws
 * NullPointerException naming the first one missing.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class MyJourneyHeadListItemBinding implements ViewBinding {
  /**
   * Returned by getRoot(); this is the view to add to a container when inflate was called without
   * attaching.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFirstMonth;

  @NonNull
  public final TextView tvTotalDuration;

  @NonNull
  public final TextView tvTotalDurationDescription;

  @NonNull
  public final TextView tvTotalMileage;

  @NonNull
  public final TextView tvTotalMileageUnit;

  @NonNull
  public final TextView tvUrgencySpeedCutCounts;

  @NonNull
  public final TextView tvUrgencySpeedUpCounts;

  @NonNull
  public final TextView tvUrgencySwerveCounts;

  @NonNull
  public final TextView tvYear;

  /**
   * Private; bind is its only caller. All nine views share the TextView type, so arguments in the
   * wrong order would compile and bind labels to the wrong text. bind passes them in this exact
   * order.
   */
  private MyJourneyHeadListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvFirstMonth, @NonNull TextView tvTotalDuration,
      @NonNull TextView tvTotalDurationDescription, @NonNull TextView tvTotalMileage,
      @NonNull TextView tvTotalMileageUnit, @NonNull TextView tvUrgencySpeedCutCounts,
      @NonNull TextView tvUrgencySpeedUpCounts, @NonNull TextView tvUrgencySwerveCounts,
      @NonNull TextView tvYear) {
    this.rootView = rootView;
    this.tvFirstMonth = tvFirstMonth;
    this.tvTotalDuration = tvTotalDuration;
    this.tvTotalDurationDescription = tvTotalDurationDescription;
    this.tvTotalMileage = tvTotalMileage;
    this.tvTotalMileageUnit = tvTotalMileageUnit;
    this.tvUrgencySpeedCutCounts = tvUrgencySpeedCutCounts;
    this.tvUrgencySpeedUpCounts = tvUrgencySpeedUpCounts;
    this.tvUrgencySwerveCounts = tvUrgencySwerveCounts;
    this.tvYear = tvYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyJourneyHeadListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyJourneyHeadListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes LayoutInflater return the layout's own root rather than parent, so bind
    // receives the LinearLayout. Attaching with a null parent throws in addView.
    View root = inflater.inflate(R.layout.my_journey_head_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyJourneyHeadListItemBinding bind(@NonNull View rootView) {
    // The first view that cannot be found breaks out and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.tv_first_month;
      TextView tvFirstMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstMonth == null) {
        break missingId;
      }

      id = R.id.tv_total_duration;
      TextView tvTotalDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDuration == null) {
        break missingId;
      }

      id = R.id.tv_total_duration_description;
      TextView tvTotalDurationDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDurationDescription == null) {
        break missingId;
      }

      // The R.id name keeps the capital M of the resource ID, tv_total_Mileage; a reference
      // spelled with lowercase letters would not resolve.
      id = R.id.tv_total_Mileage;
      TextView tvTotalMileage = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalMileage == null) {
        break missingId;
      }

      id = R.id.tv_total_Mileage_unit;
      TextView tvTotalMileageUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalMileageUnit == null) {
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

      id = R.id.tv_year;
      TextView tvYear = ViewBindings.findChildViewById(rootView, id);
      if (tvYear == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all nine lookups succeed; a root of another type
      // throws ClassCastException here.
      return new MyJourneyHeadListItemBinding((LinearLayout) rootView, tvFirstMonth, tvTotalDuration,
          tvTotalDurationDescription, tvTotalMileage, tvTotalMileageUnit, tvUrgencySpeedCutCounts,
          tvUrgencySpeedUpCounts, tvUrgencySwerveCounts, tvYear);
    }
    // Reports only the first missing ID in lookup order. For example, if tv_total_duration and
    // tv_year were both absent, the message names tv_total_duration.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
