/*
 * Keeps typed references to the baseline_horizonal and baseline_vertical ImageViews of the
 * guide_video_crop_2 layout and to its RelativeLayout root. Both inflate overloads inflate without
 * attaching, optionally add the root to a parent, and pass it to bind. bind constructs the
 * instance only after both children are found.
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

public final class GuideVideoCrop2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView baselineHorizonal;

  @NonNull
  public final ImageView baselineVertical;

  private GuideVideoCrop2Binding(@NonNull RelativeLayout rootView,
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
  public static GuideVideoCrop2Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent here means no parent layout parameters and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideVideoCrop2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Shares its ids and field types with the crop 1 binding; only this layout resource differs.
    View root = inflater.inflate(R.layout.guide_video_crop_2, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideVideoCrop2Binding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // If baseline_horizonal is missing, the break comes before baseline_vertical is looked up, so
    // the message names baseline_horizonal even when both are absent.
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

      return new GuideVideoCrop2Binding((RelativeLayout) rootView, baselineHorizonal,
          baselineVertical);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
