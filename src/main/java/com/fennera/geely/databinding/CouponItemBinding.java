/*
 * Binds the coupon_item layout, a RelativeLayout root with nine child views found by id plus
 * couponLayoutBg, which is the root itself. inflate builds the tree from the resource and passes
 * the root to bind. bind resolves the children in a fixed order, breaking at the first one absent
 * so that the thrown NullPointerException names it. A returned binding therefore has all ten
 * public fields set.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class CouponItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout codeLayout;

  @NonNull
  public final TextView couponCode;

  @NonNull
  public final LinearLayout couponCodeLayout;

  /**
   * This is the same object as rootView, because bind takes it from the root rather than by id.
   */
  @NonNull
  public final RelativeLayout couponLayoutBg;

  @NonNull
  public final TextView couponWorth;

  @NonNull
  public final TextView coupondEndTime;

  @NonNull
  public final TextView coupondStartTime;

  @NonNull
  public final LinearLayout defaultCouponCodeLayout;

  @NonNull
  public final ImageView outDateIv;

  @NonNull
  public final TextView remainTime;

  private CouponItemBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout codeLayout,
      @NonNull TextView couponCode, @NonNull LinearLayout couponCodeLayout,
      @NonNull RelativeLayout couponLayoutBg, @NonNull TextView couponWorth,
      @NonNull TextView coupondEndTime, @NonNull TextView coupondStartTime,
      @NonNull LinearLayout defaultCouponCodeLayout, @NonNull ImageView outDateIv,
      @NonNull TextView remainTime) {
    this.rootView = rootView;
    this.codeLayout = codeLayout;
    this.couponCode = couponCode;
    this.couponCodeLayout = couponCodeLayout;
    this.couponLayoutBg = couponLayoutBg;
    this.couponWorth = couponWorth;
    this.coupondEndTime = coupondEndTime;
    this.coupondStartTime = coupondStartTime;
    this.defaultCouponCodeLayout = defaultCouponCodeLayout;
    this.outDateIv = outDateIv;
    this.remainTime = remainTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CouponItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root instead of parent; parent still supplies the
    // LayoutParams.
    View root = inflater.inflate(R.layout.coupon_item, parent, false);
    if (attachToParent) {
      // This needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // The checks follow this order, so the first gap wins: a tree missing both coupon_code and
      // remain_time reports coupon_code.
      id = R.id.code_layout;
      LinearLayout codeLayout = ViewBindings.findChildViewById(rootView, id);
      if (codeLayout == null) {
        break missingId;
      }

      id = R.id.coupon_code;
      TextView couponCode = ViewBindings.findChildViewById(rootView, id);
      if (couponCode == null) {
        break missingId;
      }

      id = R.id.coupon_code_layout;
      LinearLayout couponCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (couponCodeLayout == null) {
        break missingId;
      }

      // This cast sits after three lookups, so a root that is not a RelativeLayout but lacks
      // code_layout is reported as a missing view; with all three present, the cast throws
      // ClassCastException here.
      RelativeLayout couponLayoutBg = (RelativeLayout) rootView;

      id = R.id.coupon_worth;
      TextView couponWorth = ViewBindings.findChildViewById(rootView, id);
      if (couponWorth == null) {
        break missingId;
      }

      id = R.id.coupond_end_time;
      TextView coupondEndTime = ViewBindings.findChildViewById(rootView, id);
      if (coupondEndTime == null) {
        break missingId;
      }

      id = R.id.coupond_start_time;
      TextView coupondStartTime = ViewBindings.findChildViewById(rootView, id);
      if (coupondStartTime == null) {
        break missingId;
      }

      id = R.id.default_coupon_code_layout;
      LinearLayout defaultCouponCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (defaultCouponCodeLayout == null) {
        break missingId;
      }

      id = R.id.out_date_iv;
      ImageView outDateIv = ViewBindings.findChildViewById(rootView, id);
      if (outDateIv == null) {
        break missingId;
      }

      id = R.id.remain_time;
      TextView remainTime = ViewBindings.findChildViewById(rootView, id);
      if (remainTime == null) {
        break missingId;
      }

      // This is reached only when all nine lookups succeed; the root is passed both as rootView
      // and as couponLayoutBg.
      return new CouponItemBinding((RelativeLayout) rootView, codeLayout, couponCode,
          couponCodeLayout, couponLayoutBg, couponWorth, coupondEndTime, coupondStartTime,
          defaultCouponCodeLayout, outDateIv, remainTime);
    }
    // id still holds the id from the step that broke out, and getResourceName expands it into the
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
