/*
 * Collects the eighteen views of the live_player_osd_layout layout under its RelativeLayout root:
 * eleven image views, two RelativeLayout containers, a TimeCropSeekBarUI6 and four text views. The
 * inflate overloads create the tree and hand it to bind. Bind resolves each child by id in the
 * same order as the fields and stops at the first id it cannot find. The private constructor is
 * reached only after all eighteen lookups succeed, so callers can use every field without null
 * checks. The class keeps no other state and offers no methods beyond inflate, bind and getRoot.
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
import com.bririrex.app.ui.widget.seekbar.timeseek.TimeCropSeekBarUI6;

public final class LivePlayerOsdLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnFastForward;

  @NonNull
  public final ImageView btnFrameAdjust;

  @NonNull
  public final ImageView btnPlayerDownload;

  @NonNull
  public final ImageView btnPlayerMicro;

  @NonNull
  public final ImageView btnPlayerSnapshot;

  @NonNull
  public final ImageView btnPlayerSwitchLandscape;

  @NonNull
  public final ImageView btnRewind;

  @NonNull
  public final ImageView btnSwitchCameraLandscape;

  @NonNull
  public final ImageView btnSwitchCameraPortrait;

  @NonNull
  public final ImageView pause;

  /**
   * Both RelativeLayout fields hold containers found by id below the root. They are distinct from
   * rootView itself, which is reached only through getRoot.
   */
  @NonNull
  public final RelativeLayout rlMediaControlLayout;

  @NonNull
  public final RelativeLayout rlPlayerTitleBar;

  /**
   * timeSeekBar is the only field of a custom widget type. Bind retrieves it through the generic
   * lookup, so a view with this id of another class fails with ClassCastException rather than the
   * missing-view exception.
   */
  @NonNull
  public final TimeCropSeekBarUI6 timeSeekBar;

  @NonNull
  public final ImageView titleBack;

  @NonNull
  public final TextView tvCurrentRecordTime;

  @NonNull
  public final TextView tvRewindFastforwardTips;

  @NonNull
  public final TextView tvSmallStream;

  @NonNull
  public final TextView tvTransportRate;

  /**
   * The constructor is private so that instances come only from bind, which passes every view
   * after its null check. The arguments are positional and many share a type, so their order must
   * match the field order used in bind.
   */
  private LivePlayerOsdLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnFastForward, @NonNull ImageView btnFrameAdjust,
      @NonNull ImageView btnPlayerDownload, @NonNull ImageView btnPlayerMicro,
      @NonNull ImageView btnPlayerSnapshot, @NonNull ImageView btnPlayerSwitchLandscape,
      @NonNull ImageView btnRewind, @NonNull ImageView btnSwitchCameraLandscape,
      @NonNull ImageView btnSwitchCameraPortrait, @NonNull ImageView pause,
      @NonNull RelativeLayout rlMediaControlLayout, @NonNull RelativeLayout rlPlayerTitleBar,
      @NonNull TimeCropSeekBarUI6 timeSeekBar, @NonNull ImageView titleBack,
      @NonNull TextView tvCurrentRecordTime, @NonNull TextView tvRewindFastforwardTips,
      @NonNull TextView tvSmallStream, @NonNull TextView tvTransportRate) {
    this.rootView = rootView;
    this.btnFastForward = btnFastForward;
    this.btnFrameAdjust = btnFrameAdjust;
    this.btnPlayerDownload = btnPlayerDownload;
    this.btnPlayerMicro = btnPlayerMicro;
    this.btnPlayerSnapshot = btnPlayerSnapshot;
    this.btnPlayerSwitchLandscape = btnPlayerSwitchLandscape;
    this.btnRewind = btnRewind;
    this.btnSwitchCameraLandscape = btnSwitchCameraLandscape;
    this.btnSwitchCameraPortrait = btnSwitchCameraPortrait;
    this.pause = pause;
    this.rlMediaControlLayout = rlMediaControlLayout;
    this.rlPlayerTitleBar = rlPlayerTitleBar;
    this.timeSeekBar = timeSeekBar;
    this.titleBack = titleBack;
    this.tvCurrentRecordTime = tvCurrentRecordTime;
    this.tvRewindFastforwardTips = tvRewindFastforwardTips;
    this.tvSmallStream = tvSmallStream;
    this.tvTransportRate = tvTransportRate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LivePlayerOsdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LivePlayerOsdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; when attachToParent is true it must be non-null,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.live_player_osd_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LivePlayerOsdLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Eighteen lookups run in the order below, and each overwrites id first, so after a break id
    // names the first missing view. For instance, if pause is the only absent one, the nine image
    // views before it are found, id is R.id.pause, and the eight lookups after it are skipped.
    missingId: {
      id = R.id.btn_fast_forward;
      ImageView btnFastForward = ViewBindings.findChildViewById(rootView, id);
      if (btnFastForward == null) {
        break missingId;
      }

      id = R.id.btn_frame_adjust;
      ImageView btnFrameAdjust = ViewBindings.findChildViewById(rootView, id);
      if (btnFrameAdjust == null) {
        break missingId;
      }

      id = R.id.btn_player_download;
      ImageView btnPlayerDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayerDownload == null) {
        break missingId;
      }

      id = R.id.btn_player_micro;
      ImageView btnPlayerMicro = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayerMicro == null) {
        break missingId;
      }

      id = R.id.btn_player_snapshot;
      ImageView btnPlayerSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayerSnapshot == null) {
        break missingId;
      }

      id = R.id.btn_player_switch_landscape;
      ImageView btnPlayerSwitchLandscape = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayerSwitchLandscape == null) {
        break missingId;
      }

      id = R.id.btn_rewind;
      ImageView btnRewind = ViewBindings.findChildViewById(rootView, id);
      if (btnRewind == null) {
        break missingId;
      }

      id = R.id.btn_switch_camera_landscape;
      ImageView btnSwitchCameraLandscape = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchCameraLandscape == null) {
        break missingId;
      }

      id = R.id.btn_switch_camera_portrait;
      ImageView btnSwitchCameraPortrait = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchCameraPortrait == null) {
        break missingId;
      }

      id = R.id.pause;
      ImageView pause = ViewBindings.findChildViewById(rootView, id);
      if (pause == null) {
        break missingId;
      }

      id = R.id.rl_media_control_layout;
      RelativeLayout rlMediaControlLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlMediaControlLayout == null) {
        break missingId;
      }

      id = R.id.rl_player_title_bar;
      RelativeLayout rlPlayerTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (rlPlayerTitleBar == null) {
        break missingId;
      }

      id = R.id.time_seek_bar;
      TimeCropSeekBarUI6 timeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (timeSeekBar == null) {
        break missingId;
      }

      // titleBack comes after the seek bar even though it is an ImageView, because the lookups
      // follow the fields' alphabetical order, not their view type.
      id = R.id.title_back;
      ImageView titleBack = ViewBindings.findChildViewById(rootView, id);
      if (titleBack == null) {
        break missingId;
      }

      id = R.id.tv_current_record_time;
      TextView tvCurrentRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentRecordTime == null) {
        break missingId;
      }

      id = R.id.tv_rewind_fastforward_tips;
      TextView tvRewindFastforwardTips = ViewBindings.findChildViewById(rootView, id);
      if (tvRewindFastforwardTips == null) {
        break missingId;
      }

      id = R.id.tv_small_stream;
      TextView tvSmallStream = ViewBindings.findChildViewById(rootView, id);
      if (tvSmallStream == null) {
        break missingId;
      }

      id = R.id.tv_transport_rate;
      TextView tvTransportRate = ViewBindings.findChildViewById(rootView, id);
      if (tvTransportRate == null) {
        break missingId;
      }

      // Reached only once all eighteen views are non-null. The cast throws ClassCastException if
      // the layout's root is not a RelativeLayout, and the arguments follow the constructor's
      // parameter order.
      return new LivePlayerOsdLayoutBinding((RelativeLayout) rootView, btnFastForward,
          btnFrameAdjust, btnPlayerDownload, btnPlayerMicro, btnPlayerSnapshot,
          btnPlayerSwitchLandscape, btnRewind, btnSwitchCameraLandscape, btnSwitchCameraPortrait,
          pause, rlMediaControlLayout, rlPlayerTitleBar, timeSeekBar, titleBack,
          tvCurrentRecordTime, tvRewindFastforwardTips, tvSmallStream, tvTransportRate);
    }
    // The resource name turns the failed numeric id into a readable entry, such as the one for
    // tv_transport_rate when the last lookup fails. That way the message points to the exact view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
