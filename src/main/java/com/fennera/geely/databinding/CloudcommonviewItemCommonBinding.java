/*
 * Holds typed references to the views of the cloudcommonview_item_common layout, so callers need
 * not look each one up by id. inflate builds the layout from its resource and passes the root view
 * to bind. bind finds eight child views by id in a fixed order and hands them, with the root, to
 * the private constructor. bind can also wrap a tree inflated elsewhere. It throws as soon as one
 * child is absent, so every public field of a returned binding is set and never null.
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

public final class CloudcommonviewItemCommonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flContent;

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

  private CloudcommonviewItemCommonBinding(@NonNull RelativeLayout rootView,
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
  public static CloudcommonviewItemCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from a container until a caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudcommonviewItemCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because LayoutInflater would otherwise return
    // parent rather than the layout's own root, and bind needs that root; parent still supplies
    // the root's LayoutParams.
    View root = inflater.inflate(R.layout.cloudcommonview_item_common, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloudcommonviewItemCommonBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // The checks run in this order, so the error names the first absent id: if both tv_time and
      // tv_video_duration are missing, the break at tv_time leaves id holding R.id.tv_time.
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

      // This is reached only when all eight lookups succeed; the cast throws ClassCastException if
      // the bound root is not a RelativeLayout.
      return new CloudcommonviewItemCommonBinding((RelativeLayout) rootView, flContent, ivCover,
          ivRestype, ivSelect, llSelect, tvDownloadTag, tvTime, tvVideoDuration);
    }
    // getResourceName turns the numeric id left by the failed step into its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
