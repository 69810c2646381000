/*
 * Wraps the views of car_owner_pay_layout: a LinearLayout root with three TextViews, a nested
 * LinearLayout and a ListView. inflate builds the view tree and passes its root to bind. bind
 * finds the five children by id, in order, and returns a binding that keeps them, or throws with
 * the first id that is not found.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class CarOwnerPayLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView payAllMoney;

  @NonNull
  public final TextView payAllPayfor;

  @NonNull
  public final TextView payAllTip;

  @NonNull
  public final LinearLayout payAllTipInfoLayout;

  @NonNull
  public final ListView payListview;

  /**
   * Private; bind is the only caller and passes only non-null views.
   */
  private CarOwnerPayLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView payAllMoney,
      @NonNull TextView payAllPayfor, @NonNull TextView payAllTip,
      @NonNull LinearLayout payAllTipInfoLayout, @NonNull ListView payListview) {
    this.rootView = rootView;
    this.payAllMoney = payAllMoney;
    this.payAllPayfor = payAllPayfor;
    this.payAllTip = payAllTip;
    this.payAllTipInfoLayout = payAllTipInfoLayout;
    this.payListview = payListview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarOwnerPayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, leaving the root for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarOwnerPayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so the returned view is the layout root and can be bound. Adding
    // it to parent happens next and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.car_owner_pay_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarOwnerPayLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that comes back null breaks out with id set to that lookup's id. Example: if
    // only pay_listview is missing, the first four lookups succeed and the exception names
    // pay_listview.
    missingId: {
      id = R.id.pay_all_money;
      TextView payAllMoney = ViewBindings.findChildViewById(rootView, id);
      if (payAllMoney == null) {
        break missingId;
      }

      id = R.id.pay_all_payfor;
      TextView payAllPayfor = ViewBindings.findChildViewById(rootView, id);
      if (payAllPayfor == null) {
        break missingId;
      }

      id = R.id.pay_all_tip;
      TextView payAllTip = ViewBindings.findChildViewById(rootView, id);
      if (payAllTip == null) {
        break missingId;
      }

      id = R.id.pay_all_tip_info_layout;
      LinearLayout payAllTipInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (payAllTipInfoLayout == null) {
        break missingId;
      }

      id = R.id.pay_listview;
      ListView payListview = ViewBindings.findChildViewById(rootView, id);
      if (payListview == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout.
      return new CarOwnerPayLayoutBinding((LinearLayout) rootView, payAllMoney, payAllPayfor,
          payAllTip, payAllTipInfoLayout, payListview);
    }
    // getResourceName converts the numeric id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
