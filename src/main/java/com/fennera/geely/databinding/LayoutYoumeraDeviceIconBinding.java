/*
 * Wraps the layout_youmera_device_icon layout, whose root is itself a CameraAnimatorView, so there
 * are no children to look up. Inflate creates the view and bind only casts it, and getRoot and cav
 * return the same object.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.CameraAnimatorView;

public final class LayoutYoumeraDeviceIconBinding implements ViewBinding {
  @NonNull
  private final CameraAnimatorView rootView;

  @NonNull
  public final CameraAnimatorView cav;

  private LayoutYoumeraDeviceIconBinding(@NonNull CameraAnimatorView rootView,
      @NonNull CameraAnimatorView cav) {
    this.rootView = rootView;
    this.cav = cav;
  }

  @Override
  @NonNull
  public CameraAnimatorView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutYoumeraDeviceIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutYoumeraDeviceIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; with attachToParent true, a null parent makes
    // addView throw.
    View root = inflater.inflate(R.layout.layout_youmera_device_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutYoumeraDeviceIconBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root view is of any other type, and cav and
    // rootView end up as one object.
    CameraAnimatorView cav = (CameraAnimatorView) rootView;

    return new LayoutYoumeraDeviceIconBinding((CameraAnimatorView) rootView, cav);
  }
}
