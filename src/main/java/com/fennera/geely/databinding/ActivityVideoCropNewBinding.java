/*
 * Binds the video-crop layout, exposing its buttons, text views, player and title containers, seek
 * bar, progress bar and a custom handler view as final fields. Both inflate overloads end in bind,
 * which resolves all eighteen child views by id before building the instance, so no instance ever
 * has a missing view. Several ids, such as btn_video_crop and center_line, also appear in the
 * select-part binding, but each binding looks them up only under its own root.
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
import com.bririrex.app.ui.handlerview.ddsport.SportHandlerView;
import com.bririrex.app.ui.widget.seekbar.DownPlaybackSeekBar;

public final class ActivityVideoCropNewBinding implements ViewBinding {
  /**
   * Top LinearLayout, returned by getRoot. bind casts to it only after all lookups succeed, so a
   * wrong root type shows up as ClassCastException rather than as the missing-view error.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnVideoCrop;

  @NonNull
  public final TextView btnVideoCropReport;

  /**
   * Typed as plain View, so any view class carrying center_line passes the lookup.
   */
  @NonNull
  public final View centerLine;

  @NonNull
  public final LinearLayout llOsdLayout;

  @NonNull
  public final RelativeLayout rlDownMsgLayout;

  @NonNull
  public final RelativeLayout rlPlayerLayout;

  @NonNull
  public final RelativeLayout rlTitleLayout;

  /**
   * The lookup's generic result is assigned to this custom type, so a view of another class under
   * this id throws ClassCastException in bind.
   */
  @NonNull
  public final SportHandlerView sportHandlerView;

  @NonNull
  public final LinearLayout surfaceViewLayout;

  @NonNull
  public final TextView tvVideoCropDownSpeed;

  @NonNull
  public final TextView tvVideoCropDownTime;

  @NonNull
  public final TextView tvVideoCropDuration;

  @NonNull
  public final TextView tvVideoCropQuit;

  @NonNull
  public final TextView tvVideoCropTime;

  @NonNull
  public final TextView tvVideoCropTips;

  @NonNull
  public final TextView tvVideoCropTitle;

  /**
   * Looked up like the rest; a view of a different class under video_crop_seek_bar fails at
   * assignment in bind.
   */
  @NonNull
  public final DownPlaybackSeekBar videoCropSeekBar;

  @NonNull
  public final ProgressBar waitProgress;

  private ActivityVideoCropNewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnVideoCrop, @NonNull TextView btnVideoCropReport,
      @NonNull View centerLine, @NonNull LinearLayout llOsdLayout,
      @NonNull RelativeLayout rlDownMsgLayout, @NonNull RelativeLayout rlPlayerLayout,
      @NonNull RelativeLayout rlTitleLayout, @NonNull SportHandlerView sportHandlerView,
      @NonNull LinearLayout surfaceViewLayout, @NonNull TextView tvVideoCropDownSpeed,
      @NonNull TextView tvVideoCropDownTime, @NonNull TextView tvVideoCropDuration,
      @NonNull TextView tvVideoCropQuit, @NonNull TextView tvVideoCropTime,
      @NonNull TextView tvVideoCropTips, @NonNull TextView tvVideoCropTitle,
      @NonNull DownPlaybackSeekBar videoCropSeekBar, @NonNull ProgressBar waitProgress) {
    this.rootView = rootView;
    this.btnVideoCrop = btnVideoCrop;
    this.btnVideoCropReport = btnVideoCropReport;
    this.centerLine = centerLine;
    this.llOsdLayout = llOsdLayout;
    this.rlDownMsgLayout = rlDownMsgLayout;
    this.rlPlayerLayout = rlPlayerLayout;
    this.rlTitleLayout = rlTitleLayout;
    this.sportHandlerView = sportHandlerView;
    this.surfaceViewLayout = surfaceViewLayout;
    this.tvVideoCropDownSpeed = tvVideoCropDownSpeed;
    this.tvVideoCropDownTime = tvVideoCropDownTime;
    this.tvVideoCropDuration = tvVideoCropDuration;
    this.tvVideoCropQuit = tvVideoCropQuit;
    this.tvVideoCropTime = tvVideoCropTime;
    this.tvVideoCropTips = tvVideoCropTips;
    this.tvVideoCropTitle = tvVideoCropTitle;
    this.videoCropSeekBar = videoCropSeekBar;
    this.waitProgress = waitProgress;
  }

  /**
   * Returns the LinearLayout stored at bind time; the narrowed return type spares callers a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoCropNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoCropNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root instead of the parent; a given
    // parent still provides layout parameters.
    View root = inflater.inflate(R.layout.activity_video_crop_new, parent, false);
    // Attaching by hand here needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoCropNewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step stores the id before the lookup, so on a miss the labelled break leaves with id
      // naming exactly the view that was not found.
      id = R.id.btn_video_crop;
      TextView btnVideoCrop = ViewBindings.findChildViewById(rootView, id);
      if (btnVideoCrop == null) {
        break missingId;
      }

      id = R.id.btn_video_crop_report;
      TextView btnVideoCropReport = ViewBindings.findChildViewById(rootView, id);
      if (btnVideoCropReport == null) {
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

      id = R.id.rl_down_msg_layout;
      RelativeLayout rlDownMsgLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlDownMsgLayout == null) {
        break missingId;
      }

      id = R.id.rl_player_layout;
      RelativeLayout rlPlayerLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlPlayerLayout == null) {
        break missingId;
      }

      id = R.id.rl_title_layout;
      RelativeLayout rlTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleLayout == null) {
        break missingId;
      }

      // Checks run in declaration order. If several views are absent, only the earliest in this
      // sequence is reported, for example rl_title_layout before sport_handler_view.
      id = R.id.sport_handler_view;
      SportHandlerView sportHandlerView = ViewBindings.findChildViewById(rootView, id);
      if (sportHandlerView == null) {
        break missingId;
      }

      id = R.id.surface_view_layout;
      LinearLayout surfaceViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (surfaceViewLayout == null) {
        break missingId;
      }

      id = R.id.tv_video_crop_down_speed;
      TextView tvVideoCropDownSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoCropDownSpeed == null) {
        break missingId;
      }

      id = R.id.tv_video_crop_down_time;
      TextView tvVideoCropDownTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoCropDownTime == null) {
        break missingId;
      }

      id = R.id.tv_video_crop_duration;
      TextView tvVideoCropDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoCropDuration == null) {
        break missingId;
      }

      id = R.id.tv_video_crop_quit;
      TextView tvVideoCropQuit = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoCropQuit == null) {
        break missingId;
      }

      id = R.id.tv_video_crop_time;
      TextView tvVideoCropTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoCropTime == null) {
        break missingId;
      }

      id = R.id.tv_video_crop_tips;
      TextView tvVideoCropTips = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoCropTips == null) {
        break missingId;
      }

      id = R.id.tv_video_crop_title;
      TextView tvVideoCropTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoCropTitle == null) {
        break missingId;
      }

      id = R.id.video_crop_seek_bar;
      DownPlaybackSeekBar videoCropSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (videoCropSeekBar == null) {
        break missingId;
      }

      id = R.id.wait_progress;
      ProgressBar waitProgress = ViewBindings.findChildViewById(rootView, id);
      if (waitProgress == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned non-null views.
      return new ActivityVideoCropNewBinding((LinearLayout) rootView, btnVideoCrop,
          btnVideoCropReport, centerLine, llOsdLayout, rlDownMsgLayout, rlPlayerLayout,
          rlTitleLayout, sportHandlerView, surfaceViewLayout, tvVideoCropDownSpeed,
          tvVideoCropDownTime, tvVideoCropDuration, tvVideoCropQuit, tvVideoCropTime,
          tvVideoCropTips, tvVideoCropTitle, videoCropSeekBar, waitProgress);
    }
    // getResourceName gives the full package:type/name form of the id for the error text, for
    // example ending in id/wait_progress if only the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying that name, never left as a
    // null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
