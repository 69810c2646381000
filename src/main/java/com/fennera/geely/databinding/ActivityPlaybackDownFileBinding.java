/*
 * Binds a playback download-file layout with a RelativeLayout root, holding an ImageView, a
 * MediaCtrlLineLayouter, a PlaySurfaceView and a TextView. Either inflate overload builds the tree
 * and passes it to bind. bind looks up the four children in order and builds the binding only when
 * all four exist. Otherwise it throws with the name of the first missing id.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.player.MediaCtrlLineLayouter;
import com.bririrex.app.ui.widget.PlaySurfaceView;

public final class ActivityPlaybackDownFileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivPlaybackH265Warn;

  /**
   * Its class comes from another package; bind requires only that the view under osd_control_view
   * is of this type.
   */
  @NonNull
  public final MediaCtrlLineLayouter osdControlView;

  @NonNull
  public final PlaySurfaceView playSurfaceView;

  @NonNull
  public final TextView tvPlaybackH265;

  private ActivityPlaybackDownFileBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivPlaybackH265Warn, @NonNull MediaCtrlLineLayouter osdControlView,
      @NonNull PlaySurfaceView playSurfaceView, @NonNull TextView tvPlaybackH265) {
    this.rootView = rootView;
    this.ivPlaybackH265Warn = ivPlaybackH265Warn;
    this.osdControlView = osdControlView;
    this.playSurfaceView = playSurfaceView;
    this.tvPlaybackH265 = tvPlaybackH265;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlaybackDownFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root is left detached and gets no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlaybackDownFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching happens through the explicit addView
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_playback_down_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlaybackDownFileBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_playback_h265_warn;
      ImageView ivPlaybackH265Warn = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaybackH265Warn == null) {
        break missingId;
      }

      id = R.id.osd_control_view;
      MediaCtrlLineLayouter osdControlView = ViewBindings.findChildViewById(rootView, id);
      if (osdControlView == null) {
        break missingId;
      }

      // play_surface_view is also looked up by the crop-down binding, but each bind searches only
      // its own root, so the shared id names a different view in each layout.
      id = R.id.play_surface_view;
      PlaySurfaceView playSurfaceView = ViewBindings.findChildViewById(rootView, id);
      if (playSurfaceView == null) {
        break missingId;
      }

      id = R.id.tv_playback_h265;
      TextView tvPlaybackH265 = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaybackH265 == null) {
        break missingId;
      }

      // All four views were found; the cast requires the layout root to be a RelativeLayout,
      // otherwise ClassCastException.
      return new ActivityPlaybackDownFileBinding((RelativeLayout) rootView, ivPlaybackH265Warn,
          osdControlView, playSurfaceView, tvPlaybackH265);
    }
    // For example, when the first three views are found but tv_playback_h265 is absent, id still
    // holds that id, and the message reports its name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
