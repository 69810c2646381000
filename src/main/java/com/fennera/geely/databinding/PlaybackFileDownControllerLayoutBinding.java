/*
 * Gives typed access to the fifteen controls of a playback controller layout: title-bar buttons,
 * previous/pause/next buttons, a seek bar and several time and value labels. Callers either
 * inflate the layout through one of the inflate overloads or hand an already inflated root to
 * bind. Both paths end in bind, which finds each child in a fixed order and builds the binding
 * only when all are present; otherwise it throws, naming the first absent id. Every reference is
 * final, so one binding always refers to one specific view tree.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;

public final class PlaybackFileDownControllerLayoutBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, cast to RelativeLayout, and exposed through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDownloadPlayback;

  @NonNull
  public final ImageView ivLastVideo;

  @NonNull
  public final ImageView ivMoreMenu;

  @NonNull
  public final ImageView ivNextVideo;

  @NonNull
  public final ImageView ivPauseVideo;

  @NonNull
  public final ImageView ivShareMenu;

  @NonNull
  public final LinearLayout llPlayerProgressLayout;

  @NonNull
  public final RelativeLayout rlPlayerTitleBar;

  @NonNull
  public final SeekBar timeSeekBar;

  @NonNull
  public final TextView tvCurrentVideoTime;

  @NonNull
  public final TextView tvLightVolumeValue;

  @NonNull
  public final TextView tvRate;

  @NonNull
  public final TextView tvTotalVideoTime;

  @NonNull
  public final TextView tvVideoTime;

  /**
   * Private, so every instance comes from bind after all fifteen lookups have succeeded. The
   * arguments are stored without further checks.
   */
  private PlaybackFileDownControllerLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBack, @NonNull ImageView ivDownloadPlayback,
      @NonNull ImageView ivLastVideo, @NonNull ImageView ivMoreMenu, @NonNull ImageView ivNextVideo,
      @NonNull ImageView ivPauseVideo, @NonNull ImageView ivShareMenu,
      @NonNull LinearLayout llPlayerProgressLayout, @NonNull RelativeLayout rlPlayerTitleBar,
      @NonNull SeekBar timeSeekBar, @NonNull TextView tvCurrentVideoTime,
      @NonNull TextView tvLightVolumeValue, @NonNull TextView tvRate,
      @NonNull TextView tvTotalVideoTime, @NonNull TextView tvVideoTime) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivDownloadPlayback = ivDownloadPlayback;
    this.ivLastVideo = ivLastVideo;
    this.ivMoreMenu = ivMoreMenu;
    this.ivNextVideo = ivNextVideo;
    this.ivPauseVideo = ivPauseVideo;
    this.ivShareMenu = ivShareMenu;
    this.llPlayerProgressLayout = llPlayerProgressLayout;
    this.rlPlayerTitleBar = rlPlayerTitleBar;
    this.timeSeekBar = timeSeekBar;
    this.tvCurrentVideoTime = tvCurrentVideoTime;
    this.tvLightVolumeValue = tvLightVolumeValue;
    this.tvRate = tvRate;
    this.tvTotalVideoTime = tvTotalVideoTime;
    this.tvVideoTime = tvVideoTime;
  }

  /**
   * Returns the RelativeLayout at the top of the bound tree. This is the view to attach or to set
   * as content.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaybackFileDownControllerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaybackFileDownControllerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root rather than the parent, while still
    // letting the parent generate layout params. Attachment, if requested, is done separately
    // below.
    View root = inflater.inflate(R.layout.playback_file_down_controller_layout, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is invoked on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaybackFileDownControllerLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    // The lookups run in the order listed below, and each assigns id before searching. A break
    // therefore always leaves id naming the lookup that just failed.
    missingId: {
      // If several children are missing, only the earliest in this order is reported. For example,
      // with both iv_back and tv_rate absent, the message names iv_back.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_download_playback;
      ImageView ivDownloadPlayback = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadPlayback == null) {
        break missingId;
      }

      id = R.id.iv_last_video;
      ImageView ivLastVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivLastVideo == null) {
        break missingId;
      }

      id = R.id.iv_more_menu;
      ImageView ivMoreMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreMenu == null) {
        break missingId;
      }

      id = R.id.iv_next_video;
      ImageView ivNextVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivNextVideo == null) {
        break missingId;
      }

      id = R.id.iv_pause_video;
      ImageView ivPauseVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivPauseVideo == null) {
        break missingId;
      }

      id = R.id.iv_share_menu;
      ImageView ivShareMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivShareMenu == null) {
        break missingId;
      }

      id = R.id.ll_player_progress_layout;
      LinearLayout llPlayerProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (llPlayerProgressLayout == null) {
        break missingId;
      }

      id = R.id.rl_player_title_bar;
      RelativeLayout rlPlayerTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (rlPlayerTitleBar == null) {
        break missingId;
      }

      id = R.id.time_seek_bar;
      // findChildViewById is generic, so the cast to SeekBar happens on this assignment. A view
      // with this id but of another class throws ClassCastException instead of taking the
      // missing-view path.
      SeekBar timeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (timeSeekBar == null) {
        break missingId;
      }

      id = R.id.tv_current_video_time;
      TextView tvCurrentVideoTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentVideoTime == null) {
        break missingId;
      }

      id = R.id.tv_light_volume_value;
      TextView tvLightVolumeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLightVolumeValue == null) {
        break missingId;
      }

      id = R.id.tv_rate;
      TextView tvRate = ViewBindings.findChildViewById(rootView, id);
      if (tvRate == null) {
        break missingId;
      }

      id = R.id.tv_total_video_time;
      TextView tvTotalVideoTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalVideoTime == null) {
        break missingId;
      }

      id = R.id.tv_video_time;
      TextView tvVideoTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTime == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after every child is found, so a wrong root type
      // fails here with ClassCastException.
      return new PlaybackFileDownControllerLayoutBinding((RelativeLayout) rootView, ivBack,
          ivDownloadPlayback, ivLastVideo, ivMoreMenu, ivNextVideo, ivPauseVideo, ivShareMenu,
          llPlayerProgressLayout, rlPlayerTitleBar, timeSeekBar, tvCurrentVideoTime,
          tvLightVolumeValue, tvRate, tvTotalVideoTime, tvVideoTime);
    }
    // Example: if tv_video_time alone is missing, fourteen lookups succeed and id holds
    // R.id.tv_video_time. The thrown message then carries its full "package:id/tv_video_time"
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
