/*
 * Connects the activity_device_product layout to typed fields. inflate builds the view tree from
 * the layout and passes its root to bind. bind finds the grid view and the swipe-refresh layout by
 * id and hands them, with the root, to the private constructor. bind can also wrap a tree that was
 * inflated elsewhere, and every field is set once and never changes.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.gridview.StickyGrid.StickyGridHeadersGridView;

public final class ActivityDeviceProductBinding implements ViewBinding {
  /**
   * bind casts whatever root it is given to LinearLayout, so a tree with another root class fails
   * there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StickyGridHeadersGridView deviceProductGridView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private ActivityDeviceProductBinding(@NonNull LinearLayout rootView,
      @NonNull StickyGridHeadersGridView deviceProductGridView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.deviceProductGridView = deviceProductGridView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false even when a parent is given, so the parent only supplies layout parameters
    // for the root. addView below does the attaching, and with attachToParent true a null parent
    // throws NullPointerException there.
    View root = inflater.inflate(R.layout.activity_device_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceProductBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.device_product_grid_view;
      // The generic result is cast to the local's type on assignment, so a view of a different
      // class under this id throws ClassCastException instead of breaking out.
      StickyGridHeadersGridView deviceProductGridView = ViewBindings.findChildViewById(rootView, id);
      if (deviceProductGridView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new ActivityDeviceProductBinding((LinearLayout) rootView, deviceProductGridView,
          swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
