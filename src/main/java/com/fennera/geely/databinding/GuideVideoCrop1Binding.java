/*
 * Keeps typed references to two ImageViews, baseline_horizonal and baseline_vertical, from the
 * guide_video_crop_1 layout, plus its RelativeLayout root. The inflate overloads inflate the
 * layout unattached, optionally add it to a parent, and return bind's result. bind finds both
 * ImageViews first and only then builds the instance.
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

public final class GuideVideoCrop1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView baselineHorizonal;

  @NonNull
  public final ImageView baselineVertical;

  private GuideVideoCrop1Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView baselineHorizonal, @NonNull ImageView baselineVertical) {
    this.rootView = rootView;
    this.baselineHorizonal = baselineHorizonal;
    this.baselineVertical = baselineVertical;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideVideoCrop1Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideVideoCrop1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout id is the only thing that sets this binding apart from the crop 2 binding, which
    // looks up the same two ids.
    View root = inflater.inflate(R.layout.guide_video_crop_1, parent, false);
    if (attachToParent) {
      // parent must be non-null here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideVideoCrop1Binding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.baseline_horizonal;
      ImageView baselineHorizonal = ViewBindings.findChildViewById(rootView, id);
      if (baselineHorizonal == null) {
        break missingId;
      }

      id = R.id.baseline_vertical;
      ImageView baselineVertical = ViewBindings.findChildViewById(rootView, id);
      if (baselineVertical == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast.
      return new GuideVideoCrop1Binding((RelativeLayout) rootView, baselineHorizonal,
          baselineVertical);
    }
    // id holds whichever of the two lookups failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
