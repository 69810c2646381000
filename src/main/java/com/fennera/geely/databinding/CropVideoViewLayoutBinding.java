/*
 * Binds the crop_video_view_layout resource to typed references. The inflate overloads build the
 * view tree and hand its root to bind. bind looks up five required children by ID and stores them,
 * along with the root, in final fields. Callers reach the children through the public fields and
 * the root through getRoot. If the layout lacks any of the five IDs, bind throws instead of
 * returning a partial object, so a returned binding holds no null child.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class CropVideoViewLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView palyLoadView;

  @NonNull
  public final FrameLayout playCacheBtnLayout;

  @NonNull
  public final LinearLayout surfaceParentLayout;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final ProgressBar waitProgress;

  private CropVideoViewLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView palyLoadView, @NonNull FrameLayout playCacheBtnLayout,
      @NonNull LinearLayout surfaceParentLayout, @NonNull SurfaceView surfaceView,
      @NonNull ProgressBar waitProgress) {
    this.rootView = rootView;
    this.palyLoadView = palyLoadView;
    this.playCacheBtnLayout = playCacheBtnLayout;
    this.surfaceParentLayout = surfaceParentLayout;
    this.surfaceView = surfaceView;
    this.waitProgress = waitProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CropVideoViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attachment means the root gets no layout params derived from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CropVideoViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attachment
    // happens below through addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.crop_video_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CropVideoViewLayoutBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing child can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path, with id still holding
    // the ID that was not found. Reaching the return inside means all five children were found.
    missingId: {
      id = R.id.paly_load_view;
      ImageView palyLoadView = ViewBindings.findChildViewById(rootView, id);
      if (palyLoadView == null) {
        break missingId;
      }

      id = R.id.play_cache_btn_layout;
      FrameLayout playCacheBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (playCacheBtnLayout == null) {
        break missingId;
      }

      id = R.id.surface_parent_layout;
      LinearLayout surfaceParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (surfaceParentLayout == null) {
        break missingId;
      }

      id = R.id.surface_view;
      SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.wait_progress;
      ProgressBar waitProgress = ViewBindings.findChildViewById(rootView, id);
      if (waitProgress == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a FrameLayout; any other root type throws
      // ClassCastException here.
      return new CropVideoViewLayoutBinding((FrameLayout) rootView, palyLoadView,
          playCacheBtnLayout, surfaceParentLayout, surfaceView, waitProgress);
    }
    // Reached only by a break. getResourceName turns the numeric ID into its full resource name
    // for the message; for example, an absent surface view is reported under the name of
    // R.id.surface_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
