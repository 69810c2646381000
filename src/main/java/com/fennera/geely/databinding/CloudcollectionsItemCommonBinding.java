/*
 * Binds the cloudcollections_item_common view tree, under a RelativeLayout root, to eight typed
 * child views. These are a content frame, a cover shape view, two image views, a select container
 * and three text views. inflate always inflates without attaching, optionally adds the root to the
 * parent, and then defers to bind. bind checks the eight IDs in the order they are declared and
 * calls the private constructor only once all eight are found. The first absent ID ends the
 * process with a NullPointerException naming it.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.EffectiveShapeView;

public final class CloudcollectionsItemCommonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  /**
   * EffectiveShapeView is a widget from the app's library, so iv_cover in this layout has to be
   * declared as that type.
   */
  @NonNull
  public final EffectiveShapeView ivCover;

  @NonNull
  public final ImageView ivRestype;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final LinearLayout llSelect;

  @NonNull
  public final TextView tvDownloadTag;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvVideoDuration;

  private CloudcollectionsItemCommonBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flContent, @NonNull EffectiveShapeView ivCover,
      @NonNull ImageView ivRestype, @NonNull ImageView ivSelect, @NonNull LinearLayout llSelect,
      @NonNull TextView tvDownloadTag, @NonNull TextView tvTime,
      @NonNull TextView tvVideoDuration) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.ivCover = ivCover;
    this.ivRestype = ivRestype;
    this.ivSelect = ivSelect;
    this.llSelect = llSelect;
    this.tvDownloadTag = tvDownloadTag;
    this.tvTime = tvTime;
    this.tvVideoDuration = tvVideoDuration;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloudcollectionsItemCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for an unattached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudcollectionsItemCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false here, so inflate returns the item root itself
    // rather than the parent.
    View root = inflater.inflate(R.layout.cloudcollections_item_common, parent, false);
    if (attachToParent) {
      // Attaching requires a non-null parent; with a null parent and true, this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloudcollectionsItemCommonBinding bind(@NonNull View rootView) {
    // Shared across all eight checks so that the single error path after the block knows which
    // lookup failed.
    int id;
    missingId: {
      // Each lookup is done under rootView. A null result from any of them jumps straight past the
      // constructor call to the error path.
      id = R.id.fl_content;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      EffectiveShapeView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_restype;
      ImageView ivRestype = ViewBindings.findChildViewById(rootView, id);
      if (ivRestype == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.ll_select;
      LinearLayout llSelect = ViewBindings.findChildViewById(rootView, id);
      if (llSelect == null) {
        break missingId;
      }

      id = R.id.tv_download_tag;
      TextView tvDownloadTag = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadTag == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_video_duration;
      TextView tvVideoDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoDuration == null) {
        break missingId;
      }

      // Only reached when no check broke out, so all eight arguments are non-null. The root must
      // be a RelativeLayout for the cast.
      return new CloudcollectionsItemCommonBinding((RelativeLayout) rootView, flContent, ivCover,
          ivRestype, ivSelect, llSelect, tvDownloadTag, tvTime, tvVideoDuration);
    }
    // Example: if tv_download_tag and tv_video_duration are both absent, the check order reaches
    // tv_download_tag first, so that is the name reported and tv_time is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
