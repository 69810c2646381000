/*
 * Binds the sim_plan_item_for_pruchase_detail layout: a RelativeLayout root and four TextViews,
 * btnPlanBuy among them. Each inflate overload inflates the layout and delegates to bind. bind
 * finds each child by id and builds the binding through the private constructor only when none is
 * missing.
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

public final class SimPlanItemForPruchaseDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnPlanBuy;

  @NonNull
  public final TextView tvPlanOrigion;

  @NonNull
  public final TextView tvPlanPrice;

  @NonNull
  public final TextView tvPlanValidDate;

  private SimPlanItemForPruchaseDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnPlanBuy, @NonNull TextView tvPlanOrigion, @NonNull TextView tvPlanPrice,
      @NonNull TextView tvPlanValidDate) {
    this.rootView = rootView;
    this.btnPlanBuy = btnPlanBuy;
    this.tvPlanOrigion = tvPlanOrigion;
    this.tvPlanPrice = tvPlanPrice;
    this.tvPlanValidDate = tvPlanValidDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimPlanItemForPruchaseDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimPlanItemForPruchaseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent ends in a NullPointerException at addView, because
    // the parent is used without a check.
    View root = inflater.inflate(R.layout.sim_plan_item_for_pruchase_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimPlanItemForPruchaseDetailBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btn_plan_buy;
      TextView btnPlanBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnPlanBuy == null) {
        break missingId;
      }

      id = R.id.tv_plan_origion;
      TextView tvPlanOrigion = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanOrigion == null) {
        break missingId;
      }

      // The same R.id.tv_plan_price constant is used by SimPlanItemForPruchaseBinding. Each lookup
      // searches only under its own rootView, so the two layouts do not interfere.
      id = R.id.tv_plan_price;
      TextView tvPlanPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanPrice == null) {
        break missingId;
      }

      id = R.id.tv_plan_valid_date;
      TextView tvPlanValidDate = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanValidDate == null) {
        break missingId;
      }

      // The cast to RelativeLayout throws ClassCastException for any other root type, even when
      // all four children were found.
      return new SimPlanItemForPruchaseDetailBinding((RelativeLayout) rootView, btnPlanBuy,
          tvPlanOrigion, tvPlanPrice, tvPlanValidDate);
    }
    // getResourceName turns the int id back into a readable name. If btn_plan_buy is the first
    // missing child, the message ends with package:id/btn_plan_buy and the later ids are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
