/*
 * Binds the OSD layer used while selecting a part of a video to clip. It is a RelativeLayout root
 * with nine required children: three playback images, two container layouts and four text views.
 * inflate builds the tree from R.layout.video_crop_select_part_osd_layout and passes the root to
 * bind. bind resolves each child in field order and stops at the first missing one, so a finished
 * instance holds no null fields. The pause id matches the one looked up by the simpler OSD
 * binding, but each binding searches only its own tree.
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

/**
 * 视频剪辑选段的osd层
 */
public final class VideoCropSelectPartOsdLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * btnFastForward, btnRewind and pause are typed as ImageView, so a view of another class under
   * those ids makes bind throw ClassCastException.
   */
  @NonNull
  public final ImageView btnFastForward;

  @NonNull
  public final ImageView btnRewind;

  @NonNull
  public final ImageView pause;

  /**
   * The two container layouts are looked up by id like the other views, and bind does not check
   * that the buttons or texts sit inside them.
   */
  @NonNull
  public final RelativeLayout rlMediaControlLayout;

  @NonNull
  public final RelativeLayout rlPlayerTitleBar;

  /**
   * These four TextViews are required just like the images, so removing any one from the layout
   * makes bind throw instead of leaving a null field.
   */
  @NonNull
  public final TextView tvCurrentRecordTime;

  @NonNull
  public final TextView tvRewindFastforwardTips;

  @NonNull
  public final TextView tvSmallStream;

  @NonNull
  public final TextView tvTransportRate;

  /**
   * The constructor is private and bind is its only caller, and bind passes only views that were
   * found.
   */
  private VideoCropSelectPartOsdLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnFastForward, @NonNull ImageView btnRewind, @NonNull ImageView pause,
      @NonNull RelativeLayout rlMediaControlLayout, @NonNull RelativeLayout rlPlayerTitleBar,
      @NonNull TextView tvCurrentRecordTime, @NonNull TextView tvRewindFastforwardTips,
      @NonNull TextView tvSmallStream, @NonNull TextView tvTransportRate) {
    this.rootView = rootView;
    this.btnFastForward = btnFastForward;
    this.btnRewind = btnRewind;
    this.pause = pause;
    this.rlMediaControlLayout = rlMediaControlLayout;
    this.rlPlayerTitleBar = rlPlayerTitleBar;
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
  public static VideoCropSelectPartOsdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoCropSelectPartOsdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching so that bind sees the overlay root. Attaching happens
    // afterwards only on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.video_crop_select_part_osd_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCropSelectPartOsdLayoutBinding bind(@NonNull View rootView) {
    // Generated lookup: leaves the block with the id of the first missing view.
    int id;
    // The lookup order is btn_fast_forward, btn_rewind, pause, the two layouts, then the four
    // texts.
    missingId: {
      id = R.id.btn_fast_forward;
      ImageView btnFastForward = ViewBindings.findChildViewById(rootView, id);
      if (btnFastForward == null) {
        break missingId;
      }

      id = R.id.btn_rewind;
      ImageView btnRewind = ViewBindings.findChildViewById(rootView, id);
      if (btnRewind == null) {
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

      // The root cast requires a RelativeLayout, otherwise ClassCastException is thrown.
      return new VideoCropSelectPartOsdLayoutBinding((RelativeLayout) rootView, btnFastForward,
          btnRewind, pause, rlMediaControlLayout, rlPlayerTitleBar, tvCurrentRecordTime,
          tvRewindFastforwardTips, tvSmallStream, tvTransportRate);
    }
    // id holds the value from the failing step. For example, if tv_small_stream is missing, the
    // message names id/tv_small_stream and tv_transport_rate is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
