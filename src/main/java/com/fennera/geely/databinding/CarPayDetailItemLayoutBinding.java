/*
 * Wraps the views of car_pay_detail_item_layout: a LinearLayout root and ten TextViews. The
 * inflate overloads build the view tree and pass its root to bind. bind looks up the TextViews by
 * id one at a time and creates the binding only once all ten are found. The first one that is
 * missing ends the search and is named in a NullPointerException.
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

public final class CarPayDetailItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView orderNumCoverText;

  @NonNull
  public final TextView orderNumFineText;

  @NonNull
  public final TextView orderNumLoctionText;

  @NonNull
  public final TextView orderNumPointText;

  @NonNull
  public final TextView orderNumReasonText;

  @NonNull
  public final TextView orderNumText;

  @NonNull
  public final TextView orderNumTimeText;

  @NonNull
  public final TextView payReallyMoney;

  @NonNull
  public final TextView payReallyMoneyDetail;

  @NonNull
  public final TextView vioFavorableText;

  private CarPayDetailItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView orderNumCoverText, @NonNull TextView orderNumFineText,
      @NonNull TextView orderNumLoctionText, @NonNull TextView orderNumPointText,
      @NonNull TextView orderNumReasonText, @NonNull TextView orderNumText,
      @NonNull TextView orderNumTimeText, @NonNull TextView payReallyMoney,
      @NonNull TextView payReallyMoneyDetail, @NonNull TextView vioFavorableText) {
    this.rootView = rootView;
    this.orderNumCoverText = orderNumCoverText;
    this.orderNumFineText = orderNumFineText;
    this.orderNumLoctionText = orderNumLoctionText;
    this.orderNumPointText = orderNumPointText;
    this.orderNumReasonText = orderNumReasonText;
    this.orderNumText = orderNumText;
    this.orderNumTimeText = orderNumTimeText;
    this.payReallyMoney = payReallyMoney;
    this.payReallyMoneyDetail = payReallyMoneyDetail;
    this.vioFavorableText = vioFavorableText;
  }

  /**
   * Overrides ViewBinding's View-typed getRoot with the narrower LinearLayout type, so callers
   * need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarPayDetailItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the full form with a null parent and no attaching, so the caller adds the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarPayDetailItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that inflate returns the layout root rather than the parent, while a
    // non-null parent still supplies layout params. When attachToParent is true, the root is then
    // added, which needs a non-null parent.
    View root = inflater.inflate(R.layout.car_pay_detail_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarPayDetailItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is a shared exit for the ten checks: a null lookup breaks to the throw,
    // with id holding the id tried. Example: if order_num_text is missing, the five lookups before
    // it succeed, the break comes there, and the four after it are never made.
    missingId: {
      id = R.id.order_num_cover_text;
      TextView orderNumCoverText = ViewBindings.findChildViewById(rootView, id);
      if (orderNumCoverText == null) {
        break missingId;
      }

      id = R.id.order_num_fine_text;
      TextView orderNumFineText = ViewBindings.findChildViewById(rootView, id);
      if (orderNumFineText == null) {
        break missingId;
      }

      id = R.id.order_num_loction_text;
      TextView orderNumLoctionText = ViewBindings.findChildViewById(rootView, id);
      if (orderNumLoctionText == null) {
        break missingId;
      }

      id = R.id.order_num_point_text;
      TextView orderNumPointText = ViewBindings.findChildViewById(rootView, id);
      if (orderNumPointText == null) {
        break missingId;
      }

      id = R.id.order_num_reason_text;
      TextView orderNumReasonText = ViewBindings.findChildViewById(rootView, id);
      if (orderNumReasonText == null) {
        break missingId;
      }

      id = R.id.order_num_text;
      TextView orderNumText = ViewBindings.findChildViewById(rootView, id);
      if (orderNumText == null) {
        break missingId;
      }

      id = R.id.order_num_time_text;
      TextView orderNumTimeText = ViewBindings.findChildViewById(rootView, id);
      if (orderNumTimeText == null) {
        break missingId;
      }

      id = R.id.pay_really_money;
      TextView payReallyMoney = ViewBindings.findChildViewById(rootView, id);
      if (payReallyMoney == null) {
        break missingId;
      }

      id = R.id.pay_really_money_detail;
      TextView payReallyMoneyDetail = ViewBindings.findChildViewById(rootView, id);
      if (payReallyMoneyDetail == null) {
        break missingId;
      }

      id = R.id.vio_favorable_text;
      TextView vioFavorableText = ViewBindings.findChildViewById(rootView, id);
      if (vioFavorableText == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or the cast throws ClassCastException.
      return new CarPayDetailItemLayoutBinding((LinearLayout) rootView, orderNumCoverText,
          orderNumFineText, orderNumLoctionText, orderNumPointText, orderNumReasonText,
          orderNumText, orderNumTimeText, payReallyMoney, payReallyMoneyDetail, vioFavorableText);
    }
    // getResourceName maps the int id back to its package:id/entry name, so the message names the
    // view that failed, for example one ending in id/order_num_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
