/*
 * Binds the fragment_device layout to a holder with a LinearLayout root and ten typed child views,
 * including a RecyclerView, a SwipeRefreshLayout, two RelativeLayouts and a DeviceSingleView.
 * Callers reach bind through either inflate overload or call it directly on an already inflated
 * view; it resolves every child by id in a fixed order and only constructs the holder once all ten
 * are present. getRoot then returns the same LinearLayout that bind received.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.handlerview.DeviceSingleView;

public final class FragmentDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any widget with the center_line id satisfies the lookup.
   */
  @NonNull
  public final View centerLine;

  @NonNull
  public final ImageView ivDeviceImage;

  @NonNull
  public final ImageView ivMenuAdd;

  @NonNull
  public final RelativeLayout listEmptyView;

  @NonNull
  public final RecyclerView lvDevices;

  @NonNull
  public final RelativeLayout rlMenuLayout;

  @NonNull
  public final DeviceSingleView singleDevView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvAddBtn;

  @NonNull
  public final TextView tvMenuAction;

  private FragmentDeviceBinding(@NonNull LinearLayout rootView, @NonNull View centerLine,
      @NonNull ImageView ivDeviceImage, @NonNull ImageView ivMenuAdd,
      @NonNull RelativeLayout listEmptyView, @NonNull RecyclerView lvDevices,
      @NonNull RelativeLayout rlMenuLayout, @NonNull DeviceSingleView singleDevView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView tvAddBtn,
      @NonNull TextView tvMenuAction) {
    this.rootView = rootView;
    this.centerLine = centerLine;
    this.ivDeviceImage = ivDeviceImage;
    this.ivMenuAdd = ivMenuAdd;
    this.listEmptyView = listEmptyView;
    this.lvDevices = lvDevices;
    this.rlMenuLayout = rlMenuLayout;
    this.singleDevView = singleDevView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvAddBtn = tvAddBtn;
    this.tvMenuAction = tvMenuAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root has no parent until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the inflated view as the return value, which bind needs as
    // its root; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_device, parent, false);
    // With attachToParent true, parent must be non-null or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      // Each step stores the id before searching, so a break leaves id set to the view that was
      // missing; for example, if only lv_devices is absent, the first four lookups succeed, id
      // becomes R.id.lv_devices, and the exception names it.
      id = R.id.center_line;
      View centerLine = ViewBindings.findChildViewById(rootView, id);
      if (centerLine == null) {
        break missingId;
      }

      id = R.id.iv_device_image;
      ImageView ivDeviceImage = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceImage == null) {
        break missingId;
      }

      id = R.id.iv_menu_add;
      ImageView ivMenuAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuAdd == null) {
        break missingId;
      }

      id = R.id.list_empty_view;
      RelativeLayout listEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (listEmptyView == null) {
        break missingId;
      }

      id = R.id.lv_devices;
      RecyclerView lvDevices = ViewBindings.findChildViewById(rootView, id);
      if (lvDevices == null) {
        break missingId;
      }

      id = R.id.rl_menu_layout;
      RelativeLayout rlMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlMenuLayout == null) {
        break missingId;
      }

      id = R.id.single_dev_view;
      DeviceSingleView singleDevView = ViewBindings.findChildViewById(rootView, id);
      if (singleDevView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_add_btn;
      TextView tvAddBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvAddBtn == null) {
        break missingId;
      }

      id = R.id.tv_menu_action;
      TextView tvMenuAction = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuAction == null) {
        break missingId;
      }

      // Reached only after all ten lookups return non-null; the root cast fails with
      // ClassCastException if the layout's top view is not a LinearLayout.
      return new FragmentDeviceBinding((LinearLayout) rootView, centerLine, ivDeviceImage,
          ivMenuAdd, listEmptyView, lvDevices, rlMenuLayout, singleDevView, swipeRefreshLayout,
          tvAddBtn, tvMenuAction);
    }
    // getResourceName yields the full package:type/entry form of the failing id, which is appended
    // to the message of the NullPointerException thrown next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
