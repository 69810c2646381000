/*
 * Gives typed access to the twelve named views of the info_pay_refund_dlg_layout layout under a
 * RelativeLayout root. These are the cancel and confirm buttons, a title, the plain horLine view,
 * and four LinearLayout rows, each paired with a TextView: back, back money, id and nub. Both
 * inflate overloads build the hierarchy and pass its root to bind. bind checks the ids in a fixed
 * order, stops and throws at the first one that is absent, and otherwise passes every view to the
 * private constructor. The fields are final, so the same view objects are kept for the life of the
 * binding.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class InfoPayRefundDlgLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView confirmBtn;

  /**
   * Typed as a plain View, so whatever widget carries the hor_line id in the layout is accepted.
   */
  @NonNull
  public final View horLine;

  @NonNull
  public final LinearLayout infoOrderBackLayout;

  @NonNull
  public final LinearLayout infoOrderBackMoneyLayout;

  @NonNull
  public final TextView infoOrderBackMoneyText;

  @NonNull
  public final TextView infoOrderBackText;

  @NonNull
  public final LinearLayout infoOrderIdLayout;

  @NonNull
  public final TextView infoOrderIdText;

  @NonNull
  public final LinearLayout infoOrderNubLayout;

  @NonNull
  public final TextView infoOrderNubText;

  @NonNull
  public final TextView title;

  private InfoPayRefundDlgLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cancelBtn, @NonNull TextView confirmBtn, @NonNull View horLine,
      @NonNull LinearLayout infoOrderBackLayout, @NonNull LinearLayout infoOrderBackMoneyLayout,
      @NonNull TextView infoOrderBackMoneyText, @NonNull TextView infoOrderBackText,
      @NonNull LinearLayout infoOrderIdLayout, @NonNull TextView infoOrderIdText,
      @NonNull LinearLayout infoOrderNubLayout, @NonNull TextView infoOrderNubText,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.confirmBtn = confirmBtn;
    this.horLine = horLine;
    this.infoOrderBackLayout = infoOrderBackLayout;
    this.infoOrderBackMoneyLayout = infoOrderBackMoneyLayout;
    this.infoOrderBackMoneyText = infoOrderBackMoneyText;
    this.infoOrderBackText = infoOrderBackText;
    this.infoOrderIdLayout = infoOrderIdLayout;
    this.infoOrderIdText = infoOrderIdText;
    this.infoOrderNubLayout = infoOrderNubLayout;
    this.infoOrderNubText = infoOrderNubText;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoPayRefundDlgLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's own layout params from the XML are not applied until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoPayRefundDlgLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the returned view is the inflated root; passing the parent
    // only lets the inflater create matching layout params.
    View root = inflater.inflate(R.layout.info_pay_refund_dlg_layout, parent, false);
    // Callers that pass true must also pass a non-null parent, because addView is invoked on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoPayRefundDlgLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order of these checks decides which id the error names when several views are absent.
      id = R.id.cancel_btn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.confirm_btn;
      TextView confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.hor_line;
      // findChildViewById searches the root's descendants, not the root itself, so none of these
      // ids may sit on the RelativeLayout root.
      View horLine = ViewBindings.findChildViewById(rootView, id);
      if (horLine == null) {
        break missingId;
      }

      id = R.id.info_order_back_layout;
      LinearLayout infoOrderBackLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoOrderBackLayout == null) {
        break missingId;
      }

      id = R.id.info_order_back_money_layout;
      LinearLayout infoOrderBackMoneyLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoOrderBackMoneyLayout == null) {
        break missingId;
      }

      id = R.id.info_order_back_money_text;
      TextView infoOrderBackMoneyText = ViewBindings.findChildViewById(rootView, id);
      if (infoOrderBackMoneyText == null) {
        break missingId;
      }

      id = R.id.info_order_back_text;
      TextView infoOrderBackText = ViewBindings.findChildViewById(rootView, id);
      if (infoOrderBackText == null) {
        break missingId;
      }

      id = R.id.info_order_id_layout;
      LinearLayout infoOrderIdLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoOrderIdLayout == null) {
        break missingId;
      }

      id = R.id.info_order_id_text;
      TextView infoOrderIdText = ViewBindings.findChildViewById(rootView, id);
      if (infoOrderIdText == null) {
        break missingId;
      }

      id = R.id.info_order_nub_layout;
      LinearLayout infoOrderNubLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoOrderNubLayout == null) {
        break missingId;
      }

      id = R.id.info_order_nub_text;
      TextView infoOrderNubText = ViewBindings.findChildViewById(rootView, id);
      if (infoOrderNubText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast without a check; a root of another type throws ClassCastException even
      // when every child is present.
      return new InfoPayRefundDlgLayoutBinding((RelativeLayout) rootView, cancelBtn, confirmBtn,
          horLine, infoOrderBackLayout, infoOrderBackMoneyLayout, infoOrderBackMoneyText,
          infoOrderBackText, infoOrderIdLayout, infoOrderIdText, infoOrderNubLayout,
          infoOrderNubText, title);
    }
    // Example: if title alone is absent, all eleven earlier checks pass, id still holds
    // R.id.title, and the message names title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
