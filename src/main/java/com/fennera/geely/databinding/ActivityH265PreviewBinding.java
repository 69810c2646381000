/*
 * Holds typed references to the views of the activity_h265_preview layout, among them the app's
 * PlaySurfaceView and a SeekBar, under a LinearLayout root. Either inflate overload expands the
 * layout and passes its root to bind. bind checks six ids in a fixed order and constructs the
 * holder only when every lookup succeeds; the first miss ends the search with an exception naming
 * that id.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.PlaySurfaceView;

public final class ActivityH265PreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnOpenH265;

  @NonNull
  public final PlaySurfaceView playSurfaceView;

  @NonNull
  public final RelativeLayout rlSurfaceLayout;

  @NonNull
  public final SeekBar timeSeekBar;

  @NonNull
  public final TextView tvH265CurrentTime;

  @NonNull
  public final TextView tvH265TotalTime;

  private ActivityH265PreviewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnOpenH265, @NonNull PlaySurfaceView playSurfaceView,
      @NonNull RelativeLayout rlSurfaceLayout, @NonNull SeekBar timeSeekBar,
      @NonNull TextView tvH265CurrentTime, @NonNull TextView tvH265TotalTime) {
    this.rootView = rootView;
    this.btnOpenH265 = btnOpenH265;
    this.playSurfaceView = playSurfaceView;
    this.rlSurfaceLayout = rlSurfaceLayout;
    this.timeSeekBar = timeSeekBar;
    this.tvH265CurrentTime = tvH265CurrentTime;
    this.tvH265TotalTime = tvH265TotalTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityH265PreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate with a null parent and no attaching, so the caller adds the root
    // itself, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityH265PreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root for bind. Attaching happens
    // afterward through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_h265_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityH265PreviewBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block leaving id at the id just tried, which the code
    // after the block turns into the error message.
    missingId: {
      id = R.id.btn_open_h265;
      TextView btnOpenH265 = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenH265 == null) {
        break missingId;
      }

      id = R.id.play_surface_view;
      // Typed as PlaySurfaceView, so the view with this id must be that class or a subclass.
      PlaySurfaceView playSurfaceView = ViewBindings.findChildViewById(rootView, id);
      if (playSurfaceView == null) {
        break missingId;
      }

      id = R.id.rl_surface_layout;
      RelativeLayout rlSurfaceLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlSurfaceLayout == null) {
        break missingId;
      }

      id = R.id.time_seek_bar;
      SeekBar timeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (timeSeekBar == null) {
        break missingId;
      }

      id = R.id.tv_h265_current_time;
      TextView tvH265CurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvH265CurrentTime == null) {
        break missingId;
      }

      id = R.id.tv_h265_total_time;
      TextView tvH265TotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvH265TotalTime == null) {
        break missingId;
      }

      return new ActivityH265PreviewBinding((LinearLayout) rootView, btnOpenH265, playSurfaceView,
          rlSurfaceLayout, timeSeekBar, tvH265CurrentTime, tvH265TotalTime);
    }
    // Example: if only time_seek_bar is missing, the first three lookups succeed, id holds
    // R.id.time_seek_bar, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
