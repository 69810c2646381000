/*
 * Binds the OSD layer of the video clip screen, a RelativeLayout root that holds a single required
 * pause ImageView. inflate builds the tree from R.layout.video_crop_new_osd_layout, optionally
 * attaches it and calls bind. bind throws a NullPointerException naming the id when the pause view
 * is not found.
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

/**
 * 视频剪辑的osd层
 */
public final class VideoCropNewOsdLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView pause;

  private VideoCropNewOsdLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView pause) {
    this.rootView = rootView;
    this.pause = pause;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCropNewOsdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoCropNewOsdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so that bind gets the overlay root and not the parent.
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.video_crop_new_osd_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCropNewOsdLayoutBinding bind(@NonNull View rootView) {
    // Generated lookup: leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.pause;
      ImageView pause = ViewBindings.findChildViewById(rootView, id);
      if (pause == null) {
        break missingId;
      }

      // The cast requires the overlay root to be a RelativeLayout, otherwise ClassCastException is
      // thrown.
      return new VideoCropNewOsdLayoutBinding((RelativeLayout) rootView, pause);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
