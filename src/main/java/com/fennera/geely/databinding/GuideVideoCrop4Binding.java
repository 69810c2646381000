/*
 * Wraps the guide_video_crop_4 layout and exposes only its RelativeLayout root, since no child
 * views are bound. Inflation and bind follow the same path as the other bindings, but bind looks
 * nothing up.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fennera.geely.R;

public final class GuideVideoCrop4Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private GuideVideoCrop4Binding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideVideoCrop4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideVideoCrop4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // An unattached inflate returns the root itself; parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.guide_video_crop_4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideVideoCrop4Binding bind(@NonNull View rootView) {
    // With no children to look up, this null check and the cast below are the only checks made.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new GuideVideoCrop4Binding((RelativeLayout) rootView);
  }
}
