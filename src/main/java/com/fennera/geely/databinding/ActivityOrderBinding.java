/*
 * Gives typed access to six views of the activity_order layout, whose top view is a FrameLayout.
 * inflate inflates the layout without attaching it, adds it to the parent only on request, and
 * then calls bind. bind looks each view up by id among the descendants of the top view in a fixed
 * order and stops at the first missing one. The private constructor runs only after all six
 * lookups succeed, so every public field is non-null.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class ActivityOrderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout addLocLayout;

  @NonNull
  public final LinearLayout addrLayout;

  @NonNull
  public final LinearLayout detailAddrLayout;

  @NonNull
  public final TextView exchangeOrderBtn;

  @NonNull
  public final ListView orderList;

  @NonNull
  public final TextView totalGolds;

  private ActivityOrderBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout addLocLayout,
      @NonNull LinearLayout addrLayout, @NonNull LinearLayout detailAddrLayout,
      @NonNull TextView exchangeOrderBtn, @NonNull ListView orderList,
      @NonNull TextView totalGolds) {
    this.rootView = rootView;
    this.addLocLayout = addLocLayout;
    this.addrLayout = addrLayout;
    this.detailAddrLayout = detailAddrLayout;
    this.exchangeOrderBtn = exchangeOrderBtn;
    this.orderList = orderList;
    this.totalGolds = totalGolds;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so parent only supplies layout params and this call
    // returns the inflated view itself; addView below attaches that same view when asked.
    View root = inflater.inflate(R.layout.activity_order, parent, false);
    // attachToParent true with a null parent fails at addView, because nothing checks parent
    // first.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // If add_loc_layout and total_golds were both absent, the message would name only
      // add_loc_layout, because the first break ends the search.
      id = R.id.add_loc_layout;
      LinearLayout addLocLayout = ViewBindings.findChildViewById(rootView, id);
      if (addLocLayout == null) {
        break missingId;
      }

      id = R.id.addr_layout;
      LinearLayout addrLayout = ViewBindings.findChildViewById(rootView, id);
      if (addrLayout == null) {
        break missingId;
      }

      id = R.id.detail_addr_layout;
      LinearLayout detailAddrLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailAddrLayout == null) {
        break missingId;
      }

      id = R.id.exchange_order_btn;
      TextView exchangeOrderBtn = ViewBindings.findChildViewById(rootView, id);
      if (exchangeOrderBtn == null) {
        break missingId;
      }

      id = R.id.order_list;
      ListView orderList = ViewBindings.findChildViewById(rootView, id);
      if (orderList == null) {
        break missingId;
      }

      id = R.id.total_golds;
      TextView totalGolds = ViewBindings.findChildViewById(rootView, id);
      if (totalGolds == null) {
        break missingId;
      }

      // The cast to FrameLayout happens only here, after all lookups. A top view of another
      // ViewGroup type that holds all six views therefore throws ClassCastException rather than
      // the missing-view error.
      return new ActivityOrderBinding((FrameLayout) rootView, addLocLayout, addrLayout,
          detailAddrLayout, exchangeOrderBtn, orderList, totalGolds);
    }
    // Runs only on the break path; id holds the lookup that failed and is turned into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
