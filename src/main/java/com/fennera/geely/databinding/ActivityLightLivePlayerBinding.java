/*
 * Binds the views of the activity_light_live_player layout to typed, final fields so callers can
 * reach them without repeated findViewById calls. Control runs from inflate to bind to the private
 * constructor. inflate builds the view tree from the layout resource. bind looks up each required
 * child by its id and casts the root to RelativeLayout, and the constructor only stores what bind
 * found. Any required id that cannot be found stops binding with a NullPointerException that names
 * that id, so a constructed binding never holds a null view.
 */
package com.fennera.geely.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennera.geely.R;
import com.bririrex.app.ui.widget.CircleProgressView;
import com.bririrex.app.ui.widget.VMapView;
import com.bririrex.app.ui.widget.VTrackPanelView;
import com.bririrex.app.ui.widget.YoumeraLoadingView;
import com.bririrex.app.ui.widget.seekbar.rulerseek.TrackRulerSeekbar;

/**
 * Instances can only come from bind, because the constructor is private, and they do not change
 * once built. Each public field is the view with the matching id in one inflated tree, so two
 * bindings from two separate inflations refer to different view objects.
 */
public final class ActivityLightLivePlayerBinding implements ViewBinding {
  /**
   * Backs getRoot and holds the exact view object that bind received, after its cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final LinearLayout bigSurfaceLayout;

  /**
   * A ConstraintLayout Group is a helper rather than a drawn view, and changing its visibility
   * applies to the views it references. It must still be present under the root like any other id,
   * or bind fails.
   */
  @NonNull
  public final Group groupShoot;

  @NonNull
  public final ImageView ivAlbumLay;

  @NonNull
  public final ImageView ivBackaction;

  @NonNull
  public final ImageView ivCropBtn;

  @NonNull
  public final ImageView ivCropMapmode;

  @NonNull
  public final ImageView ivMapmodeBtn;

  @NonNull
  public final ImageView ivRecordStatus;

  @NonNull
  public final TextView ivRecordStatusStop;

  @NonNull
  public final TextView ivSdcardStatus;

  @NonNull
  public final ImageView ivSettingAction;

  @NonNull
  public final ImageView ivShootLay;

  @NonNull
  public final ImageView ivSnapshotLay;

  @NonNull
  public final ImageView ivSnapshotThumb;

  @NonNull
  public final ImageView landscapeCtrlRecordAudioIv;

  @NonNull
  public final LinearLayout llOffline;

  @NonNull
  public final ImageView locationModeBtn;

  @NonNull
  public final LinearLayout mediaBarLandscape;

  @NonNull
  public final LinearLayout mediaBarPortrait;

  @NonNull
  public final RelativeLayout mediaOsdLayout;

  @NonNull
  public final ImageView mediaRecord;

  @NonNull
  public final ImageView mediaSwitchBtn1;

  @NonNull
  public final ImageView mediaSwitchBtn2;

  /**
   * One of two SurfaceView fields. bind resolves this one from media_switch_surface and
   * surfaceView from surface_view, and a view carries a single id, so the two fields always refer
   * to distinct views.
   */
  @NonNull
  public final SurfaceView mediaSwitchSurface;

  @NonNull
  public final YoumeraLoadingView playbackBufferText;

  @NonNull
  public final ImageView playbackThumbImage;

  @NonNull
  public final LinearLayout playbackThumbLayout;

  @NonNull
  public final TextView playbackThumbTime;

  @NonNull
  public final TextView playbackThumbTitle;

  @NonNull
  public final RelativeLayout rlActionbar;

  @NonNull
  public final RelativeLayout rlCtrlCrop;

  @NonNull
  public final RelativeLayout rlCtrlNormal;

  @NonNull
  public final RelativeLayout rlMediaLayout;

  /**
   * Declared as the custom TrackRulerSeekbar type, so the view with id rl_playback_ruler in the
   * layout must be that class or a subclass for bind to succeed.
   */
  @NonNull
  public final TrackRulerSeekbar rlPlaybackRuler;

  @NonNull
  public final RelativeLayout rlStatusLayout;

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout smallSurfaceLayout;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final VTrackPanelView trackDataLayout;

  @NonNull
  public final VMapView trackDataMapview;

  @NonNull
  public final ImageView trackDataSwitch;

  @NonNull
  public final ImageView trackGpsStatus;

  @NonNull
  public final RelativeLayout trackModelLayout;

  @NonNull
  public final TextView tvCropBtn;

  @NonNull
  public final TextView tvCropDuration;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvMapmodeHint;

  @NonNull
  public final TextView tvShootProgress;

  @NonNull
  public final TextView tvSmallStream;

  @NonNull
  public final TextView tvSmallStreamLandscape;

  @NonNull
  public final CircleProgressView viewShootProgress;

  private ActivityLightLivePlayerBinding(@NonNull RelativeLayout rootView_,
      @NonNull LinearLayout bigSurfaceLayout, @NonNull Group groupShoot,
      @NonNull ImageView ivAlbumLay, @NonNull ImageView ivBackaction,
      @NonNull ImageView ivCropBtn, @NonNull ImageView ivCropMapmode,
      @NonNull ImageView ivMapmodeBtn, @NonNull ImageView ivRecordStatus,
      @NonNull TextView ivRecordStatusStop, @NonNull TextView ivSdcardStatus,
      @NonNull ImageView ivSettingAction, @NonNull ImageView ivShootLay,
      @NonNull ImageView ivSnapshotLay, @NonNull ImageView ivSnapshotThumb,
      @NonNull ImageView landscapeCtrlRecordAudioIv, @NonNull LinearLayout llOffline,
      @NonNull ImageView locationModeBtn, @NonNull LinearLayout mediaBarLandscape,
      @NonNull LinearLayout mediaBarPortrait, @NonNull RelativeLayout mediaOsdLayout,
      @NonNull ImageView mediaRecord, @NonNull ImageView mediaSwitchBtn1,
      @NonNull ImageView mediaSwitchBtn2, @NonNull SurfaceView mediaSwitchSurface,
      @NonNull YoumeraLoadingView playbackBufferText, @NonNull ImageView playbackThumbImage,
      @NonNull LinearLayout playbackThumbLayout, @NonNull TextView playbackThumbTime,
      @NonNull TextView playbackThumbTitle, @NonNull RelativeLayout rlActionbar,
      @NonNull RelativeLayout rlCtrlCrop, @NonNull RelativeLayout rlCtrlNormal,
      @NonNull RelativeLayout rlMediaLayout, @NonNull TrackRulerSeekbar rlPlaybackRuler,
      @NonNull RelativeLayout rlStatusLayout, @NonNull RelativeLayout rootView,
      @NonNull LinearLayout smallSurfaceLayout,
      @NonNull SurfaceView surfaceView, @NonNull VTrackPanelView trackDataLayout,
      @NonNull VMapView trackDataMapview, @NonNull ImageView trackDataSwitch,
      @NonNull ImageView trackGpsStatus, @NonNull RelativeLayout trackModelLayout,
      @NonNull TextView tvCropBtn, @NonNull TextView tvCropDuration,
      @NonNull TextView tvDeviceName, @NonNull TextView tvMapmodeHint,
      @NonNull TextView tvShootProgress, @NonNull TextView tvSmallStream,
      @NonNull TextView tvSmallStreamLandscape, @NonNull CircleProgressView viewShootProgress) {
    this.rootView_ = rootView_;
    this.bigSurfaceLayout = bigSurfaceLayout;
    this.groupShoot = groupShoot;
    this.ivAlbumLay = ivAlbumLay;
    this.ivBackaction = ivBackaction;
    this.ivCropBtn = ivCropBtn;
    this.ivCropMapmode = ivCropMapmode;
    this.ivMapmodeBtn = ivMapmodeBtn;
    this.ivRecordStatus = ivRecordStatus;
    this.ivRecordStatusStop = ivRecordStatusStop;
    this.ivSdcardStatus = ivSdcardStatus;
    this.ivSettingAction = ivSettingAction;
    this.ivShootLay = ivShootLay;
    this.ivSnapshotLay = ivSnapshotLay;
    this.ivSnapshotThumb = ivSnapshotThumb;
    this.landscapeCtrlRecordAudioIv = landscapeCtrlRecordAudioIv;
    this.llOffline = llOffline;
    this.locationModeBtn = locationModeBtn;
    this.mediaBarLandscape = mediaBarLandscape;
    this.mediaBarPortrait = mediaBarPortrait;
    this.mediaOsdLayout = mediaOsdLayout;
    this.mediaRecord = mediaRecord;
    this.mediaSwitchBtn1 = mediaSwitchBtn1;
    this.mediaSwitchBtn2 = mediaSwitchBtn2;
    this.mediaSwitchSurface = mediaSwitchSurface;
    this.playbackBufferText = playbackBufferText;
    this.playbackThumbImage = playbackThumbImage;
    this.playbackThumbLayout = playbackThumbLayout;
    this.playbackThumbTime = playbackThumbTime;
    this.playbackThumbTitle = playbackThumbTitle;
    this.rlActionbar = rlActionbar;
    this.rlCtrlCrop = rlCtrlCrop;
    this.rlCtrlNormal = rlCtrlNormal;
    this.rlMediaLayout = rlMediaLayout;
    this.rlPlaybackRuler = rlPlaybackRuler;
    this.rlStatusLayout = rlStatusLayout;
    this.rootView = rootView;
    this.smallSurfaceLayout = smallSurfaceLayout;
    this.surfaceView = surfaceView;
    this.trackDataLayout = trackDataLayout;
    this.trackDataMapview = trackDataMapview;
    this.trackDataSwitch = trackDataSwitch;
    this.trackGpsStatus = trackGpsStatus;
    this.trackModelLayout = trackModelLayout;
    this.tvCropBtn = tvCropBtn;
    this.tvCropDuration = tvCropDuration;
    this.tvDeviceName = tvDeviceName;
    this.tvMapmodeHint = tvMapmodeHint;
    this.tvShootProgress = tvShootProgress;
    this.tvSmallStream = tvSmallStream;
    this.tvSmallStreamLandscape = tvSmallStreamLandscape;
    this.viewShootProgress = viewShootProgress;
  }

  /**
   * Returns the same object as the public rootView field. For a binding made by inflate, this is
   * the root element of the inflated layout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  /**
   * Delegates with a null parent and no attach. The inflated root therefore gets no LayoutParams
   * built from its XML layout attributes, and the caller must place it.
   */
  @NonNull
  public static ActivityLightLivePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it directly.
   * A null parent with true throws a NullPointerException before any binding happens.
   */
  @NonNull
  public static ActivityLightLivePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed here even when attaching, so the inflater returns the layout's own root
    // instead of the parent. A non-null parent still lets the inflater create LayoutParams of that
    // parent's type from the root's XML attributes.
    View root = inflater.inflate(R.layout.activity_light_live_player, parent, false);
    if (attachToParent) {
      // Attaching happens before bind. If a required view then turns out to be missing, the
      // exception propagates while the root remains added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated tree, not only one from inflate, as long as the root is a
   * RelativeLayout and every required id is present below it with a compatible view class. Each
   * lookup result is implicitly cast to the declared local type. A view of the wrong class
   * therefore throws ClassCastException at that step instead of the missing-view exception, and a
   * root that is not a RelativeLayout fails the same way at the root cast.
   */
  @NonNull
  public static ActivityLightLivePlayerBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block and reassigned before every lookup. After a break it
    // still holds the id that failed, so the code after the block can name it.
    int id;
    // Each break missingId leaves this block at once and skips the remaining lookups and the
    // return. The return at the end is the only normal exit, so reaching the code after the block
    // always means exactly one id was found missing.
    missingId: {
      id = R.id.big_surface_layout;
      // findChildViewById searches the children of rootView and their subtrees but not rootView
      // itself. That is why the root is taken by a cast further down instead of by a lookup.
      LinearLayout bigSurfaceLayout = ViewBindings.findChildViewById(rootView, id);
      if (bigSurfaceLayout == null) {
        break missingId;
      }

      // Lookups run in a fixed order and stop at the first null. If both group_shoot and
      // iv_album_lay were absent, only group_shoot would be reported, and iv_album_lay would
      // surface only after that one is restored.
      id = R.id.group_shoot;
      Group groupShoot = ViewBindings.findChildViewById(rootView, id);
      if (groupShoot == null) {
        break missingId;
      }

      id = R.id.iv_album_lay;
      ImageView ivAlbumLay = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumLay == null) {
        break missingId;
      }

      id = R.id.iv_backaction;
      ImageView ivBackaction = ViewBindings.findChildViewById(rootView, id);
      if (ivBackaction == null) {
        break missingId;
      }

      id = R.id.iv_crop_btn;
      ImageView ivCropBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivCropBtn == null) {
        break missingId;
      }

      id = R.id.iv_crop_mapmode;
      ImageView ivCropMapmode = ViewBindings.findChildViewById(rootView, id);
      if (ivCropMapmode == null) {
        break missingId;
      }

      id = R.id.iv_mapmode_btn;
      ImageView ivMapmodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivMapmodeBtn == null) {
        break missingId;
      }

      id = R.id.iv_record_status;
      ImageView ivRecordStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivRecordStatus == null) {
        break missingId;
      }

      id = R.id.iv_record_status_stop;
      TextView ivRecordStatusStop = ViewBindings.findChildViewById(rootView, id);
      if (ivRecordStatusStop == null) {
        break missingId;
      }

      id = R.id.iv_sdcard_status;
      TextView ivSdcardStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivSdcardStatus == null) {
        break missingId;
      }

      id = R.id.iv_setting_action;
      ImageView ivSettingAction = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingAction == null) {
        break missingId;
      }

      id = R.id.iv_shoot_lay;
      ImageView ivShootLay = ViewBindings.findChildViewById(rootView, id);
      if (ivShootLay == null) {
        break missingId;
      }

      id = R.id.iv_snapshot_lay;
      ImageView ivSnapshotLay = ViewBindings.findChildViewById(rootView, id);
      if (ivSnapshotLay == null) {
        break missingId;
      }

      id = R.id.iv_snapshot_thumb;
      ImageView ivSnapshotThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivSnapshotThumb == null) {
        break missingId;
      }

      id = R.id.landscape_ctrl_record_audio_iv;
      ImageView landscapeCtrlRecordAudioIv = ViewBindings.findChildViewById(rootView, id);
      if (landscapeCtrlRecordAudioIv == null) {
        break missingId;
      }

      id = R.id.ll_offline;
      LinearLayout llOffline = ViewBindings.findChildViewById(rootView, id);
      if (llOffline == null) {
        break missingId;
      }

      id = R.id.location_mode_btn;
      ImageView locationModeBtn = ViewBindings.findChildViewById(rootView, id);
      if (locationModeBtn == null) {
        break missingId;
      }

      id = R.id.media_bar_landscape;
      LinearLayout mediaBarLandscape = ViewBindings.findChildViewById(rootView, id);
      if (mediaBarLandscape == null) {
        break missingId;
      }

      id = R.id.media_bar_portrait;
      LinearLayout mediaBarPortrait = ViewBindings.findChildViewById(rootView, id);
      if (mediaBarPortrait == null) {
        break missingId;
      }

      id = R.id.media_osd_layout;
      RelativeLayout mediaOsdLayout = ViewBindings.findChildViewById(rootView, id);
      if (mediaOsdLayout == null) {
        break missingId;
      }

      id = R.id.media_record;
      ImageView mediaRecord = ViewBindings.findChildViewById(rootView, id);
      if (mediaRecord == null) {
        break missingId;
      }

      id = R.id.media_switch_btn1;
      ImageView mediaSwitchBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (mediaSwitchBtn1 == null) {
        break missingId;
      }

      id = R.id.media_switch_btn2;
      ImageView mediaSwitchBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (mediaSwitchBtn2 == null) {
        break missingId;
      }

      id = R.id.media_switch_surface;
      SurfaceView mediaSwitchSurface = ViewBindings.findChildViewById(rootView, id);
      if (mediaSwitchSurface == null) {
        break missingId;
      }

      id = R.id.playback_buffer_text;
      YoumeraLoadingView playbackBufferText = ViewBindings.findChildViewById(rootView, id);
      if (playbackBufferText == null) {
        break missingId;
      }

      id = R.id.playback_thumb_image;
      ImageView playbackThumbImage = ViewBindings.findChildViewById(rootView, id);
      if (playbackThumbImage == null) {
        break missingId;
      }

      id = R.id.playback_thumb_layout;
      LinearLayout playbackThumbLayout = ViewBindings.findChildViewById(rootView, id);
      if (playbackThumbLayout == null) {
        break missingId;
      }

      id = R.id.playback_thumb_time;
      TextView playbackThumbTime = ViewBindings.findChildViewById(rootView, id);
      if (playbackThumbTime == null) {
        break missingId;
      }

      id = R.id.playback_thumb_title;
      TextView playbackThumbTitle = ViewBindings.findChildViewById(rootView, id);
      if (playbackThumbTitle == null) {
        break missingId;
      }

      id = R.id.rl_actionbar;
      RelativeLayout rlActionbar = ViewBindings.findChildViewById(rootView, id);
      if (rlActionbar == null) {
        break missingId;
      }

      id = R.id.rl_ctrl_crop;
      RelativeLayout rlCtrlCrop = ViewBindings.findChildViewById(rootView, id);
      if (rlCtrlCrop == null) {
        break missingId;
      }

      id = R.id.rl_ctrl_normal;
      RelativeLayout rlCtrlNormal = ViewBindings.findChildViewById(rootView, id);
      if (rlCtrlNormal == null) {
        break missingId;
      }

      id = R.id.rl_media_layout;
      RelativeLayout rlMediaLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlMediaLayout == null) {
        break missingId;
      }

      id = R.id.rl_playback_ruler;
      TrackRulerSeekbar rlPlaybackRuler = ViewBindings.findChildViewById(rootView, id);
      if (rlPlaybackRuler == null) {
        break missingId;
      }

      id = R.id.rl_status_layout;
      RelativeLayout rlStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlStatusLayout == null) {
        break missingId;
      }

      // The root view itself carries the root_view id
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      // The root cast just above does not change id, so a failure here still reports
      // small_surface_layout. A failed cast throws its own ClassCastException instead of breaking
      // out of the block.
      id = R.id.small_surface_layout;
      LinearLayout smallSurfaceLayout = ViewBindings.findChildViewById(rootView, id);
      if (smallSurfaceLayout == null) {
        break missingId;
      }

      id = R.id.surface_view;
      SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.track_data_layout;
      VTrackPanelView trackDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (trackDataLayout == null) {
        break missingId;
      }

      id = R.id.track_data_mapview;
      VMapView trackDataMapview = ViewBindings.findChildViewById(rootView, id);
      if (trackDataMapview == null) {
        break missingId;
      }

      id = R.id.track_data_switch;
      ImageView trackDataSwitch = ViewBindings.findChildViewById(rootView, id);
      if (trackDataSwitch == null) {
        break missingId;
      }

      id = R.id.track_gps_status;
      ImageView trackGpsStatus = ViewBindings.findChildViewById(rootView, id);
      if (trackGpsStatus == null) {
        break missingId;
      }

      id = R.id.track_model_layout;
      RelativeLayout trackModelLayout = ViewBindings.findChildViewById(rootView, id);
      if (trackModelLayout == null) {
        break missingId;
      }

      id = R.id.tv_crop_btn;
      TextView tvCropBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvCropBtn == null) {
        break missingId;
      }

      id = R.id.tv_crop_duration;
      TextView tvCropDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvCropDuration == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_mapmode_hint;
      TextView tvMapmodeHint = ViewBindings.findChildViewById(rootView, id);
      if (tvMapmodeHint == null) {
        break missingId;
      }

      id = R.id.tv_shoot_progress;
      TextView tvShootProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvShootProgress == null) {
        break missingId;
      }

      id = R.id.tv_small_stream;
      TextView tvSmallStream = ViewBindings.findChildViewById(rootView, id);
      if (tvSmallStream == null) {
        break missingId;
      }

      id = R.id.tv_small_stream_landscape;
      TextView tvSmallStreamLandscape = ViewBindings.findChildViewById(rootView, id);
      if (tvSmallStreamLandscape == null) {
        break missingId;
      }

      id = R.id.view_shoot_progress;
      CircleProgressView viewShootProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewShootProgress == null) {
        break missingId;
      }

      // rootView_ appears twice in this list, first for the field behind getRoot and again in the
      // rootView parameter position. That is how both root fields end up pointing at the same
      // RelativeLayout.
      return new ActivityLightLivePlayerBinding(rootView_, bigSurfaceLayout,
          groupShoot, ivAlbumLay, ivBackaction, ivCropBtn, ivCropMapmode, ivMapmodeBtn,
          ivRecordStatus, ivRecordStatusStop, ivSdcardStatus, ivSettingAction, ivShootLay,
          ivSnapshotLay, ivSnapshotThumb, landscapeCtrlRecordAudioIv, llOffline, locationModeBtn,
          mediaBarLandscape, mediaBarPortrait, mediaOsdLayout, mediaRecord, mediaSwitchBtn1,
          mediaSwitchBtn2, mediaSwitchSurface, playbackBufferText, playbackThumbImage,
          playbackThumbLayout, playbackThumbTime, playbackThumbTitle, rlActionbar, rlCtrlCrop,
          rlCtrlNormal, rlMediaLayout, rlPlaybackRuler, rlStatusLayout, rootView_,
          smallSurfaceLayout, surfaceView, trackDataLayout, trackDataMapview, trackDataSwitch,
          trackGpsStatus, trackModelLayout, tvCropBtn, tvCropDuration, tvDeviceName,
          tvMapmodeHint, tvShootProgress, tvSmallStream, tvSmallStreamLandscape,
          viewShootProgress);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, so a missing surface_view is reported as package:id/surface_view rather than as a bare
    // integer. If the id had no resource entry, getResourceName would itself throw
    // Resources.NotFoundException before this message is built.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps every field of a returned binding non-null. Neither
    // inflate nor bind catches this exception, so it reaches their callers directly.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
