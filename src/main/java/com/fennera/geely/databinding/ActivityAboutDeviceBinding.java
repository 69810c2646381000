/*
 * Wraps the root of the activity_about_device layout without looking up any children, so getRoot
 * is the only view it exposes. The inflate overloads inflate the layout and pass the root to bind.
 * bind makes no cast and accepts any View type.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fennera.geely.R;

public final class ActivityAboutDeviceBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ActivityAboutDeviceBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the layout root rather than the parent. A null parent
    // with attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.activity_about_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutDeviceBinding bind(@NonNull View rootView) {
    // With no child lookups, this null check is the only way bind can reject its input. The
    // exception message is just rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityAboutDeviceBinding(rootView);
  }
}
