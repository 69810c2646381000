/*
 * Binds the onroad_nearby_listitem_thumb layout, a FrameLayout root holding a network image and a
 * video tag image, to typed fields. inflate builds the tree and hands it to bind. bind looks up
 * content_img and then video_tag_view, and throws a NullPointerException naming the first one it
 * cannot find.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.VNetworkImageView;

public final class OnroadNearbyListitemThumbBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final VNetworkImageView contentImg;

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView videoTagView;

  /**
   * Private, so only bind creates instances. rootView_ and rootView receive the same object.
   */
  private OnroadNearbyListitemThumbBinding(@NonNull FrameLayout rootView_,
      @NonNull VNetworkImageView contentImg, @NonNull FrameLayout rootView,
      @NonNull ImageView videoTagView) {
    this.rootView_ = rootView_;
    this.contentImg = contentImg;
    this.rootView = rootView;
    this.videoTagView = videoTagView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static OnroadNearbyListitemThumbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnroadNearbyListitemThumbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. A true attachToParent needs a non-null parent
    // for the addView call.
    View root = inflater.inflate(R.layout.onroad_nearby_listitem_thumb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnroadNearbyListitemThumbBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.content_img;
      VNetworkImageView contentImg = ViewBindings.findChildViewById(rootView, id);
      if (contentImg == null) {
        break missingId;
      }

      // This cast throws ClassCastException when the root is not a FrameLayout, before
      // video_tag_view is looked up.
      FrameLayout rootView_ = (FrameLayout) rootView;

      id = R.id.video_tag_view;
      ImageView videoTagView = ViewBindings.findChildViewById(rootView, id);
      if (videoTagView == null) {
        break missingId;
      }

      return new OnroadNearbyListitemThumbBinding(rootView_, contentImg, rootView_,
          videoTagView);
    }
    // id still holds the failed lookup. For example, if video_tag_view is missing, the message
    // names that id rather than content_img.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
