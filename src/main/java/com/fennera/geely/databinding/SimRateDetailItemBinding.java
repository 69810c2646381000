/*
 * Binds the sim_rate_detail_item layout into final fields: a RelativeLayout root holding one
 * ImageView, two RelativeLayouts and six TextViews. inflate produces the tree and passes it to
 * bind. bind runs nine lookups in a fixed order and stops at the first one that returns null. Only
 * a tree with all nine children yields a binding, so every field is non-null once constructed.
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

public final class SimRateDetailItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView activateIcon;

  @NonNull
  public final RelativeLayout line;

  @NonNull
  public final TextView monthTv;

  @NonNull
  public final TextView otherMonthRateplan;

  @NonNull
  public final TextView rateplanDescription;

  @NonNull
  public final TextView rateplanDuration;

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView spareDay;

  @NonNull
  public final TextView totalData;

  private SimRateDetailItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView activateIcon, @NonNull RelativeLayout line, @NonNull TextView monthTv,
      @NonNull TextView otherMonthRateplan, @NonNull TextView rateplanDescription,
      @NonNull TextView rateplanDuration, @NonNull RelativeLayout root, @NonNull TextView spareDay,
      @NonNull TextView totalData) {
    this.rootView = rootView;
    this.activateIcon = activateIcon;
    this.line = line;
    this.monthTv = monthTv;
    this.otherMonthRateplan = otherMonthRateplan;
    this.rateplanDescription = rateplanDescription;
    this.rateplanDuration = rateplanDuration;
    this.root = root;
    this.spareDay = spareDay;
    this.totalData = totalData;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimRateDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimRateDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with false so it takes layout params from parent without being
    // attached. The following addView requires parent to be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.sim_rate_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimRateDetailItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.activate_icon;
      ImageView activateIcon = ViewBindings.findChildViewById(rootView, id);
      if (activateIcon == null) {
        break missingId;
      }

      id = R.id.line;
      // line is bound as a RelativeLayout, so a view with id line of any other type throws
      // ClassCastException at this assignment rather than reaching the missing-view error.
      RelativeLayout line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.month_tv;
      TextView monthTv = ViewBindings.findChildViewById(rootView, id);
      if (monthTv == null) {
        break missingId;
      }

      id = R.id.other_month_rateplan;
      TextView otherMonthRateplan = ViewBindings.findChildViewById(rootView, id);
      if (otherMonthRateplan == null) {
        break missingId;
      }

      id = R.id.rateplan_description;
      TextView rateplanDescription = ViewBindings.findChildViewById(rootView, id);
      if (rateplanDescription == null) {
        break missingId;
      }

      id = R.id.rateplan_duration;
      TextView rateplanDuration = ViewBindings.findChildViewById(rootView, id);
      if (rateplanDuration == null) {
        break missingId;
      }

      id = R.id.root;
      // This root field comes from a lookup among rootView's children, so it is a separate view
      // from the one getRoot() returns. Code that swaps the two would address different views.
      RelativeLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.spare_day;
      TextView spareDay = ViewBindings.findChildViewById(rootView, id);
      if (spareDay == null) {
        break missingId;
      }

      id = R.id.total_data;
      TextView totalData = ViewBindings.findChildViewById(rootView, id);
      if (totalData == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the outer view is not a RelativeLayout, even
      // after all nine lookups have passed.
      return new SimRateDetailItemBinding((RelativeLayout) rootView, activateIcon, line, monthTv,
          otherMonthRateplan, rateplanDescription, rateplanDuration, root, spareDay, totalData);
    }
    // With nine ids checked in order, the message names only the earliest missing one. If both
    // month_tv and total_data are absent, it ends with package:id/month_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
