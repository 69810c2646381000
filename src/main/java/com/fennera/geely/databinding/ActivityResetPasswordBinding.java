/*
 * Binds the reset password layout, which consists of a single FrameLayout that serves as both root
 * and container. No lookups are done, so bind only checks for null and casts.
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

public final class ActivityResetPasswordBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as rootView, because the root view itself is used as the container.
   */
  @NonNull
  public final FrameLayout flResetPasswordContainer;

  private ActivityResetPasswordBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flResetPasswordContainer) {
    this.rootView = rootView;
    this.flResetPasswordContainer = flResetPasswordContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetPasswordBinding bind(@NonNull View rootView) {
    // The explicit check is needed because nothing else here would dereference rootView before the
    // casts.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException here.
    FrameLayout flResetPasswordContainer = (FrameLayout) rootView;

    return new ActivityResetPasswordBinding((FrameLayout) rootView, flResetPasswordContainer);
  }
}
