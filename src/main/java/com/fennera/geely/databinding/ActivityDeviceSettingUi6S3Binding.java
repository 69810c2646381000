/*
 * Connects the activity_device_setting_ui6_s3 layout to its scroll view and fragment-container
 * frame, with a RelativeLayout root. inflate builds the tree and calls bind. bind looks up both
 * ids in turn and either builds the binding or throws, naming the first id not found.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class ActivityDeviceSettingUi6S3Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ScrollView deviceSettingScrollView;

  @NonNull
  public final FrameLayout flDeviceSettingFragmentContainer;

  private ActivityDeviceSettingUi6S3Binding(@NonNull RelativeLayout rootView,
      @NonNull ScrollView deviceSettingScrollView,
      @NonNull FrameLayout flDeviceSettingFragmentContainer) {
    this.rootView = rootView;
    this.deviceSettingScrollView = deviceSettingScrollView;
    this.flDeviceSettingFragmentContainer = flDeviceSettingFragmentContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceSettingUi6S3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceSettingUi6S3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. A given parent only sets the root's layout parameters, and
    // addView below does the attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_device_setting_ui6_s3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceSettingUi6S3Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.device_setting_scroll_view;
      ScrollView deviceSettingScrollView = ViewBindings.findChildViewById(rootView, id);
      if (deviceSettingScrollView == null) {
        break missingId;
      }

      id = R.id.fl_device_setting_fragment_container;
      // If the scroll view was found but this frame is missing, id still holds
      // fl_device_setting_fragment_container when the break fires. The message then names this id,
      // not the scroll view's.
      FrameLayout flDeviceSettingFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (flDeviceSettingFragmentContainer == null) {
        break missingId;
      }

      return new ActivityDeviceSettingUi6S3Binding((RelativeLayout) rootView, deviceSettingScrollView,
          flDeviceSettingFragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
