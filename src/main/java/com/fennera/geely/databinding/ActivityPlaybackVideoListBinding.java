/*
 * Binds a playback video-list layout whose root LinearLayout is also its only bound view. bind
 * does no child lookup; it casts the root and stores it twice, as the root and as
 * llPlaybackVideoList, so both refer to one object.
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

public final class ActivityPlaybackVideoListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llPlaybackVideoList;

  private ActivityPlaybackVideoListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llPlaybackVideoList) {
    this.rootView = rootView;
    this.llPlaybackVideoList = llPlaybackVideoList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlaybackVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no container layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlaybackVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout parameters; addView attaches the root when attachToParent is
    // true, before bind runs.
    View root = inflater.inflate(R.layout.activity_playback_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlaybackVideoListBinding bind(@NonNull View rootView) {
    // With no lookups to fail, this check alone guards against a null root and reports the
    // parameter name before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This is the root itself, not a child, so getRoot() and llPlaybackVideoList return the same
    // view; a root that is not a LinearLayout throws ClassCastException here.
    LinearLayout llPlaybackVideoList = (LinearLayout) rootView;

    return new ActivityPlaybackVideoListBinding((LinearLayout) rootView, llPlaybackVideoList);
  }
}
