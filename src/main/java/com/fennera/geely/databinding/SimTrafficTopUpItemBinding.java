/*
 * Binds the sim_traffic_top_up_item layout: a LinearLayout root and four TextViews, held as final
 * fields. inflate creates the tree and delegates to bind, which finds each TextView by id. bind
 * builds the binding only when all four are present.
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

public final class SimTrafficTopUpItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final TextView tvPackageAmount;

  @NonNull
  public final TextView tvPackageName;

  @NonNull
  public final TextView tvRatePlanDate;

  private SimTrafficTopUpItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMonth,
      @NonNull TextView tvPackageAmount, @NonNull TextView tvPackageName,
      @NonNull TextView tvRatePlanDate) {
    this.rootView = rootView;
    this.tvMonth = tvMonth;
    this.tvPackageAmount = tvPackageAmount;
    this.tvPackageName = tvPackageName;
    this.tvRatePlanDate = tvRatePlanDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimTrafficTopUpItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimTrafficTopUpItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps parent's layout params without attaching; the addView below needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.sim_traffic_top_up_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimTrafficTopUpItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.tv_month;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.tv_package_amount;
      TextView tvPackageAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvPackageAmount == null) {
        break missingId;
      }

      id = R.id.tv_package_name;
      TextView tvPackageName = ViewBindings.findChildViewById(rootView, id);
      if (tvPackageName == null) {
        break missingId;
      }

      id = R.id.tv_rate_plan_date;
      TextView tvRatePlanDate = ViewBindings.findChildViewById(rootView, id);
      if (tvRatePlanDate == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException for any other root type, after all four
      // lookups have passed.
      return new SimTrafficTopUpItemBinding((LinearLayout) rootView, tvMonth, tvPackageAmount,
          tvPackageName, tvRatePlanDate);
    }
    // The id kept at the break is turned into its resource name. If tv_month is missing, the
    // message ends with package:id/tv_month and the other three lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
