/*
 * Binds the select-part crop layout: a crop button, tips text, player and surface containers, an
 * OSD layout, a time-crop seek bar, a progress bar and a centre line. Inflation and binding share
 * one path through bind, which finds all eight views by id and throws before construction if one
 * is absent.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.seekbar.timeseek.TimeCropSeekBarUI6;

public final class ActivityVideoCropSelectPartBinding implements ViewBinding {
  /**
   * LinearLayout root, returned by getRoot; bind casts rootView to it after the lookups.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnVideoCrop;

  @NonNull
  public final View centerLine;

  @NonNull
  public final LinearLayout llOsdLayout;

  @NonNull
  public final RelativeLayout rlPlayerLayout;

  @NonNull
  public final LinearLayout surfaceViewLayout;

  @NonNull
  public final TextView tvVideoCropTips;

  /**
   * The lookup result is assigned to this custom seek bar type, so another view class under
   * vg_time_crop_seek_bar throws ClassCastException in bind.
   */
  @NonNull
  public final TimeCropSeekBarUI6 vgTimeCropSeekBar;

  @NonNull
  public final ProgressBar waitProgress;

  /**
   * Called only from bind, with views already checked for null.
   */
  private ActivityVideoCropSelectPartBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnVideoCrop, @NonNull View centerLine, @NonNull LinearLayout llOsdLayout,
      @NonNull RelativeLayout rlPlayerLayout, @NonNull LinearLayout surfaceViewLayout,
      @NonNull TextView tvVideoCropTips, @NonNull TimeCropSeekBarUI6 vgTimeCropSeekBar,
      @NonNull ProgressBar waitProgress) {
    this.rootView = rootView;
    this.btnVideoCrop = btnVideoCrop;
    this.centerLine = centerLine;
    this.llOsdLayout = llOsdLayout;
    this.rlPlayerLayout = rlPlayerLayout;
    this.surfaceViewLayout = surfaceViewLayout;
    this.tvVideoCropTips = tvVideoCropTips;
    this.vgTimeCropSeekBar = vgTimeCropSeekBar;
    this.waitProgress = waitProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoCropSelectPartBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root is neither attached nor given
    // container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoCropSelectPartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the layout root itself, which bind needs; attaching
    // happens on the next lines.
    View root = inflater.inflate(R.layout.activity_video_crop_select_part, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoCropSelectPartBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Order matters only for the error. With both btn_video_crop and wait_progress missing, id
      // stays at R.id.btn_video_crop and that name is reported.
      id = R.id.btn_video_crop;
      TextView btnVideoCrop = ViewBindings.findChildViewById(rootView, id);
      if (btnVideoCrop == null) {
        break missingId;
      }

      id = R.id.center_line;
      View centerLine = ViewBindings.findChildViewById(rootView, id);
      if (centerLine == null) {
        break missingId;
      }

      id = R.id.ll_osd_layout;
      LinearLayout llOsdLayout = ViewBindings.findChildViewById(rootView, id);
      if (llOsdLayout == null) {
        break missingId;
      }

      id = R.id.rl_player_layout;
      RelativeLayout rlPlayerLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlPlayerLayout == null) {
        break missingId;
      }

      id = R.id.surface_view_layout;
      LinearLayout surfaceViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (surfaceViewLayout == null) {
        break missingId;
      }

      id = R.id.tv_video_crop_tips;
      TextView tvVideoCropTips = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoCropTips == null) {
        break missingId;
      }

      id = R.id.vg_time_crop_seek_bar;
      TimeCropSeekBarUI6 vgTimeCropSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (vgTimeCropSeekBar == null) {
        break missingId;
      }

      // Last check; passing it means all eight views exist.
      id = R.id.wait_progress;
      ProgressBar waitProgress = ViewBindings.findChildViewById(rootView, id);
      if (waitProgress == null) {
        break missingId;
      }

      return new ActivityVideoCropSelectPartBinding((LinearLayout) rootView, btnVideoCrop,
          centerLine, llOsdLayout, rlPlayerLayout, surfaceViewLayout, tvVideoCropTips,
          vgTimeCropSeekBar, waitProgress);
    }
    // Converts the id of the first missing view into its full resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
