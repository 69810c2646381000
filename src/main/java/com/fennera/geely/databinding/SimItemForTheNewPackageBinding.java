/*
 * Binds the sim_item_for_the_new_package layout into one object: a FrameLayout root plus four
 * TextViews, each held in a final field. Both inflate overloads build the view tree and then hand
 * it to bind. bind looks up every child by id before it calls the private constructor, so a
 * returned binding never holds a null view. Callers can also call bind directly on a tree they
 * already inflated.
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

public final class SimItemForTheNewPackageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvDiscountPrice;

  @NonNull
  public final TextView tvNewPackageMonth;

  @NonNull
  public final TextView tvNewPackageMonthFlow;

  @NonNull
  public final TextView tvNewPackagePrice;

  private SimItemForTheNewPackageBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvDiscountPrice, @NonNull TextView tvNewPackageMonth,
      @NonNull TextView tvNewPackageMonthFlow, @NonNull TextView tvNewPackagePrice) {
    this.rootView = rootView;
    this.tvDiscountPrice = tvDiscountPrice;
    this.tvNewPackageMonth = tvNewPackageMonth;
    this.tvNewPackageMonthFlow = tvNewPackageMonthFlow;
    this.tvNewPackagePrice = tvNewPackagePrice;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimItemForTheNewPackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimItemForTheNewPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent supply layout params while attaching is left to
    // the step below; when attachToParent is true the parent must be non-null, because addView is
    // called on it directly.
    View root = inflater.inflate(R.layout.sim_item_for_the_new_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimItemForTheNewPackageBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.tv_discount_price;
      TextView tvDiscountPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountPrice == null) {
        break missingId;
      }

      id = R.id.tv_new_package_month;
      TextView tvNewPackageMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvNewPackageMonth == null) {
        break missingId;
      }

      id = R.id.tv_new_package_month_flow;
      TextView tvNewPackageMonthFlow = ViewBindings.findChildViewById(rootView, id);
      if (tvNewPackageMonthFlow == null) {
        break missingId;
      }

      id = R.id.tv_new_package_price;
      TextView tvNewPackagePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvNewPackagePrice == null) {
        break missingId;
      }

      // This cast runs only after all four lookups succeed, and it throws ClassCastException if
      // rootView is not a FrameLayout.
      return new SimItemForTheNewPackageBinding((FrameLayout) rootView, tvDiscountPrice,
          tvNewPackageMonth, tvNewPackageMonthFlow, tvNewPackagePrice);
    }
    // The ids are checked in the order above, so only the first missing one is named. If
    // tv_new_package_month and tv_new_package_price are both absent, the message ends with
    // tv_new_package_month's full resource name, in the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
