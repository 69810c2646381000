/*
 * Binds the onroad_nearby_marker_thumb layout, a FrameLayout root with a network image, a video
 * tag and a number label inside its own LinearLayout. inflate builds the tree and passes its root
 * to bind. bind looks up content_img, num_text, num_text_layout and video_tag_view in that order
 * and returns the holder only when all four are found. Otherwise it throws a NullPointerException
 * naming the first id that was missing.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.VNetworkImageView;

public final class OnroadNearbyMarkerThumbBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final VNetworkImageView contentImg;

  @NonNull
  public final TextView numText;

  @NonNull
  public final LinearLayout numTextLayout;

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView videoTagView;

  /**
   * Private, so instances exist only after a complete lookup. rootView_ and rootView are the same
   * root object.
   */
  private OnroadNearbyMarkerThumbBinding(@NonNull FrameLayout rootView_,
      @NonNull VNetworkImageView contentImg, @NonNull TextView numText,
      @NonNull LinearLayout numTextLayout, @NonNull FrameLayout rootView,
      @NonNull ImageView videoTagView) {
    this.rootView_ = rootView_;
    this.contentImg = contentImg;
    this.numText = numText;
    this.numTextLayout = numTextLayout;
    this.rootView = rootView;
    this.videoTagView = videoTagView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static OnroadNearbyMarkerThumbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnroadNearbyMarkerThumbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params without attaching the view. Attaching happens below only when
    // requested, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.onroad_nearby_marker_thumb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnroadNearbyMarkerThumbBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.content_img;
      VNetworkImageView contentImg = ViewBindings.findChildViewById(rootView, id);
      if (contentImg == null) {
        break missingId;
      }

      // The lookup order decides which id is reported. If both num_text and video_tag_view are
      // missing, the message names num_text, because the block exits at the first null.
      id = R.id.num_text;
      TextView numText = ViewBindings.findChildViewById(rootView, id);
      if (numText == null) {
        break missingId;
      }

      id = R.id.num_text_layout;
      LinearLayout numTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (numTextLayout == null) {
        break missingId;
      }

      // This cast throws ClassCastException when the root is not a FrameLayout; it is not reported
      // as a missing view.
      FrameLayout rootView_ = (FrameLayout) rootView;

      id = R.id.video_tag_view;
      ImageView videoTagView = ViewBindings.findChildViewById(rootView, id);
      if (videoTagView == null) {
        break missingId;
      }

      return new OnroadNearbyMarkerThumbBinding(rootView_, contentImg, numText,
          numTextLayout, rootView_, videoTagView);
    }
    // Reached only through a break, with id set to the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
