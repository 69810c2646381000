/*
 * Wraps the video_thumb_list_item resource, a LinearLayout root, and exposes its ImageView as
 * ivVideoThumbImage. Both inflate overloads parse the layout and delegate to bind. bind looks up
 * the one required child and constructs the instance.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class VideoThumbListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivVideoThumbImage;

  private VideoThumbListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivVideoThumbImage) {
    this.rootView = rootView;
    this.ivVideoThumbImage = ivVideoThumbImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoThumbListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoThumbListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The item root is inflated unattached so that the returned view is the root itself. When
    // attachToParent is true it is added manually, which requires a non-null parent.
    View root = inflater.inflate(R.layout.video_thumb_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoThumbListItemBinding bind(@NonNull View rootView) {
    int id;
    // Only iv_video_thumb_image is required. If it is absent, control leaves the block and the
    // exception names that id.
    missingId: {
      id = R.id.iv_video_thumb_image;
      ImageView ivVideoThumbImage = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoThumbImage == null) {
        break missingId;
      }

      // If the layout root is not a LinearLayout, this cast throws ClassCastException.
      return new VideoThumbListItemBinding((LinearLayout) rootView, ivVideoThumbImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
