/*
 * Binds the seventeen child views of the violtaton_activity_layout layout to final fields on a
 * LinearLayout root. Callers either use one of the two inflate overloads, both of which end in
 * bind, or call bind on a tree they already have. Twelve of the fields are TextViews whose IDs
 * come in title/tv pairs. The other five are three LinearLayouts, an ImageView and one more
 * TextView. Each is resolved once by ID, so later reads are plain field accesses.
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

public final class VioltatonActivityLayoutBinding implements ViewBinding {
  /**
   * The layout's top view, exposed through getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mapLy;

  @NonNull
  public final LinearLayout orderLy;

  @NonNull
  public final ImageView orderMoreBtn;

  @NonNull
  public final TextView payBtTv;

  @NonNull
  public final LinearLayout payLy;

  @NonNull
  public final TextView violatinAddTitle;

  @NonNull
  public final TextView violatinAddTv;

  @NonNull
  public final TextView violatinFineTitle;

  @NonNull
  public final TextView violatinFineTv;

  @NonNull
  public final TextView violatinPointTitle;

  @NonNull
  public final TextView violatinPointTv;

  @NonNull
  public final TextView violatinReasonTitle;

  @NonNull
  public final TextView violatinReasonTv;

  @NonNull
  public final TextView violatinTimeTitle;

  @NonNull
  public final TextView violatinTimeTv;

  @NonNull
  public final TextView violationHandleStatuTitle;

  @NonNull
  public final TextView violationHandleStatuTv;

  /**
   * Private; every argument has already passed bind's null check, so all seventeen fields are
   * non-null for as long as the binding exists.
   */
  private VioltatonActivityLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mapLy, @NonNull LinearLayout orderLy, @NonNull ImageView orderMoreBtn,
      @NonNull TextView payBtTv, @NonNull LinearLayout payLy, @NonNull TextView violatinAddTitle,
      @NonNull TextView violatinAddTv, @NonNull TextView violatinFineTitle,
      @NonNull TextView violatinFineTv, @NonNull TextView violatinPointTitle,
      @NonNull TextView violatinPointTv, @NonNull TextView violatinReasonTitle,
      @NonNull TextView violatinReasonTv, @NonNull TextView violatinTimeTitle,
      @NonNull TextView violatinTimeTv, @NonNull TextView violationHandleStatuTitle,
      @NonNull TextView violationHandleStatuTv) {
    this.rootView = rootView;
    this.mapLy = mapLy;
    this.orderLy = orderLy;
    this.orderMoreBtn = orderMoreBtn;
    this.payBtTv = payBtTv;
    this.payLy = payLy;
    this.violatinAddTitle = violatinAddTitle;
    this.violatinAddTv = violatinAddTv;
    this.violatinFineTitle = violatinFineTitle;
    this.violatinFineTv = violatinFineTv;
    this.violatinPointTitle = violatinPointTitle;
    this.violatinPointTv = violatinPointTv;
    this.violatinReasonTitle = violatinReasonTitle;
    this.violatinReasonTv = violatinReasonTv;
    this.violatinTimeTitle = violatinTimeTitle;
    this.violatinTimeTv = violatinTimeTv;
    this.violationHandleStatuTitle = violationHandleStatuTitle;
    this.violationHandleStatuTv = violationHandleStatuTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VioltatonActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attaching; the XML root's
    // layout_ attributes are then not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VioltatonActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching, so the returned view is this layout's
    // root; the explicit addView below does the attaching and fails if attachToParent is true
    // while parent is null.
    View root = inflater.inflate(R.layout.violtaton_activity_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VioltatonActivityLayoutBinding bind(@NonNull View rootView) {
    // Set to each ID just before its lookup so that, after a break, it identifies the view that
    // failed.
    int id;
    missingId: {
      // Checks follow the field order and stop at the first miss. If both pay_ly and
      // violatin_time_tv are absent, pay_ly is checked first and is the one named in the
      // exception.
      id = R.id.map_ly;
      LinearLayout mapLy = ViewBindings.findChildViewById(rootView, id);
      if (mapLy == null) {
        break missingId;
      }

      id = R.id.order_ly;
      LinearLayout orderLy = ViewBindings.findChildViewById(rootView, id);
      if (orderLy == null) {
        break missingId;
      }

      id = R.id.order_more_btn;
      ImageView orderMoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (orderMoreBtn == null) {
        break missingId;
      }

      id = R.id.pay_bt_tv;
      TextView payBtTv = ViewBindings.findChildViewById(rootView, id);
      if (payBtTv == null) {
        break missingId;
      }

      id = R.id.pay_ly;
      LinearLayout payLy = ViewBindings.findChildViewById(rootView, id);
      if (payLy == null) {
        break missingId;
      }

      id = R.id.violatin_add_title;
      TextView violatinAddTitle = ViewBindings.findChildViewById(rootView, id);
      if (violatinAddTitle == null) {
        break missingId;
      }

      id = R.id.violatin_add_tv;
      TextView violatinAddTv = ViewBindings.findChildViewById(rootView, id);
      if (violatinAddTv == null) {
        break missingId;
      }

      id = R.id.violatin_fine_title;
      TextView violatinFineTitle = ViewBindings.findChildViewById(rootView, id);
      if (violatinFineTitle == null) {
        break missingId;
      }

      id = R.id.violatin_fine_tv;
      TextView violatinFineTv = ViewBindings.findChildViewById(rootView, id);
      if (violatinFineTv == null) {
        break missingId;
      }

      id = R.id.violatin_point_title;
      TextView violatinPointTitle = ViewBindings.findChildViewById(rootView, id);
      if (violatinPointTitle == null) {
        break missingId;
      }

      id = R.id.violatin_point_tv;
      TextView violatinPointTv = ViewBindings.findChildViewById(rootView, id);
      if (violatinPointTv == null) {
        break missingId;
      }

      id = R.id.violatin_reason_title;
      TextView violatinReasonTitle = ViewBindings.findChildViewById(rootView, id);
      if (violatinReasonTitle == null) {
        break missingId;
      }

      id = R.id.violatin_reason_tv;
      TextView violatinReasonTv = ViewBindings.findChildViewById(rootView, id);
      if (violatinReasonTv == null) {
        break missingId;
      }

      id = R.id.violatin_time_title;
      TextView violatinTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (violatinTimeTitle == null) {
        break missingId;
      }

      id = R.id.violatin_time_tv;
      TextView violatinTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (violatinTimeTv == null) {
        break missingId;
      }

      id = R.id.violation_handle_statu_title;
      TextView violationHandleStatuTitle = ViewBindings.findChildViewById(rootView, id);
      if (violationHandleStatuTitle == null) {
        break missingId;
      }

      id = R.id.violation_handle_statu_tv;
      TextView violationHandleStatuTv = ViewBindings.findChildViewById(rootView, id);
      if (violationHandleStatuTv == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups found a view. The root cast throws
      // ClassCastException if the layout's root is not a LinearLayout.
      return new VioltatonActivityLayoutBinding((LinearLayout) rootView, mapLy, orderLy,
          orderMoreBtn, payBtTv, payLy, violatinAddTitle, violatinAddTv, violatinFineTitle,
          violatinFineTv, violatinPointTitle, violatinPointTv, violatinReasonTitle,
          violatinReasonTv, violatinTimeTitle, violatinTimeTv, violationHandleStatuTitle,
          violationHandleStatuTv);
    }
    // Converts the failing numeric ID into its resource name, for example one ending in
    // id/violatin_fine_tv, so the NullPointerException message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
