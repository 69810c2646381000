/*
 * Binds the sim_plan_item_for_pruchase layout: a RelativeLayout root holding one ImageView and
 * four TextViews, exposed as final fields. inflate builds the tree and passes it to bind. bind
 * resolves the five children in a fixed order and constructs the binding only once every one is
 * found. A caller holding an already inflated tree can call bind on it directly.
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

public final class SimPlanItemForPruchaseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDiscount;

  @NonNull
  public final TextView tvPlanFlow;

  @NonNull
  public final TextView tvPlanPrice;

  @NonNull
  public final TextView tvPlanPriceDiscount;

  @NonNull
  public final TextView tvPlanPriceOrigin;

  private SimPlanItemForPruchaseBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivDiscount, @NonNull TextView tvPlanFlow, @NonNull TextView tvPlanPrice,
      @NonNull TextView tvPlanPriceDiscount, @NonNull TextView tvPlanPriceOrigin) {
    this.rootView = rootView;
    this.ivDiscount = ivDiscount;
    this.tvPlanFlow = tvPlanFlow;
    this.tvPlanPrice = tvPlanPrice;
    this.tvPlanPriceDiscount = tvPlanPriceDiscount;
    this.tvPlanPriceOrigin = tvPlanPriceOrigin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimPlanItemForPruchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimPlanItemForPruchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params at this point; the attach happens on the next line,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.sim_plan_item_for_pruchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimPlanItemForPruchaseBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.iv_discount;
      // findChildViewById returns whatever type the target variable asks for. A view with id
      // iv_discount that is not an ImageView fails this assignment with ClassCastException, not
      // with the missing-view error below.
      ImageView ivDiscount = ViewBindings.findChildViewById(rootView, id);
      if (ivDiscount == null) {
        break missingId;
      }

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

      id = R.id.tv_plan_price_discount;
      TextView tvPlanPriceDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanPriceDiscount == null) {
        break missingId;
      }

      id = R.id.tv_plan_price_origin;
      TextView tvPlanPriceOrigin = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanPriceOrigin == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null; the cast fails with
      // ClassCastException if the root is not a RelativeLayout.
      return new SimPlanItemForPruchaseBinding((RelativeLayout) rootView, ivDiscount, tvPlanFlow,
          tvPlanPrice, tvPlanPriceDiscount, tvPlanPriceOrigin);
    }
    // Only the first gap in lookup order is reported. With tv_plan_price and tv_plan_price_origin
    // both missing, the message names tv_plan_price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
