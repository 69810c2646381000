/*
 * Wraps the pay_buttom_dlg_layout view tree, whose LinearLayout root doubles as the buttomLayout
 * field, together with three child LinearLayouts found by ID. inflate builds the tree, and bind
 * checks every child before the private constructor runs, so no field of a constructed instance is
 * null.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class PayButtomDlgLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttomLayout;

  @NonNull
  public final LinearLayout cancelDlgLayout;

  @NonNull
  public final LinearLayout payAlipay;

  @NonNull
  public final LinearLayout payWechat;

  private PayButtomDlgLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttomLayout, @NonNull LinearLayout cancelDlgLayout,
      @NonNull LinearLayout payAlipay, @NonNull LinearLayout payWechat) {
    this.rootView = rootView;
    this.buttomLayout = buttomLayout;
    this.cancelDlgLayout = cancelDlgLayout;
    this.payAlipay = payAlipay;
    this.payWechat = payWechat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayButtomDlgLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater creates no layout params for the root, so the root's layout_
    // attributes in the XML take effect only if the caller supplies params when adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayButtomDlgLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pay_buttom_dlg_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayButtomDlgLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      // buttomLayout comes from the root by a cast, not by ID, so it is the same object as
      // rootView.
      LinearLayout buttomLayout = (LinearLayout) rootView;

      // The three child lookups run in a fixed order, and the first null result ends the block; a
      // later child's absence is reported only when every earlier child was found.
      id = R.id.cancel_dlg_layout;
      LinearLayout cancelDlgLayout = ViewBindings.findChildViewById(rootView, id);
      if (cancelDlgLayout == null) {
        break missingId;
      }

      id = R.id.pay_alipay;
      LinearLayout payAlipay = ViewBindings.findChildViewById(rootView, id);
      if (payAlipay == null) {
        break missingId;
      }

      id = R.id.pay_wechat;
      LinearLayout payWechat = ViewBindings.findChildViewById(rootView, id);
      if (payWechat == null) {
        break missingId;
      }

      return new PayButtomDlgLayoutBinding((LinearLayout) rootView, buttomLayout, cancelDlgLayout,
          payAlipay, payWechat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
