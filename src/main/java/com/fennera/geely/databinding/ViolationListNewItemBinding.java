/*
 * Binds the violation list item layout: a LinearLayout root, exposed both through getRoot and as
 * contentLayout, with eight text views and two nested LinearLayouts. Both inflate methods end in
 * bind, which casts the root first and then resolves the ten children in a fixed order, throwing
 * on the first one that is absent.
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

public final class ViolationListNewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the root view itself, not a child, so it is the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final TextView handleStatusTv;

  @NonNull
  public final LinearLayout llOverFine;

  @NonNull
  public final TextView tvViolationOrderDetail;

  @NonNull
  public final TextView tvViolationOverFine;

  @NonNull
  public final TextView violationAddTv;

  @NonNull
  public final TextView violationFineTv;

  @NonNull
  public final TextView violationPointTv;

  @NonNull
  public final TextView violationReasonTv;

  @NonNull
  public final TextView violationTimeTv;

  private ViolationListNewItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull LinearLayout emptyLayout,
      @NonNull TextView handleStatusTv, @NonNull LinearLayout llOverFine,
      @NonNull TextView tvViolationOrderDetail, @NonNull TextView tvViolationOverFine,
      @NonNull TextView violationAddTv, @NonNull TextView violationFineTv,
      @NonNull TextView violationPointTv, @NonNull TextView violationReasonTv,
      @NonNull TextView violationTimeTv) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.emptyLayout = emptyLayout;
    this.handleStatusTv = handleStatusTv;
    this.llOverFine = llOverFine;
    this.tvViolationOrderDetail = tvViolationOrderDetail;
    this.tvViolationOverFine = tvViolationOverFine;
    this.violationAddTv = violationAddTv;
    this.violationFineTv = violationFineTv;
    this.violationPointTv = violationPointTv;
    this.violationReasonTv = violationReasonTv;
    this.violationTimeTv = violationTimeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViolationListNewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViolationListNewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, since the root is added with an explicit
    // addView.
    View root = inflater.inflate(R.layout.violation_list_new_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast before any lookup. A root that is not a LinearLayout therefore throws
   * ClassCastException at once, before any missing-ID check. There is no lookup for contentLayout,
   * because the root fills that role.
   */
  @NonNull
  public static ViolationListNewItemBinding bind(@NonNull View rootView) {
    LinearLayout contentLayout = (LinearLayout) rootView;

    // id tracks the child being looked up, so a break reports the first one missing. For example,
    // if empty_layout and handle_status_tv are found but ll_over_fine is not, the message names
    // ll_over_fine and the later IDs are not checked.
    int id;
    missingId: {
      id = R.id.empty_layout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.handle_status_tv;
      TextView handleStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (handleStatusTv == null) {
        break missingId;
      }

      id = R.id.ll_over_fine;
      LinearLayout llOverFine = ViewBindings.findChildViewById(rootView, id);
      if (llOverFine == null) {
        break missingId;
      }

      id = R.id.tv_violation_order_detail;
      TextView tvViolationOrderDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvViolationOrderDetail == null) {
        break missingId;
      }

      id = R.id.tv_violation_over_fine;
      TextView tvViolationOverFine = ViewBindings.findChildViewById(rootView, id);
      if (tvViolationOverFine == null) {
        break missingId;
      }

      id = R.id.violation_add_tv;
      TextView violationAddTv = ViewBindings.findChildViewById(rootView, id);
      if (violationAddTv == null) {
        break missingId;
      }

      id = R.id.violation_fine_tv;
      TextView violationFineTv = ViewBindings.findChildViewById(rootView, id);
      if (violationFineTv == null) {
        break missingId;
      }

      id = R.id.violation_point_tv;
      TextView violationPointTv = ViewBindings.findChildViewById(rootView, id);
      if (violationPointTv == null) {
        break missingId;
      }

      id = R.id.violation_reason_tv;
      TextView violationReasonTv = ViewBindings.findChildViewById(rootView, id);
      if (violationReasonTv == null) {
        break missingId;
      }

      id = R.id.violation_time_tv;
      TextView violationTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (violationTimeTv == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as the contentLayout cast earlier, so
      // both fields refer to the same LinearLayout.
      return new ViolationListNewItemBinding((LinearLayout) rootView, contentLayout, emptyLayout,
          handleStatusTv, llOverFine, tvViolationOrderDetail, tvViolationOverFine, violationAddTv,
          violationFineTv, violationPointTv, violationReasonTv, violationTimeTv);
    }
    // getResourceName gives the readable name of the ID that failed, so the exception shows which
    // view the layout is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
