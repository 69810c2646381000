/*
 * Binds R.layout.sim_item_for_come_on_package, whose root is a FrameLayout rather than a
 * LinearLayout, with TextViews tv_plan_flow and tv_plan_price. bind finds both views, casts the
 * root to FrameLayout and builds the binding. getRoot then returns that FrameLayout type.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class SimItemForComeOnPackageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvPlanFlow;

  @NonNull
  public final TextView tvPlanPrice;

  private SimItemForComeOnPackageBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvPlanFlow, @NonNull TextView tvPlanPrice) {
    this.rootView = rootView;
    this.tvPlanFlow = tvPlanFlow;
    this.tvPlanPrice = tvPlanPrice;
  }

  /**
   * Narrows the ViewBinding return type to FrameLayout, so callers get the container type without
   * a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimItemForComeOnPackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimItemForComeOnPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sim_item_for_come_on_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimItemForComeOnPackageBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // A break from either lookup skips the return and leaves id at the ID that failed. For
    // example, id is tv_plan_price when only the price view is absent.
    missingId: {
      id = R.id.tv_plan_flow;
      TextView tvPlanFlow = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanFlow == null) {
        break missingId;
      }

      id = R.id.tv_plan_price;
      TextView tvPlanPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanPrice == null) {
        break missingId;
      }

      // The FrameLayout cast matches this layout's root. A root of another class passes both
      // lookups and then throws ClassCastException here.
      return new SimItemForComeOnPackageBinding((FrameLayout) rootView, tvPlanFlow, tvPlanPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
