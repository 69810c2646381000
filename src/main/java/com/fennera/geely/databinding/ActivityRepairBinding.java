/*
 * Provides typed access to the views of the repair screen layout, whose root is a FrameLayout.
 * Both inflate overloads feed the inflated root into bind, which looks up six required views in a
 * fixed order. If all six are found, bind returns an instance; if one is missing, it throws a
 * NullPointerException naming the first absent ID.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.SmoothViewPager;

public final class ActivityRepairBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout addRepairLayout;

  @NonNull
  public final TextView btnAddRepair;

  @NonNull
  public final LinearLayout indicatorLayout;

  @NonNull
  public final SmoothViewPager repairViewPager;

  @NonNull
  public final TextView tvCustomerServiceHotline;

  @NonNull
  public final TextView tvTotalRepair;

  /**
   * Reached only from bind after all six lookups succeeded, so every field is non-null.
   */
  private ActivityRepairBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout addRepairLayout, @NonNull TextView btnAddRepair,
      @NonNull LinearLayout indicatorLayout, @NonNull SmoothViewPager repairViewPager,
      @NonNull TextView tvCustomerServiceHotline, @NonNull TextView tvTotalRepair) {
    this.rootView = rootView;
    this.addRepairLayout = addRepairLayout;
    this.btnAddRepair = btnAddRepair;
    this.indicatorLayout = indicatorLayout;
    this.repairViewPager = repairViewPager;
    this.tvCustomerServiceHotline = tvCustomerServiceHotline;
    this.tvTotalRepair = tvTotalRepair;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRepairBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRepairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params, with attach false. Attachment is done separately
    // so the binding wraps the layout root, not the parent.
    View root = inflater.inflate(R.layout.activity_repair, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRepairBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so the error path below reports exactly the view
    // that was not found.
    int id;
    // Each null result breaks out of this labeled block to the throw; the success path returns
    // from inside it.
    missingId: {
      id = R.id.add_repair_layout;
      LinearLayout addRepairLayout = ViewBindings.findChildViewById(rootView, id);
      if (addRepairLayout == null) {
        break missingId;
      }

      id = R.id.btn_add_repair;
      TextView btnAddRepair = ViewBindings.findChildViewById(rootView, id);
      if (btnAddRepair == null) {
        break missingId;
      }

      id = R.id.indicator_layout;
      LinearLayout indicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (indicatorLayout == null) {
        break missingId;
      }

      id = R.id.repair_view_pager;
      SmoothViewPager repairViewPager = ViewBindings.findChildViewById(rootView, id);
      if (repairViewPager == null) {
        break missingId;
      }

      id = R.id.tv_customer_service_hotline;
      TextView tvCustomerServiceHotline = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerServiceHotline == null) {
        break missingId;
      }

      id = R.id.tv_total_repair;
      TextView tvTotalRepair = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalRepair == null) {
        break missingId;
      }

      // Casts the root view to FrameLayout; a root of any other type throws ClassCastException at
      // this point.
      return new ActivityRepairBinding((FrameLayout) rootView, addRepairLayout, btnAddRepair,
          indicatorLayout, repairViewPager, tvCustomerServiceHotline, tvTotalRepair);
    }
    // Builds a message such as "Missing required view with ID:
    // com.fennera.geely:id/tv_total_repair" from the last ID assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
