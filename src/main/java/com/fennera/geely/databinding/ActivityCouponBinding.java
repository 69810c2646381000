/*
 * Binds a coupon screen layout, rooted at a LinearLayout, to typed fields for its three required
 * children. The inflate methods build the tree and pass its root to bind. bind resolves each child
 * by ID in a fixed order and either returns a fully populated instance or throws, naming the first
 * ID it did not find.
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
import com.bririrex.app.ui.widget.pulltorefresh.PullToRefreshListView;

public final class ActivityCouponBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout couponTipLayout;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final PullToRefreshListView recycleViewCoupon;

  private ActivityCouponBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout couponTipLayout, @NonNull LinearLayout emptyView,
      @NonNull PullToRefreshListView recycleViewCoupon) {
    this.rootView = rootView;
    this.couponTipLayout = couponTipLayout;
    this.emptyView = emptyView;
    this.recycleViewCoupon = recycleViewCoupon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is allowed only when attachToParent is false, because otherwise addView is
   * called on parent.
   */
  @NonNull
  public static ActivityCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCouponBinding bind(@NonNull View rootView) {
    // Set before each lookup so that the error path after the block reports the ID of the view
    // that was missing.
    int id;
    missingId: {
      id = R.id.coupon_tip_layout;
      LinearLayout couponTipLayout = ViewBindings.findChildViewById(rootView, id);
      if (couponTipLayout == null) {
        break missingId;
      }

      id = R.id.empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // The resource name mixes case and keeps an underscore, recycleView_coupon, while the field
      // is recycleViewCoupon; the lookup depends on the exact resource name.
      id = R.id.recycleView_coupon;
      PullToRefreshListView recycleViewCoupon = ViewBindings.findChildViewById(rootView, id);
      if (recycleViewCoupon == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ActivityCouponBinding((LinearLayout) rootView, couponTipLayout, emptyView,
          recycleViewCoupon);
    }
    // For example, if only empty_view is absent, id equals R.id.empty_view and the exception text
    // ends with the package name followed by :id/empty_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
