/*
 * Binds the sim_rateplan_item_for_buy layout: two TextViews found by id, plus the RelativeLayout
 * root. inflate builds the tree and delegates to bind, and bind creates the binding once both
 * lookups succeed.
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

public final class SimRateplanItemForBuyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView rateplanName;

  @NonNull
  public final TextView rateplanPrice;

  @NonNull
  public final RelativeLayout root;

  private SimRateplanItemForBuyBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView rateplanName, @NonNull TextView rateplanPrice,
      @NonNull RelativeLayout root) {
    this.rootView = rootView;
    this.rateplanName = rateplanName;
    this.rateplanPrice = rateplanPrice;
    this.root = root;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimRateplanItemForBuyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimRateplanItemForBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; when attachToParent is true it must be non-null for
    // the addView call below.
    View root = inflater.inflate(R.layout.sim_rateplan_item_for_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimRateplanItemForBuyBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.rateplan_name;
      TextView rateplanName = ViewBindings.findChildViewById(rootView, id);
      if (rateplanName == null) {
        break missingId;
      }

      id = R.id.rateplan_price;
      TextView rateplanPrice = ViewBindings.findChildViewById(rootView, id);
      if (rateplanPrice == null) {
        break missingId;
      }

      // root is not looked up: it is rootView itself, so the root field and getRoot() return the
      // same object. Only rateplan_name and rateplan_price can trigger the missing-view error.
      RelativeLayout root = (RelativeLayout) rootView;

      // Both casts fail with ClassCastException if rootView is not a RelativeLayout.
      return new SimRateplanItemForBuyBinding((RelativeLayout) rootView, rateplanName, rateplanPrice,
          root);
    }
    // By this point id can only hold rateplan_name or rateplan_price, whichever lookup returned
    // null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
