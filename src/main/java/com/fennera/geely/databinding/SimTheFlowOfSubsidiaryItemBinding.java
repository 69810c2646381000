/*
 * Binds the sim_the_flow_of_subsidiary_item layout: a LinearLayout root holding two
 * RelativeLayouts and four TextViews, each kept as a final field. Both inflate overloads inflate
 * the layout and route the tree into bind. bind resolves the six children in a fixed order and
 * calls the private constructor only when none is missing. A tree that was already inflated can be
 * passed to bind directly.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class SimTheFlowOfSubsidiaryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout llOneYearPackageMonthly;

  @NonNull
  public final RelativeLayout llTrafficPackage;

  @NonNull
  public final TextView monthTv;

  @NonNull
  public final TextView tvOneYearPackageMonthly;

  @NonNull
  public final TextView tvTrafficPackage;

  @NonNull
  public final TextView tvUseFlow;

  private SimTheFlowOfSubsidiaryItemBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout llOneYearPackageMonthly, @NonNull RelativeLayout llTrafficPackage,
      @NonNull TextView monthTv, @NonNull TextView tvOneYearPackageMonthly,
      @NonNull TextView tvTrafficPackage, @NonNull TextView tvUseFlow) {
    this.rootView = rootView;
    this.llOneYearPackageMonthly = llOneYearPackageMonthly;
    this.llTrafficPackage = llTrafficPackage;
    this.monthTv = monthTv;
    this.tvOneYearPackageMonthly = tvOneYearPackageMonthly;
    this.tvTrafficPackage = tvTrafficPackage;
    this.tvUseFlow = tvUseFlow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimTheFlowOfSubsidiaryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimTheFlowOfSubsidiaryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here for layout params only. The attach, if requested, happens next and
    // dereferences parent, so attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.sim_the_flow_of_subsidiary_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimTheFlowOfSubsidiaryItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.ll_one_year_package_monthly;
      // The two ll_ lookups are typed RelativeLayout even though the root is a LinearLayout. A
      // child view of another type under either id throws ClassCastException at assignment.
      RelativeLayout llOneYearPackageMonthly = ViewBindings.findChildViewById(rootView, id);
      if (llOneYearPackageMonthly == null) {
        break missingId;
      }

      id = R.id.ll_traffic_package;
      RelativeLayout llTrafficPackage = ViewBindings.findChildViewById(rootView, id);
      if (llTrafficPackage == null) {
        break missingId;
      }

      // R.id.month_tv is the same constant used by SimRateDetailItemBinding. The lookup is scoped
      // to this rootView, so each layout resolves its own view.
      id = R.id.month_tv;
      TextView monthTv = ViewBindings.findChildViewById(rootView, id);
      if (monthTv == null) {
        break missingId;
      }

      id = R.id.tv_one_year_package_monthly;
      TextView tvOneYearPackageMonthly = ViewBindings.findChildViewById(rootView, id);
      if (tvOneYearPackageMonthly == null) {
        break missingId;
      }

      id = R.id.tv_traffic_package;
      TextView tvTrafficPackage = ViewBindings.findChildViewById(rootView, id);
      if (tvTrafficPackage == null) {
        break missingId;
      }

      id = R.id.tv_use_flow;
      TextView tvUseFlow = ViewBindings.findChildViewById(rootView, id);
      if (tvUseFlow == null) {
        break missingId;
      }

      // All six children were found by this point; the cast to LinearLayout throws
      // ClassCastException if the root is some other type.
      return new SimTheFlowOfSubsidiaryItemBinding((LinearLayout) rootView,
          llOneYearPackageMonthly, llTrafficPackage, monthTv, tvOneYearPackageMonthly,
          tvTrafficPackage, tvUseFlow);
    }
    // Only the first gap in lookup order is reported. If tv_traffic_package and tv_use_flow are
    // both missing, the message ends with package:id/tv_traffic_package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
