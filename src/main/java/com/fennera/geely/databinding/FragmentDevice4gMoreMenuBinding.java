/*
 * Holds typed references to the views of the fragment_device_4g_more_menu layout: a LinearLayout
 * root, one TextView and five ConfigTableView rows. Both inflate overloads end in bind, which
 * looks up each required child by id and either builds the holder or throws naming the first id it
 * could not find. Fields are final and set once in the private constructor, so a holder never
 * points at a missing view.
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
import com.bririrex.app.ui.widget.ConfigTableView;

public final class FragmentDevice4gMoreMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnDeleteDevice;

  @NonNull
  public final ConfigTableView layoutBindWhact;

  @NonNull
  public final ConfigTableView layoutDeviceAbout;

  @NonNull
  public final ConfigTableView layoutDeviceAuth;

  @NonNull
  public final ConfigTableView layoutDeviceSetting;

  @NonNull
  public final ConfigTableView layoutWhactPush;

  private FragmentDevice4gMoreMenuBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnDeleteDevice, @NonNull ConfigTableView layoutBindWhact,
      @NonNull ConfigTableView layoutDeviceAbout, @NonNull ConfigTableView layoutDeviceAuth,
      @NonNull ConfigTableView layoutDeviceSetting, @NonNull ConfigTableView layoutWhactPush) {
    this.rootView = rootView;
    this.btnDeleteDevice = btnDeleteDevice;
    this.layoutBindWhact = layoutBindWhact;
    this.layoutDeviceAbout = layoutDeviceAbout;
    this.layoutDeviceAuth = layoutDeviceAuth;
    this.layoutDeviceSetting = layoutDeviceSetting;
    this.layoutWhactPush = layoutWhactPush;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevice4gMoreMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevice4gMoreMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here and done by hand below, so bind gets the inflated root rather
    // than the parent that inflate returns when it attaches; parent is still passed so its layout
    // params apply.
    View root = inflater.inflate(R.layout.fragment_device_4g_more_menu, parent, false);
    if (attachToParent) {
      // Only runs when attachToParent is true, so such a call needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevice4gMoreMenuBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first miss, so with several views absent only
      // the earliest, such as btn_delete_device, is named.
      id = R.id.btn_delete_device;
      TextView btnDeleteDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteDevice == null) {
        break missingId;
      }

      id = R.id.layout_bind_whact;
      ConfigTableView layoutBindWhact = ViewBindings.findChildViewById(rootView, id);
      if (layoutBindWhact == null) {
        break missingId;
      }

      id = R.id.layout_device_about;
      ConfigTableView layoutDeviceAbout = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeviceAbout == null) {
        break missingId;
      }

      id = R.id.layout_device_auth;
      ConfigTableView layoutDeviceAuth = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeviceAuth == null) {
        break missingId;
      }

      id = R.id.layout_device_setting;
      ConfigTableView layoutDeviceSetting = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeviceSetting == null) {
        break missingId;
      }

      id = R.id.layout_whact_push;
      ConfigTableView layoutWhactPush = ViewBindings.findChildViewById(rootView, id);
      if (layoutWhactPush == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even when every
      // child was found.
      return new FragmentDevice4gMoreMenuBinding((LinearLayout) rootView, btnDeleteDevice,
          layoutBindWhact, layoutDeviceAbout, layoutDeviceAuth, layoutDeviceSetting,
          layoutWhactPush);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
