/*
 * Keeps typed references to the two child views of the guide_add_device_abroad layout and to its
 * RelativeLayout root. Both inflate overloads inflate the layout unattached, optionally add it to
 * a parent, and pass the root to bind. bind looks up btn_guide_known and iv_guide_add_device
 * before it builds the instance.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class GuideAddDeviceAbroadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The view found under btn_guide_known must be a TextView; a different type fails with
   * ClassCastException when bind assigns it.
   */
  @NonNull
  public final TextView btnGuideKnown;

  @NonNull
  public final ImageView ivGuideAddDevice;

  private GuideAddDeviceAbroadBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnGuideKnown, @NonNull ImageView ivGuideAddDevice) {
    this.rootView = rootView;
    this.btnGuideKnown = btnGuideKnown;
    this.ivGuideAddDevice = ivGuideAddDevice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideAddDeviceAbroadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideAddDeviceAbroadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout root itself; parent, when
    // given, only supplies layout parameters here.
    View root = inflater.inflate(R.layout.guide_add_device_abroad, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideAddDeviceAbroadBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn_guide_known;
      TextView btnGuideKnown = ViewBindings.findChildViewById(rootView, id);
      if (btnGuideKnown == null) {
        break missingId;
      }

      id = R.id.iv_guide_add_device;
      ImageView ivGuideAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideAddDevice == null) {
        break missingId;
      }

      return new GuideAddDeviceAbroadBinding((RelativeLayout) rootView, btnGuideKnown,
          ivGuideAddDevice);
    }
    // id still holds the last id tried, which is the one that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
