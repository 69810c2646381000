/*
 * Wraps the video_seekbar_popuview_img resource, a LinearLayout root with no child views exposed.
 * The inflate overloads parse the layout and pass it to bind. bind only checks and casts the root.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fennera.geely.R;

public final class VideoSeekbarPopuviewImgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private VideoSeekbarPopuviewImgBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoSeekbarPopuviewImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoSeekbarPopuviewImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and attached by hand when asked, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.video_seekbar_popuview_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoSeekbarPopuviewImgBinding bind(@NonNull View rootView) {
    // This explicit check replaces the id lookups the other bindings use to fail early. A null
    // root throws with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    return new VideoSeekbarPopuviewImgBinding((LinearLayout) rootView);
  }
}
