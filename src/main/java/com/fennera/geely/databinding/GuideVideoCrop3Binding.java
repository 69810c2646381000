/*
 * Keeps typed references to two ImageViews and one RelativeLayout of the guide_video_crop_3
 * layout, whose root is a FrameLayout rather than the RelativeLayout of the other crop layouts.
 * The inflate overloads inflate unattached, optionally add the root to a parent and return bind's
 * result. bind finds img_guide_download, iv_download and llyt_download in that order and builds
 * the instance only when all three exist.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class GuideVideoCrop3Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgGuideDownload;

  @NonNull
  public final ImageView ivDownload;

  /**
   * A RelativeLayout child, so llyt_download must be of that type in the layout.
   */
  @NonNull
  public final RelativeLayout llytDownload;

  private GuideVideoCrop3Binding(@NonNull FrameLayout rootView,
      @NonNull ImageView imgGuideDownload, @NonNull ImageView ivDownload,
      @NonNull RelativeLayout llytDownload) {
    this.rootView = rootView;
    this.imgGuideDownload = imgGuideDownload;
    this.ivDownload = ivDownload;
    this.llytDownload = llytDownload;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideVideoCrop3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideVideoCrop3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is this layout's root, not the parent.
    View root = inflater.inflate(R.layout.guide_video_crop_3, parent, false);
    if (attachToParent) {
      // Fails if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideVideoCrop3Binding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.img_guide_download;
      ImageView imgGuideDownload = ViewBindings.findChildViewById(rootView, id);
      if (imgGuideDownload == null) {
        break missingId;
      }

      id = R.id.iv_download;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.llyt_download;
      RelativeLayout llytDownload = ViewBindings.findChildViewById(rootView, id);
      if (llytDownload == null) {
        break missingId;
      }

      // The root must be a FrameLayout; a RelativeLayout root would make this cast throw.
      return new GuideVideoCrop3Binding((FrameLayout) rootView, imgGuideDownload, ivDownload,
          llytDownload);
    }
    // id names the first lookup that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
