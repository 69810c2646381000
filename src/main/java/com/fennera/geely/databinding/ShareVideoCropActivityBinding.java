/*
 * Binds the share_video_crop_activity layout, exposing the quality-setting controls, the frame
 * image, the tips text, a VVideoView, a VideoCropSeekBar and the next button as typed final
 * fields. inflate always goes through bind, and bind builds an instance only after all nine child
 * ids resolve. Otherwise bind throws a NullPointerException naming the first absent id. The root
 * LinearLayout is held twice: privately for getRoot, and as the public rootView field.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.VVideoView;
import com.bririrex.app.ui.widget.seekbar.VideoCropSeekBar;

public final class ShareVideoCropActivityBinding implements ViewBinding {
  /**
   * Private root returned by getRoot. Its trailing underscore keeps it apart from the public
   * rootView field, which refers to the same object.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final LinearLayout qualitySettingLy;

  @NonNull
  public final ImageView qualitySettingStatusIv;

  @NonNull
  public final TextView qualitySettingStatusText;

  @NonNull
  public final ImageView realVideoFrameImg;

  /**
   * Set to the same object as rootView_ by bind, so it is the layout root and not a child found by
   * id.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView shareVideoCropTipsText;

  @NonNull
  public final VVideoView shareVideoCropView;

  @NonNull
  public final FrameLayout shareVideoLy;

  @NonNull
  public final Button shareVideoNext;

  @NonNull
  public final VideoCropSeekBar videoCropSeekBar;

  /**
   * The first and sixth parameters receive the same root view when called from bind.
   */
  private ShareVideoCropActivityBinding(@NonNull LinearLayout rootView_,
      @NonNull LinearLayout qualitySettingLy, @NonNull ImageView qualitySettingStatusIv,
      @NonNull TextView qualitySettingStatusText, @NonNull ImageView realVideoFrameImg,
      @NonNull LinearLayout rootView, @NonNull TextView shareVideoCropTipsText,
      @NonNull VVideoView shareVideoCropView, @NonNull FrameLayout shareVideoLy,
      @NonNull Button shareVideoNext, @NonNull VideoCropSeekBar videoCropSeekBar) {
    this.rootView_ = rootView_;
    this.qualitySettingLy = qualitySettingLy;
    this.qualitySettingStatusIv = qualitySettingStatusIv;
    this.qualitySettingStatusText = qualitySettingStatusText;
    this.realVideoFrameImg = realVideoFrameImg;
    this.rootView = rootView;
    this.shareVideoCropTipsText = shareVideoCropTipsText;
    this.shareVideoCropView = shareVideoCropView;
    this.shareVideoLy = shareVideoLy;
    this.shareVideoNext = shareVideoNext;
    this.videoCropSeekBar = videoCropSeekBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ShareVideoCropActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root stands alone until the caller places it, for
    // example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareVideoCropActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred so the inflater returns the layout root that bind expects.
    // attachToParent true requires a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.share_video_crop_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareVideoCropActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // Before every lookup, id is set to the view being searched, so a break leaves id equal to the
    // missing one.
    missingId: {
      id = R.id.quality_setting_ly;
      LinearLayout qualitySettingLy = ViewBindings.findChildViewById(rootView, id);
      if (qualitySettingLy == null) {
        break missingId;
      }

      id = R.id.quality_setting_status_iv;
      ImageView qualitySettingStatusIv = ViewBindings.findChildViewById(rootView, id);
      if (qualitySettingStatusIv == null) {
        break missingId;
      }

      id = R.id.quality_setting_status_text;
      TextView qualitySettingStatusText = ViewBindings.findChildViewById(rootView, id);
      if (qualitySettingStatusText == null) {
        break missingId;
      }

      id = R.id.real_video_frame_img;
      ImageView realVideoFrameImg = ViewBindings.findChildViewById(rootView, id);
      if (realVideoFrameImg == null) {
        break missingId;
      }

      // The root is cast here, between the lookups, so it can fill the public rootView field. No
      // lookup is done for it, so it can never trigger the missing-view exception. A root that is
      // not a LinearLayout throws ClassCastException here, and only after the first four children
      // were found.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.share_video_crop_tips_text;
      TextView shareVideoCropTipsText = ViewBindings.findChildViewById(rootView, id);
      if (shareVideoCropTipsText == null) {
        break missingId;
      }

      id = R.id.share_video_crop_view;
      VVideoView shareVideoCropView = ViewBindings.findChildViewById(rootView, id);
      if (shareVideoCropView == null) {
        break missingId;
      }

      id = R.id.shareVideoLy;
      FrameLayout shareVideoLy = ViewBindings.findChildViewById(rootView, id);
      if (shareVideoLy == null) {
        break missingId;
      }

      id = R.id.share_video_next;
      Button shareVideoNext = ViewBindings.findChildViewById(rootView, id);
      if (shareVideoNext == null) {
        break missingId;
      }

      id = R.id.videoCropSeekBar;
      VideoCropSeekBar videoCropSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (videoCropSeekBar == null) {
        break missingId;
      }

      // The root is passed twice: the cast in the first argument fills rootView_ for getRoot, and
      // the local rootView_ fills the public rootView field.
      return new ShareVideoCropActivityBinding((LinearLayout) rootView, qualitySettingLy,
          qualitySettingStatusIv, qualitySettingStatusText, realVideoFrameImg, rootView_,
          shareVideoCropTipsText, shareVideoCropView, shareVideoLy, shareVideoNext, videoCropSeekBar);
    }
    // The id left over from the failed step is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
