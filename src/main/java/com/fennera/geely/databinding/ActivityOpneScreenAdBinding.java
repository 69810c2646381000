/*
 * Wraps a layout whose top view is also its only bound view, so splashContainer and the private
 * rootView are the same FrameLayout. The inflate overloads inflate the layout and pass it to bind,
 * which does no id lookup and only checks for null before casting.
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

public final class ActivityOpneScreenAdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout splashContainer;

  private ActivityOpneScreenAdBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout splashContainer) {
    this.rootView = rootView;
    this.splashContainer = splashContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOpneScreenAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOpneScreenAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_opne_screen_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOpneScreenAdBinding bind(@NonNull View rootView) {
    // Explicit check because @NonNull is only an annotation; a null argument fails with a
    // NullPointerException naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no lookup here, because the top view is the container itself; a top view of another
    // type throws ClassCastException at this cast.
    FrameLayout splashContainer = (FrameLayout) rootView;

    return new ActivityOpneScreenAdBinding((FrameLayout) rootView, splashContainer);
  }
}
