/*
 * Binds layout_splash_img, whose FrameLayout root is the only view the binding holds; no child
 * lookups happen.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fennera.geely.R;

public final class LayoutSplashImgBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private LayoutSplashImgBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSplashImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSplashImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated FrameLayout is added to parent only when attachToParent is true, which then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_splash_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSplashImgBinding bind(@NonNull View rootView) {
    // With no child ids to check, a null rootView is the only lookup-free failure, reported as a
    // NullPointerException with the message rootView. A root that is not a FrameLayout fails
    // instead with ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutSplashImgBinding((FrameLayout) rootView);
  }
}
