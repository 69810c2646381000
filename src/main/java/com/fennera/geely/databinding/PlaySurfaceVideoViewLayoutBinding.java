/*
 * Wraps one inflated video-surface layout so callers get typed references to its eight named
 * children instead of repeated id lookups. The inflate overloads build the view tree from the
 * layout resource and pass its root to bind. bind resolves every child once and either returns the
 * finished binding or throws, naming the first child it could not find. All references are final
 * and set once in the private constructor, so a binding always reflects the tree it was bound to,
 * and a fresh inflation needs a fresh binding.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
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
import com.bririrex.app.ui.widget.VNetworkImageView;
import com.bririrex.app.ui.widget.YoumeraLoadingView;

public final class PlaySurfaceVideoViewLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final VNetworkImageView ivPlaybackCover;

  @NonNull
  public final ImageView palyLoadView;

  @NonNull
  public final RelativeLayout playCacheBtnLayout;

  @NonNull
  public final View playPause;

  @NonNull
  public final LinearLayout surfaceParentLayout;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final YoumeraLoadingView waitProgress;

  @NonNull
  public final TextView waittingText;

  /**
   * Private, so instances come only from bind, which has already confirmed every argument is
   * non-null. The constructor itself performs no checks.
   */
  private PlaySurfaceVideoViewLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull VNetworkImageView ivPlaybackCover, @NonNull ImageView palyLoadView,
      @NonNull RelativeLayout playCacheBtnLayout, @NonNull View playPause,
      @NonNull LinearLayout surfaceParentLayout, @NonNull SurfaceView surfaceView,
      @NonNull YoumeraLoadingView waitProgress, @NonNull TextView waittingText) {
    this.rootView = rootView;
    this.ivPlaybackCover = ivPlaybackCover;
    this.palyLoadView = palyLoadView;
    this.playCacheBtnLayout = playCacheBtnLayout;
    this.playPause = playPause;
    this.surfaceParentLayout = surfaceParentLayout;
    this.surfaceView = surfaceView;
    this.waitProgress = waitProgress;
    this.waittingText = waittingText;
  }

  /**
   * Returns the FrameLayout that was passed to bind, the top of the inflated tree, for use with
   * setContentView or for adding to a container.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaySurfaceVideoViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaySurfaceVideoViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false because inflating with attachment would return the parent
    // instead of the layout root. The parent still supplies layout params, and attaching happens
    // explicitly below so that bind receives the layout's own root.
    View root = inflater.inflate(R.layout.play_surface_video_view_layout, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaySurfaceVideoViewLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that
    // failed. Only a complete set of children reaches the return inside.
    missingId: {
      id = R.id.iv_playback_cover;
      VNetworkImageView ivPlaybackCover = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaybackCover == null) {
        break missingId;
      }

      id = R.id.paly_load_view;
      ImageView palyLoadView = ViewBindings.findChildViewById(rootView, id);
      if (palyLoadView == null) {
        break missingId;
      }

      id = R.id.play_cache_btn_layout;
      RelativeLayout playCacheBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (playCacheBtnLayout == null) {
        break missingId;
      }

      id = R.id.play_pause;
      View playPause = ViewBindings.findChildViewById(rootView, id);
      if (playPause == null) {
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
      YoumeraLoadingView waitProgress = ViewBindings.findChildViewById(rootView, id);
      if (waitProgress == null) {
        break missingId;
      }

      id = R.id.waitting_text;
      TextView waittingText = ViewBindings.findChildViewById(rootView, id);
      if (waittingText == null) {
        break missingId;
      }

      // The cast to FrameLayout happens only after all eight children are found. A root of another
      // type throws ClassCastException here, not the missing-view error.
      return new PlaySurfaceVideoViewLayoutBinding((FrameLayout) rootView, ivPlaybackCover,
          palyLoadView, playCacheBtnLayout, playPause, surfaceParentLayout, surfaceView,
          waitProgress, waittingText);
    }
    // Example: if surface_view is absent, the first five lookups succeed and id holds
    // R.id.surface_view. getResourceName then yields its full "package:id/surface_view" form for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
