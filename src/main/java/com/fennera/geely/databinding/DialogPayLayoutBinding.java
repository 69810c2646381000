/*
 * Holds typed references to the close icon and four text views of the pay dialog layout, whose
 * root is a LinearLayout. Both inflate methods end in bind, and a caller can also pass an already
 * inflated view to bind directly. bind looks up each child by id and builds the instance only when
 * every one is found, so no public field is ever null; getRoot then gives the view to show.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class DialogPayLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvPayDes;

  @NonNull
  public final TextView tvPayPrice;

  @NonNull
  public final TextView tvPayResult;

  @NonNull
  public final TextView tvPaystatus;

  private DialogPayLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull TextView tvPayDes, @NonNull TextView tvPayPrice, @NonNull TextView tvPayResult,
      @NonNull TextView tvPaystatus) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvPayDes = tvPayDes;
    this.tvPayPrice = tvPayPrice;
    this.tvPayResult = tvPayResult;
    this.tvPaystatus = tvPaystatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params from it, and attachment
    // is always deferred to the next step; attachToParent true with a null parent fails there with
    // a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_pay_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPayLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_pay_des;
      TextView tvPayDes = ViewBindings.findChildViewById(rootView, id);
      if (tvPayDes == null) {
        break missingId;
      }

      id = R.id.tv_pay_price;
      TextView tvPayPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPayPrice == null) {
        break missingId;
      }

      id = R.id.tv_pay_result;
      TextView tvPayResult = ViewBindings.findChildViewById(rootView, id);
      if (tvPayResult == null) {
        break missingId;
      }

      id = R.id.tv_paystatus;
      TextView tvPaystatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPaystatus == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here, after all five lookups have succeeded.
      return new DialogPayLayoutBinding((LinearLayout) rootView, ivClose, tvPayDes, tvPayPrice,
          tvPayResult, tvPaystatus);
    }
    // For example, with iv_close and tv_pay_des present but tv_pay_price absent, id still holds
    // R.id.tv_pay_price, so the message ends in its resource name of the form
    // package:id/tv_pay_price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
