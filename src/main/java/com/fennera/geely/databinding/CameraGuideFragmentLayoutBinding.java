/*
 * Binds camera_guide_fragment_layout, a RelativeLayout root holding four required ImageViews, to
 * public final fields. inflate builds the view tree and hands it to bind. bind either returns a
 * complete binding or throws, naming the first id it cannot find.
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

public final class CameraGuideFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The four ImageView fields are set once in the constructor and are non-null whenever bind has
   * returned.
   */
  @NonNull
  public final ImageView ivCameraGuide1Bg;

  @NonNull
  public final ImageView ivCameraGuide1Camera;

  @NonNull
  public final ImageView ivCameraGuide1DottedLine;

  @NonNull
  public final ImageView ivCameraGuide1Line;

  private CameraGuideFragmentLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivCameraGuide1Bg, @NonNull ImageView ivCameraGuide1Camera,
      @NonNull ImageView ivCameraGuide1DottedLine, @NonNull ImageView ivCameraGuide1Line) {
    this.rootView = rootView;
    this.ivCameraGuide1Bg = ivCameraGuide1Bg;
    this.ivCameraGuide1Camera = ivCameraGuide1Camera;
    this.ivCameraGuide1DottedLine = ivCameraGuide1DottedLine;
    this.ivCameraGuide1Line = ivCameraGuide1Line;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraGuideFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent is involved, so the root is neither
    // attached nor given a container's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraGuideFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView below, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.camera_guide_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraGuideFragmentLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Lookups run in a fixed order: bg, camera, dotted line, line. If both camera and line were
    // missing, only iv_camera_guide_1_camera would be reported, since the block exits at the first
    // failure.
    missingId: {
      id = R.id.iv_camera_guide_1_bg;
      ImageView ivCameraGuide1Bg = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraGuide1Bg == null) {
        break missingId;
      }

      id = R.id.iv_camera_guide_1_camera;
      ImageView ivCameraGuide1Camera = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraGuide1Camera == null) {
        break missingId;
      }

      id = R.id.iv_camera_guide_1_dotted_line;
      ImageView ivCameraGuide1DottedLine = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraGuide1DottedLine == null) {
        break missingId;
      }

      id = R.id.iv_camera_guide_1_line;
      ImageView ivCameraGuide1Line = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraGuide1Line == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a RelativeLayout.
      return new CameraGuideFragmentLayoutBinding((RelativeLayout) rootView, ivCameraGuide1Bg,
          ivCameraGuide1Camera, ivCameraGuide1DottedLine, ivCameraGuide1Line);
    }
    // The name is resolved through rootView's resources, so the message shows the entry name
    // rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
