/*
 * Wraps the views of the car_owner_pay_foot_layout resource: a LinearLayout root and three
 * TextViews. The inflate overloads build the view tree and pass its root to bind. bind finds the
 * TextViews by id in a fixed order and returns the binding only when all three exist; otherwise it
 * throws with the first id that failed.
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

public final class CarOwnerPayFootLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView payFavorableMoney;

  @NonNull
  public final TextView payOrderMoney;

  @NonNull
  public final TextView payTotalMoney;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private CarOwnerPayFootLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView payFavorableMoney, @NonNull TextView payOrderMoney,
      @NonNull TextView payTotalMoney) {
    this.rootView = rootView;
    this.payFavorableMoney = payFavorableMoney;
    this.payOrderMoney = payOrderMoney;
    this.payTotalMoney = payTotalMoney;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarOwnerPayFootLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form, with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarOwnerPayFootLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so that inflate returns the layout root itself. The root is then added to
    // parent by hand, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.car_owner_pay_foot_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarOwnerPayFootLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out here, past the constructor, with id set to the id just tried.
    // Example: if pay_favorable_money is found but pay_order_money is missing, the break happens
    // with id = R.id.pay_order_money, and pay_total_money is never looked up.
    missingId: {
      id = R.id.pay_favorable_money;
      TextView payFavorableMoney = ViewBindings.findChildViewById(rootView, id);
      if (payFavorableMoney == null) {
        break missingId;
      }

      id = R.id.pay_order_money;
      TextView payOrderMoney = ViewBindings.findChildViewById(rootView, id);
      if (payOrderMoney == null) {
        break missingId;
      }

      id = R.id.pay_total_money;
      TextView payTotalMoney = ViewBindings.findChildViewById(rootView, id);
      if (payTotalMoney == null) {
        break missingId;
      }

      return new CarOwnerPayFootLayoutBinding((LinearLayout) rootView, payFavorableMoney,
          payOrderMoney, payTotalMoney);
    }
    // getResourceName turns the int id into a readable package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
