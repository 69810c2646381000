/*
 * Keeps typed references to the two child views of the guide_add_device layout and to its
 * RelativeLayout root. Inflation always happens unattached first and may be followed by addView.
 * It ends in bind, which finds btn_guide_known and then iv_guide_add_device before calling the
 * private constructor.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class GuideAddDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as ImageView here, while the abroad binding types the same id as TextView; each binding
   * only fits its own layout.
   */
  @NonNull
  public final ImageView btnGuideKnown;

  @NonNull
  public final ImageView ivGuideAddDevice;

  private GuideAddDeviceBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnGuideKnown,
      @NonNull ImageView ivGuideAddDevice) {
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
  public static GuideAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the layout root is returned and then handed to
    // bind.
    View root = inflater.inflate(R.layout.guide_add_device, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideAddDeviceBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn_guide_known;
      ImageView btnGuideKnown = ViewBindings.findChildViewById(rootView, id);
      if (btnGuideKnown == null) {
        break missingId;
      }

      id = R.id.iv_guide_add_device;
      ImageView ivGuideAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideAddDevice == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root.
      return new GuideAddDeviceBinding((RelativeLayout) rootView, btnGuideKnown, ivGuideAddDevice);
    }
    // Resolves the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
