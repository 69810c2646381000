/*
 * Binds camera_guide_fragment_2_layout to an object holding its RelativeLayout root and one
 * required ImageView. It uses the same inflate-then-bind path, where a missing view ends in a
 * NullPointerException naming its id.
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

public final class CameraGuideFragment2LayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivShapeCameraGuideClickConnect;

  private CameraGuideFragment2LayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivShapeCameraGuideClickConnect) {
    this.rootView = rootView;
    this.ivShapeCameraGuideClickConnect = ivShapeCameraGuideClickConnect;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraGuideFragment2LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraGuideFragment2LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards adds the root to parent once at most; a
    // null parent with attachToParent true throws from addView.
    View root = inflater.inflate(R.layout.camera_guide_fragment_2_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraGuideFragment2LayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // With a single lookup, the throw below is reached only when
    // iv_shape_camera_guide_click_connect is absent under rootView.
    missingId: {
      id = R.id.iv_shape_camera_guide_click_connect;
      ImageView ivShapeCameraGuideClickConnect = ViewBindings.findChildViewById(rootView, id);
      if (ivShapeCameraGuideClickConnect == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new CameraGuideFragment2LayoutBinding((RelativeLayout) rootView,
          ivShapeCameraGuideClickConnect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
