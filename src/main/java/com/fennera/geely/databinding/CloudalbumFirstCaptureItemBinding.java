/*
 * Binds the cloudalbum_first_capture_item view tree to the same five child IDs and types as
 * CloudalbumCaptureItemBinding, under a FrameLayout root. The only difference is the layout
 * resource it inflates. inflate creates the tree, optionally attaches it, and calls bind. bind
 * resolves each child in turn and constructs the binding only when all of them are present. Any
 * change to the IDs in this layout has to be matched here, because bind requires every listed ID
 * to be found.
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

public final class CloudalbumFirstCaptureItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivColls;

  @NonNull
  public final EffectiveShapeView ivCover;

  @NonNull
  public final RelativeLayout llCommon;

  @NonNull
  public final LinearLayout llMore;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, so instances come only from bind, which guarantees that every argument is non-null.
   */
  private CloudalbumFirstCaptureItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivColls, @NonNull EffectiveShapeView ivCover,
      @NonNull RelativeLayout llCommon, @NonNull LinearLayout llMore, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivColls = ivColls;
    this.ivCover = ivCover;
    this.llCommon = llCommon;
    this.llMore = llMore;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloudalbumFirstCaptureItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A convenience form with no parent, so the result is a detached root without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudalbumFirstCaptureItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false on purpose: the method needs the layout root back, and attaching
    // is done separately below.
    View root = inflater.inflate(R.layout.cloudalbum_first_capture_item, parent, false);
    if (attachToParent) {
      // This branch needs a non-null parent. addView adds the root as the parent's last child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloudalbumFirstCaptureItemBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so it always matches the view that a break refers to.
    int id;
    missingId: {
      id = R.id.iv_colls;
      ImageView ivColls = ViewBindings.findChildViewById(rootView, id);
      if (ivColls == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      EffectiveShapeView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ll_common;
      RelativeLayout llCommon = ViewBindings.findChildViewById(rootView, id);
      if (llCommon == null) {
        break missingId;
      }

      id = R.id.ll_more;
      LinearLayout llMore = ViewBindings.findChildViewById(rootView, id);
      if (llMore == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast assumes a FrameLayout root; other root types fail here with ClassCastException.
      return new CloudalbumFirstCaptureItemBinding((FrameLayout) rootView, ivColls, ivCover,
          llCommon, llMore, tvTime);
    }
    // Example: if iv_colls is missing, the break happens on the very first check, so the message
    // names iv_colls and none of the later views are looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
