/*
 * Binds the cloudalbum_capture_item view tree, whose FrameLayout root is kept private and returned
 * by getRoot, to five typed child views. inflate creates the tree without attaching it, attaches
 * it only if asked, and then calls bind. bind looks up iv_colls, iv_cover, ll_common, ll_more and
 * tv_time in that order, then builds the instance. If any lookup returns null, bind throws instead
 * of building.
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

public final class CloudalbumCaptureItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivColls;

  /**
   * An EffectiveShapeView from the app's widget package, so the iv_cover view in this layout must
   * be of that type.
   */
  @NonNull
  public final EffectiveShapeView ivCover;

  @NonNull
  public final RelativeLayout llCommon;

  @NonNull
  public final LinearLayout llMore;

  @NonNull
  public final TextView tvTime;

  private CloudalbumCaptureItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivColls,
      @NonNull EffectiveShapeView ivCover, @NonNull RelativeLayout llCommon,
      @NonNull LinearLayout llMore, @NonNull TextView tvTime) {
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
  public static CloudalbumCaptureItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate with a null parent and no attaching; the root's layout params come from no
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudalbumCaptureItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value even when a parent is given.
    View root = inflater.inflate(R.layout.cloudalbum_capture_item, parent, false);
    if (attachToParent) {
      // Calling this with a null parent throws, because attachToParent true is taken at face
      // value.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloudalbumCaptureItemBinding bind(@NonNull View rootView) {
    // Holds the last ID tried, which is what the error path reports after a break.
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

      // Reached only when all five lookups succeed; the root must be a FrameLayout for the cast to
      // succeed.
      return new CloudalbumCaptureItemBinding((FrameLayout) rootView, ivColls, ivCover, llCommon,
          llMore, tvTime);
    }
    // Example: with ll_more missing, the lookup breaks after ll_common succeeds, and ll_more's
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
