/*
 * Wraps the carinfo_detail_activity_new_layout view tree, exposing five directly found views plus
 * a nested binding for an included header. The flow is inflate, then bind, then the private
 * constructor. bind checks IDs one at a time in a fixed order and stops at the first one it cannot
 * find. The included header is resolved as a plain view first and then handed to
 * ViolationActivityListHeadBinding.bind, so the outer binding owns a ready-made inner binding
 * rather than the raw view.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.gridview.StickyGrid.StickyGridHeadersGridView;

public final class CarinfoDetailActivityNewLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout buttomLy;

  @NonNull
  public final View divider;

  @NonNull
  public final StickyGridHeadersGridView gridview;

  @NonNull
  public final LinearLayout historyBtTv;

  @NonNull
  public final LinearLayout payBtTv;

  /**
   * Holds the header's own binding, not a view, so the header's children are reached through this
   * object's fields.
   */
  @NonNull
  public final ViolationActivityListHeadBinding viewViolationActivityListHead;

  private CarinfoDetailActivityNewLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout buttomLy, @NonNull View divider,
      @NonNull StickyGridHeadersGridView gridview, @NonNull LinearLayout historyBtTv,
      @NonNull LinearLayout payBtTv, @NonNull ViolationActivityListHeadBinding viewViolationActivityListHead) {
    this.rootView = rootView;
    this.buttomLy = buttomLy;
    this.divider = divider;
    this.gridview = gridview;
    this.historyBtTv = historyBtTv;
    this.payBtTv = payBtTv;
    this.viewViolationActivityListHead = viewViolationActivityListHead;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarinfoDetailActivityNewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarinfoDetailActivityNewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the result as the layout root instead of the parent. The parent, if
    // given, only shapes layout params.
    View root = inflater.inflate(R.layout.carinfo_detail_activity_new_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since it is dereferenced without
      // a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarinfoDetailActivityNewLayoutBinding bind(@NonNull View rootView) {
    // After a break, id still holds the ID that failed the lookup, so the error message can name
    // it.
    int id;
    missingId: {
      id = R.id.buttom_ly;
      LinearLayout buttomLy = ViewBindings.findChildViewById(rootView, id);
      if (buttomLy == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.gridview;
      StickyGridHeadersGridView gridview = ViewBindings.findChildViewById(rootView, id);
      if (gridview == null) {
        break missingId;
      }

      id = R.id.history_bt_tv;
      LinearLayout historyBtTv = ViewBindings.findChildViewById(rootView, id);
      if (historyBtTv == null) {
        break missingId;
      }

      id = R.id.pay_bt_tv;
      LinearLayout payBtTv = ViewBindings.findChildViewById(rootView, id);
      if (payBtTv == null) {
        break missingId;
      }

      id = R.id.view_violation_activity_list_head;
      // This lookup finds the root of the included header by its include ID. Its inner children
      // are resolved by the nested bind call below, not here.
      View viewViolationActivityListHead = ViewBindings.findChildViewById(rootView, id);
      if (viewViolationActivityListHead == null) {
        break missingId;
      }
      // The nested bind runs only after the outer lookups have succeeded, so it never runs when an
      // outer view such as gridview is missing.
      ViolationActivityListHeadBinding binding_viewViolationActivityListHead = ViolationActivityListHeadBinding.bind(viewViolationActivityListHead);

      // The root must be a RelativeLayout for this cast to succeed.
      return new CarinfoDetailActivityNewLayoutBinding((RelativeLayout) rootView, buttomLy, divider,
          gridview, historyBtTv, payBtTv, binding_viewViolationActivityListHead);
    }
    // Example: when divider is absent, buttom_ly has already been found and id equals
    // R.id.divider, so divider's resource name goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
