/*
 * Wraps a layout rooted at a RelativeLayout and keeps references to two of its views: a
 * VPullToRefreshListView and an empty-state TextView. Both inflate methods route through bind.
 * bind looks up cur_month_flow first and then tv_empty, and it constructs the binding only if both
 * exist. Fields are final and set once, so a binding stays tied to the tree it was built from.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.pulltorefresh.VPullToRefreshListView;

public final class ActivitySimRatePlanDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final VPullToRefreshListView curMonthFlow;

  @NonNull
  public final TextView tvEmpty;

  private ActivitySimRatePlanDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull VPullToRefreshListView curMonthFlow, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.curMonthFlow = curMonthFlow;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySimRatePlanDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySimRatePlanDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as the layout's own root.
    // Attaching, when asked for, happens afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_sim_rate_plan_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySimRatePlanDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    // If cur_month_flow is missing, the break happens with id at R.id.cur_month_flow, and tv_empty
    // is not searched at all.
    missingId: {
      id = R.id.cur_month_flow;
      VPullToRefreshListView curMonthFlow = ViewBindings.findChildViewById(rootView, id);
      if (curMonthFlow == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // Both children were found at this point; the root must also be a RelativeLayout, or this
      // cast throws.
      return new ActivitySimRatePlanDetailBinding((RelativeLayout) rootView, curMonthFlow, tvEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
